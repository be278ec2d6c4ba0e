/*
 * Crate block that claims a second cell behind itself by filling that cell with the mod's
 * technical block, and acts as the main block for that proxy. The proxy cell is the neighbour
 * opposite the FACING value. It is placed when the crate is added, refilled on neighbour updates
 * if it becomes replaceable or air, and removed when the crate breaks. All world edits run only on
 * the server.
 */
package com.rennevo.tracesofthefallen.block;

import com.rennevo.tracesofthefallen.init.ModBlocks;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockBushCrate extends BlockTOFT implements IProxyMainBlock {

	public BlockBushCrate(Material material) {
		super(material);
	}

	/**
	 * Checks the pair from the main side: the block at mainPos must be this crate, and proxyPos
	 * must be exactly one step opposite its facing. For example, a crate facing NORTH at (0,64,0)
	 * owns only (0,64,1).
	 */
	@Override
	public boolean isMainBlockForProxy(IBlockAccess world, BlockPos mainPos, BlockPos proxyPos) {
		IBlockState state = world.func_180495_p(mainPos);
		if (state.func_177230_c() != this) return false;
		EnumFacing facing = state.func_177229_b(FACING);
		BlockPos expectedProxy = mainPos.func_177972_a(facing.func_176734_d());
		return proxyPos.equals(expectedProxy);
	}

	@Override
	public AxisAlignedBB getProxyCellAABB(IBlockState mainState, IBlockAccess world, BlockPos mainPos, BlockPos proxyPos) {
		EnumFacing facing = mainState.func_177229_b(FACING);
		switch (facing) {
			case EAST:
			case WEST:
				// Facing east or west: box spans X from 0.125 to 0.875
				return new AxisAlignedBB(0.125, 0.0, 0.0, 0.875, 0.875, 1.0);
			case NORTH:
			case SOUTH:
			default:
				// Facing north or south: box spans Z from 0.125 to 0.875
				return new AxisAlignedBB(0.0, 0.0, 0.125, 1.0, 0.875, 0.875);
		}
	}

	@Override
	public void func_176213_c(World worldIn, BlockPos pos, IBlockState state) {
		super.func_176213_c(worldIn, pos, state);
		if (!worldIn.field_72995_K) {
			EnumFacing facing = state.func_177229_b(FACING);
			BlockPos proxyPos = pos.func_177972_a(facing.func_176734_d());

			IBlockState proxyState = worldIn.func_180495_p(proxyPos);
			// Only a replaceable or air cell is overwritten, so a solid block already behind the
			// crate is left alone and no proxy is created.
			if (proxyState.func_177230_c().func_176200_f(worldIn, proxyPos) || worldIn.func_175623_d(proxyPos)) {
				worldIn.func_180501_a(proxyPos, ModBlocks.technical_block.func_176223_P(), 3);
			}
		}
	}

	@Override
	public void func_180663_b(World worldIn, BlockPos pos, IBlockState state) {
		if (!worldIn.field_72995_K) {
			EnumFacing facing = state.func_177229_b(FACING);
			BlockPos proxyPos = pos.func_177972_a(facing.func_176734_d());

			// Remove the proxy block only if it is still the technical block
			if (worldIn.func_180495_p(proxyPos).func_177230_c() == ModBlocks.technical_block) {
				worldIn.func_175698_g(proxyPos);
			}
		}
		super.func_180663_b(worldIn, pos, state);
	}

	@Override
	public void func_189540_a(IBlockState state, World worldIn, BlockPos pos, Block blockIn, BlockPos fromPos) {
		super.func_189540_a(state, worldIn, pos, blockIn, fromPos);
		if (!worldIn.field_72995_K) {
			EnumFacing facing = state.func_177229_b(FACING);
			BlockPos proxyPos = pos.func_177972_a(facing.func_176734_d());

			// If the proxy position's block has changed to something that's not a technical block, restore it
			IBlockState proxyState = worldIn.func_180495_p(proxyPos);
			if (proxyState.func_177230_c() != ModBlocks.technical_block && (proxyState.func_177230_c().func_176200_f(worldIn, proxyPos) || worldIn.func_175623_d(proxyPos))) {
				worldIn.func_180501_a(proxyPos, ModBlocks.technical_block.func_176223_P(), 3);
			}
		}
	}
}
