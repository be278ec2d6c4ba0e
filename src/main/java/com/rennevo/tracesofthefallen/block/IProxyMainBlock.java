/*
 * A block that claims a neighbouring cell by filling it with the technical block. The technical
 * block finds its main block among its neighbours with isMainBlockForProxy and takes its shape
 * from getProxyCellAABB (relative to the proxy cell).
 */
package com.rennevo.tracesofthefallen.block;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public interface IProxyMainBlock {

	boolean isMainBlockForProxy(IBlockAccess world, BlockPos mainPos, BlockPos proxyPos);

	AxisAlignedBB getProxyCellAABB(IBlockState mainState, IBlockAccess world, BlockPos mainPos, BlockPos proxyPos);
}
