/*
 * A stone chest block whose lid must first be opened with a sneaking right-click before its
 * inventory, held by TileEntityStoneChest, can be used. The block state carries a horizontal
 * facing and an open flag, both packed into metadata. The bounding box is chosen by the open flag
 * and then rotated from a north-facing template to match the facing. Placement turns the chest
 * toward the placer, and a creative player who sneaks while placing gets the lid opened at once,
 * which the tooltip tells only creative players. Breaking the block spills the inventory before
 * the tile entity is removed.
 */
package com.rennevo.tracesofthefallen.block;

import com.rennevo.tracesofthefallen.tile.TileEntityStoneChest;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockStoneChest extends BlockContainer {

	public static final PropertyDirection FACING = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);
	public static final PropertyBool OPEN = PropertyBool.func_177716_a("open");

	/**
	 * Both boxes are north-facing templates: full width on X, the middle half on Z, lower when
	 * open.
	 */
	protected AxisAlignedBB boundingBoxClosed = new AxisAlignedBB(0, 0, 0.25, 1, 0.7, 0.75);
	protected AxisAlignedBB boundingBoxOpen = new AxisAlignedBB(0, 0, 0.25, 1, 0.5625, 0.75);

	public BlockStoneChest() {
		super(Material.field_151576_e);
		this.func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(FACING, EnumFacing.NORTH).func_177226_a(OPEN, false));
		this.func_149711_c(2.5f);
		this.func_149752_b(10.0f);
		this.func_149672_a(SoundType.field_185851_d);
	}

	/**
	 * Replaces only the closed-lid box; the open box keeps its default.
	 */
	public BlockStoneChest setBoundingBox(AxisAlignedBB boundingBox) {
		this.boundingBoxClosed = boundingBox;
		return this;
	}

	@Override
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
		// Picks the box by the open flag, then rotates it so a chest facing any way gets the
		// matching box.
		AxisAlignedBB aabb = state.func_177229_b(OPEN) ? boundingBoxOpen : boundingBoxClosed;
		EnumFacing facing = state.func_177229_b(FACING);
		return rotateBoundingBox(aabb, facing);
	}

	private AxisAlignedBB rotateBoundingBox(AxisAlignedBB box, EnumFacing facing) {
		switch (facing) {
			case NORTH:
				return box;
			case SOUTH:
				// South is a half turn: both X and Z are mirrored and min and max swap, so
				// (0,0,0.25)-(1,0.7,0.75) maps back onto itself.
				return new AxisAlignedBB(
						1 - box.field_72336_d, box.field_72338_b, 1 - box.field_72334_f,
						1 - box.field_72340_a, box.field_72337_e, 1 - box.field_72339_c
				);
			case EAST:
				// A quarter turn swaps X and Z: the closed template becomes
				// (0.25,0,0)-(0.75,0.7,1), full length on Z.
				return new AxisAlignedBB(
						1 - box.field_72334_f, box.field_72338_b, box.field_72340_a,
						1 - box.field_72339_c, box.field_72337_e, box.field_72336_d
				);
			case WEST:
				return new AxisAlignedBB(
						box.field_72339_c, box.field_72338_b, 1 - box.field_72336_d,
						box.field_72334_f, box.field_72337_e, 1 - box.field_72340_a
				);
			default:
				return box;
		}
	}

	/**
	 * This and the two overrides below mark the chest as not a full opaque cube, so neighbours
	 * still draw their faces against it.
	 */
	@Override
	public boolean func_149730_j(IBlockState state) {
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
	public BlockFaceShape func_193383_a(IBlockAccess worldIn, IBlockState state, BlockPos pos, EnumFacing face) {
		// UNDEFINED means nothing treats its sides as solid for attaching.
		return BlockFaceShape.UNDEFINED;
	}

	@Override
	public EnumBlockRenderType func_149645_b(IBlockState state) {
		// Needed because BlockContainer renders as INVISIBLE by default; MODEL draws the chest
		// from its block model.
		return EnumBlockRenderType.MODEL;
	}

	@Override
	public IBlockState func_180642_a(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
		// Faces the chest opposite the placer's look direction, so its front points at them.
		return this.func_176223_P().func_177226_a(FACING, placer.func_174811_aO().func_176734_d());
	}

	@Override
	public void func_180633_a(World worldIn, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
		TileEntity te = worldIn.func_175625_s(pos);
		if (te instanceof TileEntityStoneChest && placer instanceof EntityPlayer) {
			EntityPlayer player = (EntityPlayer) placer;
			// Only a creative player who is sneaking gets the lid open on placement.
			if (player.func_184812_l_() && placer.func_70093_af()) {
				((TileEntityStoneChest) te).setLidOpen(true);
			}
		}
	}

	@Override
	public int func_176201_c(IBlockState state) {
		// The facing's horizontal index fills bits 0-1 and bit 2 holds the open flag: north (index
		// 2) open gives 2|4 = 6.
		int meta = state.func_177229_b(FACING).func_176736_b();
		if (state.func_177229_b(OPEN)) {
			meta |= 4;
		}
		return meta;
	}

	@Override
	public IBlockState func_176203_a(int meta) {
		// Reverses the packing: meta 6 gives 6&3 = 2 (north) and 6&4 set (open).
		EnumFacing facing = EnumFacing.func_176731_b(meta & 3);
		boolean open = (meta & 4) != 0;
		return this.func_176223_P().func_177226_a(FACING, facing).func_177226_a(OPEN, open);
	}

	@Override
	protected BlockStateContainer func_180661_e() {
		return new BlockStateContainer(this, FACING, OPEN);
	}

	@Override
	public @Nullable TileEntity func_149915_a(World worldIn, int meta) {
		return new TileEntityStoneChest();
	}

	@Override
	public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
		// The client only reports the click as handled; the lid and inventory are handled on the
		// server.
		if (worldIn.field_72995_K) {
			return true;
		}

		TileEntity te = worldIn.func_175625_s(pos);
		if (te instanceof TileEntityStoneChest) {
			TileEntityStoneChest chest = (TileEntityStoneChest) te;
			// Sneaking always toggles the lid, whether it is open or closed.
			if (playerIn.func_70093_af()) {
				// Toggle lid
				chest.setLidOpen(!chest.isLidOpen());
			} else {
				// Normal open
				if (chest.isLidOpen()) {
					// The inventory opens only while the lid is open; otherwise the player sees an
					// action-bar hint.
					chest.requestOpen(playerIn);
				} else {
					playerIn.func_146105_b(new TextComponentString("You need to open the chest first (Sneak-right click)"), true);
				}
			}
		}

		return true;
	}

	@Override
	public void func_180663_b(World worldIn, BlockPos pos, IBlockState state) {
		TileEntity tileentity = worldIn.func_175625_s(pos);

		if (tileentity instanceof TileEntityStoneChest) {
			// The contents are dropped before super removes the tile entity, otherwise they would
			// be lost; comparators nearby are then updated.
			InventoryHelper.func_180175_a(worldIn, pos, (TileEntityStoneChest) tileentity);
			worldIn.func_175666_e(pos, this);
		}

		super.func_180663_b(worldIn, pos, state);
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void func_190948_a(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
		super.func_190948_a(stack, worldIn, tooltip, flagIn);
		// Shown only to creative players, since only they get the open-on-placement behaviour.
		if (Minecraft.func_71410_x().field_71439_g != null && Minecraft.func_71410_x().field_71439_g.func_184812_l_()) {
			tooltip.add(TextFormatting.GRAY + "Placing the chest while sneaking keeps it open");
		}
	}
}
