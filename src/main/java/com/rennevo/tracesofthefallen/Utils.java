/*
 * Samples random columns within maxDistance of startPos and scans heights near it, returning the
 * first position tryPos accepts, or null after 100 columns.
 */
package com.rennevo.tracesofthefallen;

import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class Utils {
	public static BlockPos findNearbyAirSpace(World world, BlockPos startPos, int maxDistance) {
		Random random = new Random();
		for (int i = 0; i < 100; i++) {
			// For example, maxDistance 3 gives nextInt(7) minus 3, so offsets run from -3 to 3; a
			// negative maxDistance makes nextInt throw.
			int x = startPos.func_177958_n() + random.nextInt(maxDistance * 2 + 1) - maxDistance;
			int z = startPos.func_177952_p() + random.nextInt(maxDistance * 2 + 1) - maxDistance;

			// Check upwards first
			for (int yOffset = 0; yOffset <= 5; yOffset++) {
				if (tryPos(world, new BlockPos(x, startPos.func_177956_o() + yOffset, z))) {
					return new BlockPos(x, startPos.func_177956_o() + yOffset, z);
				}
				// Then downwards
				if (yOffset != 0 && tryPos(world, new BlockPos(x, startPos.func_177956_o() - yOffset, z))) {
					return new BlockPos(x, startPos.func_177956_o() - yOffset, z);
				}
			}
		}
		return null; // Could not find a valid location
	}

	private static boolean tryPos(World world, BlockPos pos) {
		IBlockState groundState = world.func_180495_p(pos.func_177977_b());
		IBlockState feetState = world.func_180495_p(pos);
		IBlockState headState = world.func_180495_p(pos.func_177984_a());

		// A position passes only with ground that is solid on its UP side and air at both the feet
		// and head positions.
		return groundState.isSideSolid(world, pos.func_177977_b(), EnumFacing.UP) && feetState.func_177230_c().isAir(feetState, world, pos) && headState.func_177230_c().isAir(headState, world, pos.func_177984_a());
	}

}
