/*
 * Rock-material block with the bone pile sound, hardness 0.5, resistance 2 and a level-0 pickaxe
 * requirement; its only behaviour is acting as a fire source on its top face.
 */
package com.rennevo.tracesofthefallen.block;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockBonepileFireRune extends Block {

	public BlockBonepileFireRune() {
		super(Material.field_151576_e);
		func_149711_c(0.5f);
		func_149752_b(2f);
		func_149672_a(BlockBonepile.SOUND_TYPE_BONEPILE);
		setHarvestLevel("pickaxe", 0);
	}

	@Override
	public boolean isFireSource(World world, BlockPos pos, EnumFacing side) {
		return side == EnumFacing.UP;
	}

}
