/*
 * A small, non-full decoration block turned to face the player who places it. The horizontal
 * FACING is stored in the metadata and follows structure rotation and mirroring.
 */
package com.rennevo.tracesofthefallen.block;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * Subclasses pass their material; hardness 0.5 is set here and a subclass may raise it after
 * super, as BlockGraveMarker does.
 */
public class BlockDecoration extends Block {

	/**
	 * Limited to the four horizontal directions, so only two bits of metadata are needed.
	 */
	public static final PropertyDirection FACING = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);

	public BlockDecoration(Material material) {
		super(material);
		// NORTH is the default state, used whenever no facing is chosen at placement.
		this.func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(FACING, EnumFacing.NORTH));
		this.func_149711_c(0.5F);
	}

	@Override
	public IBlockState func_180642_a(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
		// Takes the opposite of the placer's horizontal facing, so the front looks back at the
		// player: a player facing north places a block facing south.
		return this.func_176223_P().func_177226_a(FACING, placer.func_174811_aO().func_176734_d());
	}

	@Override
	public IBlockState func_176203_a(int meta) {
		// func_176731_b folds the index into the four horizontal directions, so any meta gives a
		// valid state.
		return this.func_176223_P().func_177226_a(FACING, EnumFacing.func_176731_b(meta));
	}

	@Override
	public int func_176201_c(IBlockState state) {
		// The horizontal index 0 to 3, the inverse of the mapping above.
		return state.func_177229_b(FACING).func_176736_b();
	}

	@Override
	public IBlockState func_185499_a(IBlockState state, Rotation rot) {
		// Structure rotation turns FACING with the structure, so a rotated template keeps its
		// decorations pointing the same way relative to it.
		return state.func_177226_a(FACING, rot.func_185831_a(state.func_177229_b(FACING)));
	}

	@Override
	public IBlockState func_185471_a(IBlockState state, Mirror mirror) {
		// Mirroring is applied as the rotation the mirror implies for the current facing.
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
		// Cutout rendering draws fully transparent texels as holes.
		return BlockRenderLayer.CUTOUT;
	}
}
