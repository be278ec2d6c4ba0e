/*
 * A BlockRotatedPillar has fixed 1.5 and 10.0 settings, a sound type and pickaxe harvest level 0,
 * and its orientation handling comes entirely from the parent.
 */
package com.rennevo.tracesofthefallen.block;

import net.minecraft.block.BlockRotatedPillar;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;

/**
 * A rotated pillar block that can face in different directions
 */
public class BlockTOTFPillar extends BlockRotatedPillar {

	public BlockTOTFPillar(Material material) {
		super(material);
		func_149711_c(1.5f);
		func_149752_b(10.0f);
		func_149672_a(SoundType.field_185851_d);
		setHarvestLevel("pickaxe", 0); // Any pickaxe can break it
	}
}
