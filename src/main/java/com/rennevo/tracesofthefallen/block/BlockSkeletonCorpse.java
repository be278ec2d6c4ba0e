/*
 * Defines a skeleton corpse block whose displayed held item lives in a TileEntitySkeletonCorpse
 * and whose drops come from an assignable loot table. The block state packs a pose (ground or
 * sitting) and a horizontal facing into metadata, and placement picks the pose from the clicked
 * face. Creative players can set or strip the held item by right-clicking. Breaking rolls the
 * table's remains and skull pools through rollBreakLoot and also drops the held item. Non-creative
 * breaks do this from func_180657_a and creative ones from func_176208_a. getPickBlock carries the
 * held item over through the tile's NBT.
 */
package com.rennevo.tracesofthefallen.block;

import com.rennevo.tracesofthefallen.tile.TileEntitySkeletonCorpse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.stats.StatList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraft.world.storage.loot.LootPool;
import net.minecraft.world.storage.loot.LootTable;

public class BlockSkeletonCorpse extends BlockContainer {

	/**
	 * Serialized names are the lower-cased constant names, ground and sit. Locale.ROOT keeps that
	 * lowercasing identical under any default locale.
	 */
	public enum Pose implements IStringSerializable {
		GROUND, SIT;

		@Override
		public String func_176610_l() {
			return name().toLowerCase(Locale.ROOT);
		}
	}

	public static final PropertyEnum<Pose> POSE = PropertyEnum.func_177709_a("pose", Pose.class);
	/**
	 * FACING accepts only horizontal directions, which is what lets metadata store it in two bits.
	 */
	public static final PropertyDirection FACING = PropertyDirection.func_177712_a("facing",
			EnumFacing.Plane.HORIZONTAL);

	/**
	 * GROUND covers the whole footprint at 0.55 high. Each SIT box is 1.4 high and covers 0.6 of
	 * the depth against one side.
	 */
	private static final AxisAlignedBB GROUND_AABB = new AxisAlignedBB(0D, 0D, 0D, 1D, 0.55D, 1D);
	private static final AxisAlignedBB SIT_NORTH_AABB = new AxisAlignedBB(0D, 0D, 0D, 1D, 1.4D, 0.6D);
	private static final AxisAlignedBB SIT_SOUTH_AABB = new AxisAlignedBB(0D, 0D, 0.4D, 1D, 1.4D, 1D);
	private static final AxisAlignedBB SIT_WEST_AABB = new AxisAlignedBB(0D, 0D, 0D, 0.6D, 1.4D, 1D);
	private static final AxisAlignedBB SIT_EAST_AABB = new AxisAlignedBB(0.4D, 0D, 0D, 1D, 1.4D, 1D);

	/**
	 * Loot table used for both breaking drops and held-item pools.
	 */
	public ResourceLocation lootTable;

	public BlockSkeletonCorpse(Material materialIn) {
		super(materialIn);
		func_180632_j(this.field_176227_L.func_177621_b()
				.func_177226_a(POSE, Pose.GROUND)
				.func_177226_a(FACING, EnumFacing.NORTH));
		// Hardness/resistance for a generic bone pile
		func_149711_c(0.5F);
		func_149752_b(0.5F);
	}

	/** Fluent setter for the loot table. */
	public BlockSkeletonCorpse setLootTable(ResourceLocation lootTable) {
		// Returning this lets assignment chain onto construction. Leaving the table null disables
		// every loot roll below.
		this.lootTable = lootTable;
		return this;
	}

	@Nullable
	@Override
	public TileEntity func_149915_a(World worldIn, int meta) {
		return new TileEntitySkeletonCorpse();
	}

	@Override
	public IBlockState func_180642_a(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ,
	                                 int meta, EntityLivingBase placer) {
		// Clicking the side of a block gives a sitting corpse facing the clicked face. Clicking a
		// top or bottom face gives a ground corpse facing the direction from
		// placer.func_174811_aO().
		if (facing.func_176740_k() != EnumFacing.Axis.Y) {
			return this.func_176223_P()
					.func_177226_a(POSE, Pose.SIT)
					.func_177226_a(FACING, facing);
		}
		return this.func_176223_P()
				.func_177226_a(POSE, Pose.GROUND)
				.func_177226_a(FACING, placer.func_174811_aO());
	}

	@Override
	public void func_180633_a(World worldIn, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
		super.func_180633_a(worldIn, pos, state, placer, stack);
		// Only ground corpses store the finer rotation in the tile. Sitting ones rely on FACING
		// alone.
		if (state.func_177229_b(POSE) == Pose.GROUND) {
			TileEntity te = worldIn.func_175625_s(pos);
			if (te instanceof TileEntitySkeletonCorpse) {
				// Splits a full turn into 16 steps of 22.5 degrees and rounds to the nearest step,
				// and & 15 wraps negative results. For example, 90 gives 4.5, floored to 4, while
				// -45 gives -1.5, floored to -2 and masked to 14.
				int rotation = MathHelper.func_76128_c(placer.field_70177_z * 16 / 360 + 0.5D) & 15;
				((TileEntitySkeletonCorpse) te).setRotation(rotation);
			}
		}
	}

	@Override
	public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn,
	                             EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
		// Creative-only interaction; survival players just bounce off
		if (!playerIn.field_71075_bZ.field_75098_d || hand != EnumHand.MAIN_HAND) {
			return false;
		}

		TileEntity te = worldIn.func_175625_s(pos);
		if (!(te instanceof TileEntitySkeletonCorpse)) return false;
		TileEntitySkeletonCorpse corpse = (TileEntitySkeletonCorpse) te;

		ItemStack held = playerIn.func_184586_b(hand);

		if (playerIn.func_70093_af()) {
			// Shift+right-click: strip the held item off the corpse
			if (corpse.getHeldItem().func_190926_b()) return false;
			if (!worldIn.field_72995_K) {
				corpse.setHeldItem(ItemStack.field_190927_a);
				worldIn.func_184133_a(null, pos, SoundEvents.field_187629_cO, SoundCategory.BLOCKS, 1F, 1F);
			}
			return true;
		}

		// Plain creative right-click: place one item from the player's hand into the corpse's hand
		if (held.func_190926_b()) return false;
		if (!worldIn.field_72995_K) {
			// The stack from func_77946_l is cut to count 1 before storing, and any item already
			// on the corpse is overwritten. Nothing is taken from the player's stack here.
			ItemStack toDisplay = held.func_77946_l();
			toDisplay.func_190920_e(1);
			corpse.setHeldItem(toDisplay);
			worldIn.func_184133_a(null, pos, SoundEvents.field_187620_cL, SoundCategory.BLOCKS, 1F, 1F);
		}
		return true;
	}

	@Override
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
		// A sitting box sits against the side opposite the facing. SOUTH uses z 0 to 0.6, WEST
		// uses x 0.4 to 1, EAST uses x 0 to 0.6, and NORTH (the default) uses z 0.4 to 1.
		if (state.func_177229_b(POSE) == Pose.SIT) {
			switch (state.func_177229_b(FACING)) {
				case SOUTH: return SIT_NORTH_AABB;
				case WEST:  return SIT_EAST_AABB;
				case EAST:  return SIT_WEST_AABB;
				default:    return SIT_SOUTH_AABB;
			}
		}
		return GROUND_AABB;
	}

	// ---- No collision, not opaque, not solid ----

	@Override
	@Nullable
	public AxisAlignedBB func_180646_a(IBlockState blockState, IBlockAccess worldIn, BlockPos pos) {
		return field_185506_k;
	}

	/**
	 * Each of these shape queries answers false or UNDEFINED, so no face of this block counts as
	 * full or solid.
	 */
	@Override public boolean func_149730_j(IBlockState state) { return false; }
	@Override public boolean func_149662_c(IBlockState state) { return false; }
	@Override public boolean func_149686_d(IBlockState state) { return false; }
	@Override public boolean isSideSolid(IBlockState base_state, IBlockAccess world, BlockPos pos, EnumFacing side) { return false; }
	@Override public BlockFaceShape func_193383_a(IBlockAccess worldIn, IBlockState state, BlockPos pos, EnumFacing face) {
		return BlockFaceShape.UNDEFINED;
	}

	@Override
	public EnumBlockRenderType func_149645_b(IBlockState state) {
		// Not rendered as a standard block model
		return EnumBlockRenderType.INVISIBLE;
	}

	// ---- State rotation and serialization ----

	@Override
	public IBlockState func_185499_a(IBlockState state, Rotation rot) {
		// Only FACING turns and POSE is kept, so a sitting corpse stays sitting after rotation.
		return state.func_177226_a(FACING, rot.func_185831_a(state.func_177229_b(FACING)));
	}

	@Override
	public IBlockState func_185471_a(IBlockState state, Mirror mirrorIn) {
		// Mirroring converts the mirror into a rotation for the current facing and applies that
		// rotation to the whole state.
		return state.func_185907_a(mirrorIn.func_185800_a(state.func_177229_b(FACING)));
	}

	@Override
	public int func_176201_c(IBlockState state) {
		// Value 4 flags SIT and the low two bits hold the facing's horizontal index. For example,
		// SIT with index 2 encodes to 4 | 2 = 6, and value 8 is never set.
		int i = state.func_177229_b(POSE) == Pose.SIT ? 1 << 2 : 0;
		return i | state.func_177229_b(FACING).func_176736_b();
	}

	@Override
	public IBlockState func_176203_a(int meta) {
		// This reverses func_176201_c. For meta 6, 6 & 4 is nonzero, giving SIT, and 6 & 3 gives
		// index 2 back. A stray 8 bit is ignored.
		return this.func_176223_P()
				.func_177226_a(POSE, (meta & 1 << 2) != 0 ? Pose.SIT : Pose.GROUND)
				.func_177226_a(FACING, EnumFacing.func_176731_b(meta & 3));
	}

	@Override
	protected BlockStateContainer func_180661_e() {
		return new BlockStateContainer(this, POSE, FACING);
	}

	// ---- Loot-table helpers ----

	/**
	 * Rolls one item from the {@code held_item} pool of this corpse's loot table.
	 * Returns {@link ItemStack#field_190927_a} when no pool is attached.
	 */
	public ItemStack rollHeldItem(World world, Random rand) {
		// Non-server worlds return the empty stack because the LootContext builder below needs a
		// WorldServer.
		if (lootTable == null || !(world instanceof WorldServer)) return ItemStack.field_190927_a;
		LootTable table = world.func_184146_ak().func_186521_a(lootTable);
		LootPool pool = table.getPool("held_item");
		if (pool == null) return ItemStack.field_190927_a;
		List<ItemStack> result = new ArrayList<>();
		LootContext context = new LootContext.Builder((WorldServer) world).func_186471_a();
		// The pool adds its stacks to result using the caller's rand. Only the first stack is
		// returned and any others are discarded, and an empty result gives the empty stack.
		pool.func_186449_b(result, rand, context);
		return result.isEmpty() ? ItemStack.field_190927_a : result.get(0);
	}

	/**
	 * Rolls drops for breaking the corpse: the {@code remains} pool plus the {@code skull} pool.
	 * This method does not consult who broke it.
	 */
	private List<ItemStack> rollBreakLoot(World world, LootContext context) {
		List<ItemStack> drops = new ArrayList<>();
		// With no table the caller gets an empty list rather than an error.
		if (lootTable == null) return drops;

		LootTable table = world.func_184146_ak().func_186521_a(lootTable);

		// Remains are rolled before the skull into the same list, both with the world's random. A
		// missing pool is skipped, so a table with neither pool yields an empty list.
		LootPool remainsPool = table.getPool("remains");
		if (remainsPool != null) {
			remainsPool.func_186449_b(drops, world.field_73012_v, context);
		}

		LootPool skullPool = table.getPool("skull");
		if (skullPool != null) {
			skullPool.func_186449_b(drops, world.field_73012_v, context);
		}

		return drops;
	}

	@Override
	public boolean canHarvestBlock(IBlockAccess world, BlockPos pos, EntityPlayer player) {
		// Always true, so any player counts as able to harvest regardless of tool.
		return true;
	}

	@Override
	public void func_180657_a(World worldIn, EntityPlayer player, BlockPos pos, IBlockState state,
	                          @Nullable TileEntity te, ItemStack stack) {
		player.func_71029_a(StatList.func_188055_a(this));
		player.func_71020_j(0.005F);
		// Drops happen only when field_72995_K is false. With no table the rolled loot is empty,
		// but the held item still drops. The context passes 0.0F to func_186469_a and carries
		// no player.
		if (!worldIn.field_72995_K) {
			LootContext context = new LootContext.Builder((WorldServer) worldIn)
					.func_186469_a(0.0F)
					.func_186471_a();
			for (ItemStack drop : rollBreakLoot(worldIn, context)) {
				func_180635_a(worldIn, pos, drop);
			}
			// The held item follows the rolled loot as a func_77946_l stack, and only if it is
			// non-empty.
			if (te instanceof TileEntitySkeletonCorpse) {
				ItemStack held = ((TileEntitySkeletonCorpse) te).getHeldItem();
				if (!held.func_190926_b()) {
					func_180635_a(worldIn, pos, held.func_77946_l());
				}
			}
			return;
		}
	}

	@Override
	public List<ItemStack> getDrops(IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
		// Only a WorldServer rolls loot, and the held item is never part of this list. Any other
		// access gets the immutable shared empty list.
		if (world instanceof WorldServer && !((WorldServer) world).field_72995_K) {
			World realWorld = (World) world;
			LootContext context = new LootContext.Builder((WorldServer) realWorld)
					.func_186469_a(0.0F)
					.func_186471_a();
			return rollBreakLoot(realWorld, context);
		}
		return Collections.emptyList();
	}

	@Override
	public void func_176208_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer player) {
		// Creative players don't go through func_180657_a, so their drops are dispatched here.
		if (!worldIn.field_72995_K && player.func_184812_l_()) {
			// Unlike the func_180657_a path, this context carries the player and
			// player.func_184817_da(). Drops spawn before super runs, while the tile is still read
			// from the world.
			LootContext context = new LootContext.Builder((WorldServer) worldIn)
					.func_186470_a(player)
					.func_186469_a(player.func_184817_da())
					.func_186471_a();
			for (ItemStack itemstack : rollBreakLoot(worldIn, context)) {
				func_180635_a(worldIn, pos, itemstack);
			}
			TileEntity te = worldIn.func_175625_s(pos);
			if (te instanceof TileEntitySkeletonCorpse) {
				ItemStack held = ((TileEntitySkeletonCorpse) te).getHeldItem();
				if (!held.func_190926_b()) {
					func_180635_a(worldIn, pos, held.func_77946_l());
				}
			}
		}
		super.func_176208_a(worldIn, pos, state, player);
	}

	@Override
	public ItemStack getPickBlock(IBlockState state, RayTraceResult target, World world, BlockPos pos, EntityPlayer player) {
		// When the corpse holds nothing, the stack from super is returned unchanged.
		ItemStack stack = super.getPickBlock(state, target, world, pos, player);
		TileEntity te = world.func_175625_s(pos);
		if (te instanceof TileEntitySkeletonCorpse) {
			ItemStack held = ((TileEntitySkeletonCorpse) te).getHeldItem();
			if (!held.func_190926_b()) {
				// Stash the corpse's NBT on the picked item so re-placing restores the held item
				NBTTagCompound teNbt = new NBTTagCompound();
				((TileEntitySkeletonCorpse) te).func_189515_b(teNbt);
				// The tag handed to func_77982_d holds only BlockEntityTag, which contains
				// everything the tile wrote into teNbt.
				NBTTagCompound tag = new NBTTagCompound();
				tag.func_74782_a("BlockEntityTag", teNbt);
				stack.func_77982_d(tag);
			}
		}
		return stack;
	}

	/**
	 * Returns the raw field, which is null when no table was assigned.
	 */
	public ResourceLocation getLootTable() {
		return lootTable;
	}

}
