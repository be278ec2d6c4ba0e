/*
 * A wall- or floor-mounted mask block that turns into an EntityGnossic when a player comes near.
 * Once placed on the server, it schedules a check every CHECK_INTERVAL ticks, and random ticks run
 * the same check. Each check looks for a player around the mask's center, and awaken() then swaps
 * the block for an entity placed by findSpawnPos() and groundLevel(). Placement and neighbor
 * updates share one rule: the face of the supporting block that touches the mask must be solid.
 * The FACING and FLOOR properties drive the selection box, the mask center, the spawn direction
 * and the 3-bit metadata.
 */
package com.rennevo.tracesofthefallen.block;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.client.ClientProxy;
import com.rennevo.tracesofthefallen.entity.living.EntityGnossic;
import com.rennevo.tracesofthefallen.init.ModCreativeTab;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * An unbreakable mask hung on a wall or placed on the ground. When a player who is neither in
 * creative nor spectating comes near (outside peaceful), the mask is removed and an
 * {@link EntityGnossic} appears in its place.
 */
public class BlockGnossicMask extends Block {

	/**
	 * FACING is horizontal only. On a wall mask it is the clicked side, pointing away from the
	 * wall. On a floor mask it is the placer's horizontal facing.
	 */
	public static final PropertyDirection FACING = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);
	public static final PropertyBool FLOOR = PropertyBool.func_177716_a("floor");

	/**
	 * Ticks between scheduled proximity checks, so about half a second at 20 ticks per second.
	 */
	private static final int CHECK_INTERVAL = 10;
	/** How far below the mask the gnossic will look for ground to stand on. */
	private static final int MAX_GROUND_SEARCH = 6;

	// Selection boxes, in the mask's own block (which is all it ever occupies).
	private static final AxisAlignedBB FLOOR_AABB_Z = new AxisAlignedBB(5 / 16D, 0, 3 / 16D, 11 / 16D, 2 / 16D, 13 / 16D);
	/**
	 * Floor boxes are 2/16 tall and 10/16 long, with the long side on X or Z depending on the
	 * facing's axis.
	 */
	private static final AxisAlignedBB FLOOR_AABB_X = new AxisAlignedBB(3 / 16D, 0, 5 / 16D, 13 / 16D, 2 / 16D, 11 / 16D);
	/**
	 * Each wall box is a 2/16 slab pressed against the supporting wall, which is on the side
	 * opposite FACING. A NORTH mask occupies z 14/16..16/16, so its wall lies to the south.
	 */
	private static final AxisAlignedBB WALL_AABB_NORTH = new AxisAlignedBB(5 / 16D, 3 / 16D, 14 / 16D, 11 / 16D, 13 / 16D, 16 / 16D);
	private static final AxisAlignedBB WALL_AABB_SOUTH = new AxisAlignedBB(5 / 16D, 3 / 16D, 0, 11 / 16D, 13 / 16D, 2 / 16D);
	private static final AxisAlignedBB WALL_AABB_EAST = new AxisAlignedBB(0, 3 / 16D, 5 / 16D, 2 / 16D, 13 / 16D, 11 / 16D);
	private static final AxisAlignedBB WALL_AABB_WEST = new AxisAlignedBB(14 / 16D, 3 / 16D, 5 / 16D, 16 / 16D, 13 / 16D, 11 / 16D);

	public BlockGnossicMask() {
		super(Material.field_151575_d);
		// The default state is a north-facing wall mask. getStateForPlacement replaces it whenever
		// a player places the block.
		func_180632_j(this.field_176227_L.func_177621_b()
				.func_177226_a(FACING, EnumFacing.NORTH)
				.func_177226_a(FLOOR, false));
		func_149722_s();
		func_149647_a(ModCreativeTab.TOTF_TAB);
		func_149675_a(true); // random ticks also run the "is anyone near?" check
	}

	/** The center of the mask inside its block, for the given mount side. */
	public static Vec3d getMaskCenter(BlockPos pos, EnumFacing mountFacing) {
		// The center is the middle of the matching selection box. A floor mask gets y + 1/16, the
		// middle of its 0..2/16 height. An EAST wall mask (x offset +1) gets x + 0.5 - 0.4375 = x
		// + 1/16, the middle of WALL_AABB_EAST's 0..2/16.
		if (mountFacing.func_176740_k() == EnumFacing.Axis.Y) {
			return new Vec3d(pos.func_177958_n() + 0.5, pos.func_177956_o() + 1 / 16D, pos.func_177952_p() + 0.5);
		}
		// Wall masks sit against the supporting wall, opposite to their facing.
		return new Vec3d(pos.func_177958_n() + 0.5 - mountFacing.func_82601_c() * 0.4375, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5 - mountFacing.func_82599_e() * 0.4375);
	}

	/**
	 * A floor mask reports UP, so callers look for support in the block below it.
	 */
	private static EnumFacing getMountFacing(IBlockState state) {
		return state.func_177229_b(FLOOR) ? EnumFacing.UP : state.func_177229_b(FACING);
	}

	//=============
	// Awakening
	//=============

	@Override
	public void func_176213_c(World worldIn, BlockPos pos, IBlockState state) {
		super.func_176213_c(worldIn, pos, state);
		// The check chain is only started on the server, and the tick handler ignores client calls
		// as well.
		if (!worldIn.field_72995_K) {
			worldIn.func_175684_a(pos, this, CHECK_INTERVAL);
		}
	}

	@Override
	public void func_180650_b(World worldIn, BlockPos pos, IBlockState state, Random rand) {
		if (worldIn.field_72995_K) {
			return;
		}

		// On peaceful nothing awakens, but the check is still rescheduled, so the mask can wake
		// later if the difficulty is raised.
		if (worldIn.func_175659_aa() != EnumDifficulty.PEACEFUL) {
			Vec3d center = getMaskCenter(pos, getMountFacing(state));
			EntityPlayer player = worldIn.func_184137_a(center.field_72450_a, center.field_72448_b, center.field_72449_c, Settings.mobSettings.gnossicMaskTriggerRadius, true);
			if (player != null && !player.func_184812_l_() && !player.func_175149_v()) {
				awaken(worldIn, pos, state);
				// No reschedule happens here, because awaken() removes the block.
				return;
			}
		}

		// Keep watching for a nearby player.
		worldIn.func_175684_a(pos, this, CHECK_INTERVAL);
	}

	private static void awaken(World world, BlockPos pos, IBlockState state) {
		boolean floor = state.func_177229_b(FLOOR);
		EnumFacing facing = state.func_177229_b(FACING);
		// A floor mask's front is the reverse of the placer's facing, so the gnossic faces back
		// toward the side it was placed from. A wall mask faces out from its wall.
		EnumFacing front = floor ? facing.func_176734_d() : facing;
		float yaw = front.func_185119_l();

		EntityGnossic gnossic = new EntityGnossic(world);
		// Every current and previous body and head yaw field gets the same value, so the entity
		// starts fully turned toward the front.
		gnossic.field_70177_z = gnossic.field_70126_B = gnossic.field_70761_aq = gnossic.field_70759_as = gnossic.field_70758_at = gnossic.field_70760_ar = yaw;

		Vec3d spawn = findSpawnPos(world, pos, front, floor, gnossic);
		gnossic.func_70012_b(spawn.field_72450_a, spawn.field_72448_b, spawn.field_72449_c, yaw, 0.0F);
		// Head and body yaw are set again after positioning so they agree with the yaw passed to
		// it.
		gnossic.field_70759_as = gnossic.field_70761_aq = gnossic.field_70760_ar = yaw;

		// The gnossic is told which mask it comes from and which side that mask was mounted on.
		gnossic.beginMaterializing(pos, floor ? EnumFacing.UP : facing);

		// The block is cleared only after beginMaterializing has received its position, and before
		// the entity is spawned.
		world.func_175698_g(pos);
		world.func_72838_d(gnossic);
	}

	/**
	 * Finds where the gnossic can stand without colliding: for a wall mask, the mask's own column
	 * first, then up to two blocks out in front, each dropped to the ground below; failing that, or
	 * for a floor mask, the mask's own block.
	 */
	private static Vec3d findSpawnPos(World world, BlockPos pos, EnumFacing front, boolean floor, EntityGnossic gnossic) {
		if (!floor) {
			// Offsets 0, 1 and 2 blocks along front are tried in order. setPosition moves the
			// gnossic's own bounding box, so the collision test uses its real size.
			for (int out = 0; out <= 2; out++) {
				BlockPos column = pos.func_177967_a(front, out);
				// Example: a wall mask at y=64 with air at 63 and a solid top at 62 gives
				// groundLevel 63, so the gnossic is tested standing at y=63.
				gnossic.func_70107_b(column.func_177958_n() + 0.5, groundLevel(world, column), column.func_177952_p() + 0.5);
				if (world.func_184144_a(gnossic, gnossic.func_174813_aQ()).isEmpty()) {
					return new Vec3d(gnossic.field_70165_t, gnossic.field_70163_u, gnossic.field_70161_v);
				}
			}
		}
		// This fallback, used for every floor mask, skips the collision test.
		return new Vec3d(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5);
	}

	/**
	 * The method walks down while the block below lacks a solid top and returns the y it stops at.
	 * If the block directly below is solid, from's own y is returned. After MAX_GROUND_SEARCH
	 * steps it stops even over air, at most 6 blocks lower.
	 */
	private static double groundLevel(World world, BlockPos from) {
		BlockPos cursor = from;
		for (int i = 0; i < MAX_GROUND_SEARCH; i++) {
			BlockPos below = cursor.func_177977_b();
			if (world.func_180495_p(below).isSideSolid(world, below, EnumFacing.UP)) {
				break;
			}
			cursor = below;
		}
		return cursor.func_177956_o();
	}

	//=============
	// Placement
	//=============

	@Override
	public boolean func_176198_a(World worldIn, BlockPos pos, EnumFacing side) {
		// Floor masks are placed on top of a targeted block; we never cling to a block's underside.
		if (side == EnumFacing.DOWN || !super.func_176198_a(worldIn, pos, side)) {
			return false;
		}
		// The supporting block is the neighbor behind the clicked face. Its side facing the mask
		// must be solid; for a floor mask that is the top of the block below.
		BlockPos supportPos = pos.func_177972_a(side.func_176734_d());
		return worldIn.func_180495_p(supportPos).isSideSolid(worldIn, supportPos, side);
	}

	@Override
	public IBlockState func_180642_a(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
		// Clicking a top or bottom face makes a floor mask; canPlaceBlockOnSide already rejects
		// DOWN.
		if (facing.func_176740_k() == EnumFacing.Axis.Y) {
			return this.func_176223_P().func_177226_a(FLOOR, true).func_177226_a(FACING, placer.func_174811_aO());
		}
		return this.func_176223_P().func_177226_a(FLOOR, false).func_177226_a(FACING, facing);
	}

	@Override
	public void func_189540_a(IBlockState state, World worldIn, BlockPos pos, Block blockIn, BlockPos fromPos) {
		// Placement uses the same support rule, so losing the support drops the mask as an item
		// and clears the block.
		EnumFacing side = getMountFacing(state);
		BlockPos supportPos = pos.func_177972_a(side.func_176734_d());
		if (!worldIn.func_180495_p(supportPos).isSideSolid(worldIn, supportPos, side)) {
			func_176226_b(worldIn, pos, state, 0);
			worldIn.func_175698_g(pos);
		}
	}

	//=============
	// Shape
	//=============

	@Override
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
		EnumFacing facing = state.func_177229_b(FACING);
		if (state.func_177229_b(FLOOR)) {
			return facing.func_176740_k() == EnumFacing.Axis.X ? FLOOR_AABB_X : FLOOR_AABB_Z;
		}
		// NORTH and any unmatched facing share the default box.
		switch (facing) {
			case SOUTH:
				return WALL_AABB_SOUTH;
			case EAST:
				return WALL_AABB_EAST;
			case WEST:
				return WALL_AABB_WEST;
			default:
				return WALL_AABB_NORTH;
		}
	}

	@Nullable
	@Override
	public AxisAlignedBB func_180646_a(IBlockState blockState, IBlockAccess worldIn, BlockPos pos) {
		// The mask has no collision box, so entities walk through it and only the selection box
		// above applies.
		return field_185506_k;
	}

	@Override
	public boolean func_149662_c(IBlockState state) {
		// Together these overrides mark the mask as a thin, non-solid, non-full block. Other
		// blocks cannot attach to its faces and neighbors are not culled against it.
		return false;
	}

	@Override
	public boolean func_149686_d(IBlockState state) {
		return false;
	}

	@Override
	public boolean func_149730_j(IBlockState state) {
		return false;
	}

	@Override
	public boolean isSideSolid(IBlockState base_state, IBlockAccess world, BlockPos pos, EnumFacing side) {
		return false;
	}

	@Override
	public BlockFaceShape func_193383_a(IBlockAccess worldIn, IBlockState state, BlockPos pos, EnumFacing face) {
		return BlockFaceShape.UNDEFINED;
	}

	@SideOnly(Side.CLIENT)
	@Override
	public BlockRenderLayer func_180664_k() {
		// Cutout rendering lets the model's transparent pixels show through.
		return BlockRenderLayer.CUTOUT;
	}

	@Override
	public EnumBlockRenderType func_149645_b(IBlockState state) {
		return EnumBlockRenderType.MODEL;
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void func_190948_a(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
		super.func_190948_a(stack, worldIn, tooltip, flagIn);
		// The localized description is added after the default tooltip lines.
		ClientProxy.addMultiLineDescription(tooltip, TextFormatting.GRAY + I18n.func_135052_a("tile.totf:gnossic_mask.desc"));
	}

	//=============
	// Rotation & state serialization
	//=============

	@Override
	public IBlockState func_185499_a(IBlockState state, Rotation rot) {
		// Only FACING is rotated. The FLOOR flag survives rotation unchanged.
		return state.func_177226_a(FACING, rot.func_185831_a(state.func_177229_b(FACING)));
	}

	@Override
	public IBlockState func_185471_a(IBlockState state, Mirror mirrorIn) {
		return state.func_185907_a(mirrorIn.func_185800_a(state.func_177229_b(FACING)));
	}

	@Override
	public int func_176201_c(IBlockState state) {
		// Bits 0-1 hold the horizontal index and bit 2 holds FLOOR. A floor mask facing EAST
		// (index 3) stores 3 | 4 = 7.
		return state.func_177229_b(FACING).func_176736_b() | (state.func_177229_b(FLOOR) ? 4 : 0);
	}

	@Override
	public IBlockState func_176203_a(int meta) {
		// This inverts getMetaFromState: 7 & 3 = 3 gives EAST, and 7 & 4 is non-zero, so FLOOR is
		// true.
		return this.func_176223_P()
				.func_177226_a(FACING, EnumFacing.func_176731_b(meta & 3))
				.func_177226_a(FLOOR, (meta & 4) != 0);
	}

	@Override
	protected BlockStateContainer func_180661_e() {
		// Both properties must be registered here for the state changes made elsewhere in this
		// class to be valid.
		return new BlockStateContainer(this, FACING, FLOOR);
	}

}
