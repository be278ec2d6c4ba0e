/*
 * The invisible technical block that fills the extra cell of a larger block (the bush crate's
 * back half). It has no look or drops of its own; its box is the one its main block gives for
 * the cell, and without a main block next to it, it is a full cube.
 */
package com.rennevo.tracesofthefallen.block;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class BlockTechnical extends Block {

	public BlockTechnical() {
		super(Material.field_151575_d);
		this.func_149711_c(1.5F);
	}

	/**
	 * The neighbour that claims this cell, or null.
	 */
	@Nullable
	private static BlockPos findMain(IBlockAccess world, BlockPos pos) {
		for (EnumFacing side : EnumFacing.values()) {
			BlockPos main = pos.func_177972_a(side);
			Block block = world.func_180495_p(main).func_177230_c();
			if (block instanceof IProxyMainBlock && ((IProxyMainBlock) block).isMainBlockForProxy(world, main, pos)) {
				return main;
			}
		}
		return null;
	}

	@Override
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
		BlockPos main = findMain(source, pos);
		if (main == null) {
			return field_185505_j;
		}
		IBlockState mainState = source.func_180495_p(main);
		return ((IProxyMainBlock) mainState.func_177230_c()).getProxyCellAABB(mainState, source, main, pos);
	}

	@Override
	public EnumBlockRenderType func_149645_b(IBlockState state) {
		return EnumBlockRenderType.INVISIBLE;
	}

	@Override
	public boolean func_149662_c(IBlockState state) {
		return false;
	}

	@Override
	public boolean func_149686_d(IBlockState state) {
		return false;
	}

	@Override
	public BlockFaceShape func_193383_a(IBlockAccess worldIn, IBlockState state, BlockPos pos, EnumFacing face) {
		return BlockFaceShape.UNDEFINED;
	}

	@Override
	public int func_149745_a(Random random) {
		return 0;
	}
}
