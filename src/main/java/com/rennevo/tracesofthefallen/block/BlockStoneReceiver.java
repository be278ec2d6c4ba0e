/*
 * A stone block whose POWERED flag, stored as meta 1 or 0, gives a signal of 15 on every side
 * through both output methods, and 0 otherwise. Each placed receiver gets its own
 * TileEntityStoneReceiver, which BlockStonePressurePlate finds by block and type and calls trigger
 * on.
 */
package com.rennevo.tracesofthefallen.block;

import com.rennevo.tracesofthefallen.init.ModCreativeTab;
import com.rennevo.tracesofthefallen.tile.TileEntityStoneReceiver;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockStoneReceiver extends Block {

	public static final PropertyBool POWERED = PropertyBool.func_177716_a("powered");

	public BlockStoneReceiver() {
		super(Material.field_151576_e);
		func_149711_c(1.5f);
		func_149752_b(10.0f);
		func_180632_j(field_176227_L.func_177621_b().func_177226_a(POWERED, false));
		func_149647_a(ModCreativeTab.TOTF_TAB);
	}

	@Override
	protected BlockStateContainer func_180661_e() {
		return new BlockStateContainer(this, POWERED);
	}

	@Override
	public IBlockState func_176203_a(int meta) {
		// Only meta 1 maps to powered; any other value reads as unpowered.
		return func_176223_P().func_177226_a(POWERED, meta == 1);
	}

	@Override
	public int func_176201_c(IBlockState state) {
		return state.func_177229_b(POWERED) ? 1 : 0;
	}

	@Override
	public boolean func_149744_f(IBlockState state) {
		// This returns true for every state, powered or not.
		return true;
	}

	@Override
	public int func_180656_a(IBlockState blockState, IBlockAccess blockAccess, BlockPos pos, EnumFacing side) {
		// The side argument is ignored, so all six faces give the same level.
		return blockState.func_177229_b(POWERED) ? 15 : 0;
	}

	@Override
	public int func_176211_b(IBlockState blockState, IBlockAccess blockAccess, BlockPos pos, EnumFacing side) {
		return blockState.func_177229_b(POWERED) ? 15 : 0;
	}

	@Override
	public boolean hasTileEntity(IBlockState state) {
		return true;
	}

	@Nullable
	@Override
	public TileEntity createTileEntity(World world, IBlockState state) {
		return new TileEntityStoneReceiver();
	}
}
