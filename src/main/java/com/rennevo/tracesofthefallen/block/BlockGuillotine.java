/*
 * A directional block, triggered by redstone, whose blockstate combines where it is attached
 * (floor, wall or ceiling) with a horizontal facing. Placement derives both from the clicked face
 * and the placer, metadata packs them into one number, and the collision box is a thin slab chosen
 * per orientation. Each block owns a TileEntityGuillotine. On the server, neighbour changes
 * compare the current redstone power with the flag that tile keeps from the previous update, and
 * call activate only when power goes from off to on.
 */
package com.rennevo.tracesofthefallen.block;

import com.rennevo.tracesofthefallen.tile.TileEntityGuillotine;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.BlockHorizontal;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockGuillotine extends BlockContainer {

	/**
	 * Declaration order matters because metadata encoding uses ordinal(), giving FLOOR 0, WALL 1
	 * and CEILING 2.
	 */
	public enum EnumAttachFace implements IStringSerializable {
		FLOOR("floor"), WALL("wall"), CEILING("ceiling");

		private final String name;

		EnumAttachFace(String name) {
			this.name = name;
		}

		@Override
		public String func_176610_l() {
			return name;
		}
	}

	/**
	 * Reuses the vanilla horizontal property, so FACING is never UP or DOWN and always has a
	 * horizontal index from 0 to 3.
	 */
	public static final PropertyDirection FACING = BlockHorizontal.field_185512_D;
	public static final PropertyEnum<EnumAttachFace> FACE = PropertyEnum.func_177709_a("face", EnumAttachFace.class);

	// Collision AABB for different orientations
	private static final AxisAlignedBB AABB_CEILING_Z = new AxisAlignedBB(0, 0.875, 0.375, 1, 1, 0.625);
	private static final AxisAlignedBB AABB_CEILING_X = new AxisAlignedBB(0.375, 0.875, 0, 0.625, 1, 1);
	private static final AxisAlignedBB AABB_FLOOR_Z = new AxisAlignedBB(0, 0, 0.375, 1, 0.125, 0.625);
	private static final AxisAlignedBB AABB_FLOOR_X = new AxisAlignedBB(0.375, 0, 0, 0.625, 0.125, 1);
	/**
	 * Wall boxes hug the side opposite the facing: a NORTH-facing guillotine, placed by clicking
	 * the north side of a block, fills z 0.875 to 1, against that block.
	 */
	private static final AxisAlignedBB AABB_NORTH = new AxisAlignedBB(0, 0.375, 0.875, 1, 0.625, 1);
	private static final AxisAlignedBB AABB_SOUTH = new AxisAlignedBB(0, 0.375, 0, 1, 0.625, 0.125);
	private static final AxisAlignedBB AABB_WEST = new AxisAlignedBB(0.875, 0.375, 0, 1, 0.625, 1);
	private static final AxisAlignedBB AABB_EAST = new AxisAlignedBB(0, 0.375, 0, 0.125, 0.625, 1);

	public BlockGuillotine(Material materialIn) {
		super(materialIn);
		this.func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(FACE, EnumAttachFace.CEILING).func_177226_a(FACING, EnumFacing.NORTH));
		this.func_149711_c(2.0F);
		this.func_149752_b(10.0F);
	}

	/**
	 * Floor and ceiling boxes are 1/8 block thick at the bottom or top and depend only on the
	 * facing's axis, since north and south (or east and west) give the same strip.
	 */
	@Override
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
		EnumAttachFace face = state.func_177229_b(FACE);
		EnumFacing facing = state.func_177229_b(FACING);
		if (face == EnumAttachFace.WALL) {
			switch (facing) {
				case NORTH: return AABB_NORTH;
				case SOUTH: return AABB_SOUTH;
				case WEST: return AABB_WEST;
				case EAST: return AABB_EAST;
				default: return AABB_CEILING_Z;
			}
		} else if (face == EnumAttachFace.CEILING) {
			return facing.func_176740_k() == EnumFacing.Axis.Z ? AABB_CEILING_Z : AABB_CEILING_X;
		} else {
			return facing.func_176740_k() == EnumFacing.Axis.Z ? AABB_FLOOR_Z : AABB_FLOOR_X;
		}
	}

	@Override
	public boolean func_149662_c(IBlockState state) { return false; }

	@Override
	public boolean func_149686_d(IBlockState state) { return false; }

	/**
	 * Clicking the top of a block gives FLOOR and clicking the underside gives CEILING. Any side
	 * gives WALL and takes the clicked face as FACING, while floor and ceiling mounts face
	 * opposite the placer's horizontal facing, back toward the player.
	 */
	@Override
	public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
		EnumAttachFace attachFace = EnumAttachFace.WALL;
		if (facing == EnumFacing.UP) {
			attachFace = EnumAttachFace.FLOOR;
		} else if (facing == EnumFacing.DOWN) {
			attachFace = EnumAttachFace.CEILING;
		}
		EnumFacing horizontalFacing = placer.func_174811_aO().func_176734_d();
		if (attachFace == EnumAttachFace.WALL) {
			horizontalFacing = facing;
		}
		return this.func_176223_P().func_177226_a(FACE, attachFace).func_177226_a(FACING, horizontalFacing);
	}

	@Override
	public IBlockState func_185499_a(IBlockState state, Rotation rot) {
		return state.func_177226_a(FACING, rot.func_185831_a(state.func_177229_b(FACING)));
	}

	@Override
	public IBlockState func_185471_a(IBlockState state, Mirror mirrorIn) {
		return state.func_185907_a(mirrorIn.func_185800_a(state.func_177229_b(FACING)));
	}

	/**
	 * Packs the state into 0 to 11 as attach ordinal times four plus horizontal index, e.g.
	 * CEILING (2) facing WEST (index 1) gives 2*4+1 = 9.
	 */
	@Override
	public int func_176201_c(IBlockState state) {
		int faceIndex = state.func_177229_b(FACE).ordinal();
		int facingIndex = state.func_177229_b(FACING).func_176736_b();
		return faceIndex * 4 + facingIndex;
	}

	/**
	 * Reverses the packing above, and any face index other than 0 or 2 decodes as WALL. Meta 9
	 * splits into 9/4 = 2 and 9%4 = 1, giving CEILING facing WEST.
	 */
	@Override
	public IBlockState func_176203_a(int meta) {
		int faceIndex = meta / 4;
		int facingIndex = meta % 4;
		EnumAttachFace face = EnumAttachFace.WALL;
		if (faceIndex == 0) {
			face = EnumAttachFace.FLOOR;
		} else if (faceIndex == 2) {
			face = EnumAttachFace.CEILING;
		}
		return this.func_176223_P().func_177226_a(FACE, face).func_177226_a(FACING, EnumFacing.func_176731_b(facingIndex));
	}

	@Override
	protected BlockStateContainer func_180661_e() {
		return new BlockStateContainer(this, FACE, FACING);
	}

	@Override
	public EnumBlockRenderType func_149645_b(IBlockState state) {
		return EnumBlockRenderType.MODEL;
	}

	@Nullable
	@Override
	public TileEntity func_149915_a(World worldIn, int meta) {
		return new TileEntityGuillotine();
	}

	/**
	 * Runs only on the server. The tile's powered-last-tick flag is refreshed on every neighbour
	 * change, so a signal that stays on through further updates fires nothing until it drops and
	 * returns.
	 */
	@Override
	public void func_189540_a(IBlockState state, World worldIn, BlockPos pos, Block blockIn, BlockPos fromPos) {
		super.func_189540_a(state, worldIn, pos, blockIn, fromPos);
		if (!worldIn.field_72995_K) {
			boolean isPowered = worldIn.func_175640_z(pos);
			TileEntity te = worldIn.func_175625_s(pos);
			if (te instanceof TileEntityGuillotine) {
				TileEntityGuillotine guillotine = (TileEntityGuillotine) te;
				if (isPowered && !guillotine.isPoweredLastTick()) {
					guillotine.activate();
				}
				guillotine.setPoweredLastTick(isPowered);
			}
		}
	}
}
