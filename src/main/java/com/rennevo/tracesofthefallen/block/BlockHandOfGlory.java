/*
 * Right-clicks on the server spend a use counter kept in the blockstate, applying invisibility or
 * a chest conversion, and play burn-out effects when the last use is spent; creative players spend
 * nothing. The counter survives breaking and placing: the dropped item's damage is the USED value,
 * and placement clamps the given meta back into USED. Chest disarming scans the loaded chunks
 * overlapping a radius and collects trapped-chest positions first. It then swaps each one for a
 * plain chest that carries over the saved NBT. Metadata packs the facing in the low two bits and
 * USED in the next two.
 */
package com.rennevo.tracesofthefallen.block;

import com.rennevo.tracesofthefallen.Settings;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockChest;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The Hand of Glory. Right-clicking it with the main hand spends one use:
 *   - sneaking: nearby trapped chests are turned into plain chests, keeping their contents;
 *   - not sneaking: the player becomes invisible.
 *
 * Uses are stored in the blockstate ({@link #USED}: 0..3). Once all uses are spent the
 * hand burns out and can no longer be activated.
 */
public class BlockHandOfGlory extends Block implements IRechargeableBlock {

	public static final PropertyDirection FACING = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);
	/**
	 * Counts uses already spent, not uses left. MAX_USES must not exceed this property's top value
	 * of 3, which also fills the two metadata bits given to it.
	 */
	public static final PropertyInteger USED = PropertyInteger.func_177719_a("used", 0, 3);

	public static final int MAX_USES = 3;

	/**
	 * Each box is 0.75 wide and 0.875 tall, shifted 1/16 away from the direction FACING names,
	 * e.g. NORTH spans z 0.1875 to 0.9375 instead of a centred 0.125 to 0.875.
	 */
	private static final AxisAlignedBB AABB_NORTH = new AxisAlignedBB(0.125D, 0.0D, 0.1875D, 0.875D, 0.875D, 0.9375D);
	private static final AxisAlignedBB AABB_SOUTH = new AxisAlignedBB(0.125D, 0.0D, 0.0625D, 0.875D, 0.875D, 0.8125D);
	private static final AxisAlignedBB AABB_EAST = new AxisAlignedBB(0.0625D, 0.0D, 0.125D, 0.8125D, 0.875D, 0.875D);
	private static final AxisAlignedBB AABB_WEST = new AxisAlignedBB(0.1875D, 0.0D, 0.125D, 0.9375D, 0.875D, 0.875D);

	public BlockHandOfGlory() {
		super(Material.field_151575_d);
		this.func_149711_c(0.5F);
		this.func_149672_a(SoundType.field_185848_a);
		this.func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(FACING, EnumFacing.NORTH).func_177226_a(USED, 0));
	}

	// ---- IRechargeableBlock ----

	@Override
	public int getUsesSpent(World world, BlockPos pos, IBlockState state) {
		return state.func_177229_b(USED);
	}

	@Override
	public void setUsesSpent(World world, BlockPos pos, IBlockState state, int usesSpent) {
		// Clamps into 0..MAX_USES, so 5 stores 3 and -1 stores 0. Flag 3 notifies neighbours and
		// sends the change to clients.
		world.func_180501_a(pos, state.func_177226_a(USED, Math.max(0, Math.min(MAX_USES, usesSpent))), 3);
	}

	@Override
	public int getMaxUses() {
		return MAX_USES;
	}

	// ---- Interaction ----

	@Override
	public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
		// Only the main hand acts, so a single right-click is not handled a second time for the
		// off hand.
		if (hand != EnumHand.MAIN_HAND) {
			return false;
		}
		int used = state.func_177229_b(USED);
		// A burnt-out hand returns false and leaves the click to the held item.
		if (used >= MAX_USES) {
			return false;
		}
		// The effect and the counter change only on the server, yet true is returned on both sides
		// so the client also treats the click as handled.
		if (!world.field_72995_K) {
			activate(world, player, player.func_70093_af());
			if (!player.field_71075_bZ.field_75098_d) {
				// Burn-out effects play on the click that spends the last use; the block stays in
				// place with USED at 3 and refuses later clicks.
				int newUsed = state.func_177229_b(USED) + 1;
				if (newUsed >= MAX_USES) {
					burnOut(world, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.3D, pos.func_177952_p() + 0.5D);
				}
				world.func_180501_a(pos, state.func_177226_a(USED, newUsed), 3);
			}
		}
		return true;
	}

	/**
	 * Applies the hand's effect: when sneaking, disarms trapped chests around the player;
	 * otherwise grants the player invisibility.
	 */
	public static void activate(World world, EntityPlayer player, boolean sneaking) {
		// The pitch reports the outcome: 0.6 if at least one chest was converted, 1.4 if none.
		if (sneaking) {
			int disarmed = disarmTrappedChests(world, player.func_180425_c(), Settings.miscSettings.handOfGloryChestRadius);
			world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
					SoundEvents.field_187654_U, SoundCategory.PLAYERS, 1F, disarmed > 0 ? 0.6F : 1.4F);
		} else {
			player.func_70690_d(new PotionEffect(MobEffects.field_76441_p, Settings.miscSettings.handOfGloryInvisibilityDuration));
			world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
					SoundEvents.field_187646_bt, SoundCategory.PLAYERS, 0.6F, 0.6F);
			if (world instanceof WorldServer) {
				((WorldServer) world).func_175739_a(EnumParticleTypes.SPELL_MOB_AMBIENT,
						player.field_70165_t, player.field_70163_u + 1.0D, player.field_70161_v, 30, 0.4D, 0.6D, 0.4D, 0D);
			}
		}
	}

	public static void burnOut(World world, double x, double y, double z) {
		world.func_184148_a(null, x, y, z, SoundEvents.field_187646_bt, SoundCategory.BLOCKS, 1.0F, 0.8F);
		if (world instanceof WorldServer) {
			((WorldServer) world).func_175739_a(EnumParticleTypes.SMOKE_LARGE, x, y, z, 12, 0.2D, 0.2D, 0.2D, 0.02D);
		}
	}

	/**
	 * Finds all trapped chests within {@code radius} of {@code center} and converts them into
	 * plain chests, preserving inventory contents.
	 */
	public static int disarmTrappedChests(World world, BlockPos center, int radius) {
		int count = 0;
		double maxDistSq = (double) radius * (double) radius;
		List<BlockPos> targets = new ArrayList<>();
		// The arithmetic shift floors toward negative infinity, so negative coordinates map to the
		// right chunk. For example, centre x -3 with radius 8 spans blocks -11 to 5, so chunks -1
		// to 0.
		int chunkMinX = (center.func_177958_n() - radius) >> 4;
		int chunkMaxX = (center.func_177958_n() + radius) >> 4;
		int chunkMinZ = (center.func_177952_p() - radius) >> 4;
		int chunkMaxZ = (center.func_177952_p() + radius) >> 4;
		for (int cx = chunkMinX; cx <= chunkMaxX; cx++) {
			for (int cz = chunkMinZ; cz <= chunkMaxZ; cz++) {
				// Unloaded chunks are skipped rather than loaded by the scan; the check tests the
				// chunk's origin block.
				if (!world.func_175667_e(new ChunkPos(cx, cz).func_180331_a(0, 0, 0))) {
					continue;
				}
				Chunk chunk = world.func_72964_e(cx, cz);
				for (TileEntity te : chunk.func_177434_r().values()) {
					// Compares the full 3D squared distance between block positions, so vertical
					// offset counts too. A chest 8 blocks straight above is still in range for
					// radius 8.
					if (te instanceof TileEntityChest && te.func_174877_v().func_177951_i(center) <= maxDistSq) {
						if (world.func_180495_p(te.func_174877_v()).func_177230_c() == Blocks.field_150447_bR) {
							targets.add(te.func_174877_v());
						}
					}
				}
			}
		}
		// Conversion waits until the scan ends because replacing a block changes the chunk's
		// tile-entity map that is iterated above.
		for (BlockPos pos : targets) {
			disarm(world, pos);
			count++;
		}
		return count;
	}

	private static void disarm(World world, BlockPos pos) {
		IBlockState old = world.func_180495_p(pos);
		TileEntity oldTile = world.func_175625_s(pos);
		// Re-checks the block and tile, so a position that is no longer a trapped chest with a
		// chest tile is left alone.
		if (old.func_177230_c() != Blocks.field_150447_bR || !(oldTile instanceof TileEntityChest)) {
			return;
		}
		// Grab NBT (inventory + facing) while the old tile is still current
		NBTTagCompound data = oldTile.func_189515_b(new NBTTagCompound());
		// Empty the old chest before the block is replaced
		TileEntityChest chest = (TileEntityChest) oldTile;
		// With the inventory cleared, replacing the block has nothing to spill, and the copy in
		// data becomes the only source for the new chest's contents.
		chest.func_174888_l();
		// Carries the trapped chest's facing over to the plain chest.
		world.func_180501_a(pos, Blocks.field_150486_ae.func_176223_P()
				.func_177226_a(BlockChest.field_176459_a, old.func_177229_b(BlockChest.field_176459_a)), 3);
		TileEntity newTile = world.func_175625_s(pos);
		if (newTile instanceof TileEntityChest) {
			// Loading the saved NBT restores the inventory into the new tile, and the next call
			// flags the tile as changed so it is saved.
			newTile.func_145839_a(data);
			newTile.func_70296_d();
		}
		if (world instanceof WorldServer) {
			((WorldServer) world).func_175739_a(EnumParticleTypes.SMOKE_NORMAL,
					pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.9D, pos.func_177952_p() + 0.5D, 8, 0.3D, 0.1D, 0.3D, 0.01D);
		}
	}

	// ---- Placement / state handling ----

	@Override
	public IBlockState getStateForPlacement(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer, EnumHand hand) {
		// Faces back toward the placer. Meta is clamped to 0..3, so an item with damage 2 places a
		// hand with two uses already spent.
		return this.func_176223_P().func_177226_a(FACING, placer.func_174811_aO().func_176734_d()).func_177226_a(USED, Math.max(0, Math.min(MAX_USES, meta)));
	}

	/**
	 * Drops carry the spent-use count as item damage, which getStateForPlacement reads back.
	 */
	@Override
	public int func_180651_a(IBlockState state) {
		return state.func_177229_b(USED);
	}

	@Override
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
		switch (state.func_177229_b(FACING)) {
			case SOUTH: return AABB_SOUTH;
			case EAST: return AABB_EAST;
			case WEST: return AABB_WEST;
			case NORTH:
			default: return AABB_NORTH;
		}
	}

	@Override
	public boolean func_149730_j(IBlockState state) { return false; }

	@Override
	public boolean func_149662_c(IBlockState state) { return false; }

	@Override
	public boolean func_149686_d(IBlockState state) { return false; }

	@Override
	public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) {
		return BlockFaceShape.UNDEFINED;
	}

	@SideOnly(Side.CLIENT)
	@Override
	public BlockRenderLayer func_180664_k() {
		return BlockRenderLayer.CUTOUT;
	}

	// ---- Blockstate ----

	@Override
	public IBlockState func_185499_a(IBlockState state, Rotation rot) {
		return state.func_177226_a(FACING, rot.func_185831_a(state.func_177229_b(FACING)));
	}

	@Override
	public IBlockState func_185471_a(IBlockState state, Mirror mirror) {
		return state.func_185907_a(mirror.func_185800_a(state.func_177229_b(FACING)));
	}

	@Override
	public int func_176201_c(IBlockState state) {
		// Facing index goes in bits 0-1 and USED in bits 2-3, e.g. EAST (3) with 2 uses spent
		// gives 3 | 8 = 11.
		return state.func_177229_b(FACING).func_176736_b() | (state.func_177229_b(USED) << 2);
	}

	@Override
	public IBlockState func_176203_a(int meta) {
		// Reverses that packing: meta 11 gives 11&3 = 3 (EAST) and (11>>2)&3 = 2 uses spent.
		return this.func_176223_P().func_177226_a(FACING, EnumFacing.func_176731_b(meta & 3)).func_177226_a(USED, (meta >> 2) & 3);
	}

	@Override
	protected BlockStateContainer func_180661_e() {
		return new BlockStateContainer(this, FACING, USED);
	}
}
