/*
 * Runs while the slug has a live target and is neither revealed nor attached. Each tick it picks
 * one handler: drop steering while dropping is set, ground approach while getClimbFacing is UP,
 * otherwise climbing. The ground handler paths to a wall perch and sets a wall facing once one is
 * adjacent. The climbing handler moves toward a point above the target and sets dropping when
 * close. A drop ends by attaching, by the slug's own drop ending, or by the target dying. perch
 * and recalcCooldown are shared by both movement handlers, so a perch found on the ground is kept
 * until the cooldown runs out.
 */
package com.rennevo.tracesofthefallen.entity.ai;

import com.rennevo.tracesofthefallen.entity.living.EntitySlug;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Hunts a target by climbing walls and dropping onto it.
 * <p>
 * Two phases:
 * <ul>
 *   <li><b>Ascend</b> &ndash; on the ground, move toward a wall perch and
 *       step onto an adjacent wall; once on a surface, climb toward a point
 *       above the target (see {@link #handleClimbing}).</li>
 *   <li><b>Drop</b> &ndash; when close to and above the target, fall onto it
 *       to latch. Cancelled if the target dies.</li>
 * </ul>
 */
public class AISlugClimbHunt extends EntityAIBase {

	/** Horizontal distance within which the slug commits to a drop attack (blocks). */
	private static final double DROP_RANGE = 2.5D;
	/** Minimum height above the target before a drop is commissioned. */
	private static final double TARGET_MIN_Y = 1.0D;
	/** Maximum height above the target to still trigger a drop. */
	private static final double TARGET_MAX_Y = 14.0D;

	private final EntitySlug slug;
	private final double climbSpeed;

	/**
	 * May be null; movement then aims at the target's block on the ground, or two blocks above it
	 * while climbing.
	 */
	private BlockPos perch;
	private int recalcCooldown;
	private int repathCooldown;
	private boolean dropping;

	public AISlugClimbHunt(EntitySlug slug, double climbSpeed) {
		this.slug = slug;
		this.climbSpeed = climbSpeed;
		this.func_75248_a(3);
	}

	@Override
	public boolean func_75250_a() {
		EntityLivingBase target = this.slug.func_70638_az();
		return target != null && target.func_70089_S()
				&& !this.slug.isRevealed() && !this.slug.isAttachedActive();
	}

	@Override
	public boolean func_75253_b() {
		// Same test as start, so becoming revealed or attached ends the goal and reset cancels any
		// pending drop.
		return func_75250_a();
	}

	@Override
	public void func_75249_e() {
		this.perch = null;
		this.recalcCooldown = 0;
		this.repathCooldown = 0;
		this.dropping = false;
	}

	@Override
	public void func_75251_c() {
		this.slug.func_70661_as().func_75499_g();
		// Cancels only a drop this goal began.
		if (this.dropping) {
			this.slug.cancelDropAttack();
		}
		this.dropping = false;
		this.perch = null;
	}

	@Override
	public void func_75246_d() {
		EntityLivingBase target = this.slug.func_70638_az();
		if (target == null)
			return;

		// Tracks the target every tick, including while falling.
		this.slug.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);

		if (this.dropping) {
			this.handleDropping(target);
			return;
		}

		EnumFacing facing = this.slug.getClimbFacing();

		if (facing == EnumFacing.UP) {
			// On the ground -- head for a wall to climb.
			this.handleGroundApproach(target);
		} else {
			this.handleClimbing(target, facing);
		}
	}

	// --- Ground approach & wall seeking --------------------------------------

	/**
	 * Ground phase: find a wall perch and move toward it.
	 * Once adjacent to a wall, attempt to transition onto it.
	 */
	private void handleGroundApproach(EntityLivingBase target) {
		// Check if there's a wall adjacent (we may have walked onto one).
		EnumFacing wallFace = this.slug.findAdjacentWall();
		// Any facing other than UP sends the next tick to handleClimbing.
		if (wallFace != null) {
			this.slug.func_70661_as().func_75499_g();
			this.slug.setClimbFacing(wallFace);
			return;
		}

		// Seek a wall perch.
		if (this.recalcCooldown-- <= 0) {
			this.perch = this.findPerchPoint(target);
			this.recalcCooldown = 20 + this.slug.func_70681_au().nextInt(20);
		}

		// Re-paths when the navigator's func_75500_f reports true or every 20 ticks, aiming at the
		// block centre.
		if (this.slug.func_70661_as().func_75500_f() || this.repathCooldown-- <= 0) {
			BlockPos moveGoal = this.perch != null ? this.perch : target.func_180425_c();
			this.slug.func_70661_as().func_75492_a(
					moveGoal.func_177958_n() + 0.5D, moveGoal.func_177956_o(), moveGoal.func_177952_p() + 0.5D, 1.0D);
			this.repathCooldown = 20;
		}
	}

	// --- Wall climbing -------------------------------------------------------

	/**
	 * Wall-climbing phase: pick the surface the slug walks on, then move
	 * directly toward a tracking point. If no surface supports the slug,
	 * it lets go.
	 */
	private void handleClimbing(EntityLivingBase target, EnumFacing current) {
		// Recalc the tracking point periodically.
		if (this.recalcCooldown-- <= 0) {
			this.perch = this.findTrackingPerch(target);
			this.recalcCooldown = 20 + this.slug.func_70681_au().nextInt(20);
		}

		BlockPos goal = this.perch != null ? this.perch : target.func_180425_c().func_177981_b(2);

		// On a side wall with the goal above and a climbable ceiling overhead: move onto the ceiling.
		EnumFacing desired = current;
		// Axis not Y means a side wall; the switch also needs the goal block higher than the
		// slug's y.
		if (current.func_176740_k() != EnumFacing.Axis.Y && goal.func_177956_o() > this.slug.field_70163_u
				&& this.slug.hasClimbableCeilingAbove()) {
			desired = EnumFacing.DOWN;
		}

		EnumFacing supporting = this.slug.findSupportingFace(desired);
		// A result of UP, the ground facing, counts as losing the wall, so the slug lets go.
		if (supporting == null || supporting == EnumFacing.UP) {
			this.slug.releaseSurface();
			return;
		}
		this.slug.setClimbFacing(supporting);
		desired = supporting;

		// Move directly toward the tracking point.
		this.slug.tickClimbMovement(desired, goal, this.climbSpeed);

		// Commission drop attack if close horizontally and above.
		double dx = target.field_70165_t - this.slug.field_70165_t;
		double dz = target.field_70161_v - this.slug.field_70161_v;
		double horizDistSq = dx * dx + dz * dz;
		double heightAbove = this.slug.field_70163_u - target.field_70163_u;

		// Commits when the horizontal distance is under 2.5 (squared 6.25), height is strictly
		// between 1 and 14, and the target is seen. For example, dx = dz = 1.5 gives 4.5 < 6.25.
		if (horizDistSq < DROP_RANGE * DROP_RANGE
				&& heightAbove > TARGET_MIN_Y && heightAbove < TARGET_MAX_Y
				&& this.slug.func_70635_at().func_75522_a(target)) {
			this.slug.beginDropAttack(target);
			// From the next tick handleDropping runs instead of the climbing handler.
			this.dropping = true;
		}
	}

	// --- Dropping ------------------------------------------------------------

	private void handleDropping(EntityLivingBase target) {
		if (!target.func_70089_S()) {
			this.slug.cancelDropAttack();
			this.dropping = false;
			return;
		}

		// If the slug is close enough, attach.
		double dist = this.slug.func_70032_d(target);
		// Straight-line distance under 1.4 latches the slug on and ends the drop.
		if (dist < 1.4D) {
			this.slug.attachTo(target);
			this.dropping = false;
			return;
		}

		// If the drop has ended without a hit, go back to climbing.
		if (!this.slug.isDropAttacking()) {
			// Cleared without cancelling; next tick the climb facing again chooses ground or
			// climbing.
			this.dropping = false;
			return;
		}

		// Steer horizontally toward the target during free-fall.
		double dx = target.field_70165_t - this.slug.field_70165_t;
		double dz = target.field_70161_v - this.slug.field_70161_v;
		double len = Math.sqrt(dx * dx + dz * dz);
		if (len > 0.0001D) {
			// Adds 0.02 per tick along the unit direction, so steering builds up over the fall.
			this.slug.field_70159_w += (dx / len) * 0.02D;
			this.slug.field_70179_y += (dz / len) * 0.02D;
		}
	}

	// --- Helpers -------------------------------------------------------------

	/**
	 * Seek an initial perch point for the slug on the ground. Prefers the
	 * nearest wall perch within a small radius, then falls back to a search
	 * near the target.
	 */
	private BlockPos findPerchPoint(EntityLivingBase target) {
		World world = this.slug.field_70170_p;
		BlockPos around = this.slug.func_180425_c();

		// Nearby wall perch.
		BlockPos nearby = EntitySlug.findNearbyWallPerch(world, around, 1, 6);
		if (nearby != null)
			return nearby;

		// Fallback: search near the target.
		BlockPos targetPos = target.func_180425_c();
		// Scans upward for the lowest climbable block; the first hit ends the search. The block
		// just below it is returned if it is not climbable. A ceiling at +5 gives +4. Null can
		// only come at dy = 2, when both +1 and +2 are climbable.
		for (int dy = 2; dy <= 12; dy++) {
			BlockPos check = targetPos.func_177981_b(dy);
			if (!EntitySlug.isClimbableSurface(world, check))
				continue;
			BlockPos face = check.func_177977_b();
			return !EntitySlug.isClimbableSurface(world, face) ? face : null;
		}
		// Reached only when no block from 2 to 12 above the target is climbable.
		return EntitySlug.findNearbyWallPerch(world, targetPos, 3, 7);
	}

	/**
	 * Tracking point for direct movement -- same as the perch search near
	 * the target, without first looking around the slug.
	 */
	private BlockPos findTrackingPerch(EntityLivingBase target) {
		World world = this.slug.field_70170_p;
		BlockPos targetPos = target.func_180425_c();

		// Same column scan as findPerchPoint; a null result makes handleClimbing aim two blocks
		// above the target.
		for (int dy = 2; dy <= 12; dy++) {
			BlockPos check = targetPos.func_177981_b(dy);
			if (!EntitySlug.isClimbableSurface(world, check))
				continue;
			BlockPos face = check.func_177977_b();
			return !EntitySlug.isClimbableSurface(world, face) ? face : null;
		}
		// Fallback: any nearby wall perch.
		return EntitySlug.findNearbyWallPerch(world, targetPos, 3, 7);
	}
}
