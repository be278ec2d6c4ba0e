/*
 * The mod's stone slab: stone hardness and sound, any pickaxe. Whether it is the single or the
 * double form is left to the subclass (BlockTOTFHalfSlab is the single slab).
 */
package com.rennevo.tracesofthefallen.block;

import net.minecraft.block.BlockSlab;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;

public abstract class BlockTOTFSlab extends BlockSlab {

	public BlockTOTFSlab(Material material) {
		super(material);
		func_149711_c(1.5F);
		func_149752_b(10.0F);
		func_149672_a(SoundType.field_185851_d);
		setHarvestLevel("pickaxe", 0);
	}
}
