/*
 * Starts one host world with seed 3 and sets the tent, bush crate, potion crate and beached float
 * frequencies to 1, then checks blocks that chunk population placed. The tests share the world and
 * each uses its own chunk coordinates, so one test's population never reaches another's search
 * box. found searches a fixed span of chunks through Gen.find. Settings are static and shared by
 * every test, so the test that edits them is given the highest @Order to run after the unannotated
 * ones.
 */
package com.rennevo.tracesofthefallen.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.TracesOfTheFallen;
import com.rennevo.tracesofthefallen.block.BlockTOFT;
import com.rennevo.tracesofthefallen.init.ModBlocks;

import host.Host;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** W1 beached glass floats and W2 tents and crates, placed by the host's population; their frequency, dimension and biome gates. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SurfaceFeaturesTest {

	/**
	 * Overworld of the host started in start; shared by all tests in this class.
	 */
	static WorldServer world;

	@BeforeAll
	static void start() {
		// Set before Host.start because the first test searches near spawn without calling
		// Gen.populate, so the chunks made at startup must already see these values.
		Settings.worldgenSettings.tentFrequency = 1;
		Settings.worldgenSettings.bushWithCrateFrequency = 1;
		Settings.worldgenSettings.potionCrateFrequency = 1;
		Settings.worldgenSettings.beachedGlassFloatChance = 1;
		world = Host.start(3L, false).func_71218_a(0);
	}

	@AfterAll
	static void stop() {
		Host.stop();
	}

	/**
	 * With n fixed at 3, cx = 100 searches x 1600..1655: chunks 100..102 whole, plus the first 8
	 * blocks of chunk 103, where features from chunk 102's population can land. The y range is
	 * 1..120.
	 */
	static List<BlockPos> found(Block block, int cx, int cz) {
		return Gen.find(world, block, cx, cz, 3);
	}

	/** The block sits on top of the column, facing a horizontal way, snowy as its biome. */
	static void onSurface(List<BlockPos> placed, boolean snowy) {
		// An empty list would pass the loop below unchecked, so at least one placement is required
		// first.
		assertFalse(placed.isEmpty());
		for (BlockPos pos : placed) {
			IBlockState state = world.func_180495_p(pos);
			// The facing may be any horizontal direction but never up or down.
			assertTrue(state.func_177229_b(BlockTOFT.FACING).func_176740_k() != EnumFacing.Axis.Y);
			assertEquals(snowy, state.func_177229_b(BlockTOFT.SNOWY), pos.toString());
			// The block underneath must be grass.
			assertSame(Blocks.field_150349_c, world.func_180495_p(pos.func_177977_b()).func_177230_c(), pos.toString());
			// The height map's top is one above the block, so nothing stands on it.
			assertEquals(pos.func_177956_o() + 1, world.func_175645_m(pos).func_177956_o());
		}
	}

	@Test
	void tentsAndCratesOnTheSurface() {
		BlockPos spawn = world.func_175694_M();
		// Starts one chunk before the spawn chunk so the search covers spawn. For example, spawn x
		// 200 is chunk 12, so cx is 11 and x 176..231 is searched.
		int cx = (spawn.func_177958_n() >> 4) - 1, cz = (spawn.func_177952_p() >> 4) - 1;
		onSurface(found(ModBlocks.tent, cx, cz), false);
		onSurface(found(ModBlocks.bush_crate, cx, cz), false);
		onSurface(found(ModBlocks.lost_crate_potions, cx, cz), false);

		// The biome here is the one whose blocks are expected to be snowy. Potion crates are not
		// checked in it.
		Gen.populate(world, Biomes.field_76774_n, 100, 0, 3);
		onSurface(found(ModBlocks.tent, 100, 0), true);
		onSurface(found(ModBlocks.bush_crate, 100, 0), true);
	}

	@Test
	void glassFloatsWashUpOnBeaches() {
		Gen.populate(world, Biomes.field_76787_r, 0, 100, 3);
		List<BlockPos> floats = new ArrayList<>();
		// Any of the four landed colours counts, so their positions are pooled before checking.
		for (Block landed : new Block[] {ModBlocks.glass_float_clear_blue_landed, ModBlocks.glass_float_wine_green_landed, ModBlocks.glass_float_longing_blue_landed, ModBlocks.glass_float_blood_red_landed}) {
			floats.addAll(found(landed, 0, 100));
		}
		assertFalse(floats.isEmpty());
		for (BlockPos pos : floats) {
			assertSame(Blocks.field_150354_m, world.func_180495_p(pos.func_177977_b()).func_177230_c());
			// Floats must be at y 63 or above; the message treats lower ones as under water.
			assertTrue(pos.func_177956_o() >= 63, "a float under water at " + pos);
		}
		// Inland plains get none.
		Gen.populate(world, Biomes.field_76772_c, 0, 200, 3);
		// Only the clear blue variant is checked for absence in the plains.
		assertTrue(found(ModBlocks.glass_float_clear_blue_landed, 0, 200).isEmpty());
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void biomeListsDimensionsAndFrequencyGate() {
		// A whitelist keeps tents to its biomes; a blacklist keeps bush crates out.
		// (runs last: it changes the settings)
		Settings.worldgenSettings.tentBiomeWhitelist = new String[] {"minecraft:forest"};
		Settings.worldgenSettings.bushWithCrateBiomeBlacklist = new String[] {"minecraft:forest"};
		// A new BiomeLists is built after the arrays are replaced so that it sees the new
		// whitelist and blacklist.
		TracesOfTheFallen.settings = new TracesOfTheFallen.BiomeLists();
		// Plains is not on the tent whitelist and not on the bush crate blacklist, so tents are
		// absent and bush crates present; the forest at 151 gives the reverse.
		Gen.populate(world, Biomes.field_76772_c, 200, 0, 3);
		assertTrue(found(ModBlocks.tent, 200, 0).isEmpty());
		assertFalse(found(ModBlocks.bush_crate, 200, 0).isEmpty());
		Gen.populate(world, Biomes.field_76767_f, 300, 0, 3);
		assertFalse(found(ModBlocks.tent, 300, 0).isEmpty());
		assertTrue(found(ModBlocks.bush_crate, 300, 0).isEmpty());

		// Dimensions outside the list, and a frequency of 0, place nothing.
		Settings.worldgenSettings.dimensionList = new int[] {-1};
		// With only dimension -1 listed, population in this world places neither tents nor potion
		// crates, even in the forest.
		Gen.populate(world, Biomes.field_76767_f, 500, 0, 3);
		assertTrue(found(ModBlocks.tent, 500, 0).isEmpty());
		assertTrue(found(ModBlocks.lost_crate_potions, 500, 0).isEmpty());
		Gen.populate(world, Biomes.field_76787_r, 600, 0, 3);
		assertTrue(found(ModBlocks.glass_float_clear_blue_landed, 600, 0).isEmpty());
		// The overworld is listed again, and the potion crate and float frequencies are zeroed.
		// Bush crates still appear on the beach, which shows that only the zeroed features stop.
		Settings.worldgenSettings.dimensionList = new int[] {0};
		Settings.worldgenSettings.potionCrateFrequency = 0;
		Settings.worldgenSettings.beachedGlassFloatChance = 0;
		Gen.populate(world, Biomes.field_76787_r, 700, 0, 3);
		assertTrue(found(ModBlocks.lost_crate_potions, 700, 0).isEmpty());
		assertTrue(found(ModBlocks.glass_float_clear_blue_landed, 700, 0).isEmpty());
		assertFalse(found(ModBlocks.bush_crate, 700, 0).isEmpty());
	}
}
