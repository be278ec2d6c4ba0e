/*
 * A wooden frame fixed to the face it was placed on (FACING is the clicked face, any of six) that
 * shows one item. Right-clicking an empty frame with an item puts one of it in (creative players
 * keep theirs); right-clicking a filled frame turns the item by an eighth. Breaking the frame drops
 * the item beside the frame itself. The TileEntityWoodenItemFrame holds the item and its rotation.
 */
package com.rennevo.tracesofthefallen.block;

import com.rennevo.tracesofthefallen.tile.TileEntityWoodenItemFrame;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDirectional;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockWoodenItemFrame extends Block {

	/**
	 * All six directions are allowed, so meta 0 to 5 each decode to a valid state.
	 */
	public static final PropertyDirection FACING = BlockDirectional.field_176387_N;

	/**
	 * The board is 1/16 of a block thick.
	 */
	private static final double THICKNESS = 0.0625D;

	public BlockWoodenItemFrame() {
		super(Material.field_151575_d);
		func_149711_c(0.5F);
		func_149672_a(SoundType.field_185848_a);
		func_180632_j(field_176227_L.func_177621_b().func_177226_a(FACING, EnumFacing.NORTH));
	}

	@Override
	public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
		// The clicked face becomes FACING, pointing out of the supporting block; a top face gives
		// UP, a board lying on the floor.
		return func_176223_P().func_177226_a(FACING, facing);
	}

	@Override
	public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
		TileEntity te = world.func_175625_s(pos);
		// Returning false without a frame tile leaves the click unhandled, so the held item can
		// still be used normally.
		if (!(te instanceof TileEntityWoodenItemFrame)) return false;
		TileEntityWoodenItemFrame frame = (TileEntityWoodenItemFrame) te;
		ItemStack held = player.func_184586_b(hand);
		// An empty frame takes an item and a filled one turns it. An empty hand on an empty frame
		// returns false, so nothing happens.
		if (frame.getDisplayedItem().func_190926_b()) {
			if (held.func_190926_b()) return false;
			// Only the server changes the frame. The client still returns true so that it also
			// treats the click as handled.
			if (!world.field_72995_K) {
				// The frame gets its own copy, cut down to a count of 1, so shrinking the held
				// stack afterwards does not change what is shown.
				ItemStack shown = held.func_77946_l();
				shown.func_190920_e(1);
				frame.setDisplayedItem(shown);
				// Creative players keep their item; everyone else loses one from the held stack.
				if (!player.field_71075_bZ.field_75098_d) held.func_190918_g(1);
				world.func_184133_a(null, pos, SoundEvents.field_187620_cL, SoundCategory.BLOCKS, 1.0F, 1.0F);
			}
		} else if (!world.field_72995_K) {
			// The rotation cycles through eight steps, so a rotation of 7 becomes 0.
			frame.setItemRotation((frame.getItemRotation() + 1) % 8);
		}
		return true;
	}

	@Override
	public void func_180663_b(World world, BlockPos pos, IBlockState state) {
		TileEntity te = world.func_175625_s(pos);
		// Only a non-empty item is dropped. This runs before super because super removes the tile
		// entity that holds the item.
		if (te instanceof TileEntityWoodenItemFrame && !((TileEntityWoodenItemFrame) te).getDisplayedItem().func_190926_b()) {
			InventoryHelper.func_180173_a(world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), ((TileEntityWoodenItemFrame) te).getDisplayedItem());
		}
		super.func_180663_b(world, pos, state);
	}

	@Override
	public boolean hasTileEntity(IBlockState state) {
		return true;
	}

	@Nullable
	@Override
	public TileEntity createTileEntity(World world, IBlockState state) {
		return new TileEntityWoodenItemFrame();
	}

	@Override
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
		// A thin board against the support, e.g. NORTH (on a block's north face) spans z 0.9375 to 1.
		EnumFacing support = state.func_177229_b(FACING).func_176734_d();
		// Only the axis of the support is thinned, and the other two stay 0 to 1. With support
		// EAST, x runs from 0.9375 to 1. With FACING UP the support is DOWN, so y runs from 0 to
		// 0.0625, a board on the floor.
		double x0 = support == EnumFacing.EAST ? 1 - THICKNESS : 0, x1 = support == EnumFacing.WEST ? THICKNESS : 1;
		double y0 = support == EnumFacing.UP ? 1 - THICKNESS : 0, y1 = support == EnumFacing.DOWN ? THICKNESS : 1;
		double z0 = support == EnumFacing.SOUTH ? 1 - THICKNESS : 0, z1 = support == EnumFacing.NORTH ? THICKNESS : 1;
		return new AxisAlignedBB(x0, y0, z0, x1, y1, z1);
	}

	@Override
	public IBlockState func_176203_a(int meta) {
		// The meta is the facing index written below, so each of the values 0 to 5 maps back to
		// the same facing.
		return func_176223_P().func_177226_a(FACING, EnumFacing.func_82600_a(meta));
	}

	@Override
	public int func_176201_c(IBlockState state) {
		return state.func_177229_b(FACING).func_176745_a();
	}

	@Override
	public IBlockState func_185499_a(IBlockState state, Rotation rot) {
		// Rotation and mirroring only remap FACING, keeping the frame against its turned support;
		// the tile's item rotation is left alone.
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
		// Every face reports UNDEFINED, so nothing attaches to the thin board as if it were a
		// solid face.
		return BlockFaceShape.UNDEFINED;
	}
}
