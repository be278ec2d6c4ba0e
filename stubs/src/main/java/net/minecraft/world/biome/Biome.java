// Stand-in for net.minecraft.world.biome.Biome: only what this mod calls. A registry entry with a name, snow
// flag, a base height and the top/filler blocks the plain chunk generator lays.
package net.minecraft.world.biome;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.init.Blocks;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Biome extends IForgeRegistryEntry.Impl<Biome> {
	public static final RegistryNamespaced<ResourceLocation, Biome> field_185377_q = new RegistryNamespaced<>();

	private final String name;
	private final float baseHeight;
	private final boolean snow;
	public IBlockState field_76752_A = Blocks.field_150349_c.func_176223_P();
	public IBlockState field_76753_B = Blocks.field_150346_d.func_176223_P();
	private final Map<EnumCreatureType, List<SpawnListEntry>> spawns = new EnumMap<>(EnumCreatureType.class);

	public Biome(String name, float baseHeight, boolean snow) {
		this.name = name;
		this.baseHeight = baseHeight;
		this.snow = snow;
	}

	public String func_185359_l() {
		return name;
	}

	public boolean func_150559_j() {
		return snow;
	}

	public boolean getEnableSnow() {
		return func_150559_j();
	}

	/** Surface height offset: -1 ocean floor .. 0 sea level; the generator lays the ground at 64 + 8 * this. */
	public float func_185355_j() {
		return baseHeight;
	}

	/** getSpawnableList: the natural spawns of this kind of creature (filled by EntityRegistry.addSpawn). */
	public List<SpawnListEntry> func_76747_a(EnumCreatureType type) {
		return spawns.computeIfAbsent(type, t -> new ArrayList<>());
	}

	/** One natural spawn: the entity class, its weight and its group size. */
	public static class SpawnListEntry {
		public final Class<? extends EntityLiving> field_76300_b;
		public final int field_76292_a, field_76301_c, field_76299_d;

		public SpawnListEntry(Class<? extends EntityLiving> entityClass, int weight, int min, int max) {
			field_76300_b = entityClass;
			field_76292_a = weight;
			field_76301_c = min;
			field_76299_d = max;
		}
	}
}
