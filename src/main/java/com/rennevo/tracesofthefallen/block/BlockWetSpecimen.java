/*
 * A specimen jar holding a vex, turned to face its placer. Its spent uses live in a
 * TileEntityWetSpecimen: placing takes them from the item's metadata and breaking gives them back
 * the same way. A right-click pokes the jar: a block event 1 tells the tile which way it was
 * struck, so the vex inside swings away from that side.
 */
package com.rennevo.tracesofthefallen.block;

import com.rennevo.tracesofthefallen.item.ItemBlockWetSpecimen;
import com.rennevo.tracesofthefallen.tile.TileEntityWetSpecimen;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockWetSpecimen extends BlockDecoration {

	public BlockWetSpecimen() {
		super(Material.field_151592_s);
	}

	/** Uses a specimen has before it is spent. */
	public static int maxUses() {
		return 3;
	}

	@Override
	public boolean hasTileEntity(IBlockState state) {
		return true;
	}

	@Override
	public TileEntity createTileEntity(World world, IBlockState state) {
		return new TileEntityWetSpecimen();
	}

	@Override
	public void func_180633_a(World world, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
		TileEntity tile = world.func_175625_s(pos);
		if (tile instanceof TileEntityWetSpecimen) {
			((TileEntityWetSpecimen) tile).setUsesSpent(ItemBlockWetSpecimen.getUsesSpent(stack));
		}
	}

	@Override
	public void func_180657_a(World world, EntityPlayer player, BlockPos pos, IBlockState state, @Nullable TileEntity te, ItemStack stack) {
		if (te instanceof TileEntityWetSpecimen) {
			func_180635_a(world, pos, new ItemStack(this, 1, ((TileEntityWetSpecimen) te).getUsesSpent()));
		} else {
			super.func_180657_a(world, player, pos, state, te, stack);
		}
	}

	@Override
	public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
		if (!world.field_72995_K) {
			// Struck on the jar's right half it swings left (-1), otherwise right (1).
			EnumFacing right = state.func_177229_b(FACING).func_176746_e();
			double side = (hitX - 0.5F) * right.func_82601_c() + (hitZ - 0.5F) * right.func_82599_e();
			world.func_175641_c(pos, this, 1, side > 0 ? -1 : 1);
		}
		return true;
	}

	@Override
	public boolean func_189539_a(IBlockState state, World world, BlockPos pos, int id, int param) {
		TileEntity tile = world.func_175625_s(pos);
		return tile != null && tile.func_145842_c(id, param);
	}
}
