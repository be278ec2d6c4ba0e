/*
 * Supplies WorldGenBase with the tent settings: its frequency, its biome whitelist and blacklist,
 * the block state to place and a seed modifier.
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

public class WorldGenTent extends WorldGenBase {

	@Override
	public int getFrequency() {
		return Settings.worldgenSettings.tentFrequency;
	}

	@Override
	public List<ResourceLocation> getBiomeWhitelist() {
		return TracesOfTheFallen.settings.tentBiomeWhitelist;
	}

	@Override
	public List<ResourceLocation> getBiomeBlacklist() {
		return TracesOfTheFallen.settings.tentBiomeBlacklist;
	}

	@Override
	public IBlockState getBlockState(Random random, World world, BlockPos pos) {
		// Each tent gets a random horizontal facing. It is marked snowy when the biome at its
		// position has snow enabled.
		EnumFacing facing = EnumFacing.Plane.HORIZONTAL.random(random);
		boolean isSnowy = world.getBiome(pos).getEnableSnow();

		return ModBlocks.tent.getDefaultState().withProperty(BlockTOFT.FACING, facing).withProperty(BlockTOFT.SNOWY, isSnowy);
	}

	/**
	 * Fixed constant returned as this generator's seed modifier.
	 */
	@Override
	public long getRandomSeedModifier() {
		return 3647995L;
	}
}
