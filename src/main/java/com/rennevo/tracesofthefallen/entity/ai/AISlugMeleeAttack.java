/*
 * Runs the melee attack for a revealed, unattached slug. The parent class chases the target, and
 * func_190102_a replaces the hit with a 9-tick wind-up in which the slug stops moving and faces
 * the enemy. It then strikes and sets field_75439_d to 20.
 */
package com.rennevo.tracesofthefallen.entity.ai;

import com.rennevo.tracesofthefallen.entity.living.EntitySlug;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIAttackMelee;

/**
 * Winds up, deals damage to the current target, then cooldown before repeating.
 * Extends EntityAIAttackMelee so target tracking and pathing are handled.
 */
public class AISlugMeleeAttack extends EntityAIAttackMelee {

	private static final int WINDUP_TICKS = 9;

	private final EntitySlug slug;
	private int windupTicks;
	private boolean windingUp;

	public AISlugMeleeAttack(EntitySlug slug) {
		super(slug, 1.0, false);
		this.slug = slug;
	}

	@Override
	public boolean func_75250_a() {
		return this.slug.isRevealed() && !this.slug.isAttachedActive() && super.func_75250_a();
	}

	@Override
	public boolean func_75253_b() {
		// During a wind-up only the target's presence and life matter, so the parent's checks
		// cannot cancel a swing already started.
		if (this.windingUp) {
			EntityLivingBase target = this.slug.func_70638_az();
			return this.slug.isRevealed() && !this.slug.isAttachedActive() && target != null && target.func_70089_S();
		}
		return this.slug.isRevealed() && !this.slug.isAttachedActive() && super.func_75253_b();
	}

	@Override
	protected void func_190102_a(EntityLivingBase enemy, double distToEnemySqr) {
		// Moving out of reach cancels any wind-up.
		if (distToEnemySqr > this.func_179512_a(enemy)) {
			this.windingUp = false;
			this.windupTicks = 0;
			return;
		}

		if (!this.windingUp && this.field_75439_d <= 0) {
			this.windingUp = true;
			this.windupTicks = WINDUP_TICKS;
			this.slug.startAttackAnimation();
			this.slug.func_70661_as().func_75499_g();
			return;
		}

		if (this.windingUp) {
			this.slug.func_70661_as().func_75499_g();
			this.slug.func_70671_ap().func_75651_a(enemy, 30.0F, 30.0F);

			// Trace: starting from 9, this returns while counting 9 down to 1 and strikes on the
			// tenth tick after the start tick.
			if (this.windupTicks-- > 0) {
				return;
			}

			this.windingUp = false;
			this.field_75439_d = 20;
			this.slug.func_70652_k(enemy);
		}
	}

	@Override
	public void func_75251_c() {
		super.func_75251_c();
		this.windingUp = false;
		this.windupTicks = 0;
	}
}
