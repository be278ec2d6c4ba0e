/*
 * Generates minecrawler lairs during chunk population. A per-chunk roll and a few random probes
 * pick a floor spot inside mostly solid rock. A domed main chamber is carved there, sometimes with
 * a wax-plugged shaft above it, and up to two smaller chambers are chained on through wandering
 * cave galleries. Each chamber records its carved floor cells in a RoomResult, and those lists
 * drive all later stocking, which runs in fixed passes over every room: skeletons, then cocoons
 * with their wax, then mushrooms and crates, then crawlers. A floor cell counts as free only while
 * the space above it is air or wet wax, so earlier passes take spots away from later ones.
 */
package com.rennevo.tracesofthefallen.world;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.block.BlockCrawlerWaxWet;
import com.rennevo.tracesofthefallen.block.BlockSkeletonCorpse;
import com.rennevo.tracesofthefallen.block.BlockTOFT;
import com.rennevo.tracesofthefallen.entity.living.EntityMinecrawler;
import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.tile.TileEntitySkeletonCorpse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.common.IWorldGenerator;

import org.apache.commons.lang3.ArrayUtils;

/**
 * All lair state lives in locals and small result objects, so an instance keeps nothing between
 * generate calls besides its static constants.
 */
public class WorldGenMinecrawlerLair implements IWorldGenerator {

	/**
	 * Added to the next value drawn from the incoming Random to reseed it, so the lair's rolls
	 * form their own sequence derived from the generator's stream.
	 */
	private static final long SEED_MODIFIER = 913174639L;

	/**
	 * Offsets {dx, dz} of the four horizontal neighbours, indexed in step with NEIGHBOR_FACING:
	 * {0, -1} lies at lower z and pairs with SOUTH, {-1, 0} lies at lower x and pairs with EAST,
	 * so each facing points from the wall back into the open cell.
	 */
	private static final int[][] NEIGHBORS = {{0, -1}, {0, 1}, {-1, 0}, {1, 0}};
	private static final EnumFacing[] NEIGHBOR_FACING =
			{EnumFacing.SOUTH, EnumFacing.NORTH, EnumFacing.EAST, EnumFacing.WEST};
	/**
	 * The 2x2 shaft footprint runs from the room centre one block toward +x and +z, so the shaft
	 * is not centred on the centre column.
	 */
	private static final int[][] SHAFT_COLUMNS = {{0, 0}, {1, 0}, {0, 1}, {1, 1}};

	/** Chance the main chamber gets a fall-trap shaft above its center. */
	private static final float FALL_TRAP_CHANCE = 0.15F;
	/** Main chamber plus up to two further chambers reached by interconnecting tunnels. */
	private static final int MAX_ROOMS = 3;
	/** Chance the next chamber follows at all, for the second and third chamber respectively. */
	private static final float SECOND_ROOM_CHANCE = 0.8F;
	private static final float THIRD_ROOM_CHANCE = 0.45F;
	/** Horizontal radius scale range for chambers beyond the first. */
	private static final float EXTRA_ROOM_MIN_SCALE = 0.55F;
	/**
	 * A room linked to one with boundRadius 8 therefore gets a base radius between 4.4 and 6.8,
	 * before carveRoom applies its own per-axis jitter.
	 */
	private static final float EXTRA_ROOM_MAX_SCALE = 0.85F;
	/** Tunnels are built by walking the cave itself step by step: the main gallery is 50–90
	 *  steps, short side passages fork off it. */
	private static final int TUNNEL_MIN_LENGTH = 50;
	/**
	 * Passed to nextInt, so the main gallery's step budget is 50 plus 0 to 40, i.e. 50 to 90
	 * steps.
	 */
	private static final int TUNNEL_EXTRA_LENGTH = 41;
	/**
	 * nextInt(TUNNEL_MAX_BRANCHES + 1) yields 0, 1 or 2 side passages.
	 */
	private static final int TUNNEL_MAX_BRANCHES = 2;
	/** The earliest step along the main gallery a branch may fork off. */
	private static final int TUNNEL_BRANCH_MIN_STEP = 8;
	/** Keep the gallery compact: the walk's floor may not stray further than this above or below its start. */
	private static final int TUNNEL_MAX_DRIFT = 8;
	/** The lowest the tunnel floor may go. */
	private static final int TUNNEL_MIN_Y = 6;
	/** Steps walked before the tunnel may connect to cave that is already open. */
	private static final int TUNNEL_CONTACT_GRACE = 6;
	/** The cave blob carved per walk step is anywhere between a squeeze and a small chamber. */
	private static final float TUNNEL_MIN_RADIUS = 1.3F;
	private static final float TUNNEL_MAX_RADIUS = 2.6F;
	private static final float TUNNEL_CHAMBER_RADIUS = 3.6F;
	/** Max deviation of the heading from the current reference course, so galleries bend gradually. */
	private static final double TUNNEL_TURN_LIMIT = Math.toRadians(80);
	/** If the ideal next cell is blocked, these steering offsets (alternating left/right) are
	 *  tried before giving up - lets the gallery squeeze through gaps in the surroundings. */
	private static final double[] TUNNEL_STEER_OFFSETS =
			{Math.toRadians(35), Math.toRadians(70), Math.toRadians(110), Math.toRadians(150), Math.PI};

	/**
	 * These three are rolled independently per room in decorateExtras, so one room may get a
	 * mushroom cluster and both crates.
	 */
	private static final float MUSHROOM_CLUSTER_CHANCE = 0.15F;
	private static final float SKELETON_CRATE_CHANCE = 0.1F;
	private static final float LOST_CRATE_POTIONS_CHANCE = 0.06F;
	/** Chance the main chamber holds at least one skeleton corpse. */
	private static final float MAIN_ROOM_SKELETON_CHANCE = 0.6F;
	/** Same for any side chamber reached by a tunnel - lower, so most side rooms stay empty. */
	private static final float SIDE_ROOM_SKELETON_CHANCE = 0.35F;
	/** After the first corpse, each further one needs this chance, up to SKELETON_CORPSE_MAX. */
	private static final float SKELETON_CORPSE_EXTRA_CHANCE = 0.15F;
	/**
	 * With 15% per extra corpse, a room that gets corpses has one 85% of the time, two 12.75% and
	 * three 2.25%.
	 */
	private static final int SKELETON_CORPSE_MAX = 3;

	@Override
	public void generate(Random random,
	                     int chunkX,
	                     int chunkZ,
	                     World world,
	                     IChunkGenerator chunkGenerator,
	                     IChunkProvider chunkProvider) {
		// The reseed happens before the dimension and frequency checks, so every call draws
		// exactly one value from the incoming Random, whether or not a lair is built.
		random.setSeed(random.nextLong() + SEED_MODIFIER);

		if (!ArrayUtils.contains(Settings.worldgenSettings.dimensionList, world.field_73011_w.getDimension())) {
			return;
		}

		int frequency = Settings.worldgenSettings.minecrawlerLairFrequency;
		// A frequency of N gives each chunk a 1-in-N chance; for example, 20 gives 5%. Zero or a
		// negative value turns lairs off and also keeps nextInt from getting a non-positive bound.
		if (frequency <= 0 || random.nextInt(frequency) != 0) {
			return;
		}

		int minY = Settings.worldgenSettings.minecrawlerLairMinY;
		// Forcing maxY above minY keeps the bound passed to nextInt at 1 or more, so a
		// misconfigured max cannot throw. The floor y is then drawn from minY to maxY - 1.
		int maxY = Math.max(minY + 1, Settings.worldgenSettings.minecrawlerLairMaxY);

		// One scale drives both the radius and the dome height.
		double scale = 1.5 + random.nextDouble() * 0.5;
		// With scale in [1.5, 2.0), the radius is round(3..5 times scale): 3 * 1.5 = 4.5 rounds to
		// 5, and 5 * 1.99 rounds to 10, so radii run from 5 to 10.
		int radius = (int) Math.round((3 + random.nextInt(3)) * scale);
		// In the same way, the dome height is round(2..3 times scale), which gives 3 to 6.
		int domeHeight = (int) Math.round((2 + random.nextInt(2)) * scale);

		// Probe a few spots spread across the chunk but never near its border.
		int attempts = 6;
		for (int i = 0; i < attempts; i++) {
			// chunkX << 4 is the chunk's lowest x. Adding 4 + nextInt(8) puts x at offset 4 to 11,
			// and z is picked the same way, so every probe stays four blocks inside the chunk.
			int x = (chunkX << 4) + 4 + random.nextInt(8);
			int z = (chunkZ << 4) + 4 + random.nextInt(8);
			int y = minY + random.nextInt(maxY - minY);
			BlockPos floorPos = new BlockPos(x, y, z);

			// The first passing probe wins and ends the call. If all six fail, the chunk gets no
			// lair.
			if (isSuitableFloor(world, floorPos, radius)) {
				carveLair(world, random, floorPos, radius, domeHeight);
				return;
			}
		}
	}

	/**
	 * Accepts a spot that sits on a solid floor with mostly solid rock above it, so the chamber
	 * is carved into the ground rather than into open space.
	 */
	private boolean isSuitableFloor(World world, BlockPos pos, int radius) {
		// The box from radius blocks out on each side up to radius blocks above the floor must
		// pass func_175707_a before any block is read.
		if (!world.func_175707_a(pos.func_177982_a(-radius, 0, -radius), pos.func_177982_a(radius, radius, radius))) {
			return false;
		}

		IBlockState floorState = world.func_180495_p(pos);
		// The floor must be solid, not liquid, and pass func_185896_q, the same test
		// canSpawnCrawler uses for solid-on-top ground.
		if (!floorState.func_185904_a().func_76220_a() || floorState.func_185904_a().func_76224_d() ||
				!floorState.func_185896_q()) {
			return false;
		}

		// Sample the space we are about to clear and require that most of it is still solid.
		int step = Math.max(1, radius / 2);
		int solid = 0;
		int checked = 0;
		for (int dx = -radius; dx <= radius; dx += step) {
			for (int dy = 1; dy <= radius; dy += step) {
				for (int dz = -radius; dz <= radius; dz += step) {
					checked++;
					IBlockState state = world.func_180495_p(pos.func_177982_a(dx, dy, dz));
					if (state.func_185904_a().func_76220_a() && !state.func_185904_a().func_76224_d()) {
						solid++;
					}
				}
			}
		}

		// The 80% threshold lets small pockets of air or liquid through but rejects spots that
		// already sit inside open space.
		return solid >= checked * 0.8;
	}

	/** What carving one room produced, kept so later rooms can aim tunnels and cocoons at it. */
	private static final class RoomResult {
		/** Horizontal bounding radius (x/z span is 2 * boundRadius + 1). */
		final int boundRadius;
		/** Carved height of the column through the room center (the ceiling height). */
		final int centerHeight;
		/** Floor positions carved in this room - where tunnel mouths and cocoons may attach. */
		final List<BlockPos> floors;

		RoomResult(int boundRadius, int centerHeight, List<BlockPos> floors) {
			this.boundRadius = boundRadius;
			// centerHeight is 0 when the centre column could not be carved, and carveLair then
			// skips the fall trap.
			this.centerHeight = centerHeight;
			this.floors = floors;
		}
	}

	/**
	 * Carves the main chamber at floorPos, optionally adds a fall-trap shaft above its center,
	 * and links up to two further chambers via interconnecting tunnels. Then every chamber is
	 * stocked with skeletons, cocoons, extras and minecrawlers.
	 */
	private void carveLair(World world, Random random, BlockPos floorPos, int radius, int domeHeight) {
		// The ceiling is carved as one semi-ellipsoid over the footprint, so it arcs up toward
		// the center and meets the walls smoothly instead of sitting as a flat slab.
		RoomResult mainRoom = carveRoom(world, random, floorPos, radius, domeHeight);
		// The main room is always first, and placeSkeletons later recognises it by identity
		// against mainRoom.
		List<RoomResult> rooms = new ArrayList<RoomResult>();
		rooms.add(mainRoom);

		// The fall trap needs a carved centre column, because its shaft starts in the ceiling
		// block right above that column.
		if (mainRoom.centerHeight > 0 && random.nextFloat() < FALL_TRAP_CHANCE) {
			carveFallTrap(world, random, floorPos, mainRoom.centerHeight);
		}

		// Chain up to two further chambers from wherever the previous room's tunnel ended, so
		// each room always has a tunnel to the one before it, and new rooms hang off a fresh
		// stretch of tunnel rather than all branching from the main chamber.
		BlockPos linkAnchor = floorPos;
		List<BlockPos> linkFloors = mainRoom.floors;
		double linkRadius = mainRoom.boundRadius;
		for (int i = 1; i < MAX_ROOMS; i++) {
			// The tunnel is carved before the room chance is rolled, so a failed roll still leaves
			// a gallery, one that ends without a chamber. Each tunnel leaves from the edge of the
			// previous room, found through that room's floor list.
			BlockPos tunnelEnd = carveTunnel(world, random, linkAnchor, linkFloors);
			float roomChance = i == 1 ? SECOND_ROOM_CHANCE : THIRD_ROOM_CHANCE;
			// No tunnel, no reachable room.
			if (tunnelEnd == null || random.nextFloat() >= roomChance) {
				break;
			}

			// Each further room is sized from the room before it, not from the main room, so a
			// third room tends to be smaller still. The base radius never drops below 2.5.
			double extraRadius = Math.max(2.5, linkRadius *
					(EXTRA_ROOM_MIN_SCALE + random.nextDouble() * (EXTRA_ROOM_MAX_SCALE - EXTRA_ROOM_MIN_SCALE)));
			// The height is 70 to 100% of the main dome: domeHeight 5 gives round(3.5 to 5.0), so
			// 4 or 5, and never less than 2.
			int extraHeight = Math.max(2, (int) Math.round(domeHeight * (0.7 + random.nextDouble() * 0.3)));
			RoomResult extraRoom = carveRoom(world, random, tunnelEnd, extraRadius, extraHeight);
			rooms.add(extraRoom);

			// The next tunnel leaves from this new room, so the chambers form a chain rather than
			// a star around the main chamber.
			linkAnchor = tunnelEnd;
			linkFloors = extraRoom.floors;
			linkRadius = extraRoom.boundRadius;
		}

		// Decorate, populate and stock every chamber we managed to carve.
		for (RoomResult room : rooms) {
			// The instanceof test guards the cast. If ModBlocks.skeleton_corpse is some other
			// block type, no room gets skeletons.
			if (ModBlocks.skeleton_corpse instanceof BlockSkeletonCorpse) {
				placeSkeletons(world, random, room.floors, room == mainRoom,
						(BlockSkeletonCorpse) ModBlocks.skeleton_corpse);
			}
		}
		// Cocoons come after all skeletons, so a floor cell already holding a corpse fails
		// canPlaceFloorDecoration and is not offered to cocoons.
		for (RoomResult room : rooms) {
			// Every cocoon gets wax on the floor under and around it.
			for (BlockPos cocoon : placeCocoons(world, random, room.floors, ModBlocks.minecrawler_cocoon)) {
				decorateAroundCocoon(world, random, cocoon);
			}
		}
		for (RoomResult room : rooms) {
			decorateExtras(world, random, room.floors);
		}
		// Crawlers come last, so their collision check sees every block placed by the earlier
		// passes.
		for (RoomResult room : rooms) {
			spawnCrawlers(world, random, room.floors);
		}
	}

	/**
	 * Carves a single smooth dome centered above anchor, with a height map so the floor stays flat
	 * and the ceiling domes upward. Each column keeps its own jittered height to stay rough.
	 */
	private RoomResult carveRoom(World world, Random random, BlockPos anchor, double baseRadius, int height) {
		// Each radius gets its own jitter so the footprint is an ellipse, not a circle.
		double radiusX = baseRadius * (0.75 + random.nextDouble() * 0.5);
		double radiusZ = baseRadius * (0.75 + random.nextDouble() * 0.5);
		int boundRadius = (int) Math.ceil(Math.max(radiusX, radiusZ));
		int size = 2 * boundRadius + 1;
		// Indexed [dx + boundRadius][dz + boundRadius]. A 0 entry means the column is not carved,
		// which pass 2, pass 3 and decorateWalls all rely on.
		int[][] carvedHeight = new int[size][size];
		List<BlockPos> floors = new ArrayList<>();

		// Pass 1: for every footprint cell, decide the room height. The floor always sits at anchor.y
		// (y=0) so the chamber meets the ground; the ceiling rises as a semi-ellipsoid toward the center.
		// Each column is taken independently, so the shape has natural dips and bumps.
		for (int dx = -boundRadius; dx <= boundRadius; dx++) {
			for (int dz = -boundRadius; dz <= boundRadius; dz++) {
				// Normalized elliptical distance from the room center, 1 at the footprint edge.
				double normalized = Math.sqrt((dx / radiusX) * (dx / radiusX) + (dz / radiusZ) * (dz / radiusZ));
				if (normalized > 1.0) {
					continue; // outside the elliptical footprint
				}

				double jitter = 0.75 + random.nextDouble() * 0.5;
				// Semi-ellipsoid: full height at the center, tapering to 0 (floor level) at the edge.
				int columnHeight = (int) Math.round(height * jitter * Math.sqrt(Math.max(0.0, 1.0 - normalized * normalized)));
				if (columnHeight <= 0) {
					continue;
				}

				columnHeight = Math.max(columnHeight, 2); // keep at least: floor deco, walk space, ceiling deco
				// A column that would cut into bedrock or liquid is left solid rather than
				// shortened. The footprint can therefore have holes, and floors lists carved
				// columns only, at the floor block's own y.
				if (isColumnCarvable(world, anchor, dx, dz, columnHeight)) {
					carvedHeight[dx + boundRadius][dz + boundRadius] = columnHeight;
					floors.add(anchor.func_177982_a(dx, 0, dz));
				}
			}
		}

		// Pass 2: clear the interior of every carvable column.
		for (int dx = -boundRadius; dx <= boundRadius; dx++) {
			for (int dz = -boundRadius; dz <= boundRadius; dz++) {
				int h = carvedHeight[dx + boundRadius][dz + boundRadius];
				for (int dy = 1; dy <= h; dy++) {
					// Only dy 1 to h is cleared. The floor block at dy 0 and the ceiling block at
					// h + 1 stay, and those are the blocks the decorators coat.
					world.func_175698_g(anchor.func_177982_a(dx, dy, dz));
				}
			}
		}

		// Pass 3: decorate floor, ceiling and walls of each carved column.
		for (int dx = -boundRadius; dx <= boundRadius; dx++) {
			for (int dz = -boundRadius; dz <= boundRadius; dz++) {
				int h = carvedHeight[dx + boundRadius][dz + boundRadius];
				if (h > 0) {
					decorateFloorAndCeiling(world, random, anchor, dx, dz, h);
					decorateWalls(world, random, anchor, carvedHeight, boundRadius, dx, dz, h);
				}
			}
		}

		// carvedHeight[boundRadius][boundRadius] is the centre column, where dx = dz = 0.
		return new RoomResult(boundRadius, carvedHeight[boundRadius][boundRadius], floors);
	}

	/**
	 * Carves a 2x2 shaft up from the main chamber's ceiling into a tiny chamber above, whose floor
	 * over the shaft is plugged with wet wax.
	 */
	private void carveFallTrap(World world, Random random, BlockPos floorPos, int centerHeight) {
		// centerHeight + 1 is the main room's ceiling block over the centre, so the shaft cuts
		// through it along with any wax the ceiling decoration put there.
		BlockPos shaftBase = floorPos.func_177982_a(0, centerHeight + 1, 0);
		// The shaft is probed upward for 3 to 5 layers. Probing stops below the first layer where
		// any of the four columns holds bedrock or liquid, and actualLength counts the clean
		// layers.
		int shaftLength = 3 + random.nextInt(3);
		int actualLength = 0;

		for (int dy = 0; dy < shaftLength; dy++) {
			boolean blocked = false;
			for (int[] offset : SHAFT_COLUMNS) {
				IBlockState state = world.func_180495_p(shaftBase.func_177982_a(offset[0], dy, offset[1]));
				if (state.func_177230_c() == Blocks.field_150357_h || state.func_185904_a().func_76224_d()) {
					blocked = true;
					break;
				}
			}
			if (blocked) {
				break;
			}
			actualLength = dy + 1;
		}
		// Probing changes no blocks, so a shaft shorter than two layers is dropped with nothing
		// cleared.
		if (actualLength < 2) {
			return;
		}

		for (int dy = 0; dy < actualLength; dy++) {
			for (int[] offset : SHAFT_COLUMNS) {
				world.func_175698_g(shaftBase.func_177982_a(offset[0], dy, offset[1]));
			}
		}

		// Carve a tiny chamber at the top.
		BlockPos caveAnchor = shaftBase.func_177982_a(0, actualLength, 0);
		carveRoom(world, random, caveAnchor, 2 + random.nextInt(2), 2);

		// Place wax seal at the shaft mouth (2x2).
		for (int[] offset : SHAFT_COLUMNS) {
			BlockPos plugPos = shaftBase.func_177982_a(offset[0], actualLength, offset[1]);
			world.func_180501_a(plugPos, ModBlocks.crawler_wax_wet.func_176223_P()
					.func_177226_a(BlockCrawlerWaxWet.FACING, EnumFacing.UP), 2);
		}
	}

	/**
	 * Rejects a column if the box one block around it, up to one block above its ceiling, fails
	 * func_175707_a, or if any block from dy 1 to columnHeight is bedrock or liquid. The floor and
	 * ceiling blocks themselves are not checked.
	 */
	private boolean isColumnCarvable(World world, BlockPos floorPos, int dx, int dz, int columnHeight) {
		BlockPos columnPos = floorPos.func_177982_a(dx, 0, dz);
		if (!world.func_175707_a(columnPos.func_177982_a(-1, 0, -1), columnPos.func_177982_a(1, columnHeight + 1, 1))) {
			return false;
		}
		for (int dy = 1; dy <= columnHeight; dy++) {
			IBlockState state = world.func_180495_p(columnPos.func_177981_b(dy));
			if (state.func_177230_c() == Blocks.field_150357_h || state.func_185904_a().func_76224_d()) {
				return false;
			}
		}
		return true;
	}

	/** Floor and ceiling need only the column identity, not the wall-height map. */
	private void decorateFloorAndCeiling(World world,
	                                     Random random,
	                                     BlockPos floorPos,
	                                     int dx,
	                                     int dz,
	                                     int height) {
		BlockPos groundPos = floorPos.func_177982_a(dx, 0, dz);
		BlockPos ceilingPos = floorPos.func_177982_a(dx, height + 1, dz);

		IBlockState ceilingState = world.func_180495_p(ceilingPos);
		if (ceilingState.func_185904_a().func_76220_a() && !ceilingState.func_185904_a().func_76224_d()) {
			// A solid ceiling block turns into wax block with 65% chance. Independently, 35% of
			// columns get a wet-wax drip facing DOWN in the top carved cell, placed only if that
			// cell is air.
			if (random.nextFloat() < 0.65F) {
				world.func_180501_a(ceilingPos, ModBlocks.crawler_wax_block.func_176223_P(), 2);
			}
			if (random.nextFloat() < 0.35F) {
				BlockPos dripPos = floorPos.func_177982_a(dx, height, dz);
				if (world.func_175623_d(dripPos)) {
					world.func_180501_a(dripPos, ModBlocks.crawler_wax_wet.func_176223_P()
							.func_177226_a(BlockCrawlerWaxWet.FACING, EnumFacing.DOWN), 2);
				}
			}
		}

		// The floor roll is drawn before the coatable check, so each column spends one draw on it
		// either way. Below 0.50 a wet puddle goes into the air above the ground, from 0.50 to
		// 0.85 the ground itself becomes wax block, and the remaining 15% stays bare.
		float floorRoll = random.nextFloat();
		if (!isCoatableSolid(world, groundPos)) {
			return;
		}
		if (floorRoll < 0.50F) {
			BlockPos puddlePos = floorPos.func_177982_a(dx, 1, dz);
			if (world.func_175623_d(puddlePos)) {
				world.func_180501_a(puddlePos, ModBlocks.crawler_wax_wet.func_176223_P()
						.func_177226_a(BlockCrawlerWaxWet.FACING, EnumFacing.UP), 2);
			}
		} else if (floorRoll < 0.85F) {
			world.func_180501_a(groundPos, ModBlocks.crawler_wax_block.func_176223_P(), 2);
		}
	}

	/** Side wax is only possible where the height map exposes a vertical wall face. */
	private void decorateWalls(World world, Random random, BlockPos floorPos, int[][] carvedHeight, int radius,
	                          int dx, int dz, int height) {
		// A side is exposed at level dy when the neighbour's carved height is below dy, and
		// neighbours outside the grid count as 0. Example: a column carved to 4 next to one carved
		// to 2 exposes that side at dy 3 and 4 only.
		for (int dy = 1; dy <= height; dy++) {
			for (int n = 0; n < NEIGHBORS.length; n++) {
				int nx = dx + NEIGHBORS[n][0];
				int nz = dz + NEIGHBORS[n][1];
				int neighborHeight = 0;
				if (nx >= -radius && nx <= radius && nz >= -radius && nz <= radius) {
					neighborHeight = carvedHeight[nx + radius][nz + radius];
				}
				// Half the exposed faces get decorated. If the wall block is solid and not liquid,
				// it either becomes wax block or, with even odds, gets a wet-wax sheet in this
				// column's open cell facing away from the wall.
				if (dy > neighborHeight && random.nextFloat() < 0.50F) {
					BlockPos wallPos = floorPos.func_177982_a(nx, dy, nz);
					IBlockState wallState = world.func_180495_p(wallPos);
					if (!wallState.func_185904_a().func_76220_a() || wallState.func_185904_a().func_76224_d()) {
						continue;
					}
					if (random.nextBoolean()) {
						world.func_180501_a(wallPos, ModBlocks.crawler_wax_block.func_176223_P(), 2);
					} else {
						BlockPos openPos = floorPos.func_177982_a(dx, dy, dz);
						if (world.func_175623_d(openPos)) {
							world.func_180501_a(openPos, ModBlocks.crawler_wax_wet.func_176223_P()
									.func_177226_a(BlockCrawlerWaxWet.FACING, NEIGHBOR_FACING[n]), 2);
						}
					}
				}
			}
		}
	}

	/** One step of the gallery walk: the cell's floor position and the heading it was entered at. */
	private static final class TunnelStep {
		final BlockPos floor;
		final double angle;

		TunnelStep(BlockPos floor, double angle) {
			this.floor = floor;
			this.angle = angle;
		}
	}

	/**
	 * Carves a main gallery by walking the cave itself from the room edge in a random horizontal
	 * direction. Each step is a smooth cave blob of varying size, the heading drifts slowly so the
	 * gallery bends gradually, the floor undulates, and the walk stops if the path is walled off.
	 * Up to two short side passages fork off the main gallery. Returns where the main gallery ended.
	 */
	private BlockPos carveTunnel(World world, Random random, BlockPos floorPos, List<BlockPos> roomFloors) {
		// atan2(z offset, x offset) turns the facing into an angle whose cos is the x step and sin
		// the z step, matching how walkCave advances; SOUTH (0, +1) gives pi/2.
		EnumFacing dir = EnumFacing.Plane.HORIZONTAL.func_179518_a(random);
		BlockPos entrance = findTunnelEntrance(floorPos, roomFloors, dir);
		double angle = StrictMath.atan2(dir.func_82599_e(), dir.func_82601_c());
		int length = TUNNEL_MIN_LENGTH + random.nextInt(TUNNEL_EXTRA_LENGTH);
		// carved holds packed position keys for every cell this tunnel and its branches have
		// cleared or passed through. It is shared with the branches so their cells count as the
		// gallery's own air too.
		Set<Long> carved = new HashSet<>();
		List<TunnelStep> trail = new ArrayList<>();

		// Only the main walk stops on reaching open cave. Its trail records every accepted step so
		// branches can fork from it.
		BlockPos end = walkCave(world, random, entrance, angle, length, carved, trail, true);

		int branches = random.nextInt(TUNNEL_MAX_BRANCHES + 1);
		int mainSteps = trail.size();
		// Branching needs more than 14 main steps. The fork index is 8 + nextInt(mainSteps - 12);
		// with 20 steps it lands on steps 8 to 15, always at least four steps before the end.
		for (int i = 0; i < branches && mainSteps > TUNNEL_BRANCH_MIN_STEP + 6; i++) {
			TunnelStep from = trail.get(TUNNEL_BRANCH_MIN_STEP + random.nextInt(mainSteps - TUNNEL_BRANCH_MIN_STEP - 4));
			double side = random.nextBoolean() ? 1 : -1;
			// Branches leave 45 to 74 degrees to a random side of the heading at the fork and run
			// 10 to 23 steps. Their trail is thrown away, so a branch never forks again.
			double branchAngle = from.angle + side * Math.toRadians(45 + random.nextInt(30));
			walkCave(world, random, from.floor, branchAngle, 10 + random.nextInt(14), carved, new ArrayList<>(), false);
		}
		// The result is the last accepted step of the main gallery, or the entrance itself if the
		// very first step was blocked.
		return end;
	}

	/**
	 * Walks the cave from start in a roughly straight course (gentle wander, never a zigzag),
	 * keeping the floor within TUNNEL_MAX_DRIFT of the start height. Returns where it ended.
	 */
	private BlockPos walkCave(World world, Random random, BlockPos start, double startAngle, int length,
	                          Set<Long> carved, List<TunnelStep> trail, boolean stopOnCave) {
		double x = start.func_177958_n();
		double z = start.func_177952_p();
		double floorY = start.func_177956_o();
		// The floor may drift eight blocks either way from the start but never below y 6; a start
		// at y 10 gives a band from 6 to 18.
		int lowY = Math.max(TUNNEL_MIN_Y, start.func_177956_o() - TUNNEL_MAX_DRIFT);
		int highY = start.func_177956_o() + TUNNEL_MAX_DRIFT;
		double angle = startAngle;
		double reference = startAngle;
		double slope = 0;
		float radius = TUNNEL_MIN_RADIUS + random.nextFloat() * (TUNNEL_MAX_RADIUS - TUNNEL_MIN_RADIUS);
		float targetRadius = radius;
		int untilResize = 4 + random.nextInt(8);
		BlockPos end = start;

		for (int step = 0; step < length; step++) {
			// The gallery alternates squeezes and chambers, resizing in bursts every few steps.
			if (--untilResize <= 0) {
				untilResize = 4 + random.nextInt(9);
				targetRadius = random.nextInt(6) == 0
						? TUNNEL_MAX_RADIUS + random.nextFloat() * (TUNNEL_CHAMBER_RADIUS - TUNNEL_MAX_RADIUS)
						: TUNNEL_MIN_RADIUS + random.nextFloat() * (TUNNEL_MAX_RADIUS - TUNNEL_MIN_RADIUS);
			}
			// The radius moves at most 0.2 per step toward its target, so widening from 1.4 to 3.0
			// takes eight steps.
			radius += Math.max(-0.2F, Math.min(0.2F, targetRadius - radius));
			// Height follows the radius, clamped to 3 to 5: 1.3 gives round(2.45) = 2, raised to
			// 3; 2.6 gives 4; 3.6 gives round(5.9) = 6, cut to 5.
			int height = Math.max(3, Math.min(5, Math.round(radius * 1.5F + 0.5F)));

			// The heading turns gradually around the previous step so the gallery sweeps instead
			// of zigzagging, and stays within TUNNEL_TURN_LIMIT of the reference course.
			angle += (random.nextDouble() - 0.5) * 0.6;
			angle = reference + Math.max(-TUNNEL_TURN_LIMIT, Math.min(TUNNEL_TURN_LIMIT, angle - reference));

			// The floor leans up or down along its length and turns back when it hits the height limits.
			slope += (random.nextDouble() - 0.5) * 0.3;
			slope = Math.max(-0.4, Math.min(0.4, slope));
			double nextY = floorY + slope;
			if (nextY < lowY || nextY > highY) {
				nextY = Math.max(lowY, Math.min(highY, nextY));
				slope = -slope;
			}

			// The blob must fit - if the continuing heading is blocked, steer around the
			// obstruction instead of ending the gallery on the spot.
			double chosen = Double.NaN;
			BlockPos next = null;
			double sign = random.nextBoolean() ? 1 : -1;
			// Attempt 0 keeps the heading. Attempts 1 and 2 try 35 degrees to one side and then
			// the other, 3 and 4 try 70 degrees, and so on up to 180 degrees on attempts 9 and 10,
			// with the side tried first chosen at random.
			for (int attempt = 0; attempt <= TUNNEL_STEER_OFFSETS.length * 2; attempt++) {
				double candidate;
				if (attempt == 0) {
					candidate = angle;
				} else {
					candidate = angle + (attempt % 2 == 1 ? sign : -sign) * TUNNEL_STEER_OFFSETS[(attempt - 1) / 2];
				}
				// Adding 0.5 before flooring rounds the next position to the nearest block, while
				// x and z themselves keep their fractional parts between steps.
				BlockPos base = new BlockPos(
						MathHelper.func_76128_c(x + StrictMath.cos(candidate) + 0.5),
						(int) Math.round(nextY),
						MathHelper.func_76128_c(z + StrictMath.sin(candidate) + 0.5));
				if (canCarveBlob(world, base, radius, height)) {
					chosen = candidate;
					next = base;
					break;
				}
			}
			// If all 11 headings are blocked, the walk ends here and end keeps the last accepted
			// step.
			if (next == null) {
				break;
			}
			if (chosen != angle) {
				// Resume straight from the new course rather than snapping back the next step.
				angle = chosen;
				reference = chosen;
			}
			// x and z advance one block along the chosen heading. floorY keeps its fraction, so a
			// slope below 1 raises or lowers the floor only every few steps.
			x += StrictMath.cos(angle);
			z += StrictMath.sin(angle);
			floorY = nextY;

			end = next;
			trail.add(new TunnelStep(next, angle));
			boolean touchedCave = carveBlob(world, next, radius, height, carved);
			// Only connect to cave that is already open - fresh blobs right next to the room
			// must never end the gallery on the spot.
			if (stopOnCave && touchedCave && step >= TUNNEL_CONTACT_GRACE) {
				break;
			}
		}
		return end;
	}

	/** The cells of a blob of the given size, grown by margin on every side. */
	private static List<BlockPos> blobCells(BlockPos base, float radius, int height, int margin) {
		// The cells form an ellipsoid: the horizontal semi-axis is radius + margin, the vertical
		// one is height / 2 + margin, and the centre sits (height + 1) / 2 above base, so with
		// margin 0 it spans dy 1 to height and never takes dy 0. Example: radius 2, height 4,
		// margin 0 puts the centre at 2.5, and at dy 1 only the centre cell and its four direct
		// neighbours qualify.
		List<BlockPos> cells = new ArrayList<>();
		double horizontal = radius + margin;
		double vertical = height / 2.0 + margin;
		double centre = (height + 1) / 2.0;
		int reach = MathHelper.func_76143_f(horizontal);
		for (int dx = -reach; dx <= reach; dx++) {
			for (int dz = -reach; dz <= reach; dz++) {
				double across = (dx * dx + dz * dz) / (horizontal * horizontal);
				for (int dy = 1 - margin; dy <= height + margin; dy++) {
					double up = (dy - centre) / vertical;
					if (across + up * up <= 1) {
						cells.add(base.func_177982_a(dx, dy, dz));
					}
				}
			}
		}
		return cells;
	}

	/** A blob can only be carved if every cell (and a scouting ring around it) is free of bedrock
	 *  and liquid - that scouting ring is what makes the gallery steer around obstructions. */
	private boolean canCarveBlob(World world, BlockPos base, float radius, int height) {
		// Checking with margin 1 covers one block beyond the blob, including the level under it
		// and the layer above it, so a heading that runs beside bedrock or liquid is refused
		// before anything is cleared.
		int reach = MathHelper.func_76123_f(radius) + 1;
		if (!world.func_175707_a(base.func_177982_a(-reach, 0, -reach), base.func_177982_a(reach, height + 1, reach))) {
			return false;
		}
		for (BlockPos pos : blobCells(base, radius, height, 1)) {
			IBlockState state = world.func_180495_p(pos);
			if (state.func_177230_c() == Blocks.field_150357_h || state.func_185904_a().func_76224_d()) {
				return false;
			}
		}
		return true;
	}

	/** Carves the blob at base; returns whether it reached into cave that was already open. */
	private boolean carveBlob(World world, BlockPos base, float radius, int height, Set<Long> carved) {
		// Air in a cell counts as existing cave only if this tunnel has not already cleared or
		// passed that cell. Every cell then goes into carved, so crossing its own gallery never
		// ends the walk.
		boolean touchedAir = false;
		for (BlockPos pos : blobCells(base, radius, height, 0)) {
			if (world.func_175623_d(pos)) {
				touchedAir |= !carved.contains(pos.func_177986_g());
			} else {
				world.func_175698_g(pos);
			}
			carved.add(pos.func_177986_g());
		}
		return touchedAir;
	}

	/** The room floor position farthest along the given direction, so the gallery leaves the room
	 *  mouth instead of starting inside it. */
	static BlockPos findTunnelEntrance(BlockPos fallback, List<BlockPos> roomFloors, EnumFacing direction) {
		// distance projects each floor onto the direction; for EAST (x offset 1, z offset 0) it is
		// just x. The largest wins, and ties go to the floor with the smaller func_177951_i value
		// from fallback. An empty list returns fallback.
		BlockPos entrance = fallback;
		int farthest = Integer.MIN_VALUE;
		double closestToCenter = Double.MAX_VALUE;
		for (BlockPos floor : roomFloors) {
			int distance = floor.func_177958_n() * direction.func_82601_c() + floor.func_177952_p() * direction.func_82599_e();
			double offsetFromCenter = floor.func_177951_i(fallback);
			if (distance > farthest || distance == farthest && offsetFromCenter < closestToCenter) {
				farthest = distance;
				closestToCenter = offsetFromCenter;
				entrance = floor;
			}
		}
		return entrance;
	}

	/** Distributes cocoons: half sit on the floor, the rest may be tucked into nooks in the floor or walls. */
	List<BlockPos> placeCocoons(World world, Random random, List<BlockPos> floors, Block block) {
		int min = Settings.worldgenSettings.minecrawlerLairMinCocoons;
		int max = Math.max(min, Settings.worldgenSettings.minecrawlerLairMaxCocoons);
		// Example: min 2 and max 5 give 2 + nextInt(4), so 2 to 5 cocoons. A max below min is
		// raised to min, so nextInt never gets a bad bound.
		int count = min + (max > min ? random.nextInt(max - min + 1) : 0);
		List<BlockPos> placed = new ArrayList<>();
		// The first half of the cocoons always stay on the floor surface.
		int surfaceCount = (count + 1) / 2;

		// The candidate list is built and shuffled once. A room with too few free floor cells
		// simply gets fewer cocoons, and count 5 gives 3 surface cocoons and 2 that may be nooked.
		for (BlockPos groundPos : decorationFloors(world, random, floors)) {
			if (placed.size() >= count) {
				break;
			}
			// Checked again because nooks and cocoons placed earlier in this loop can change a
			// cell's ground or the space above it.
			if (!canPlaceFloorDecoration(world, groundPos)) {
				continue;
			}

			// Default spot is on the floor; past the surface quota ~50% sink into the floor and ~30% tuck into a wall.
			BlockPos cocoonPos = groundPos.func_177984_a();
			if (placed.size() >= surfaceCount) {
				float roll = random.nextFloat();
				// A nook that does not fit returns null and the cocoon stays on the surface; rolls
				// of 0.80 and above keep it there anyway.
				BlockPos nook = roll < 0.50F ? carveDownwardNook(world, random, groundPos)
						: roll < 0.80F ? carveSidewaysNook(world, random, groundPos) : null;
				if (nook != null) {
					cocoonPos = nook;
				}
			}

			EnumFacing facing = EnumFacing.Plane.HORIZONTAL.func_179518_a(random);
			// Cocoons always get SNOWY false. Only a successful placement is recorded and counts
			// toward count.
			if (world.func_180501_a(cocoonPos, block.func_176223_P()
					.func_177226_a(BlockTOFT.FACING, facing)
					.func_177226_a(BlockTOFT.SNOWY, false), 2)) {
				placed.add(cocoonPos);
			}
		}
		return placed;
	}

	/** Sinks a 1-2 block deep pit straight down into the floor so the cocoon sits in a real nook.
	 *  Returns the new air block the cocoon should occupy, or null if no valid nook fits. */
	BlockPos carveDownwardNook(World world, Random random, BlockPos groundPos) {
		// The loop starts with the ground block itself (i = 0) and works down, and each accepted
		// block needs solid-topped support beneath it. Example: ground at y 40 with depth 2 checks
		// 40 and then 39; if both pass, blocks 41 down to 39 are cleared and the cocoon sits at 39
		// on block 38.
		int depth = 1 + random.nextInt(2); // 1 or 2 blocks deep
		BlockPos bottom = null;
		for (int i = 0; i < depth; i++) {
			BlockPos next = groundPos.func_177979_c(i);
			if (!canCarveNookBlock(world, next) || !world.func_175667_e(next.func_177977_b())
					|| !world.func_180495_p(next.func_177977_b()).func_185896_q()) {
				break;
			}
			bottom = next;
		}
		if (bottom != null) {
			// The surface cell is cleared too, because canPlaceFloorDecoration lets it hold wet
			// wax.
			world.func_175698_g(groundPos.func_177984_a());
			for (int y = groundPos.func_177956_o(); y >= bottom.func_177956_o(); y--) {
				world.func_175698_g(new BlockPos(groundPos.func_177958_n(), y, groundPos.func_177952_p()));
			}
		}
		return bottom;
	}

	/**
	 * Only solid, non-liquid, non-bedrock blocks without a tile entity may be dug out. Air fails
	 * as well, which keeps a nook from opening into space that is already clear.
	 */
	private boolean canCarveNookBlock(World world, BlockPos pos) {
		if (!world.func_175667_e(pos)) {
			return false;
		}
		IBlockState state = world.func_180495_p(pos);
		return state.func_177230_c() != Blocks.field_150357_h
				&& state.func_185904_a().func_76220_a()
				&& !state.func_185904_a().func_76224_d()
				&& !state.func_177230_c().hasTileEntity(state);
	}

	/** Carves a 1-2 block deep horizontal slot into a wall and returns the new air block the
	 *  cocoon should occupy, or null if no valid slot fits. */
	private BlockPos carveSidewaysNook(World world, Random random, BlockPos groundPos) {
		// Digging starts beside the cocoon's surface cell in a random horizontal direction. If the
		// first block that way is open room air it is refused and null comes back, so only cells
		// against a wall get a slot; each dug block needs solid-topped support beneath it.
		EnumFacing dir = EnumFacing.Plane.HORIZONTAL.func_179518_a(random);
		int depth = 1 + random.nextInt(2);
		BlockPos cursor = groundPos.func_177984_a();
		BlockPos lastCarved = null;
		for (int i = 0; i < depth; i++) {
			BlockPos next = cursor.func_177972_a(dir);
			if (!canCarveNookBlock(world, next) || !world.func_175667_e(next.func_177977_b()) ||
					!world.func_180495_p(next.func_177977_b()).func_185896_q()) {
				break;
			}
			world.func_175698_g(next);
			lastCarved = next;
			cursor = next;
		}
		return lastCarved;
	}

	/** Coats the floor under and around a cocoon with wax and scatters wet wax next to and above it. */
	private void decorateAroundCocoon(World world, Random random, BlockPos cocoonPos) {
		// 1. A solid wax island directly under the cocoon.
		BlockPos below = cocoonPos.func_177977_b();
		if (isCoatableSolid(world, below)) {
			world.func_180501_a(below, ModBlocks.crawler_wax_block.func_176223_P(), 2);
		}

		// 2. Loose wax creeping across the floor just outside that island.
		for (int dx = -1; dx <= 1; dx++) {
			for (int dz = -1; dz <= 1; dz++) {
				if (dx == 0 && dz == 0) {
					continue;
				}
				// Each of the eight cells around the block under the cocoon becomes wax block with
				// 70% chance if coatable. For a sunk cocoon, these are the rock beside the pit's
				// base.
				BlockPos floorNeighbor = below.func_177982_a(dx, 0, dz);
				if (isCoatableSolid(world, floorNeighbor) && random.nextFloat() < 0.70F) {
					world.func_180501_a(floorNeighbor, ModBlocks.crawler_wax_block.func_176223_P(), 2);
				}
				// Creeping tendril on the open air directly around the cocoon.
				BlockPos openNeighbor = cocoonPos.func_177982_a(dx, 0, dz);
				if (world.func_175623_d(openNeighbor) && random.nextFloat() < 0.50F) {
					EnumFacing towardSupport = findAttachment(world, openNeighbor);
					world.func_180501_a(openNeighbor, ModBlocks.crawler_wax_wet.func_176223_P()
							.func_177226_a(BlockCrawlerWaxWet.FACING, towardSupport.func_176734_d()), 2);
				}
			}
		}

		// 3. If the space above the cocoon is open: a wax plate on the block above it and wet wax
		//    in the open space.
		BlockPos above = cocoonPos.func_177984_a();
		if (world.func_175623_d(above)) {
			BlockPos ceiling = above.func_177984_a();
			// The ceiling block is two above the cocoon and gets a wax plate with 60% chance, but
			// only when the cell between them is open.
			if (isCoatableSolid(world, ceiling) && random.nextFloat() < 0.60F) {
				world.func_180501_a(ceiling, ModBlocks.crawler_wax_block.func_176223_P(), 2);
			}
			if (random.nextFloat() < 0.40F) {
				EnumFacing towardSupport = findAttachment(world, above);
				world.func_180501_a(above, ModBlocks.crawler_wax_wet.func_176223_P()
						.func_177226_a(BlockCrawlerWaxWet.FACING, towardSupport.func_176734_d()), 2);
			}
		}
	}

	/** The first direction with a coatable solid neighbour; falls back to UP. */
	private EnumFacing findAttachment(World world, BlockPos pos) {
		// EnumFacing.values() starts with DOWN and UP before the horizontals, so floor support
		// wins over ceiling and walls. A cell with no coatable neighbour gets UP, which the
		// callers flip to DOWN.
		for (EnumFacing direction : EnumFacing.values()) {
			if (isCoatableSolid(world, pos.func_177972_a(direction))) {
				return direction;
			}
		}
		return EnumFacing.UP;
	}

	/** Wax can only be stuck onto real, solid, non-fluid rock - never bedrock, air, lava or water. */
	private boolean isCoatableSolid(World world, BlockPos pos) {
		IBlockState state = world.func_180495_p(pos);
		return state.func_177230_c() != Blocks.field_150357_h
				&& state.func_185904_a().func_76220_a()
				&& !state.func_185904_a().func_76224_d();
	}

	private void spawnCrawlers(World world, Random random, List<BlockPos> floors) {
		int min = Settings.worldgenSettings.minecrawlerLairMinCrawlers;
		int max = Math.max(min, Settings.worldgenSettings.minecrawlerLairMaxCrawlers);
		// Same range rule as for cocoons: min to max inclusive, and max is never below min.
		int count = min + (max > min ? random.nextInt(max - min + 1) : 0);

		List<BlockPos> candidates = new ArrayList<>(floors);
		// The floor list is copied before shuffling, so the room's own list keeps its order for
		// any later pass.
		Collections.shuffle(candidates, random);

		int spawned = 0;
		for (BlockPos groundPos : candidates) {
			if (spawned >= count) {
				break;
			}

			EntityMinecrawler minecrawler = new EntityMinecrawler(world);
			// The entity is positioned at the block centre on top of the ground, with a random
			// yaw, before the check, because the body box handed to canSpawnCrawler is read from
			// the entity after positioning.
			minecrawler.func_70012_b(groundPos.func_177958_n() + 0.5, groundPos.func_177956_o() + 1,
					groundPos.func_177952_p() + 0.5, random.nextFloat() * 360.0F, 0.0F);
			// A failed cell is skipped. Each floor cell is tried once, so a cramped room may get
			// fewer crawlers than count.
			if (!canSpawnCrawler(world, groundPos, minecrawler.func_174813_aQ())) {
				continue;
			}

			minecrawler.func_110163_bv();
			// func_110163_bv is applied only to crawlers that passed the check, and spawned grows
			// only when func_72838_d returns true.
			if (world.func_72838_d(minecrawler)) {
				spawned++;
			}
		}
	}

	/**
	 * Checks that the area around the body is loaded, the ground is solid on top, and the body
	 * fits without colliding with blocks, liquid or entities.
	 */
	static boolean canSpawnCrawler(World world, BlockPos groundPos, AxisAlignedBB body) {
		// The body box grown by one block on every side must pass func_175707_a before any block
		// or entity query runs.
		if (!world.func_175707_a(new BlockPos(body.field_72340_a - 1.0D, body.field_72338_b - 1.0D, body.field_72339_c - 1.0D),
				new BlockPos(body.field_72336_d + 1.0D, body.field_72337_e + 1.0D, body.field_72334_f + 1.0D))) {
			return false;
		}
		// The ground must then pass func_185896_q, the box must hit no block collision boxes and
		// contain no liquid, and it must pass func_72855_b.
		return world.func_180495_p(groundPos).func_185896_q() &&
				world.func_184144_a(null, body).isEmpty() &&
				!world.func_72953_d(body) &&
				world.func_72855_b(body);
	}

	private void decorateExtras(World world, Random random, List<BlockPos> floors) {
		if (random.nextFloat() < MUSHROOM_CLUSTER_CHANCE) {
			placeMushroomCluster(world, random, floors);
		}
		if (random.nextFloat() < SKELETON_CRATE_CHANCE) {
			placeLootProp(world, random, floors, ModBlocks.skeleton_crate);
		}
		if (random.nextFloat() < LOST_CRATE_POTIONS_CHANCE) {
			placeLootProp(world, random, floors, ModBlocks.lost_crate_potions);
		}
	}

	/**
	 * With a room-dependent probability places 1-3 skeleton corpses on the floor of the room.
	 */
	void placeSkeletons(World world, Random random, List<BlockPos> floors, boolean mainRoom, BlockSkeletonCorpse block) {
		// A side room is any room other than the main one, so the second and third chambers both
		// use 35%.
		float chance = mainRoom ? MAIN_ROOM_SKELETON_CHANCE : SIDE_ROOM_SKELETON_CHANCE;
		if (random.nextFloat() >= chance) {
			return;
		}

		int corpseCount = 1;
		while (corpseCount < SKELETON_CORPSE_MAX && random.nextFloat() < SKELETON_CORPSE_EXTRA_CHANCE) {
			corpseCount++;
		}
		for (int i = 0; i < corpseCount; i++) {
			// Each corpse draws from a fresh shuffled list, and a placed corpse blocks its cell,
			// so two corpses never share a cell.
			placeSkeletonCorpse(world, random, floors, block);
		}
	}

	private boolean canPlaceFloorDecoration(World world, BlockPos groundPos) {
		BlockPos placePos = groundPos.func_177984_a();
		if (!world.func_175667_e(groundPos) || !world.func_175667_e(placePos)) {
			return false;
		}
		// Wet wax above the ground counts as free, so skeletons, cocoons, crates and mushrooms may
		// replace puddles, drips and sheets left by carving.
		return world.func_180495_p(groundPos).func_185896_q()
				&& (world.func_175623_d(placePos)
				|| world.func_180495_p(placePos).func_177230_c() instanceof BlockCrawlerWaxWet);
	}

	private List<BlockPos> decorationFloors(World world, Random random, List<BlockPos> floors) {
		List<BlockPos> candidates = new ArrayList<>();
		for (BlockPos groundPos : floors) {
			if (canPlaceFloorDecoration(world, groundPos)) {
				candidates.add(groundPos);
			}
		}
		// The list is rebuilt on every call, so it reflects blocks placed by earlier calls.
		Collections.shuffle(candidates, random);
		return candidates;
	}

	void placeMushroomCluster(World world, Random random, List<BlockPos> floors) {
		List<BlockPos> candidates = decorationFloors(world, random, floors);
		// Cells are kept only if the mushroom block passes its own func_180671_f check for the
		// space above them.
		candidates.removeIf(groundPos -> !Blocks.field_150338_P.func_180671_f(
				world, groundPos.func_177984_a(), Blocks.field_150338_P.func_176223_P()));
		if (candidates.isEmpty()) {
			return;
		}

		// The first shuffled cell is a random anchor. Sorting by distance from it tries the
		// nearest cells first, starting with the anchor itself at distance 0.
		BlockPos anchor = candidates.get(0);
		candidates.sort(Comparator.comparingDouble(groundPos -> groundPos.func_177951_i(anchor)));
		// Places 4 to 8 mushrooms, all inside the 5 by 5 square around the anchor, and fewer if
		// the square holds fewer valid cells.
		int remaining = 4 + random.nextInt(5);
		for (BlockPos groundPos : candidates) {
			if (Math.abs(groundPos.func_177958_n() - anchor.func_177958_n()) > 2 ||
					Math.abs(groundPos.func_177952_p() - anchor.func_177952_p()) > 2) {
				continue;
			}
			if (world.func_180501_a(groundPos.func_177984_a(), Blocks.field_150338_P.func_176223_P(), 2) &&
					--remaining == 0) {
				return;
			}
		}
	}

	private void placeLootProp(World world, Random random, List<BlockPos> floors, Block block) {
		for (BlockPos groundPos : decorationFloors(world, random, floors)) {
			BlockPos placePos = groundPos.func_177984_a();
			EnumFacing facing = EnumFacing.Plane.HORIZONTAL.func_179518_a(random);
			// SNOWY takes the func_150559_j flag of the biome at the spot, unlike cocoons, which
			// are always false.
			boolean isSnowy = world.func_180494_b(placePos).func_150559_j();
			if (world.func_180501_a(placePos, block.func_176223_P()
					.func_177226_a(BlockTOFT.FACING, facing)
					.func_177226_a(BlockTOFT.SNOWY, isSnowy), 2)) {
				// At most one prop per call: the first successful placement returns.
				return;
			}
		}
	}

	void placeSkeletonCorpse(World world, Random random, List<BlockPos> floors, BlockSkeletonCorpse block) {
		for (BlockPos groundPos : decorationFloors(world, random, floors)) {
			BlockPos placePos = groundPos.func_177984_a();
			EnumFacing wallSide = null;
			// Plane.HORIZONTAL is checked in fixed order, so the first solid side found becomes
			// the wall the corpse leans on.
			for (EnumFacing horizontal : EnumFacing.Plane.HORIZONTAL) {
				if (isCoatableSolid(world, placePos.func_177972_a(horizontal))) {
					wallSide = horizontal;
					break;
				}
			}

			int fineRotation = 0;
			IBlockState state;
			if (wallSide != null) {
				// A sitting corpse faces away from its wall, into the room, and its fineRotation
				// stays 0.
				state = block.func_176223_P()
						.func_177226_a(BlockSkeletonCorpse.POSE, BlockSkeletonCorpse.Pose.SIT)
						.func_177226_a(BlockSkeletonCorpse.FACING, wallSide.func_176734_d());
			} else {
				state = block.func_176223_P().func_177226_a(BlockSkeletonCorpse.POSE, BlockSkeletonCorpse.Pose.GROUND);
				// A corpse in open floor lies down with one of 16 random rotation steps. The
				// rotation is stored on the tile entity, not in the block state.
				fineRotation = random.nextInt(16);
			}

			if (world.func_180501_a(placePos, state, 2)) {
				// The tile entity is configured only if it is a TileEntitySkeletonCorpse. Either
				// way, the first successful placement ends the call.
				TileEntity te = world.func_175625_s(placePos);
				if (te instanceof TileEntitySkeletonCorpse) {
					TileEntitySkeletonCorpse corpse = (TileEntitySkeletonCorpse) te;
					corpse.setRotation(fineRotation);
					corpse.setHeldItem(block.rollHeldItem(world, random));
				}
				return;
			}
		}
	}
}
