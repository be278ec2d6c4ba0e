/*
 * A block with a limited number of uses kept per position, which a minecrawler gland can restore.
 */
package com.rennevo.tracesofthefallen.block;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public interface IRechargeableBlock {

	int getUsesSpent(World world, BlockPos pos, IBlockState state);

	void setUsesSpent(World world, BlockPos pos, IBlockState state, int usesSpent);

	int getMaxUses();
}
