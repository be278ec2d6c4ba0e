/*
 * Drives a slug that has no target and is neither revealed nor attached through three phases: on
 * the ground it now and then looks for a wall perch, walks to it, clings and roams the surface,
 * then descends and lets go. func_75246_d picks a handler each tick from the phase field. Phases
 * change only through beginClinging, finishClinging or direct assignments, and these also reset
 * the shared cooldowns and goals. The slug does the climbing itself through its climb facing,
 * findSupportingFace and tickClimbMovement, while this class chooses the step direction and the
 * goal block.
 */
package com.rennevo.tracesofthefallen.entity.ai;

import com.rennevo.tracesofthefallen.entity.living.EntitySlug;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.RandomPositionGenerator;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;

/**
 * Idle slug behaviour while it has no target: seeks nearby walls, clings to and
 * wanders over surfaces, then descends back to the ground.
 */
public class AISlugIdleClimb extends EntityAIBase {

	private static final int MIN_CLING_TICKS = 100;
	private static final int MAX_CLING_TICKS = 300;
	private static final int MIN_WALL_SEARCH_COOLDOWN = 100;
	private static final int MAX_WALL_SEARCH_COOLDOWN = 300;
	private static final int WALL_SEARCH_MIN_RADIUS = 2;
	private static final int WALL_SEARCH_MAX_RADIUS = 8;
	private static final int APPROACH_GIVE_UP_TICKS = 100;
	private static final int CEILING_SEEK_MAX_HEIGHT = 8;
	private static final int SURFACE_WANDER_RANGE = 3;
	private static final int MIN_SURFACE_WANDER_COOLDOWN = 100;
	private static final int MAX_SURFACE_WANDER_COOLDOWN = 200;
	private static final int CEILING_WALL_SEARCH_RANGE = 16;

	private enum Phase { GROUND, APPROACHING, CLINGING }

	private final EntitySlug slug;
	private final double climbSpeed;
	private Phase phase = Phase.GROUND;
	private BlockPos wallPerch;
	/**
	 * Ticks until the next wall search. At zero or below, handleGround checks for an adjacent wall
	 * and searches for a perch.
	 */
	private int wallSearchCooldown;
	private int repathCooldown;
	private int approachTicks;
	private int clingTicks;
	/**
	 * Set once clingTicks runs out. From then on the slug heads down or toward a wall instead of
	 * roaming, until finishClinging returns it to GROUND.
	 */
	private boolean descending;
	private BlockPos wanderGoal;
	private int wanderCooldown;

	public AISlugIdleClimb(EntitySlug slug, double climbSpeed) {
		this.slug = slug;
		this.climbSpeed = climbSpeed;
		this.func_75248_a(3);
	}

	@Override
	public boolean func_75250_a() {
		return slug.func_70638_az() == null
				&& !slug.isRevealed()
				&& !slug.isAttachedActive();
	}

	@Override
	public boolean func_75253_b() {
		return func_75250_a();
	}

	@Override
	public void func_75249_e() {
		// A slug already on a surface when the task starts resumes clinging on that face instead
		// of running the ground logic.
		if (slug.isClimbing()) {
			beginClinging(slug.getClimbFacing());
		} else {
			phase = Phase.GROUND;
			wallPerch = null;
			wallSearchCooldown = 0;
		}
	}

	@Override
	public void func_75251_c() {
		slug.func_70661_as().func_75499_g();
		wallPerch = null;
		wanderGoal = null;
	}

	@Override
	public void func_75246_d() {
		switch (phase) {
			case CLINGING:
				handleClinging();
				break;
			case APPROACHING:
				handleApproaching();
				break;
			default:
				handleGround();
		}
	}

	private void handleGround() {
		// Adjacent walls are checked only once the cooldown has run out, so after finishClinging
		// the slug does not at once regrab the wall it just left.
		EnumFacing adjacent = wallSearchCooldown <= 0 ? slug.findAdjacentWall() : null;
		if (adjacent != null) {
			beginClinging(adjacent);
			return;
		}

		// The test uses the value before the decrement, so a cooldown of 0 triggers a search. It
		// is then reset to 100..299, because nextInt(200) yields 0..199.
		if (wallSearchCooldown-- <= 0) {
			wallSearchCooldown = MIN_WALL_SEARCH_COOLDOWN + slug.func_70681_au().nextInt(MAX_WALL_SEARCH_COOLDOWN - MIN_WALL_SEARCH_COOLDOWN);
			wallPerch = EntitySlug.findNearbyWallPerch(
					slug.field_70170_p, slug.func_180425_c(), WALL_SEARCH_MIN_RADIUS, WALL_SEARCH_MAX_RADIUS);
			if (wallPerch != null) {
				approachTicks = 0;
				repathCooldown = 0;
				phase = Phase.APPROACHING;
				return;
			}
		}

		// Occasional idle wander between wall searches.
		if (slug.func_70661_as().func_75500_f() && slug.func_70681_au().nextInt(100) == 0) {
			// This runs only while navigation is idle, with a 1-in-100 chance per tick. The
			// generator may find no spot, hence the null check.
			Vec3d target = RandomPositionGenerator.func_75463_a(slug, 10, 7);
			if (target != null) {
				slug.func_70661_as().func_75492_a(target.field_72450_a, target.field_72448_b, target.field_72449_c, 1.0);
			}
		}
	}

	private void handleApproaching() {
		EnumFacing adjacent = slug.findAdjacentWall();
		if (adjacent != null) {
			beginClinging(adjacent);
			return;
		}

		approachTicks++;
		// After 100 ticks without reaching a wall the perch is dropped. wallSearchCooldown still
		// holds the value set when the perch was found, so the next search waits that long.
		if (approachTicks > APPROACH_GIVE_UP_TICKS) {
			wallPerch = null;
			phase = Phase.GROUND;
			return;
		}

		// Repaths when navigation has stopped, and otherwise every 20 ticks, aiming at the centre
		// of the perch block.
		if (slug.func_70661_as().func_75500_f() || repathCooldown-- <= 0) {
			slug.func_70661_as().func_75492_a(wallPerch.func_177958_n() + 0.5, wallPerch.func_177956_o(), wallPerch.func_177952_p() + 0.5, 1.0);
			repathCooldown = 20;
		}
	}

	private void handleClinging() {
		// clingTicks counts down only before descending, which gives 100..299 ticks of roaming.
		if (!descending && --clingTicks <= 0) {
			descending = true;
			wanderGoal = null;
			wanderCooldown = 0;
		}

		EnumFacing step = slug.getClimbFacing();
		// When descending from a ceiling (facing DOWN), the slug prefers stepping onto an adjacent
		// wall. When roaming a wall with a climbable ceiling above, it steps onto the ceiling
		// instead.
		if (descending && step == EnumFacing.DOWN) {
			EnumFacing adjacent = slug.findAdjacentWall();
			if (adjacent != null) step = adjacent;
		} else if (!descending
				&& step.func_176740_k().func_176722_c()
				&& slug.hasClimbableCeilingAbove()) {
			step = EnumFacing.DOWN;
		}

		EnumFacing facing = slug.findSupportingFace(step);
		// No supporting face, or only UP, means the slug is off any wall or ceiling, so it lets
		// go.
		if (facing == null || facing == EnumFacing.UP) {
			finishClinging();
			return;
		}
		// Goals belong to the old face, so they are cleared when the face changes and a new one is
		// picked.
		if (facing != slug.getClimbFacing()) {
			wanderGoal = null;
			wanderCooldown = 0;
		}
		slug.setClimbFacing(facing);

		if (descending) {
			if (facing.func_176740_k().func_176722_c()) {
				// On a wall while descending, touching the ground ends the cling. Otherwise the
				// goal is the block below.
				if (slug.field_70122_E) {
					finishClinging();
					return;
				}
				BlockPos descendGoal = slug.func_180425_c().func_177977_b();
				slug.tickClimbMovement(facing, descendGoal, climbSpeed);
			} else {
				// Flat underside: step along the ceiling toward the nearest wall.
				if (wanderCooldown-- <= 0
						|| (wanderGoal != null && slug.getCenterPos().equals(wanderGoal))) {
					wanderGoal = findCeilingStepToWall();
					wanderCooldown = 20;
				}
				slug.tickClimbMovement(facing, wanderGoal, climbSpeed);
			}
		} else {
			BlockPos ceiling = null;
			// On a wall, the slug looks up to 8 blocks for a ceiling perch. It keeps the perch
			// only if the block offset from it by the facing's func_176734_d is climbable.
			if (facing.func_176740_k() != EnumFacing.Axis.Y) {
				ceiling = EntitySlug.findCeilingPerch(
						slug.field_70170_p, slug.func_180425_c(), 1, CEILING_SEEK_MAX_HEIGHT);
				if (ceiling != null
						&& !EntitySlug.isClimbableSurface(
						slug.field_70170_p, ceiling.func_177972_a(facing.func_176734_d()))) {
					ceiling = null;
				}
			}
			if (ceiling == null) {
				// With no ceiling target the slug roams. A new goal is picked when none is set or
				// the 100..199 tick cooldown expires. findSurfaceWanderGoal may yield null.
				if (wanderGoal == null || wanderCooldown-- <= 0) {
					wanderGoal = findSurfaceWanderGoal(facing);
					wanderCooldown = MIN_SURFACE_WANDER_COOLDOWN
							+ slug.func_70681_au().nextInt(MAX_SURFACE_WANDER_COOLDOWN - MIN_SURFACE_WANDER_COOLDOWN);
				}
				ceiling = wanderGoal;
			} else {
				wanderGoal = null;
			}
			slug.tickClimbMovement(facing, ceiling, climbSpeed);
		}
	}

	private void finishClinging() {
		// Releases the surface and zeroes all three motion components so the slug drops straight.
		// It also arms a 100..299 tick search cooldown so it does not reclimb at once.
		slug.releaseSurface();
		slug.field_70179_y = 0.0;
		slug.field_70181_x = 0.0;
		slug.field_70159_w = 0.0;
		phase = Phase.GROUND;
		wanderGoal = null;
		wallSearchCooldown = MIN_WALL_SEARCH_COOLDOWN + slug.func_70681_au().nextInt(MAX_WALL_SEARCH_COOLDOWN - MIN_WALL_SEARCH_COOLDOWN);
	}

	// Breadth-first search across the ceiling for the nearest wall; returns the
	// first step of that route from the slug's current position.
	private BlockPos findCeilingStepToWall() {
		BlockPos origin = slug.getCenterPos();
		ArrayDeque<BlockPos> queue = new ArrayDeque<>();
		// Maps each visited cell to the origin's neighbour that starts its route. The origin maps
		// to null, so a wall right beside the origin gives null.
		Map<BlockPos, BlockPos> firstStep = new HashMap<>();
		queue.add(origin);
		firstStep.put(origin, null);
		while (!queue.isEmpty()) {
			BlockPos pos = queue.removeFirst();
			for (EnumFacing side : EnumFacing.field_176754_o) {
				BlockPos next = pos.func_177972_a(side);
				if (EntitySlug.isClimbableSurface(slug.field_70170_p, next)) {
					// A climbable neighbour counts as the wall. Example: origin (0,y,0) and wall
					// at (2,y,0). (1,y,0) is queued as its own first step, and expanding it finds
					// (2,y,0), so (1,y,0) is returned.
					return firstStep.get(pos);
				}
				if (Math.abs(next.func_177958_n() - origin.func_177958_n()) > CEILING_WALL_SEARCH_RANGE
						|| Math.abs(next.func_177952_p() - origin.func_177952_p()) > CEILING_WALL_SEARCH_RANGE
						|| firstStep.containsKey(next)) {
					continue;
				}
				// A cell is walkable only when the block above it is climbable. The search stays
				// within 16 blocks of the origin in X and Z.
				if (EntitySlug.isClimbableSurface(slug.field_70170_p, next.func_177984_a())) {
					firstStep.put(next, pos.equals(origin) ? next : firstStep.get(pos));
					queue.addLast(next);
				}
			}
		}
		return null;
	}

	private BlockPos findSurfaceWanderGoal(EnumFacing facing) {
		BlockPos center = slug.getCenterPos();
		Random rng = slug.func_70681_au();
		for (int attempt = 0; attempt < 4; attempt++) {
			// Both offsets fall in -3..3. The offset along the facing's own axis stays zero, so
			// the goal lies in the plane of the surface.
			int tangentA = rng.nextInt(SURFACE_WANDER_RANGE * 2 + 1) - SURFACE_WANDER_RANGE;
			int depth = rng.nextInt(SURFACE_WANDER_RANGE * 2 + 1) - SURFACE_WANDER_RANGE;
			BlockPos pos;
			if (facing.func_176740_k() == EnumFacing.Axis.X) pos = center.func_177982_a(0, tangentA, depth);
			else if (facing.func_176740_k() == EnumFacing.Axis.Z) pos = center.func_177982_a(tangentA, depth, 0);
			else pos = center.func_177982_a(tangentA, 0, depth);
			// Require climbable cover behind surface air before accepting a goal.
			if (!EntitySlug.isClimbableSurface(slug.field_70170_p, pos)
					&& EntitySlug.isClimbableSurface(slug.field_70170_p, pos.func_177972_a(facing.func_176734_d()))) return pos;
		}
		// Returns null after four failed tries.
		return null;
	}

	private void beginClinging(EnumFacing facing) {
		slug.func_70661_as().func_75499_g();
		slug.setClimbFacing(facing);
		phase = Phase.CLINGING;
		// Cling duration is 100..299 ticks.
		clingTicks = MIN_CLING_TICKS + slug.func_70681_au().nextInt(MAX_CLING_TICKS - MIN_CLING_TICKS);
		descending = false;
		wanderGoal = null;
		wanderCooldown = 0;
	}
}
