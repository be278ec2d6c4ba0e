/*
 * Defines a block backed by a TileEntityStoneCircle that records a twin position. When a player on
 * the server uses it while holding ModItems.rune_of_skimming, the tile entity's getPair result
 * goes to teleportPlayerToTwin, which moves the player there. FACING and SNOWY are chosen at
 * placement and packed into metadata, and items come from the lootTable field through the loot
 * system.
 */
package com.rennevo.tracesofthefallen.block;

import com.rennevo.tracesofthefallen.init.ModItems;

import java.util.Collections;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraft.world.storage.loot.LootTable;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockStoneCircle extends BlockContainer {

	/**
	 * FACING is limited to the four horizontal directions, which lets it fit in the two metadata
	 * bits used by func_176203_a.
	 */
	public static final PropertyDirection FACING = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);
	public static final PropertyBool SNOWY = PropertyBool.func_177716_a("snowy");
	/**
	 * When this is null, the loot roll in func_176208_a is skipped.
	 */
	public ResourceLocation lootTable;
	/**
	 * One box is shared by every state and position of this block instance, since func_185496_a
	 * returns it unchanged.
	 */
	public AxisAlignedBB boundingBox;

	@Override
	public BlockFaceShape func_193383_a(IBlockAccess worldIn, IBlockState state, BlockPos pos, EnumFacing face) {
		return BlockFaceShape.UNDEFINED;
	}

	public BlockStoneCircle(Material materialIn) {
		super(materialIn);
		// The default state faces NORTH and is not snowy; func_180642_a replaces both values on
		// placement.
		this.func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(FACING, EnumFacing.NORTH).func_177226_a(SNOWY, false));
		this.func_149722_s(); // unbreakable
		this.func_149752_b(6000000.0F);

		// The box covers the full width and depth of the block but only the lower half of its
		// height, from 0 to 0.5.
		this.boundingBox = new AxisAlignedBB(0D, 0D, 0D, 1D, 0.5D, 1D);
	}

	@Override
	public TileEntity func_149915_a(World world, int meta) {
		return new TileEntityStoneCircle();
	}

	public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn,
	                             EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
		// On the client the use is reported as handled without doing anything, so the teleport and
		// the messages only happen on the server.
		if (worldIn.field_72995_K)
			return true;

		TileEntity te = worldIn.func_175625_s(pos);
		if (!(te instanceof TileEntityStoneCircle))
			return false;

		TileEntityStoneCircle stoneCircle = (TileEntityStoneCircle) te;
		ItemStack heldItem = playerIn.func_184586_b(hand);

		// Only the rune item triggers anything; with any other held item the method falls through
		// to return false.
		if (heldItem.func_77973_b() == ModItems.rune_of_skimming) {
			if (stoneCircle.getPair() != null) {
				// The target dimension is always the one this block is in, so the twin is assumed
				// to be in the same dimension as the clicked circle.
				teleportPlayerToTwin(playerIn, stoneCircle.getPair(), worldIn.field_73011_w.getDimension());
			} else {
				playerIn.func_145747_a(new TextComponentString(TextFormatting.ITALIC + "This stone circle feels dormant..." +
						" It has not yet found its twin."));
			}
			return true;
		}

		return false;
	}


	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
		return this.boundingBox;
	}

	/**
	 * Returns this, so the box can be set in the same expression that creates the block.
	 */
	public BlockStoneCircle setBoundingBox(AxisAlignedBB boundingBox) {
		this.boundingBox = boundingBox;
		return this;
	}

	public IBlockState func_180642_a(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
		// The placed state ignores meta: SNOWY comes from a boolean query on the world at pos, and
		// FACING is derived from the placer.
		boolean isSnowy = worldIn.func_180494_b(pos).func_150559_j();
		return this.func_176223_P().func_177226_a(FACING, placer.func_174811_aO().func_176734_d()).func_177226_a(SNOWY, isSnowy);
	}

	public boolean func_149730_j(IBlockState state) {
		return false;
	}

	public boolean func_149662_c(IBlockState state) {
		return false;
	}

	public boolean func_149686_d(IBlockState state) {
		return false;
	}

	public boolean isSideSolid(IBlockState baseState, IBlockAccess world, BlockPos pos, EnumFacing side) {
		return false;
	}

	@SideOnly(Side.CLIENT)
	public BlockRenderLayer func_180664_k() {
		return BlockRenderLayer.CUTOUT;
	}

	/**
	 * Convert the given metadata into a BlockState for this Block
	 */
	public IBlockState func_176203_a(int meta) {
		// The low two bits select the facing and bit 4 the SNOWY flag; for example, meta 6 gives
		// facing index 2 (6 & 3) and snowy true (6 & 4).
		return this.func_176223_P().func_177226_a(FACING, EnumFacing.func_176731_b(meta & 3))
				.func_177226_a(SNOWY, (meta & 4) != 0);

	}

	/**
	 * Convert the BlockState into the correct metadata value
	 */
	public int func_176201_c(IBlockState state) {
		// This is the inverse of func_176203_a: a snowy state with facing index 2 encodes as 2 | 4
		// = 6.
		int i = state.func_177229_b(FACING).func_176736_b();

		if (state.func_177229_b(SNOWY))
			i |= 4;

		return i;
	}

	protected BlockStateContainer func_180661_e() {
		return new BlockStateContainer(this, FACING, SNOWY);
	}

	/**
	 * The type of render function called. MODEL for mixed tesr and static model, MODELBLOCK_ANIMATED for TESR-only,
	 * LIQUID for vanilla liquids, INVISIBLE to skip all rendering
	 */
	public EnumBlockRenderType func_149645_b(IBlockState state) {
		return EnumBlockRenderType.MODEL;
	}

	@Override
	public void func_176208_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer player) {
		// This runs only on the server, for players passing func_184812_l_, and only when a
		// lootTable is set; the player and their luck feed the loot context.
		if (!worldIn.field_72995_K && player.func_184812_l_() && this.lootTable != null) {
			LootTable table = worldIn.func_184146_ak().func_186521_a(this.lootTable);
			net.minecraft.world.storage.loot.LootContext.Builder builder = new net.minecraft.world.storage.loot.LootContext.Builder((net.minecraft.world.WorldServer) worldIn)
					.func_186470_a(player)
					.func_186469_a(player.func_184817_da());
			// Each rolled stack is spawned at pos before the superclass handler is still called.
			for (ItemStack itemstack : table.func_186462_a(worldIn.field_73012_v, builder.func_186471_a())) {
				func_180635_a(worldIn, pos, itemstack);
			}
		}
		super.func_176208_a(worldIn, pos, state, player);
	}

	@Override
	public java.util.List<ItemStack> getDrops(
			net.minecraft.world.IBlockAccess iBlockAccess, BlockPos pos, IBlockState state, int fortune) {
		// The loot table is rolled only for a server world, with luck fixed at 0 and no player
		// attached, so each call can return a different list drawn from the world's random.
		if (iBlockAccess instanceof net.minecraft.world.WorldServer && !((World) iBlockAccess).field_72995_K) {
			World realWorld = (World) iBlockAccess;
			net.minecraft.world.storage.loot.LootTable lootTable = realWorld.func_184146_ak().func_186521_a(this.lootTable);
			net.minecraft.world.storage.loot.LootContext.Builder builder = new net.minecraft.world.storage.loot.LootContext.Builder((net.minecraft.world.WorldServer) realWorld);
			builder.func_186469_a(0.0F);
			return lootTable.func_186462_a(realWorld.field_73012_v, builder.func_186471_a());
		}
		// Any other block access, such as a client world, yields no drops.
		return Collections.emptyList();
	}

	private void teleportPlayerToTwin(EntityPlayer player, BlockPos twinPos, int dimension) {
		// Only EntityPlayerMP instances are handled; for any other player the method does nothing,
		// not even send the message.
		if (player instanceof EntityPlayerMP) {
			EntityPlayerMP playerMP = (EntityPlayerMP) player;
			// If the player's dimension differs from the target, they are transferred and the
			// lambda places them at the twin; otherwise only their position changes.
			if (playerMP.field_71093_bK != dimension) {
				// change dimension and position
				playerMP.func_184102_h().func_184103_al().transferPlayerToDimension(playerMP, dimension, (w, entity, yaw) -> {
					// The 0.5 offsets centre the player on the twin's column, and the 0.2 lifts
					// them just above its y.
					entity.func_70634_a(twinPos.func_177958_n() + 0.5D, twinPos.func_177956_o() + 0.2D, twinPos.func_177952_p() + 0.5D);
				});
			} else {
				// just position
				playerMP.func_70634_a(twinPos.func_177958_n() + 0.5D, twinPos.func_177956_o() + 0.2D, twinPos.func_177952_p() + 0.5D);
			}

			// play a sound at destination
			playerMP.field_70170_p.func_184148_a(null, playerMP.field_70165_t, playerMP.field_70163_u, playerMP.field_70161_v,
					net.minecraft.init.SoundEvents.field_187534_aX, net.minecraft.util.SoundCategory.PLAYERS, 1.0F, 1.0F);

			player.func_145747_a(new TextComponentString(TextFormatting.LIGHT_PURPLE + "You have been teleported!"));
		}
	}

	public boolean func_185481_k(IBlockState state) {
		return false;
	}
}
