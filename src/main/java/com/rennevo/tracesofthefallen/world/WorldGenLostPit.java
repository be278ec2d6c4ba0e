/*
 * generate only runs in the overworld when configuration allows it. It derives its own Random from
 * the world seed and chunk coordinates, then rolls whether this chunk gets a pit and what shape
 * the pit takes. Candidate floor heights are tried in shuffled order: plan records every cell to
 * change in a Plan, validate checks those cells against the live world, and build writes and
 * decorates them only after validation passes. The Plan is the only state passed between the
 * three, so a rejected height leaves the world untouched. Underground pits keep trying heights
 * until one fits, while surface pits stop after the first.
 */
package com.rennevo.tracesofthefallen.world;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.block.BlockBonepile;
import com.rennevo.tracesofthefallen.entity.living.EntityLost;
import com.rennevo.tracesofthefallen.init.ModBlocks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.BlockSkull;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntitySkull;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.common.IWorldGenerator;

/**
 * Rarely generates pits in the overworld holding one or two Lost: a chamber
 * strewn with bones, skulls and skeleton corpses. Underground pits are reached
 * by a short hallway from a cave, optionally with a stair of ledges down into
 * the chamber; surface pits are open to the sky through a shaft above a small pool.
 */
public class WorldGenLostPit implements IWorldGenerator {

	/** Structure types the pit must not overlap (names the chunk-generator knows). */
	private static final String[] STRUCTURES = {"Mineshaft", "Stronghold", "Village", "Temple", "Monument", "Mansion"};

	@Override
	public void generate(Random rand, int chunkX, int chunkZ, World world, IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {
		// Only dimension 0 gets pits; a frequency of zero or below returns here, before nextInt
		// would throw for it.
		if (world.field_73011_w.getDimension() != 0 || !Settings.worldgenSettings.lostPitsEnabled ||
				Settings.worldgenSettings.lostPitFrequency <= 0) {
			return;
		}

		// deterministic per-chunk rng
		Random chunkRand = new Random(world.func_72905_C()
				^ chunkX * 341873128712L ^ chunkZ * 132897987541L ^ 0x4C4F5354504954L /* "LOSTPIT" */);
		// chunkRand ignores the supplied rand, so the same world seed and chunk always give the
		// same pit. With a frequency of 30, one chunk in 30 passes on average.
		if (chunkRand.nextInt(Settings.worldgenSettings.lostPitFrequency) != 0) {
			return;
		}

		boolean surface = chunkRand.nextDouble() < Settings.worldgenSettings.lostPitSurfaceChance;
		// Ledges are only rolled for underground pits; for surface pits the && short-circuits and
		// no random value is drawn.
		boolean ledges = !surface && chunkRand.nextDouble() < Settings.worldgenSettings.lostPitLedgeChance;
		// radius is 4 to 6 and depth is 4 to 7.
		int radius = 4 + chunkRand.nextInt(3);
		int depth = 4 + chunkRand.nextInt(4);

		BlockPos column = new BlockPos(chunkX * 16 + 8, 0, chunkZ * 16 + 8);
		// The whole box must be loaded before anything is read: the pit's radius plus a four-block
		// margin on each side, across the full height.
		if (!world.func_175707_a(column.func_177982_a(-radius - 4, 0, -radius - 4), column.func_177982_a(radius + 4, 255, radius + 4))) {
			return;
		}

		// the chamber must stay a few blocks below the surface
		int roof = world.func_175645_m(column).func_177956_o();
		// maxY keeps the chamber below the column's height. With a height of 70 and depth 5,
		// floors go no higher than 60, and the dome's peak, depth + 3 above the floor, stops at
		// 68. A column too shallow for this leaves maxY below minY and ends here.
		int minY = Math.max(4, Settings.worldgenSettings.lostPitMinY);
		int maxY = Math.min(Math.min(240, Settings.worldgenSettings.lostPitMaxY), roof - depth - 5);
		if (maxY < minY) {
			return;
		}

		List<Integer> depths = new ArrayList<Integer>();
		for (int y = minY; y <= maxY; y++) {
			depths.add(y);
		}
		// Shuffling with chunkRand gives a random but reproducible order of floor heights to try.
		Collections.shuffle(depths, chunkRand);

		for (int y : depths) {
			BlockPos floorPos = new BlockPos(column.func_177958_n(), y, column.func_177952_p());
			// The side drawn here is only kept for surface pits, where plan does not use it.
			// Underground it is replaced by the search below, but the draw still advances
			// chunkRand.
			EnumFacing side = EnumFacing.Plane.HORIZONTAL.func_179518_a(chunkRand);
			if (!surface) {
				// the entrance needs a solid, roofed-over spot at rim level with headroom
				side = null;
				// Directions are tried in a fixed order and the first match wins; the checked cell
				// is the outer end of the hallway, radius + 2 out at rim height.
				for (EnumFacing candidate : EnumFacing.Plane.HORIZONTAL) {
					BlockPos cliff = floorPos.func_177967_a(candidate, radius + 2).func_177981_b(depth);
					if (world.func_180495_p(cliff).func_185896_q()
							&& world.func_175623_d(cliff.func_177984_a())
							&& world.func_175623_d(cliff.func_177981_b(2))
							&& !world.func_175678_i(cliff.func_177984_a())) {
						side = candidate;
						break;
					}
				}
				if (side == null) {
					// No direction fits at this height, so the next shuffled height is tried.
					continue;
				}
			}
			// Passing the roof height makes plan build a surface pit, and -1 selects the
			// underground layout.
			Plan plan = plan(floorPos, radius, depth, side, ledges, surface ? roof : -1, chunkRand);
			if (validate(world, chunkGenerator, plan)) {
				build(world, chunkRand, plan);
				return;
			}
			if (surface) {
				return; // surface pits only try one depth
			}
		}
	}

	/** The carve-work laid out before anything is built. */
	static final class Plan {
		/**
		 * Cells to set to air: the chamber, hallway and ledge headroom and the shaft, minus any
		 * step cell. Linked sets keep insertion order, so iteration order, and with it the shuffle
		 * of floors in build, does not depend on hash order.
		 */
		final Set<BlockPos> air = new LinkedHashSet<BlockPos>();
		/**
		 * Floor-level cells under the chamber, excluding pool cells; they must be solid on top and
		 * are where residents and bones go.
		 */
		final Set<BlockPos> floors = new LinkedHashSet<BlockPos>();
		/**
		 * Cells set to stone: the hallway floor and the ledge pillars.
		 */
		final Set<BlockPos> steps = new LinkedHashSet<BlockPos>();
		/**
		 * Pool cells, filled with water only after the shell is built.
		 */
		final Set<BlockPos> water = new LinkedHashSet<BlockPos>();
		/**
		 * Cells beside and below the pool, never above its top layer; each must be a full block
		 * and becomes stone.
		 */
		final Set<BlockPos> poolShell = new LinkedHashSet<BlockPos>();
		/** Air column from the floor to the surface; skylight reaches the chamber through it. */
		final Set<BlockPos> shaft = new LinkedHashSet<BlockPos>();
		/** Spots for bone hints near the entrance; not validated. */
		final Set<BlockPos> clues = new LinkedHashSet<BlockPos>();
		final BlockPos center;
		final boolean surface;

		Plan(BlockPos center, boolean surface) {
			this.center = center;
			this.surface = surface;
		}
	}

	/** Plans the chamber and its entrance at {@code center}, the level of the floor. */
	static Plan plan(BlockPos center, int radius, int depth, EnumFacing side, boolean ledges, int surfaceY, Random rand) {
		// The surface flag is derived from surfaceY, so any negative value means underground.
		Plan plan = new Plan(center, surfaceY >= 0);

		// chamber: a disc with a wobbling edge and a domed ceiling over a flat floor
		double wobblePhase = rand.nextDouble() * Math.PI * 2;
		for (int dx = -radius; dx <= radius; dx++) {
			for (int dz = -radius; dz <= radius; dz++) {
				double angle = Math.atan2(dz, dx);
				// edge wobbles by 0.3 around radius with three lobes. For radius 4 it spans 3.7 to
				// 4.3, so a cell at distance 4 is kept only where the sine is not negative.
				double edge = radius + 0.3 * Math.sin(angle * 3 + wobblePhase);
				if (dx * dx + dz * dz > edge * edge) {
					continue;
				}
				BlockPos floor = center.func_177982_a(dx, 0, dz);
				plan.floors.add(floor);
				// The dome is depth + 3 high at the centre and drops by up to 2 toward the rim.
				// With radius 4 and depth 5, heights are 8 at the centre, 7 at distance 2 and 6 at
				// distance 4.
				int ceiling = depth + 3 - (int) (2 * Math.sqrt(dx * dx + dz * dz) / radius);
				for (int dy = 1; dy <= ceiling; dy++) {
					plan.air.add(floor.func_177981_b(dy));
				}
			}
		}

		if (!plan.surface) {
			// plain entrance on the chosen side: a short hallway at the rim's level
			for (int d = radius; d <= radius + 2; d++) {
				// Each hallway cell at rim height stays solid as a step, with three cells of air
				// above it.
				BlockPos hall = center.func_177967_a(side, d).func_177981_b(depth);
				plan.steps.add(hall);
				plan.air.add(hall.func_177984_a());
				plan.air.add(hall.func_177981_b(2));
				plan.air.add(hall.func_177981_b(3));
				plan.clues.add(hall.func_177972_a(side.func_176746_e())); // a bone hint beside the hallway
			}
			if (ledges) {
				// a stair of pillared steps down from the entrance into the chamber
				for (int rise = 1; rise <= depth; rise++) {
					// Rise r sits radius - depth + r out and r above the floor, with a pillar down
					// to one above the floor. With radius 5 and depth 4, the stair starts 2 out at
					// height 1, and its top step, 5 out at height 4, is the first hallway cell.
					BlockPos step = center.func_177967_a(side, radius - depth + rise).func_177981_b(rise);
					for (int dy = 0; dy < rise; dy++) {
						plan.steps.add(step.func_177979_c(dy));
					}
					for (int dy = 1; dy <= 3; dy++) {
						plan.air.add(step.func_177981_b(dy));
					}
				}
			}
		} else {
			// centre pool, two deep, with a stone shell
			for (int dx = -1; dx <= 2; dx++) {
				for (int dz = -1; dz <= 2; dz++) {
					for (int dy = -1; dy <= 0; dy++) {
						plan.water.add(center.func_177982_a(dx, dy, dz));
					}
				}
			}
			for (BlockPos pool : plan.water) {
				for (EnumFacing facing : EnumFacing.values()) {
					BlockPos shell = pool.func_177972_a(facing);
					// Only neighbours at or below floor level count, so the pool's top stays open
					// to the chamber.
					if (shell.func_177956_o() <= center.func_177956_o() && !plan.water.contains(shell)) {
						plan.poolShell.add(shell);
					}
				}
			}
			// a shaft straight back to the surface: the chamber is open to the sky
			for (int dx = 0; dx <= 1; dx++) {
				for (int dz = 0; dz <= 1; dz++) {
					// The 2x2 shaft runs from just above the floor to one above the surface
					// height, over the pool's inner cells.
					for (int y = center.func_177956_o() + 1; y <= surfaceY + 1; y++) {
						BlockPos shaftPos = new BlockPos(center.func_177958_n() + dx, y, center.func_177952_p() + dz);
						plan.air.add(shaftPos);
						plan.shaft.add(shaftPos);
					}
				}
			}
			// bone hints on the ground up top
			plan.clues.add(new BlockPos(center.func_177958_n() - 1, surfaceY - 1, center.func_177952_p()));
			plan.clues.add(new BlockPos(center.func_177958_n() + 2, surfaceY - 1, center.func_177952_p() + 1));
		}

		// Removal happens after everything is added, so a step inside the dome or in another
		// cell's headroom stays solid.
		plan.air.removeAll(plan.steps);     // steps stay solid
		// Cells turned into water are no longer floors, so validate does not require them to be
		// solid and build does not decorate them.
		plan.floors.removeAll(plan.water);
		return plan;
	}

	/** Whether {@code state} is the kind of ground a natural feature can replace. */
	static boolean natural(IBlockState state) {
		Block block = state.func_177230_c();
		// Air counts as natural, so the pit may break into existing caves.
		return block == Blocks.field_150350_a || block == Blocks.field_150348_b || block == Blocks.field_150346_d
				|| block == Blocks.field_150349_c || block == Blocks.field_150351_n || block == Blocks.field_150354_m
				|| block == Blocks.field_150322_A || block == Blocks.field_180395_cM || block == Blocks.field_150405_ch
				|| block == Blocks.field_150406_ce || block == Blocks.field_150365_q || block == Blocks.field_150366_p
				|| block == Blocks.field_150352_o || block == Blocks.field_150450_ax || block == Blocks.field_150439_ay
				|| block == Blocks.field_150369_x || block == Blocks.field_150482_ag || block == Blocks.field_150412_bA;
	}

	/** Whether the plan fits natural, loaded ground away from structures and the surface. */
	static boolean validate(World world, IChunkGenerator chunkGenerator, Plan plan) {
		// touched collects every cell the build writes, and area adds their six neighbours, so a
		// one-block margin must also pass the checks.
		Set<BlockPos> touched = new HashSet<BlockPos>(plan.air);
		touched.addAll(plan.floors);
		touched.addAll(plan.steps);
		touched.addAll(plan.water);
		touched.addAll(plan.poolShell);
		Set<BlockPos> area = new HashSet<BlockPos>(touched);
		for (BlockPos pos : touched) {
			for (EnumFacing facing : EnumFacing.values()) {
				area.add(pos.func_177972_a(facing));
			}
		}

		for (BlockPos pos : area) {
			// Every cell is checked for height and loading before any block state is read.
			if (pos.func_177956_o() < 1 || pos.func_177956_o() > 254 || !world.func_175667_e(pos)) {
				return false; // outside the build height or not loaded
			}
		}
		for (BlockPos pos : area) {
			IBlockState state = world.func_180495_p(pos);
			if (!natural(state)) {
				return false;
			}
			if (world.func_175625_s(pos) != null) {
				return false; // never vaporize someone's base
			}
			// A null chunk generator skips the structure check.
			if (chunkGenerator != null) {
				for (String structure : STRUCTURES) {
					if (chunkGenerator.func_193414_a(world, structure, pos)) {
						return false;
					}
				}
			}
		}

		for (BlockPos pos : plan.floors) {
			if (!world.func_180495_p(pos).func_185896_q()) {
				return false; // the floor must be solid on top
			}
		}
		for (BlockPos pos : plan.poolShell) {
			if (!world.func_180495_p(pos).func_185917_h()) {
				return false; // open to the aquifer
			}
		}
		for (BlockPos pos : plan.air) {
			// Shaft cells are exempt from the surface-distance rule; only the topmost one, whose
			// upper neighbour lies outside the shaft, must see the sky.
			if (plan.shaft.contains(pos)) {
				// a surface pit must breathe the open sky at the top of its shaft
				if (!plan.shaft.contains(pos.func_177984_a()) && !world.func_175678_i(pos.func_177984_a())) {
					return false;
				}
			} else if (pos.func_177956_o() >= world.func_175645_m(pos).func_177956_o() - 2) {
				return false; // too close to the surface
			}
			// Only the top of each carved column is checked, since a cell above another air cell
			// is itself carved.
			BlockPos above = pos.func_177984_a();
			if (!plan.air.contains(above)) {
				Block ceiling = world.func_180495_p(above).func_177230_c();
				if (ceiling == Blocks.field_150354_m || ceiling == Blocks.field_150351_n) {
					return false; // falling blocks as a ceiling
				}
			}
		}
		return true;
	}

	private void build(World world, Random rand, Plan plan) {
		// Air is carved first, then stone for the steps and shell, and water last, so the pool
		// sits inside its shell.
		for (BlockPos pos : plan.air) {
			world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 2);
		}
		for (BlockPos pos : plan.steps) {
			world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 2);
		}
		for (BlockPos pos : plan.poolShell) {
			world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 2);
		}
		for (BlockPos pos : plan.water) {
			world.func_180501_a(pos, Blocks.field_150355_j.func_176223_P(), 2);
		}

		// floor cells with two blocks of headroom
		List<BlockPos> viable = new ArrayList<BlockPos>();
		// Viability is judged after carving, so floor cells under a ledge pillar or other stone
		// are skipped.
		for (BlockPos floor : plan.floors) {
			if (world.func_175623_d(floor.func_177984_a()) && world.func_175623_d(floor.func_177981_b(2))) {
				viable.add(floor);
			}
		}
		Collections.shuffle(viable, rand);
		Set<BlockPos> used = new HashSet<BlockPos>();

		// one resident, sometimes a pair
		int wanted = rand.nextDouble() < Settings.worldgenSettings.lostPitPairChance ? 2 : 1;
		used.addAll(spawnResidents(world, rand, viable, wanted));

		List<BlockPos> free = new ArrayList<BlockPos>(viable);
		// Corpses and skulls take cells from the front of the shuffled list that residents did not
		// use, and each loop stops early if cells run out.
		free.removeAll(used);
		// a few skeleton corpses
		int corpses = 1 + rand.nextInt(3);
		for (int i = 0; i < corpses && !free.isEmpty(); i++) {
			BlockPos spot = free.remove(0);
			new WorldGenMinecrawlerLair().placeSkeletonCorpse(world, rand,
					Collections.singletonList(spot), ModBlocks.skeleton_corpse);
			used.add(spot);
		}
		// a few loose skulls
		int skulls = rand.nextInt(4);
		for (int i = 0; i < skulls && !free.isEmpty(); i++) {
			BlockPos spot = free.remove(0);
			placeSkull(world, rand, spot.func_177984_a());
			used.add(spot);
		}

		// bone piles and mounds on most of the remaining floor
		for (BlockPos floor : viable) {
			if (used.contains(floor)) {
				continue;
			}
			double roll = rand.nextDouble();
			if (roll < 0.78) {
				world.func_180501_a(floor.func_177984_a(), ModBlocks.bonepile.func_176223_P().func_177226_a(BlockBonepile.LAYERS, 1 + rand.nextInt(5)), 2);
			} else if (roll < 0.88) {
				world.func_180501_a(floor.func_177984_a(), ModBlocks.bone_mound.func_176223_P(), 2);
			}
		}

		// small bone piles at the clue spots
		for (BlockPos clue : plan.clues) {
			// Clue spots were not validated, so a pile is only set where the spot is solid on top
			// with air above; these piles have 1 or 2 layers.
			if (world.func_180495_p(clue).func_185896_q() && world.func_175623_d(clue.func_177984_a())) {
				world.func_180501_a(clue.func_177984_a(), ModBlocks.bonepile.func_176223_P()
						.func_177226_a(BlockBonepile.LAYERS, 1 + rand.nextInt(2)), 2);
			}
		}
	}

	/** Spawns up to {@code count} residents on the first viable floors; returns the floors used. */
	static Set<BlockPos> spawnResidents(World world, Random rand, List<BlockPos> viable, int count) {
		Set<BlockPos> spawned = new HashSet<BlockPos>();
		int left = count;
		for (BlockPos floor : viable) {
			if (left <= 0) {
				break;
			}
			// Unloaded floors and floors that are not solid on top are skipped.
			if (!world.func_175667_e(floor) || !world.func_180495_p(floor).func_185896_q()) {
				continue;
			}
			EntityLost entity = new EntityLost(world);
			// The entity stands centred on top of the floor cell with a random yaw.
			entity.func_70012_b(floor.func_177958_n() + 0.5, floor.func_177956_o() + 1, floor.func_177952_p() + 0.5,
					rand.nextFloat() * 360.0F, 0.0F);
			// The entity is only added when its box meets no block collision boxes, holds no
			// liquid and overlaps no other entity; a failure leaves the floor free for bones.
			if (world.func_184144_a(entity, entity.func_174813_aQ()).isEmpty()
					&& !world.func_72953_d(entity.func_174813_aQ())
					&& world.func_72855_b(entity.func_174813_aQ())) {
				// The resident is made persistent so it is not despawned.
				entity.func_110163_bv();
				// A floor counts as used only if the world accepts the entity.
				if (world.func_72838_d(entity)) {
					spawned.add(floor);
					left--;
				}
			}
		}
		return spawned;
	}

	private static void placeSkull(World world, Random rand, BlockPos pos) {
		// The skull is placed upright; its tile entity, when present, gets type 0 and one of 16
		// rotations.
		world.func_180501_a(pos, Blocks.field_150465_bP.func_176223_P().func_177226_a(BlockSkull.field_176418_a, EnumFacing.UP), 2);
		TileEntity tile = world.func_175625_s(pos);
		if (tile instanceof TileEntitySkull) {
			((TileEntitySkull) tile).func_152107_a(0); // skeleton skull
			((TileEntitySkull) tile).func_145903_a(rand.nextInt(16));
		}
	}
}
