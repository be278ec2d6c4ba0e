/*
 * A shop balance standing on a pedestal. It keeps its pans in a TileEntityBalance; a right-click
 * on the server hands the purchase or the price inspection to ShopTrades.
 */
package com.rennevo.tracesofthefallen.block;

import com.rennevo.tracesofthefallen.tile.TileEntityBalance;
import com.rennevo.tracesofthefallen.world.shop.ShopTrades;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockBalance extends BlockDecoration {

	public BlockBalance() {
		super(Material.field_151573_f);
	}

	@Override
	public boolean hasTileEntity(IBlockState state) {
		return true;
	}

	@Override
	public TileEntity createTileEntity(World world, IBlockState state) {
		return new TileEntityBalance();
	}

	@Override
	public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
		TileEntity tile = world.func_175625_s(pos);
		if (!world.field_72995_K && tile instanceof TileEntityBalance) {
			ShopTrades.handleInteraction(world, pos, player, (TileEntityBalance) tile);
		}
		return true;
	}
}
