/*
 * Finds a spot near a position where a player could stand: a block with a solid top face below,
 * and air at feet and head height. findNearbyAirSpace tries random columns within maxDistance on X
 * and Z. In each column it checks heights from the start level outward, each upward offset before
 * the matching downward one, using tryPos as the test.
 */
package com.rennevo.tracesofthefallen.misc;

import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class PosUtils {

	public static BlockPos findNearbyAirSpace(World world, BlockPos startPos, int maxDistance) {
		Random random = new Random();

		// Try random columns within maxDistance, searching up to 5 blocks above and below
		for (int i = 0; i < 100; i++) {

			// nextInt(2d+1) - d gives an offset from -d to d inclusive, so maxDistance 3 gives -3
			// to 3.
			int x = startPos.getX() + (random.nextInt((maxDistance * 2) + 1) - maxDistance);
			int z = startPos.getZ() + (random.nextInt((maxDistance * 2) + 1) - maxDistance);


			for (int yOffset = 0; yOffset <= 5 ; yOffset++) {
				if (tryPos(world, new BlockPos(x, startPos.getY() + yOffset, z))) {
					return new BlockPos(x, startPos.getY() + yOffset, z);
				} else if (yOffset != 0 && tryPos(world, new BlockPos(x, startPos.getY() - yOffset, z))) {
					return new BlockPos(x, startPos.getY() - yOffset, z);
				}
			}

		}
		// After 100 columns with no fit the result is null, so callers must handle that.
		return null;


	}
	private static boolean tryPos(World world, BlockPos pos) {
		IBlockState groundState = world.getBlockState(pos.down());
		IBlockState feetState = world.getBlockState(pos);
		IBlockState headState = world.getBlockState(pos.up());

		return groundState.isSideSolid(world, pos.down(), EnumFacing.UP) &&
				feetState.getBlock().isAir(feetState, world, pos) &&
				headState.getBlock().isAir(headState, world, pos.up());
	}

}
