/*
 * A thin coat of wet minecrawler wax on one face of a supporting block. FACING points away from
 * the support (the clicked face when placed), so UP lies on a floor and DOWN hangs from a ceiling;
 * the box is the 1/8 layer against the support. Metadata stores the facing's index.
 */
package com.rennevo.tracesofthefallen.block;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDirectional;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockCrawlerWaxWet extends Block {

	public static final PropertyDirection FACING = BlockDirectional.field_176387_N;

	private static final double THICKNESS = 0.125D;

	public BlockCrawlerWaxWet() {
		super(Material.field_151571_B);
		func_149711_c(0.3F);
		func_149672_a(SoundType.field_185849_b);
		func_180632_j(field_176227_L.func_177621_b().func_177226_a(FACING, EnumFacing.UP));
	}

	@Override
	public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
		return func_176223_P().func_177226_a(FACING, facing);
	}

	@Override
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
		// The layer sits on the support's side, e.g. UP gives y 0 to 0.125 and NORTH z 0.875 to 1.
		EnumFacing support = state.func_177229_b(FACING).func_176734_d();
		double x0 = support == EnumFacing.EAST ? 1 - THICKNESS : 0, x1 = support == EnumFacing.WEST ? THICKNESS : 1;
		double y0 = support == EnumFacing.UP ? 1 - THICKNESS : 0, y1 = support == EnumFacing.DOWN ? THICKNESS : 1;
		double z0 = support == EnumFacing.SOUTH ? 1 - THICKNESS : 0, z1 = support == EnumFacing.NORTH ? THICKNESS : 1;
		return new AxisAlignedBB(x0, y0, z0, x1, y1, z1);
	}

	@Override
	public IBlockState func_176203_a(int meta) {
		return func_176223_P().func_177226_a(FACING, EnumFacing.func_82600_a(meta));
	}

	@Override
	public int func_176201_c(IBlockState state) {
		return state.func_177229_b(FACING).func_176745_a();
	}

	@Override
	public IBlockState func_185499_a(IBlockState state, Rotation rot) {
		return state.func_177226_a(FACING, rot.func_185831_a(state.func_177229_b(FACING)));
	}

	@Override
	public IBlockState func_185471_a(IBlockState state, Mirror mirror) {
		return state.func_185907_a(mirror.func_185800_a(state.func_177229_b(FACING)));
	}

	@Override
	protected BlockStateContainer func_180661_e() {
		return new BlockStateContainer(this, FACING);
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
	public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) {
		return BlockFaceShape.UNDEFINED;
	}
}
