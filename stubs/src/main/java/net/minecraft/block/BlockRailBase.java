// Stand-in for net.minecraft.block.BlockRailBase: only what this mod calls.
// A flat rail that needs a solid top below and drops when it loses it.
package net.minecraft.block;

import java.util.Locale;
import javax.annotation.Nullable;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public abstract class BlockRailBase extends Block {
	private static final AxisAlignedBB FLAT_AABB = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, 0.125D, 1.0D);

	public enum EnumRailDirection implements IStringSerializable {
		NORTH_SOUTH, EAST_WEST, ASCENDING_EAST, ASCENDING_WEST, ASCENDING_NORTH, ASCENDING_SOUTH, SOUTH_EAST, SOUTH_WEST, NORTH_WEST, NORTH_EAST;
		public String func_176610_l() { return name().toLowerCase(Locale.ROOT); }
	}

	protected BlockRailBase(boolean powered) { super(Material.field_151594_q); }

	@Override
	public boolean func_176196_c(World world, BlockPos pos) { return super.func_176196_c(world, pos) && world.func_180495_p(pos.func_177977_b()).func_185896_q(); }

	@Override
	public void func_189540_a(IBlockState state, World world, BlockPos pos, Block fromBlock, BlockPos fromPos) {
		// The game also drops an ascending rail whose raised side lacks a solid top, and otherwise
		// reshapes the rail; this stub does neither.
		if (world.field_72995_K || world.func_180495_p(pos.func_177977_b()).func_185896_q()) return;
		func_176226_b(world, pos, state, 0);
		world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
	}

	/**
	 * The game gives ascending shapes a half-block box; here every shape gets the flat box.
	 */
	@Override public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) { return FLAT_AABB; }
	@Nullable @Override public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) { return field_185506_k; }
	@Override public boolean func_149662_c(IBlockState state) { return false; }
	@Override public boolean func_149686_d(IBlockState state) { return false; }
	@Override public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.UNDEFINED; }
	@Override public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT; }
}
