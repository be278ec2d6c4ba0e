/*
 * Starts one host world with seed 5 and checks Lost pits and minecrawler lairs that population
 * digs into freshly made plains chunks. A third test validates hand-made pit plans against chunks
 * that were generated but not populated. Settings are static, so a test's changes carry into
 * whichever tests run after it in this world.
 */
package com.rennevo.tracesofthefallen.world;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.entity.living.EntityLost;
import com.rennevo.tracesofthefallen.entity.living.EntityMinecrawler;
import com.rennevo.tracesofthefallen.init.ModBlocks;

import host.Host;
import java.util.List;
import java.util.Random;
import net.minecraft.entity.Entity;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** W3 Lost pits and W4 minecrawler lairs, dug by the host's population; the pit's validation rules. */
class UndergroundFeaturesTest {

	/**
	 * Overworld of the host started in start; each test works in its own chunk range.
	 */
	static WorldServer world;

	@BeforeAll
	static void start() {
		world = Host.start(5L, false).func_71218_a(0);
	}

	@AfterAll
	static void stop() {
		Host.stop();
	}

	/**
	 * Box four chunks wide from cx and cz, y 0..128; cx = 100 gives x 1600..1664.
	 */
	static <T extends Entity> List<T> entities(Class<T> type, int cx, int cz) {
		return world.func_72872_a(type, new AxisAlignedBB(cx * 16, 0, cz * 16, (cx + 4) * 16, 128, (cz + 4) * 16));
	}

	@Test
	void surfacePitsHoldLostCorpsesAndBones() {
		// Frequency and surface chance of 1 make every pit a surface pit.
		Settings.worldgenSettings.lostPitFrequency = 1;
		Settings.worldgenSettings.lostPitSurfaceChance = 1;
		Gen.populate(world, Biomes.field_76772_c, 100, 0, 3);
		List<EntityLost> lost = entities(EntityLost.class, 100, 0);
		assertFalse(lost.isEmpty());
		// The first Lost's block position anchors a box from 7 blocks each side, 2 below to 8
		// above.
		BlockPos resident = new BlockPos(lost.get(0));
		BlockPos from = resident.func_177982_a(-7, -2, -7), to = resident.func_177982_a(7, 8, 7);
		assertFalse(Gen.find(world, ModBlocks.skeleton_corpse, from, to).isEmpty());
		assertFalse(Gen.find(world, ModBlocks.bonepile, from, to).isEmpty());
		// Lowering the top by 8 limits this search to water at or below the Lost's own height,
		// down to 2 blocks under it.
		assertFalse(Gen.find(world, Blocks.field_150355_j, from, to.func_177982_a(0, -8, 0)).isEmpty());
		// the chamber is open to the sky through its shaft
		List<BlockPos> water = Gen.find(world, Blocks.field_150355_j, from, to);
		BlockPos pool = water.get(0);
		boolean shaft = false;
		// Any water cell with sky visible from the block above it counts as an open shaft.
		for (BlockPos cell : water) shaft |= world.func_175678_i(cell.func_177984_a());
		assertTrue(shaft, "no open shaft above the pool at " + pool);
		// Turned off so later populations in this shared world dig no pits.
		Settings.worldgenSettings.lostPitsEnabled = false;
	}

	@Test
	void lairsHoldWaxCocoonsCorpsesAndCrawlers() {
		Settings.worldgenSettings.minecrawlerLairFrequency = 1;
		// Chunks 0..3 on x and 100..103 on z are made, and the lair features are searched over
		// chunks 0..2 plus the 8-block overhang.
		Gen.populate(world, Biomes.field_76772_c, 0, 100, 3);
		assertFalse(Gen.find(world, ModBlocks.crawler_wax_block, 0, 100, 3).isEmpty());
		assertFalse(Gen.find(world, ModBlocks.minecrawler_cocoon, 0, 100, 3).isEmpty());
		assertFalse(Gen.find(world, ModBlocks.skeleton_corpse, 0, 100, 3).isEmpty());
		List<EntityMinecrawler> crawlers = entities(EntityMinecrawler.class, 0, 100);
		assertFalse(crawlers.isEmpty());
		for (EntityMinecrawler crawler : crawlers) {
			// Every crawler must be below y 60.
			assertTrue(crawler.field_70163_u < 60);
			assertTrue(world.func_180495_p(new BlockPos(crawler).func_177977_b()).func_185896_q());
		}
		// Other dimensions get none.
		Settings.worldgenSettings.dimensionList = new int[] {1};
		// With only dimension 1 listed, population in the overworld must dig no lair.
		Gen.populate(world, Biomes.field_76772_c, 0, 200, 3);
		// Restored before the assertion, so the setting comes back even if the assertion fails.
		Settings.worldgenSettings.dimensionList = new int[] {0};
		assertTrue(Gen.find(world, ModBlocks.minecrawler_cocoon, 0, 200, 3).isEmpty());
	}

	@Test
	void pitPlansAreValidatedAgainstTheWorld() {
		// plain ground, made and not populated
		for (int x = 99; x <= 101; x++) for (int z = 99; z <= 101; z++) world.func_72863_F().generate(x, z);
		// Chunk 100 spans x and z 1600..1615, and the loop above made chunks 99..101, so the whole
		// neighbourhood of this floor exists.
		BlockPos floor = new BlockPos(1608, 30, 1608);
		WorldGenLostPit.Plan deep = WorldGenLostPit.plan(floor, 4, 4, EnumFacing.EAST, true, -1, new Random(1));
		// The unpopulated stone at y 30 passes validation as it stands.
		assertTrue(WorldGenLostPit.validate(world, null, deep));

		// never through someone's chest or planks, nor near the surface
		BlockPos inside = floor.func_177982_a(1, 2, 1);
		// A chest placed within the planned volume makes validation fail, and so do planks.
		world.func_175656_a(inside, Blocks.field_150486_ae.func_176223_P());
		assertFalse(WorldGenLostPit.validate(world, null, deep));
		world.func_175656_a(inside, Blocks.field_150344_f.func_176223_P());
		assertFalse(WorldGenLostPit.validate(world, null, deep));
		// Stone is put back so the next check fails only because of depth.
		world.func_175656_a(inside, Blocks.field_150348_b.func_176223_P());
		int top = world.func_175645_m(floor).func_177956_o();
		// The floor is raised by top - 38, to y top - 8; with top 70 that is y 62. A plan that
		// close under the surface is rejected.
		assertFalse(WorldGenLostPit.validate(world, null, WorldGenLostPit.plan(floor.func_177981_b(top - 38), 4, 4, EnumFacing.EAST, false, -1, new Random(1))));

		// a surface pit must see the sky from its shaft
		WorldGenLostPit.Plan open = WorldGenLostPit.plan(floor, 4, 4, EnumFacing.EAST, false, top, new Random(1));
		// Passing top lets the surface plan pass while the sky above is clear.
		assertTrue(WorldGenLostPit.validate(world, null, open));
		// Stone 5 above the surface in the floor's column blocks the shaft's view of the sky, so
		// the same plan now fails.
		world.func_175656_a(new BlockPos(floor.func_177958_n(), top + 5, floor.func_177952_p()), Blocks.field_150348_b.func_176223_P());
		assertFalse(WorldGenLostPit.validate(world, null, open));
	}
}
