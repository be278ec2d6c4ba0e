// Stand-in for Forge's net.minecraftforge.fml.common.registry.GameRegistry: only what this mod calls.
package net.minecraftforge.fml.common.registry;

import java.util.*;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.common.IWorldGenerator;

public class GameRegistry {
	private static final Map<IWorldGenerator, Integer> generators = new LinkedHashMap<>();
	private static List<IWorldGenerator> sorted = Collections.emptyList();

	/** Generators run lightest weight first (registration order within a weight). */
	public static synchronized void registerWorldGenerator(IWorldGenerator generator, int modGenerationWeight) {
		generators.put(generator, modGenerationWeight);
		List<IWorldGenerator> list = new ArrayList<>(generators.keySet());
		list.sort(Comparator.comparingInt(generators::get));
		sorted = list;
	}

	/**
	 * Runs every registered generator for a chunk being populated. Each gets a Random seeded from the world seed and
	 * the chunk coordinates only, so the same world and chunk always get the same numbers.
	 */
	public static void generateWorld(int chunkX, int chunkZ, World world, IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {
		long worldSeed = world.func_72905_C();
		Random seeds = new Random(worldSeed);
		long xMul = seeds.nextLong() | 1L, zMul = seeds.nextLong() | 1L;
		long chunkSeed = (xMul * chunkX + zMul * chunkZ) ^ worldSeed;
		Random random = new Random();
		for (IWorldGenerator generator : sorted) {
			random.setSeed(chunkSeed);
			generator.generate(random, chunkX, chunkZ, world, chunkGenerator, chunkProvider);
		}
	}

	public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, ResourceLocation key) {
		TileEntity.func_190560_a(key.toString(), tileEntityClass);
	}

	@Deprecated
	public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, String key) {
		registerTileEntity(tileEntityClass, new ResourceLocation(key));
	}
}
