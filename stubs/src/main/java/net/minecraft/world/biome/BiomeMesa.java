// Stand-in for net.minecraft.world.biome.BiomeMesa: only what this mod calls (instanceof tests).
package net.minecraft.world.biome;

import net.minecraft.init.Blocks;

public class BiomeMesa extends Biome {
	public BiomeMesa(String name) {
		super(name, 0.1F, false);
		field_76752_A = Blocks.field_150354_m.func_176223_P();
	}
}
