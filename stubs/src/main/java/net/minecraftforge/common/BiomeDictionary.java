// Stand-in for Forge's net.minecraftforge.common.BiomeDictionary: only what this mod calls.
package net.minecraftforge.common;

import java.util.*;
import net.minecraft.world.biome.Biome;

/** Biome -> types, filled by the vanilla biomes (net.minecraft.init.Biomes) as they register. */
public class BiomeDictionary {
	private static final Map<Biome, Set<Type>> types = new IdentityHashMap<>();

	public static final class Type {
		public static final Type OCEAN = new Type("OCEAN");
		public static final Type RIVER = new Type("RIVER");
		public static final Type BEACH = new Type("BEACH");

		private final String name;

		private Type(String name) { this.name = name; }

		public String getName() { return name; }

		@Override
		public String toString() { return name; }
	}

	public static synchronized void addTypes(Biome biome, Type... add) {
		Collections.addAll(types.computeIfAbsent(biome, b -> new HashSet<>()), add);
	}

	public static synchronized boolean hasType(Biome biome, Type type) { return types.getOrDefault(biome, Collections.emptySet()).contains(type); }
}
