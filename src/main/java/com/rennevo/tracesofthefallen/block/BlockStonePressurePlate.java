/*
 * A six-way stone plate turns on when a living entity enters a thin slab of space just past its
 * facing side, or when a player clicks it, and then wakes every stone receiver within a configured
 * cube. Contact and clicks flip ACTIVATED through setState, which plays a sound and calls
 * triggerReceivers only when the plate switches on. While the plate is activated, each pass
 * through func_180650_b reruns updateState. That pass requests another one after 20 while
 * something stays in the box, and switches the plate off once the box is empty. Facing and
 * ACTIVATED share the block's metadata.
 */
package com.rennevo.tracesofthefallen.block;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.init.ModCreativeTab;
import com.rennevo.tracesofthefallen.tile.TileEntityStoneReceiver;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDirectional;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockStonePressurePlate extends Block {

	public static final PropertyDirection FACING = BlockDirectional.field_176387_N;

	public static final PropertyBool ACTIVATED = PropertyBool.func_177716_a("activated");

	public BlockStonePressurePlate() {
		super(Material.field_151576_e);
		func_149711_c(1.5f);
		func_149752_b(10.0f);
		func_180632_j(field_176227_L.func_177621_b()
				.func_177226_a(FACING, EnumFacing.UP)
				.func_177226_a(ACTIVATED, false));

		func_149647_a(ModCreativeTab.TOTF_TAB);
	}

	/**
	 * Returns the trigger box: the block space extended by a small offset in the facing direction.
	 */
	protected AxisAlignedBB getTriggerBox(BlockPos pos, EnumFacing facing) {

		// This is how far the box reaches past the face. Combined with the 0.0625 thinning in
		// func_180646_a, it reaches 0.1875 beyond the plate's surface: facing UP at y=64, the
		// surface is at 64.9375 and the box tops out at 65.125.
		double offset = 0.125;

		// Only the facing side is extended, and the other five sides stay on the block's own
		// faces. An entity beside the block counts only if it overlaps the unit cube.
		switch (facing) {
			case UP:
				return new AxisAlignedBB(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), pos.func_177958_n() + 1, pos.func_177956_o() + 1 + offset, pos.func_177952_p() + 1);
			case DOWN:
				return new AxisAlignedBB(pos.func_177958_n(), pos.func_177956_o() - offset, pos.func_177952_p(), pos.func_177958_n() + 1, pos.func_177956_o() + 1, pos.func_177952_p() + 1);
			case NORTH:
				return new AxisAlignedBB(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p() - offset, pos.func_177958_n() + 1, pos.func_177956_o() + 1, pos.func_177952_p() + 1);
			case SOUTH:
				return new AxisAlignedBB(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), pos.func_177958_n() + 1, pos.func_177956_o() + 1, pos.func_177952_p() + 1 + offset);
			case WEST:
				return new AxisAlignedBB(pos.func_177958_n() - offset, pos.func_177956_o(), pos.func_177952_p(), pos.func_177958_n() + 1, pos.func_177956_o() + 1, pos.func_177952_p() + 1);
			case EAST:
				return new AxisAlignedBB(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), pos.func_177958_n() + 1 + offset, pos.func_177956_o() + 1, pos.func_177952_p() + 1);
			default:
				return new AxisAlignedBB(pos);
		}
	}

	@Override
	protected BlockStateContainer func_180661_e() {
		return new BlockStateContainer(this, FACING, ACTIVATED);
	}

	/**
	 * Unlike vanilla pressure plates, this one is thicker.
	 */
	@Override
	@Nullable
	public AxisAlignedBB func_180646_a(IBlockState blockState, IBlockAccess worldIn, BlockPos pos) {

		// shrink the box on the facing side
		EnumFacing facing = blockState.func_177229_b(FACING);
		// For example, facing UP gives a box from 0 to 0.9375 in height, leaving a 0.0625 gap at
		// the top that getTriggerBox's reach covers.
		double thickness = 0.0625;

		switch (facing) {
			case UP:
				return new AxisAlignedBB(0, 0, 0, 1, 1 - thickness * 1, 1); // Full block except top
			case DOWN:
				return new AxisAlignedBB(0, thickness * 1, 0, 1, 1, 1); // Full block except bottom
			case NORTH:
				return new AxisAlignedBB(0, 0, thickness * 1, 1, 1, 1); // Full block except north
			case SOUTH:
				return new AxisAlignedBB(0, 0, 0, 1, 1, 1 - thickness * 1); // Full block except south
			case WEST:
				return new AxisAlignedBB(thickness * 1, 0, 0, 1, 1, 1); // Full block except west
			case EAST:
				return new AxisAlignedBB(0, 0, 0, 1 - thickness * 1, 1, 1); // Full block except east
			default:
				return field_185505_j;
		}
	}

	@Override
	public IBlockState func_176203_a(int meta) {
		// The low three bits carry the facing index (0 to 5) and bit 3 carries the flag, so meta 9
		// decodes to index 1 and activated, the inverse of func_176201_c.
		EnumFacing facing = EnumFacing.func_82600_a(meta & 7);
		boolean activated = (meta & 8) > 0;
		return func_176223_P()
				.func_177226_a(FACING, facing)
				.func_177226_a(ACTIVATED, activated);
	}

	@Override
	public int func_176201_c(IBlockState state) {
		int meta = state.func_177229_b(FACING).func_176745_a();
		if (state.func_177229_b(ACTIVATED)) {
			meta |= 8; // set bit 3 for activated
		}
		return meta;
	}

	@Override
	public IBlockState getStateForPlacement(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer, EnumHand hand) {
		// The face that was clicked becomes the facing, and a newly placed plate always starts
		// off.
		return func_176223_P()
				.func_177226_a(FACING, facing)
				.func_177226_a(ACTIVATED, false);
	}

	@Override
	public int func_149738_a(World worldIn) {
		// This delay is handed to func_175684_a after a click and after each occupied check. It
		// sets how often an occupied plate is rechecked, and so how long it stays on after the
		// last entity leaves.
		return 20;
	}

	@Override
	public void func_180634_a(World worldIn, BlockPos pos, IBlockState state, Entity entityIn) {
		// Only the inactive case runs here. Once the plate is on, the repeated passes through
		// func_180650_b take over, so continued contact doesn't rescan the box.
		if (!worldIn.field_72995_K && entityIn instanceof EntityLivingBase) {
			if (!state.func_177229_b(ACTIVATED)) {
				updateState(worldIn, pos, state);
			}
		}
	}

	@Override
	public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
		if (!worldIn.field_72995_K) {
			boolean isActivated = state.func_177229_b(ACTIVATED);
			// A click switches the plate on even with nobody on it; the following pass then finds
			// the box empty and switches it off, giving a pulse one delay long. Clicking an active
			// plate only requests another pass.
			if (!isActivated) {
				setState(worldIn, pos, state, true);
				worldIn.func_175684_a(new BlockPos(pos), this, func_149738_a(worldIn));
			} else {
				worldIn.func_175684_a(new BlockPos(pos), this, func_149738_a(worldIn));
			}
		}
		// This returns true for every click, on either side.
		return true;
	}

	@Override
	public void func_180650_b(World worldIn, BlockPos pos, IBlockState state, Random rand) {
		if (!worldIn.field_72995_K) {
			// A pass for an inactive plate does nothing, so a request left over after switching
			// off is harmless.
			if (state.func_177229_b(ACTIVATED)) {
				updateState(worldIn, pos, state);
			}
		}
	}

	private void updateState(World worldIn, BlockPos pos, IBlockState state) {
		boolean prevState = state.func_177229_b(ACTIVATED);
		boolean newState = false;

		// Use custom directional bounding box
		List<EntityLivingBase> list = worldIn.func_72872_a(
				EntityLivingBase.class,
				getTriggerBox(pos, state.func_177229_b(FACING)));

		// A living entity counts unless func_145773_az returns true for it, and the first entity
		// that counts ends the scan.
		if (!list.isEmpty()) {

			for (EntityLivingBase entity : list) {
				// Skip entities that don't trigger pressure plates
				if (!entity.func_145773_az()) {
					newState = true;
					break;
				}
			}
		}

		// setState runs only on a change, so receivers are triggered once per switch-on rather
		// than on every pass while the plate is occupied.
		if (newState && !prevState) {
			setState(worldIn, pos, state, true);
		} else if (!newState && prevState) {
			setState(worldIn, pos, state, false);
		}

		// Polling continues only while the box is occupied; once it empties, the plate was
		// switched off above and no further pass is requested.
		if (newState) {
			worldIn.func_175684_a(new BlockPos(pos), this, func_149738_a(worldIn));
		}
	}

	private void setState(World worldIn, BlockPos pos, IBlockState state, boolean activated) {
		// The two sounds differ only in pitch (0.6 on, 0.5 off), both at volume 0.3, and receivers
		// are reached only on switching on.
		worldIn.func_180501_a(pos, state.func_177226_a(ACTIVATED, activated), 3);

		if (activated) {
			worldIn.func_184133_a(null, pos, SoundEvents.field_187901_ga, SoundCategory.BLOCKS, 0.3f, 0.6f);
			triggerReceivers(worldIn, pos);
		} else {
			worldIn.func_184133_a(null, pos, SoundEvents.field_187847_fZ, SoundCategory.BLOCKS, 0.3f, 0.5f);
		}
	}

	private void triggerReceivers(World worldIn, BlockPos pos) {
		// Every position in the cube of side 2r+1 is scanned: radius 8 checks 17^3 = 4913
		// positions on each switch-on, and radius 0 checks only the plate's own position.
		int radius = Settings.miscSettings.stonePressurePlateSearchRadius;
		BlockPos minPos = pos.func_177982_a(-radius, -radius, -radius);
		BlockPos maxPos = pos.func_177982_a(radius, radius, radius);

		for (BlockPos targetPos : BlockPos.func_177975_b(minPos, maxPos)) {
			IBlockState targetState = worldIn.func_180495_p(targetPos);
			// Both the block and the tile entity type must match, so a receiver block without a
			// TileEntityStoneReceiver is skipped.
			if (targetState.func_177230_c() == ModBlocks.stone_receiver) {
				TileEntity te = worldIn.func_175625_s(targetPos);
				if (te instanceof TileEntityStoneReceiver) {
					((TileEntityStoneReceiver) te).trigger();
				}
			}
		}
	}
}
