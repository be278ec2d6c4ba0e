/*
 * A skull set on a floor or against a wall. Clicking a side mounts it on that wall (FACING is the
 * clicked face); clicking a top or bottom face stands it on the floor (FACING UP) and the tile
 * keeps the placer's yaw in 16 steps. The block itself is not drawn: the tile entity renderer
 * draws the model turned by FACING or by the saved rotation. Metadata stores the facing's index.
 */
package com.rennevo.tracesofthefallen.block;

import com.rennevo.tracesofthefallen.tile.TileEntitySkullDecoration;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockSkullDecoration extends Block {

	/**
	 * FACING takes every direction except DOWN. A skull on the floor is stored as UP, so no
	 * placement or meta path ever needs DOWN.
	 */
	public static final PropertyDirection FACING = PropertyDirection.func_177712_a("facing", facing -> facing != EnumFacing.DOWN);

	/**
	 * The floor box is centred in x and z, half a block wide and half a block tall, resting on the
	 * floor.
	 */
	private static final AxisAlignedBB FLOOR_AABB = new AxisAlignedBB(0.25D, 0.0D, 0.25D, 0.75D, 0.5D, 0.75D);
	/**
	 * Each wall box is half a block wide, centred vertically (y 0.25 to 0.75) and half a block
	 * deep against the support. NORTH was placed on a block's north face, so its support lies
	 * south and the box fills z 0.5 to 1.
	 */
	private static final AxisAlignedBB NORTH_AABB = new AxisAlignedBB(0.25D, 0.25D, 0.5D, 0.75D, 0.75D, 1.0D);
	private static final AxisAlignedBB SOUTH_AABB = new AxisAlignedBB(0.25D, 0.25D, 0.0D, 0.75D, 0.75D, 0.5D);
	private static final AxisAlignedBB WEST_AABB = new AxisAlignedBB(0.5D, 0.25D, 0.25D, 1.0D, 0.75D, 0.75D);
	private static final AxisAlignedBB EAST_AABB = new AxisAlignedBB(0.0D, 0.25D, 0.25D, 0.5D, 0.75D, 0.75D);

	public BlockSkullDecoration() {
		super(Material.field_151594_q);
		func_149711_c(1.0F);
		func_149672_a(BlockBonepile.SOUND_TYPE_BONEPILE);
		// The default state is the floor skull.
		func_180632_j(field_176227_L.func_177621_b().func_177226_a(FACING, EnumFacing.UP));
	}

	@Override
	public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
		// Clicking either the top or the bottom face gives UP. A side face is used as it is, so
		// FACING points away from the wall the skull hangs on.
		return func_176223_P().func_177226_a(FACING, facing.func_176740_k() == EnumFacing.Axis.Y ? EnumFacing.UP : facing);
	}

	@Override
	public void func_180633_a(World world, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
		TileEntity te = world.func_175625_s(pos);
		// Only floor skulls store a yaw, since wall skulls are turned by FACING alone. The yaw
		// maps to 16 steps with rounding and wraps by the mask: yaw 100 gives 4.44 + 0.5, floored
		// to 4; yaw -90 gives -4 + 0.5 = -3.5, floored to -4, and -4 & 15 is 12.
		if (state.func_177229_b(FACING) == EnumFacing.UP && te instanceof TileEntitySkullDecoration) {
			((TileEntitySkullDecoration) te).setRotation(MathHelper.func_76128_c(placer.field_70177_z * 16.0F / 360.0F + 0.5D) & 15);
		}
	}

	@Override
	public boolean hasTileEntity(IBlockState state) {
		return true;
	}

	@Nullable
	@Override
	public TileEntity createTileEntity(World world, IBlockState state) {
		return new TileEntitySkullDecoration();
	}

	@Override
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
		// UP, and any other value, falls through to the floor box.
		switch (state.func_177229_b(FACING)) {
			case NORTH: return NORTH_AABB;
			case SOUTH: return SOUTH_AABB;
			case WEST: return WEST_AABB;
			case EAST: return EAST_AABB;
			default: return FLOOR_AABB;
		}
	}

	@Override
	public EnumBlockRenderType func_149645_b(IBlockState state) {
		// No block model is drawn; the tile entity renderer draws the skull instead.
		return EnumBlockRenderType.INVISIBLE;
	}

	@Override
	public IBlockState func_176203_a(int meta) {
		// The meta is read as a facing index. Meta 0 decodes to DOWN, which FACING cannot hold, so
		// it is mapped to UP.
		EnumFacing facing = EnumFacing.func_82600_a(meta);
		return func_176223_P().func_177226_a(FACING, facing == EnumFacing.DOWN ? EnumFacing.UP : facing);
	}

	@Override
	public int func_176201_c(IBlockState state) {
		// Stored meta is the facing index, so only 1 to 5 are ever written.
		return state.func_177229_b(FACING).func_176745_a();
	}

	@Override
	public IBlockState func_185499_a(IBlockState state, Rotation rot) {
		// Only FACING is rotated here; the 16-step yaw in the tile entity is not touched by this
		// method.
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
		// Neither opaque nor a full cube, so the faces of neighbouring blocks stay drawn around
		// the small skull.
		return false;
	}

	@Override
	public boolean func_149686_d(IBlockState state) {
		return false;
	}

	@Override
	public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) {
		// Every face reports UNDEFINED, so nothing treats the skull's sides as solid support.
		return BlockFaceShape.UNDEFINED;
	}
}
