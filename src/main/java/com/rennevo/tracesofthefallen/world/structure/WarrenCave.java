/*
 * Builds cave tunnels as lists of points, each point being a floor block with a radius and
 * headroom, and then carves them into the world. connector walks from one floor to another.
 * approach walks outward in one facing between two floor heights. Callers then pass the same list
 * to bounds for its box, to carve to clear it, and to decorate to add bone blocks. The class keeps
 * no state between calls.
 */
package com.rennevo.tracesofthefallen.world.structure;

import com.rennevo.tracesofthefallen.block.BlockBonepile;
import com.rennevo.tracesofthefallen.init.ModBlocks;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.StructureBoundingBox;

/**
 * Natural-looking caves carved from arbitrary blocks along a path of points.
 *
 * <p>Paths wander randomly; for the first few steps of an outward path the bend is kept small,
 * so the path leaves its start almost straight.
 */
final class WarrenCave {

	/** Smallest radius of a normal stretch of cave. */
	private static final float MIN_RADIUS = 1.6f;
	/**
	 * Top of the normal radius band; approach draws ordinary radii between MIN_RADIUS and this.
	 */
	private static final float MAX_RADIUS = 2.3f;
	/** Upper bound for the occasional wider stretch. */
	private static final float CHAMBER_RADIUS = 3f;
	/**
	 * heightFor clamps headroom into MIN_HEIGHT..MAX_HEIGHT.
	 */
	private static final int MIN_HEIGHT = 3;
	private static final int MAX_HEIGHT = 5;

	/** Floors never drift below this height. */
	private static final int MIN_WORLD_Y = 6;
	/**
	 * Largest change in connector floor height per one-block step, so steep height differences get
	 * spread over more steps.
	 */
	private static final double MAX_FLOOR_STEP = 0.75;

	/** How far a path may bend during its first steps. */
	private static final double STRAIGHT_TURN_LIMIT = Math.toRadians(8);
	/** How far it may bend after that. */
	private static final double APPROACH_TURN_LIMIT = Math.toRadians(50);
	/**
	 * Steps 0 to 5 of approach use STRAIGHT_TURN_LIMIT; later steps use APPROACH_TURN_LIMIT.
	 */
	private static final int HOLD_COURSE_STEPS = 6;

	private WarrenCave() {
	}

	/** One point along a carved cave: its floor block, horizontal radius and headroom. */
	static final class Point {
		final BlockPos floor;
		final float radius;
		final int height;

		Point(BlockPos floor, float radius, int height) {
			this.floor = floor;
			this.radius = radius;
			this.height = height;
		}

		/**
		 * Whole-block horizontal extent of the radius, used both as the carve loop bounds and for
		 * the bounding box.
		 */
		int reach() {
			return MathHelper.func_76123_f(this.radius);
		}
	}

	private static int heightFor(float radius) {
		// Radius 1.6 gives round(3.06) = 3, radius 2.3 gives round(4.18) = 4, and radius 3.0 gives
		// round(5.3) = 5. The result is always kept within 3..5.
		return Math.max(MIN_HEIGHT, Math.min(MAX_HEIGHT, Math.round(radius * 1.6f + 0.5f)));
	}

	/** Snaps a position to a block and sizes its headroom from the radius. */
	private static Point point(double x, double floorY, double z, float radius) {
		// The floor height is rounded to the nearest block, so a drifting floor of 4.6 lands on 5.
		return new Point(
				new BlockPos(MathHelper.func_76128_c(x), (int) Math.round(floorY), MathHelper.func_76128_c(z)),
				radius, heightFor(radius));
	}

	/** A winding path between two floor points whose floor climbs gradually from one height to the other. */
	static List<Point> connector(BlockPos from, BlockPos to, Random rand) {
		List<Point> path = new ArrayList<>();
		double goalX = to.func_177958_n() + 0.5;
		double goalZ = to.func_177952_p() + 0.5;
		double x = from.func_177958_n() + 0.5;
		double z = from.func_177952_p() + 0.5;
		double y = from.func_177956_o();
		double turn = 0;
		double travelled = 0;
		float radius = 2.0f;
		// Caps the walk at twice the straight distance plus 16 steps so a wandering path always
		// ends; a 10-block gap allows 36 steps.
		int limit = (int) (Math.hypot(goalX - x, goalZ - z) * 2) + 16;
		for (int step = 0; step < limit; ++step) {
			double dx = goalX - x;
			double dz = goalZ - z;
			double left = Math.hypot(dx, dz);
			// Each position is recorded before moving, so the start floor is always the first
			// point.
			path.add(point(x, y, z, radius));
			if (left < 1.0) {
				break;
			}
			// near rises from 0 to 1 over the first and last five blocks, so the wobble and height
			// noise fade out at both ends. With 2 travelled and 20 left it is 0.4.
			double near = Math.min(1.0, Math.min(travelled, left) / 5.0);
			// turn is a random walk held within -1..1, so the heading leaves the direct line by at
			// most 0.6 radians.
			turn = Math.max(-1, Math.min(1, turn + (rand.nextDouble() - 0.5) * 0.5));
			double ideal = StrictMath.atan2(dz, dx);
			double heading = ideal + turn * 0.6 * near;
			x += StrictMath.cos(heading);
			z += StrictMath.sin(heading);
			travelled += 1;

			// rise is the share of the route already covered. From floor 20 to floor 30, with 5
			// travelled and 15 left, it is 0.25, which gives a target of 22.5. The clamp below
			// keeps each actual step within 0.75.
			double rise = travelled / (travelled + left);
			double climb = from.func_177956_o() + (to.func_177956_o() - from.func_177956_o()) * rise;
			climb += (rand.nextDouble() - 0.5) * 0.3 * near;
			y += Math.max(-MAX_FLOOR_STEP, Math.min(MAX_FLOOR_STEP, climb - y));
			float wobble = radius + (rand.nextFloat() - 0.5f) * 0.3f;
			// The radius stays at 2.0 near either end and otherwise drifts within 1.8..2.4.
			radius = near < 1 ? 2.0f : Math.max(1.8f, Math.min(2.4f, wobble));
		}
		Point last = path.get(path.size() - 1);
		// The goal floor is appended whenever the last point is not exactly it, so the path always
		// ends on to with radius 2 and headroom 4.
		if (!last.floor.equals(to)) {
			path.add(new Point(to, 2.0f, 4));
		}
		return path;
	}

	/** A path heading outward from a point, wandering up and down between the given floor heights. */
	static List<Point> approach(BlockPos from, EnumFacing outward, int length, int minY, int maxY, Random rand) {
		List<Point> path = new ArrayList<>();
		// atan2 of the facing's z and x offsets; a facing with x offset 1 and z offset 0 gives
		// heading 0.
		double heading = StrictMath.atan2(outward.func_82599_e(), outward.func_82601_c());
		double x = from.func_177958_n() + 0.5;
		double z = from.func_177952_p() + 0.5;
		double y = Math.max(minY, Math.min(maxY, from.func_177956_o()));
		double incline = 0;
		double bend = 0;
		float radius = MIN_RADIUS + rand.nextFloat() * (MAX_RADIUS - MIN_RADIUS);
		float aim = radius;
		// hold counts the steps left until a new target radius is drawn.
		int hold = 4 + rand.nextInt(6);
		for (int step = 0; step < length; ++step) {
			path.add(point(x, y, z, radius));
			if (--hold <= 0) {
				hold = 4 + rand.nextInt(7);
				// One draw in six picks a chamber radius between MAX_RADIUS and CHAMBER_RADIUS.
				aim = rand.nextInt(6) == 0
						? MAX_RADIUS + rand.nextFloat() * (CHAMBER_RADIUS - MAX_RADIUS)
						: MIN_RADIUS + rand.nextFloat() * (MAX_RADIUS - MIN_RADIUS);
			}
			// The radius moves toward aim by at most 0.2 per step, so widenings ramp in over
			// several points.
			radius += Math.max(-0.2f, Math.min(0.2f, aim - radius));

			double limit = step < HOLD_COURSE_STEPS ? STRAIGHT_TURN_LIMIT : APPROACH_TURN_LIMIT;
			bend += (rand.nextDouble() - 0.5) * 0.45;
			// bend is an offset from the fixed outward heading rather than a change of heading, so
			// the path never points more than 50 degrees away from outward.
			bend = Math.max(-limit, Math.min(limit, bend));
			x += StrictMath.cos(heading + bend);
			z += StrictMath.sin(heading + bend);
			// incline is a random walk held within -0.4..0.4 blocks per step.
			incline = Math.max(-0.4, Math.min(0.4, incline + (rand.nextDouble() - 0.5) * 0.3));
			y += incline;
			// On reaching minY or maxY the floor is clamped and the incline reversed, so it
			// bounces between the two heights.
			if (y < minY || y > maxY) {
				y = Math.max(minY, Math.min(maxY, y));
				incline = -incline;
			}
		}
		return path;
	}

	/** Lowest floor height a path may drift to, never below MIN_WORLD_Y. */
	static int minFloorY(int surfaceY, int depth) {
		// Surface 64 with depth 70 gives 6 rather than -6.
		return Math.max(MIN_WORLD_Y, surfaceY - depth);
	}

	/** The box enclosing everything the carve can touch, or null for an empty path. */
	static StructureBoundingBox bounds(List<Point> path) {
		// Stays null when the path is empty; callers must handle that.
		StructureBoundingBox box = null;
		for (Point point : path) {
			int reach = point.reach();
			// Starts one block below the floor so the box also covers the floor that carve lays
			// there.
			StructureBoundingBox local = new StructureBoundingBox(
					point.floor.func_177958_n() - reach, point.floor.func_177956_o() - 1, point.floor.func_177952_p() - reach,
					point.floor.func_177958_n() + reach, point.floor.func_177956_o() + point.height - 1, point.floor.func_177952_p() + reach);
			if (box == null) {
				box = local;
			} else {
				// Grows box in place; box is the first point's own local box.
				box.func_78888_b(local);
			}
		}
		return box;
	}

	private static boolean kept(List<StructureBoundingBox> keepOut, BlockPos pos) {
		for (StructureBoundingBox box : keepOut) {
			if (box.func_175898_b(pos)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears an ellipsoid around each point to air, leaving alone blocks outside the region or in a
	 * keep-out box, tile entities, unbreakable blocks and liquids. Below each cleared floor cell a
	 * floor is laid.
	 */
	static void carve(World world, StructureBoundingBox region, List<Point> path, List<StructureBoundingBox> keepOut) {
		for (Point point : path) {
			int reach = point.reach();
			// For height 4, centre is 1.5 and halfHeight is 2. At dy 0 the vertical term is
			// 0.5625, so the floor layer is cleared only where the horizontal term is at most
			// 0.4375.
			double centre = (point.height - 1) / 2.0;
			double halfHeight = point.height / 2.0;
			for (int dx = -reach; dx <= reach; ++dx) {
				for (int dz = -reach; dz <= reach; ++dz) {
					// Squared horizontal distance divided by the squared radius; 1 marks the
					// ellipsoid's rim.
					double horizontal = (double) (dx * dx + dz * dz) / (point.radius * point.radius);
					for (int dy = 0; dy < point.height; ++dy) {
						double vertical = (dy - centre) / halfHeight;
						if (horizontal + vertical * vertical > 1) {
							continue;
						}
						BlockPos pos = point.floor.func_177982_a(dx, dy, dz);
						if (!region.func_175898_b(pos) || kept(keepOut, pos)) {
							continue;
						}
						IBlockState state = world.func_180495_p(pos);
						if (state.func_177230_c().hasTileEntity(state)
								|| state.func_185887_b(world, pos) < 0
								|| state.func_185904_a().func_76224_d()) {
							continue;
						}
						// The floor is laid only beneath cells of the bottom layer that were
						// actually cleared.
						world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 2);
						if (dy == 0) {
							layFloor(world, region, keepOut, pos.func_177977_b());
						}
					}
				}
			}
		}
	}

	private static void layFloor(World world, StructureBoundingBox region, List<StructureBoundingBox> keepOut, BlockPos pos) {
		if (!region.func_175898_b(pos) || kept(keepOut, pos)) {
			return;
		}
		IBlockState state = world.func_180495_p(pos);
		// Only non-solid or liquid blocks are replaced with stone, and never tile entities or
		// blocks of negative hardness.
		boolean soft = !state.func_185904_a().func_76220_a() || state.func_185904_a().func_76224_d();
		if (soft && !state.func_177230_c().hasTileEntity(state) && state.func_185887_b(world, pos) >= 0) {
			world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 2);
		}
	}

	/**
	 * Places bone mounds and bone piles beside the path, starting at index {@code first} and
	 * spaced {@code every} to {@code every + 2} points apart.
	 */
	static void decorate(World world, StructureBoundingBox region, List<Point> path, Random rand, int first, int every) {
		// Stops two points before the end so that index + 1 is always valid. Each gap adds 0 to 2
		// extra points.
		for (int index = first; index < path.size() - 2; index += every + rand.nextInt(3)) {
			int side = rand.nextBoolean() ? 1 : -1;
			int kind = rand.nextInt(4);
			int layers = 1 + rand.nextInt(3);
			Point here = path.get(index);
			Point ahead = path.get(index + 1);
			int alongX = Math.abs(ahead.floor.func_177958_n() - here.floor.func_177958_n());
			int alongZ = Math.abs(ahead.floor.func_177952_p() - here.floor.func_177952_p());
			// Chooses the main axis of travel toward the next point; the spot is offset along the
			// other axis, to the side of the tunnel.
			int horizontal = alongX >= alongZ ? 0 : 1;
			// A radius of 2.3 gives 1 and a radius of 3.0 gives 2; the result is never below 1.
			int across = Math.max(1, (int) here.radius - 1);
			BlockPos spot = horizontal == 0
					? here.floor.func_177982_a(0, 0, side * across)
					: here.floor.func_177982_a(side * across, 0, 0);
			// Needs a spot inside the region that is empty and has solid material below it.
			if (!region.func_175898_b(spot) || !world.func_175623_d(spot) || !world.func_180495_p(spot.func_177977_b()).func_185904_a().func_76220_a()) {
				continue;
			}
			// One in four picks a bone mound; the rest are bone piles with 1 to 3 layers.
			if (kind == 0) {
				world.func_180501_a(spot, ModBlocks.bone_mound.func_176223_P(), 2);
			} else {
				world.func_180501_a(spot,
						ModBlocks.bonepile.func_176223_P().func_177226_a(BlockBonepile.LAYERS, layers), 2);
			}
		}
	}
}
