/*
 * Runs once per generated chunk as a Forge world generator. It returns early unless the configured
 * chance is positive and the dimension is listed, then reseeds the supplied Random and rolls one
 * in chance. A passing roll picks one column, which must be in a beach biome, have sand or gravel
 * on top and a free spot above before anything is placed. pickVariant chooses the colour and
 * getLandedBlock maps it to the block that is set.
 */
package com.rennevo.tracesofthefallen.world;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.block.BlockGlassFloat;
import com.rennevo.tracesofthefallen.init.ModBlocks;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.fml.common.IWorldGenerator;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Rarely places a landed glass float on sand or gravel in beach biomes. Each
 * piece is the landed variant of a {@link BlockGlassFloat.FloatVariant}; most
 * are clear blue, the rest one of the rarer colours.
 */
public class WorldGenBeachedGlassFloat implements IWorldGenerator {

	/** Decorrelates this generator's randomness from every other generator. */
	private static final long SEED_MODIFIER = 73194827L;

	/** Share of pieces that are plain clear blue; the rest are the rare colours. */
	private static final int CLEAR_BLUE_PERCENT = 70;

	@Override
	public void generate(Random rand, int chunkX, int chunkZ, World world, IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {
		int chance = Settings.worldgenSettings.beachedGlassFloatChance;
		// The early return matters because nextInt would throw IllegalArgumentException for a
		// chance of zero or below.
		if (chance <= 0 || !ArrayUtils.contains(Settings.worldgenSettings.dimensionList, world.field_73011_w.getDimension())) {
			return;
		}

		// Reseeding mixes in SEED_MODIFIER so this generator's rolls differ from those of other
		// users of the same Random; it also changes the state of the Random passed in.
		rand.setSeed(rand.nextLong() + SEED_MODIFIER);
		// One chunk in chance passes on average: with chance 50, only a roll of 0 out of 0..49
		// continues.
		if (rand.nextInt(chance) != 0) {
			return;
		}

		// The column lies in the 16x16 area offset by 8 from the chunk corner; for chunkX 2, x
		// runs from 40 to 55, which reaches into the neighbouring chunk.
		int x = chunkX * 16 + 8 + rand.nextInt(16);
		int z = chunkZ * 16 + 8 + rand.nextInt(16);

		Biome biome = world.func_180494_b(new BlockPos(x, 0, z));
		if (!BiomeDictionary.hasType(biome, BiomeDictionary.Type.BEACH)) {
			return;
		}

		// The ground is the block just below the top position the world reports for the column,
		// and only sand or gravel is accepted.
		BlockPos groundPos = world.func_175672_r(new BlockPos(x, 0, z)).func_177977_b();
		Block ground = world.func_180495_p(groundPos).func_177230_c();
		if (ground != Blocks.field_150354_m && ground != Blocks.field_150351_n) {
			return;
		}

		BlockPos placePos = groundPos.func_177984_a();
		IBlockState above = world.func_180495_p(placePos);
		// The spot above the ground must be air or a replaceable, non-liquid material, so a float
		// is never set into water.
		if (!world.func_175623_d(placePos) && !(above.func_185904_a().func_76222_j() && !above.func_185904_a().func_76224_d())) {
			return;
		}

		// Flag 2 sends the change to clients without notifying neighbouring blocks.
		world.func_180501_a(placePos, getLandedBlock(pickVariant(rand)).func_176223_P(), 2);
	}

	private static BlockGlassFloat.FloatVariant pickVariant(Random rand) {
		// With 70 percent, rolls 0..69 give clear blue; the remaining 30 percent is split evenly,
		// about 10 percent for each rare colour.
		if (rand.nextInt(100) < CLEAR_BLUE_PERCENT) {
			return BlockGlassFloat.FloatVariant.CLEAR_BLUE;
		}
		BlockGlassFloat.FloatVariant[] rare = {
				BlockGlassFloat.FloatVariant.WINE_GREEN,
				BlockGlassFloat.FloatVariant.LONGING_BLUE,
				BlockGlassFloat.FloatVariant.BLOOD_RED
		};
		return rare[rand.nextInt(rare.length)];
	}

	private static Block getLandedBlock(BlockGlassFloat.FloatVariant variant) {
		switch (variant) {
			case WINE_GREEN:
				return ModBlocks.glass_float_wine_green_landed;
			case LONGING_BLUE:
				return ModBlocks.glass_float_longing_blue_landed;
			case BLOOD_RED:
				return ModBlocks.glass_float_blood_red_landed;
			case CLEAR_BLUE:
			// CLEAR_BLUE and any variant not listed above both map to the clear blue landed block.
			default:
				return ModBlocks.glass_float_clear_blue_landed;
		}
	}
}
