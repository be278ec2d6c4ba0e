/*
 * Fills in the WorldGenBase hooks for the potion crate feature. Frequency and biome lists come
 * straight from configuration, the seed modifier is a fixed constant, and getBlockState supplies
 * the state for each placed block.
 */
package com.rennevo.tracesofthefallen.world;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.TracesOfTheFallen;
import com.rennevo.tracesofthefallen.block.BlockTOFT;
import com.rennevo.tracesofthefallen.init.ModBlocks;

import java.util.List;
import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class WorldGenPotionCrate extends WorldGenBase {

	@Override
	public int getFrequency() {
		return Settings.worldgenSettings.potionCrateFrequency;
	}

	@Override
	public List<ResourceLocation> getBiomeWhitelist() {
		return TracesOfTheFallen.settings.potionCrateBiomeWhitelist;
	}

	@Override
	public List<ResourceLocation> getBiomeBlacklist() {
		return TracesOfTheFallen.settings.potionCrateBiomeBlacklist;
	}

	@Override
	public IBlockState getBlockState(Random rand, World world, BlockPos position) {
		// The crate faces a random horizontal direction and is marked snowy when the biome at the
		// placement position is a snowy one.
		EnumFacing facing = EnumFacing.Plane.HORIZONTAL.func_179518_a(rand);
		boolean isSnowy = world.func_180494_b(position).func_150559_j();
		return ModBlocks.lost_crate_potions.func_176223_P().func_177226_a(BlockTOFT.FACING, facing).func_177226_a(BlockTOFT.SNOWY, isSnowy);
	}

	@Override
	public long getRandomSeedModifier() {
		// Differs from the bush crate's modifier.
		return -286975692L;
	}
}
