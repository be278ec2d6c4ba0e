// Stand-in for net.minecraft.init.Biomes: only the biomes this mod and its tests need, registered under minecraft ids.
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeMesa;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.common.BiomeDictionary.Type;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Biomes {
	public static final Biome field_76771_b = register("ocean", new Biome("Ocean", -1.0F, false), Type.OCEAN);
	public static final Biome field_76772_c = register("plains", new Biome("Plains", 0.125F, false));
	public static final Biome field_76769_d = sandy(register("desert", new Biome("Desert", 0.125F, false)));
	public static final Biome field_76767_f = register("forest", new Biome("Forest", 0.1F, false));
	public static final Biome field_76781_i = register("river", new Biome("River", -0.5F, false), Type.RIVER);
	public static final Biome field_76774_n = register("ice_flats", new Biome("Ice Plains", 0.125F, true));
	public static final Biome field_76787_r = sandy(register("beaches", new Biome("Beach", 0.0F, false), Type.BEACH));
	public static final Biome field_150589_Z = register("mesa", new BiomeMesa("Mesa"));

	static {
		// named by the mod's biome lists
		register("deep_ocean", new Biome("Deep Ocean", -1.8F, false), Type.OCEAN);
	}

	/** Registers under minecraft:id (Forge registry and Biome.REGISTRY) and gives the biome its dictionary types. */
	private static Biome register(String id, Biome biome, Type... types) {
		ResourceLocation key = new ResourceLocation("minecraft", id);
		biome.setRegistryName(key);
		ForgeRegistries.BIOMES.register(biome);
		Biome.field_185377_q.func_82595_a(key, biome);
		// Plains, desert, forest, ice plains and mesa pass no types, so the dictionary holds none
		// for them, whereas Forge gives each vanilla biome its types, such as PLAINS for plains
		// and SANDY for desert.
		BiomeDictionary.addTypes(biome, types);
		return biome;
	}

	private static Biome sandy(Biome biome) {
		biome.field_76752_A = Blocks.field_150354_m.func_176223_P();
		biome.field_76753_B = Blocks.field_150354_m.func_176223_P();
		return biome;
	}
}
