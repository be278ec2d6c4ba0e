/*
 * Runs the crawler's bite in three stages. First it starts at random when the target is in range.
 * Then it winds up for 18 ticks with the crawler held in place and facing the target. Finally it
 * lunges at tick 18 and checks for hits from tick 19 to 23. Timing comes from getBiteElapsedTicks,
 * which counts from the startBite call made when the goal begins, and the goal runs only while
 * isBiting holds. resolveBiteAfterMovement compares the box saved on its last call with the
 * current one, and does nothing while the goal is inactive.
 */
package com.rennevo.tracesofthefallen.entity.ai;

import com.rennevo.tracesofthefallen.entity.living.EntityMinecrawler;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;

public class AIMinecrawlerBite extends EntityAIBase {

	/**
	 * Start range is a ring: squared distance must lie between 1.8² = 3.24 and 4.0² = 16.
	 */
	private static final double MIN_DISTANCE = 1.8D;
	private static final double MAX_DISTANCE = 4.0D;

	private static final double LUNGE_SPEED = 0.95D;
	private static final double LUNGE_LIFT = 0.1D;
	/**
	 * The lunge speed is picked to close the gap to contact in this many ticks.
	 */
	private static final int LUNGE_DRIVE_TICKS = 3;

	private final EntityMinecrawler crawler;
	private boolean bitten;
	private double lungeMotionX;
	private double lungeMotionZ;
	private boolean drivingLunge;
	/**
	 * Start of the swept hit test: the box from the previous resolve call, or from the start step;
	 * null after reset.
	 */
	private AxisAlignedBB previousBiteBounds;
	/**
	 * Set while the goal runs, so outside calls to resolveBiteAfterMovement are ignored when it is
	 * not.
	 */
	private boolean active;

	public AIMinecrawlerBite(EntityMinecrawler crawler) {
		this.crawler = crawler;
		this.func_75248_a(3);
	}

	@Override
	public boolean func_75250_a() {
		EntityLivingBase target = this.crawler.func_70638_az();
		if (target == null || !target.func_70089_S() || !this.crawler.canStartBite() || !this.crawler.field_70122_E) {
			return false;
		}

		double distSq = this.crawler.func_70068_e(target);
		if (distSq < MIN_DISTANCE * MIN_DISTANCE || distSq > MAX_DISTANCE * MAX_DISTANCE) {
			return false;
		}

		// With all checks passed, nextInt(6) == 0 still gives only a 1-in-6 chance per check.
		return this.crawler.func_70635_at().func_75522_a(target) && this.crawler.func_70681_au().nextInt(6) == 0;
	}

	@Override
	public boolean func_75253_b() {
		EntityLivingBase target = this.crawler.func_70638_az();
		return this.crawler.isBiting() && target != null && target.func_70089_S();
	}

	@Override
	public void func_75249_e() {
		this.active = true;
		this.bitten = false;
		this.drivingLunge = false;
		// Seeding with the current box makes the first sweep a zero-length segment rather than
		// skipping it.
		this.previousBiteBounds = this.crawler.func_174813_aQ();
		this.crawler.startBite();
		this.crawler.func_70661_as().func_75499_g();
	}

	@Override
	public void func_75246_d() {
		EntityLivingBase target = this.crawler.func_70638_az();
		if (target == null)
			return;

		int elapsed = this.crawler.getBiteElapsedTicks();

		if (elapsed < 18) {
			// Wind-up: plant and lock onto the target.
			this.crawler.func_70661_as().func_75499_g();
			this.crawler.func_70605_aq().func_188488_a(0.0F, 0.0F);
			this.crawler.lockFacing(target);
		} else if (elapsed == 18) {
			this.lunge(target);
		} else if (this.drivingLunge) {
			if (this.crawler.field_70123_F || this.bitten || elapsed >= 21) {
				this.drivingLunge = false;
			} else {
				int age = elapsed - 18;
				this.driveLunge(1.0D - 0.1D * age);
			}
		}
	}

	/**
	 * Checks whether the crawler's movement since the last tick carried its jaw
	 * into the target during the bite window, and applies the bite if so.
	 */
	public void resolveBiteAfterMovement() {
		EntityLivingBase target = this.crawler.func_70638_az();
		if (!this.active || !this.crawler.isBiting() || target == null || !target.func_70089_S())
			return;

		int elapsed = this.crawler.getBiteElapsedTicks();
		// At most one bite lands per run, because bitten is reset only in the start step.
		if (!this.bitten && elapsed >= 19
				&& elapsed < 24
				&& intersectsBitePath(this.previousBiteBounds, this.crawler.func_174813_aQ(), target.func_174813_aQ())
				&& this.crawler.func_70685_l(target)) {
			// A failed biteEntity leaves bitten false, so later ticks in the window may try again.
			this.bitten = this.crawler.biteEntity(target);
			if (this.bitten) {
				this.drivingLunge = false;
				this.crawler.field_70159_w *= 0.5D;
				this.crawler.field_70179_y *= 0.5D;
				this.crawler.field_70133_I = true;
			}
		}
		// Updated on every call, even outside the window, so the next sweep starts from this
		// tick's box.
		this.previousBiteBounds = this.crawler.func_174813_aQ();
	}

	/**
	 * Includes a short incremental sweep so the jaw can contact an entity hit box
	 * that the pounce carries across within one server tick.
	 */
	static boolean intersectsBitePath(AxisAlignedBB previous, AxisAlignedBB current,
			AxisAlignedBB target) {
		// Direct test: the current box grown by 0.6 on each horizontal side and 0.3 vertically.
		AxisAlignedBB expanded = current.func_72314_b(0.6D, 0.3D, 0.6D);
		if (expanded.func_72326_a(target))
			return true;
		if (previous == null)
			return false;
		// Sweep test: grow the target by half the crawler's size plus the same margins, then test
		// the centre path from the previous box to the current one. For example, a crawler 1.0
		// wide adds 0.5 + 0.6 = 1.1 on each horizontal side.
		expanded = target.func_72314_b(
				(current.field_72336_d - current.field_72340_a) * 0.5D + 0.6D,
				(current.field_72337_e - current.field_72338_b) * 0.5D + 0.3D,
				(current.field_72334_f - current.field_72339_c) * 0.5D + 0.6D);
		Vec3d start = previous.func_189972_c();
		Vec3d end = current.func_189972_c();
		return expanded.func_72318_a(start) || expanded.func_72327_a(start, end) != null;
	}

	private void lunge(EntityLivingBase target) {
		// Without field_70122_E no lunge happens and drivingLunge stays false, so ticks 19–20 push
		// nothing.
		if (!this.crawler.field_70122_E)
			return;

		double dx = target.field_70165_t - this.crawler.field_70165_t;
		double dz = target.field_70161_v - this.crawler.field_70161_v;
		double len = MathHelper.func_76133_a(dx * dx + dz * dz);
		// Guards the division below when the two entities share a column.
		if (len < 0.0001D)
			return;

		double contactDistance = (this.crawler.field_70130_N + target.field_70130_N) * 0.5D;
		// Covers the gap to contact in three ticks, clamped to 0.25–0.95. With both widths 1.0,
		// contact is 1.0: len 4.0 gives (4 − 1) / 3 = 1.0, clamped to 0.95, while len 2.0 gives
		// 0.333.
		double speed = MathHelper.func_151237_a((len - contactDistance) / LUNGE_DRIVE_TICKS, 0.25D, LUNGE_SPEED);
		this.lungeMotionX = dx / len * speed;
		this.lungeMotionZ = dz / len * speed;
		this.drivingLunge = true;
		this.driveLunge(1.0D);
		this.crawler.field_70181_x = LUNGE_LIFT;
	}

	@Override
	public void func_75251_c() {
		this.active = false;
		this.drivingLunge = false;
		this.lungeMotionX = 0;
		this.lungeMotionZ = 0;
		this.previousBiteBounds = null;
	}

	/**
	 * Overwrites the horizontal motion rather than adding to it, so each tick's strength fully
	 * sets the speed.
	 */
	private void driveLunge(double strength) {
		this.crawler.field_70159_w = this.lungeMotionX * strength;
		this.crawler.field_70179_y = this.lungeMotionZ * strength;
		this.crawler.field_70133_I = true;
	}
}
