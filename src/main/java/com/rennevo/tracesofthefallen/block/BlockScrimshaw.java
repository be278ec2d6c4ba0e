/*
 * Gives a decoration block a selection box that turns with its FACING value.
 */
package com.rennevo.tracesofthefallen.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class BlockScrimshaw extends BlockDecoration {

	/**
	 * All four boxes run from y 0 to about 1.33, taller than one block. Each is the same footprint
	 * turned a quarter turn, with its longer overhang toward west for NORTH, north for EAST, east
	 * for SOUTH and south for WEST.
	 */
	private static final AxisAlignedBB NORTH_AABB = new AxisAlignedBB(0.1845209775D, 0D, 0.250993125D, 0.750993125D, 1.3321824078D, 0.750993125D);
	private static final AxisAlignedBB EAST_AABB = new AxisAlignedBB(0.249006875D, 0D, 0.1845209775D, 0.749006875D, 1.3321824078D, 0.750993125D);
	private static final AxisAlignedBB SOUTH_AABB = new AxisAlignedBB(0.249006875D, 0D, 0.249006875D, 0.8154790225D, 1.3321824078D, 0.749006875D);
	private static final AxisAlignedBB WEST_AABB = new AxisAlignedBB(0.250993125D, 0D, 0.249006875D, 0.750993125D, 1.3321824078D, 0.8154790225D);

	public BlockScrimshaw() {
		super(Material.field_151576_e);
	}

	@Override
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
		// Any facing other than EAST, SOUTH or WEST falls back to the NORTH box.
		switch (state.func_177229_b(FACING)) {
			case EAST:
				return EAST_AABB;
			case SOUTH:
				return SOUTH_AABB;
			case WEST:
				return WEST_AABB;
			default:
				return NORTH_AABB;
		}
	}
}
