/*
 * A pile of bones lying in one to eight layers, each an eighth of a block high, like snow layers.
 * Worldgen sets LAYERS directly; metadata stores LAYERS - 1. Breaking it drops one pile per layer.
 * SOUND_TYPE_BONEPILE is the bony sound shared with the bone pile fire rune.
 */
package com.rennevo.tracesofthefallen.block;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class BlockBonepile extends Block {

	/**
	 * The range is 1 to 8, so a pile always has at least one layer.
	 */
	public static final PropertyInteger LAYERS = PropertyInteger.func_177719_a("layers", 1, 8);

	/**
	 * Volume 1.0 and pitch 0.8, then the break, step, place, hit and fall sounds in that order;
	 * one event fills the step, place and fall slots.
	 */
	public static final SoundType SOUND_TYPE_BONEPILE = new SoundType(1.0F, 0.8F, SoundEvents.field_187581_bW,
			SoundEvents.field_187868_fj, SoundEvents.field_187868_fj, SoundEvents.field_187585_bY, SoundEvents.field_187868_fj);

	public BlockBonepile() {
		super(Material.field_151576_e);
		func_149711_c(0.5F);
		func_149672_a(SOUND_TYPE_BONEPILE);
		func_180632_j(field_176227_L.func_177621_b().func_177226_a(LAYERS, 1));
	}

	@Override
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
		// The height is layers / 8: 3 layers gives a box 0.375 high and 8 layers a full cube.
		return new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, state.func_177229_b(LAYERS) / 8.0D, 1.0D);
	}

	@Override
	public int quantityDropped(IBlockState state, int fortune, Random random) {
		// One item per layer, so a five-layer pile drops five whatever the fortune level.
		return state.func_177229_b(LAYERS);
	}

	@Override
	public IBlockState func_176203_a(int meta) {
		// meta & 7 keeps 0 to 7, so any meta maps into 1 to 8 layers; meta 9 reads as 2 layers.
		return func_176223_P().func_177226_a(LAYERS, (meta & 7) + 1);
	}

	@Override
	public int func_176201_c(IBlockState state) {
		return state.func_177229_b(LAYERS) - 1;
	}

	@Override
	protected BlockStateContainer func_180661_e() {
		return new BlockStateContainer(this, LAYERS);
	}

	@Override
	public boolean func_149662_c(IBlockState state) {
		return false;
	}

	@Override
	public boolean func_149686_d(IBlockState state) {
		// Only a full eight-layer pile counts as a full cube.
		return state.func_177229_b(LAYERS) == 8;
	}

	@Override
	public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) {
		// The bottom face is always solid; the top and sides are solid only at eight layers and
		// undefined below that.
		return face == EnumFacing.DOWN || state.func_177229_b(LAYERS) == 8 ? BlockFaceShape.SOLID : BlockFaceShape.UNDEFINED;
	}
}
