/*
 * Places one block per chunk on the surface with a one-in-frequency chance. Each subclass names
 * its frequency (0 or less turns it off), its biome whitelist (empty allows every biome) and
 * blacklist, the state to place and a seed modifier that keeps its rolls apart from the other
 * generators'. Only dimensions in the configured list are used.
 */
package com.rennevo.tracesofthefallen.world;

import com.rennevo.tracesofthefallen.Settings;

import java.util.List;
import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.common.IWorldGenerator;

import org.apache.commons.lang3.ArrayUtils;

public abstract class WorldGenBase implements IWorldGenerator {

	public abstract int getFrequency();

	public abstract List<ResourceLocation> getBiomeWhitelist();

	public abstract List<ResourceLocation> getBiomeBlacklist();

	public abstract IBlockState getBlockState(Random random, World world, BlockPos pos);

	public abstract long getRandomSeedModifier();

	@Override
	public void generate(Random random, int chunkX, int chunkZ, World world, IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {
		int frequency = getFrequency();
		if (frequency <= 0 || !ArrayUtils.contains(Settings.worldgenSettings.dimensionList, world.field_73011_w.getDimension())) {
			return;
		}
		Random rand = new Random(world.func_72905_C() ^ (chunkX * 341873128712L + chunkZ * 132897987541L) ^ getRandomSeedModifier());
		if (rand.nextInt(frequency) != 0) {
			return;
		}
		// Population runs for the chunk offset by 8, so the spot stays inside loaded chunks.
		BlockPos pos = world.func_175672_r(new BlockPos(chunkX * 16 + 8 + rand.nextInt(16), 0, chunkZ * 16 + 8 + rand.nextInt(16)));
		ResourceLocation biome = world.func_180494_b(pos).getRegistryName();
		if ((!getBiomeWhitelist().isEmpty() && !getBiomeWhitelist().contains(biome)) || getBiomeBlacklist().contains(biome)) {
			return;
		}
		world.func_180501_a(pos, getBlockState(rand, world, pos), 2);
	}
}
