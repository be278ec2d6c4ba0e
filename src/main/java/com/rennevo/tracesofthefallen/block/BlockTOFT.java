/*
 * A non-solid, cutout-rendered block carries a horizontal facing, a snowy flag taken from the
 * biome at placement, and a configurable shape and loot table. One boundingBox instance answers
 * both box queries. setBoundingBox, setLootTable and setSpawnGoblins return the block, so they can
 * be chained when it is built. Its tile entity is a TileEntityTent or a TileEntityLostLoot,
 * depending on the goblin flag. Drops come from rolling the loot table on the server, and a
 * creative player breaking the block also gets a roll.
 */
package com.rennevo.tracesofthefallen.block;

import com.rennevo.tracesofthefallen.tile.TileEntityLostLoot;
import com.rennevo.tracesofthefallen.tile.TileEntityTent;

import java.util.Collections;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraft.world.storage.loot.LootTable;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockTOFT extends BlockContainer {

	// Directional block state properties
	public static final PropertyDirection FACING = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);
	public static final PropertyBool SNOWY = PropertyBool.func_177716_a("snowy");

	/**
	 * Both loot paths read this field, and the creative path skips rolling when it is null.
	 */
	public ResourceLocation lootTable;

	/**
	 * The bounding box of the block
	 */
	public AxisAlignedBB boundingBox;

	/**
	 * This flag is read each time a tile entity is created, so it must be set before blocks are
	 * placed if all of them are to get the same type.
	 */
	protected boolean shouldSpawnGoblins = false;

	public BlockTOFT(Material material) {
		super(material);
		this.func_180632_j(field_176227_L.func_177621_b()
				.func_177226_a(FACING, EnumFacing.NORTH)
				.func_177226_a(SNOWY, false));
		this.func_149711_c(1.5F);
		this.func_149752_b(5.0F);
		// The default shape is the lower half of the cube, and this one box object is shared by
		// every position of the block.
		this.boundingBox = new AxisAlignedBB(0, 0, 0, 1, 0.5, 1); // Default bounding box
	}

	/**
	 * If set, the block creates a {@link TileEntityTent} instead of a {@link TileEntityLostLoot}.
	 */
	public BlockTOFT setSpawnGoblins(boolean shouldSpawnGoblins) {
		this.shouldSpawnGoblins = shouldSpawnGoblins;
		return this;
	}

	public TileEntity func_149915_a(World world, int meta) {
		if (shouldSpawnGoblins) {
			return new TileEntityTent();
		}
		return new TileEntityLostLoot();
	}

	// ===== BOUNDING BOX METHODS =====

	@Override
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
		// Both box methods return the shared box, so they always agree and never depend on the
		// state or the position.
		return this.boundingBox;
	}

	@Override
	public AxisAlignedBB func_180646_a(IBlockState blockState, IBlockAccess worldIn, BlockPos pos) {
		return this.boundingBox;
	}

	public BlockTOFT setBoundingBox(AxisAlignedBB boundingBox) {
		this.boundingBox = boundingBox;
		return this;
	}

	/**
	 * Executed on placement - mostly for determining direction and biome : snowy.
	 */
	@Override
	public IBlockState func_180642_a(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {

		// determine if the block should be snowy based on the biome
		boolean isSnowy = worldIn.func_180494_b(pos).func_150559_j();

		// Calculate the horizontal facing based on the player's look direction
		return this.func_176223_P()
				.func_177226_a(FACING, placer.func_174811_aO().func_176734_d())
				.func_177226_a(SNOWY, isSnowy);
	}

	// ===== BLOCK STATE ROTATION METHODS =====
	@Override
	public IBlockState func_185499_a(IBlockState state, Rotation rot) {
		// Only FACING changes; SNOWY carries over unchanged.
		return state.func_177226_a(FACING, rot.func_185831_a(state.func_177229_b(FACING)));
	}

	@Override
	public IBlockState func_185471_a(IBlockState state, Mirror mirrorIn) {
		return state.func_185907_a(mirrorIn.func_185800_a(state.func_177229_b(FACING)));
	}

	// ===== RENDERING PROPERTIES =====
	@Override
	public boolean func_149730_j(IBlockState state) {
		// These shape and solidity queries return false, or UNDEFINED for face shape, for every
		// state and side.
		return false;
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
	public boolean isSideSolid(IBlockState base_state, IBlockAccess world, BlockPos pos, EnumFacing side) {
		return false;
	}

	@Override
	public boolean func_185481_k(IBlockState state) {
		return false;
	}

	@Override
	public BlockFaceShape func_193383_a(IBlockAccess worldIn, IBlockState state, BlockPos pos, EnumFacing face) {
		return BlockFaceShape.UNDEFINED;
	}

	@Override
	@SideOnly(Side.CLIENT)
	public BlockRenderLayer func_180664_k() {
		return BlockRenderLayer.CUTOUT;
	}

	// ===== BLOCK STATE IMPLEMENTATION =====
	@Override
	public int func_176201_c(IBlockState state) {
		// The horizontal index (0 to 3) fills bits 0 and 1 and SNOWY takes bit 2. Index 2 with
		// snow gives 2 | 4 = 6, which func_176203_a reads back as 6 & 3 = 2 and 6 & 4 != 0.
		int i = state.func_177229_b(FACING).func_176736_b();
		// Transform snowy boolean to 0 or 1
		int j = state.func_177229_b(SNOWY) ? 1 : 0; // 1 if true, 0 if false
		j = j << 2;
		return i | j;
	}

	@Override
	public IBlockState func_176203_a(int meta) {
		return this.func_176223_P()
				.func_177226_a(FACING, EnumFacing.func_176731_b(meta & 3))
				.func_177226_a(SNOWY, (meta & 4) != 0);
	}

	@Override
	protected BlockStateContainer func_180661_e() {
		return new BlockStateContainer(this, FACING, SNOWY);
	}

	@Override
	public EnumBlockRenderType func_149645_b(IBlockState state) {
		return EnumBlockRenderType.MODEL;
	}

	@Override
	public void func_176208_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer player) {
		// Creative players get the loot dropped as well
		if (!worldIn.field_72995_K && player.func_184812_l_() && lootTable != null) {
			// The roll is given the breaking player and that player's luck, and each stack is
			// dropped at the block's position before the parent handling runs.
			LootTable table = worldIn.func_184146_ak().func_186521_a(lootTable);

			LootContext.Builder builder = new LootContext.Builder((WorldServer) worldIn)
					.func_186470_a(player)
					.func_186469_a(player.func_184817_da());

			for (ItemStack stack : table.func_186462_a(worldIn.field_73012_v, builder.func_186471_a())) {
				func_180635_a(worldIn, pos, stack);
			}
		}
		super.func_176208_a(worldIn, pos, state, player);
	}

	@Override
	public List<ItemStack> getDrops(IBlockAccess iBlockAccess, BlockPos pos, IBlockState state, int fortune) {

		// Rolling happens only for a server world; clients and other block accesses get an empty
		// list.
		if (iBlockAccess instanceof WorldServer && !((WorldServer) iBlockAccess).field_72995_K) {

			World realWorld = (World) iBlockAccess;
			// This local shadows the lootTable field, which supplies the name looked up here.
			LootTable lootTable = realWorld.func_184146_ak().func_186521_a(this.lootTable);
			LootContext.Builder builder = new LootContext.Builder((WorldServer) realWorld);

			// No luck bonus
			builder.func_186469_a(0.0F);

			return lootTable.func_186462_a(realWorld.field_73012_v, builder.func_186471_a());
		}

		return Collections.emptyList();
	}

	public ResourceLocation getLootTable() {
		return this.lootTable;
	}

	public Block setLootTable(ResourceLocation lootTable) {
		this.lootTable = lootTable;
		return this;
	}
}
