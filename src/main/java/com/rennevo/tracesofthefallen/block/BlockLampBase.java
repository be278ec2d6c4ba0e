/*
 * A lamp fixed to the face it was placed on: FACING points away from its support, so DOWN hangs
 * it from a ceiling and UP stands it on a floor. Each lamp keeps a TileEntityWroughtCagedLamp, and
 * the light at its position is the level that tile reports (a dim glow, full while flashing).
 */
package com.rennevo.tracesofthefallen.block;

import com.rennevo.tracesofthefallen.tile.TileEntityWroughtCagedLamp;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDirectional;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * Subclasses choose the material; the tile entity, not the block state, decides the light level.
 */
public class BlockLampBase extends Block {

	/**
	 * Uses all six directions, unlike BlockDecoration's horizontal FACING, so metadata holds
	 * indices 0 to 5.
	 */
	public static final PropertyDirection FACING = BlockDirectional.field_176387_N;

	/**
	 * All three boxes are 0.5 wide and centred: standing spans y 0 to 0.75 from the floor, hanging
	 * y 0.25 to 1 from the ceiling, and the wall box y 0.125 to 0.875.
	 */
	private static final AxisAlignedBB STANDING_AABB = new AxisAlignedBB(0.25D, 0.0D, 0.25D, 0.75D, 0.75D, 0.75D);
	private static final AxisAlignedBB HANGING_AABB = new AxisAlignedBB(0.25D, 0.25D, 0.25D, 0.75D, 1.0D, 0.75D);
	private static final AxisAlignedBB WALL_AABB = new AxisAlignedBB(0.25D, 0.125D, 0.25D, 0.75D, 0.875D, 0.75D);

	public BlockLampBase(Material material) {
		super(material);
		func_180632_j(field_176227_L.func_177621_b().func_177226_a(FACING, EnumFacing.UP));
	}

	@Override
	public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
		// Uses the clicked face, so clicking the underside of a ceiling gives DOWN and a hanging
		// lamp.
		return func_176223_P().func_177226_a(FACING, facing);
	}

	@Override
	public boolean hasTileEntity(IBlockState state) {
		return true;
	}

	@Nullable
	@Override
	public TileEntity createTileEntity(World world, IBlockState state) {
		// Every lamp gets its own tile, which getLightValue reads back.
		return new TileEntityWroughtCagedLamp();
	}

	@Override
	public int getLightValue(IBlockState state, IBlockAccess world, BlockPos pos) {
		// The light is looked up each time it is queried; a position without a lamp tile falls
		// back to the block's own light value.
		TileEntity te = world.func_175625_s(pos);
		return te instanceof TileEntityWroughtCagedLamp ? ((TileEntityWroughtCagedLamp) te).getLightLevel() : func_149750_m(state);
	}

	@Override
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
		EnumFacing facing = state.func_177229_b(FACING);
		// UP stands, DOWN hangs, and any of the four horizontal facings uses the wall box.
		return facing == EnumFacing.UP ? STANDING_AABB : facing == EnumFacing.DOWN ? HANGING_AABB : WALL_AABB;
	}

	@Override
	public IBlockState func_176203_a(int meta) {
		// func_82600_a reduces the index to one of the six directions, so any meta gives a valid
		// state.
		return func_176223_P().func_177226_a(FACING, EnumFacing.func_82600_a(meta));
	}

	@Override
	public int func_176201_c(IBlockState state) {
		return state.func_177229_b(FACING).func_176745_a();
	}

	@Override
	public IBlockState func_185499_a(IBlockState state, Rotation rot) {
		// Rotation turns only horizontal facings; UP and DOWN stay as they are.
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

	@Override
	public BlockRenderLayer func_180664_k() {
		// Cutout rendering draws fully transparent texels as holes, letting the cage show what is
		// behind it.
		return BlockRenderLayer.CUTOUT;
	}
}
