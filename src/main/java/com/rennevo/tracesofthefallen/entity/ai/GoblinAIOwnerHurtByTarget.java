/*
 * Sets the goblin's attack target from its owner's func_70643_av entity, firing once per new
 * func_142015_aE value. func_75250_a reads the owner's data and stores the candidate, then
 * func_75249_e applies that stored candidate and records the owner's timestamp. The stored
 * timestamp is shared state between the two calls, so they must run in that order.
 */
package com.rennevo.tracesofthefallen.entity.ai;

import com.rennevo.tracesofthefallen.entity.living.EntityGoblin;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAITarget;

public class GoblinAIOwnerHurtByTarget extends EntityAITarget {

	/**
	 * Goblin that owns this task, used for its owner, idol state and shouldAttackEntity check.
	 */
	EntityGoblin tameable;
	/**
	 * Candidate saved by func_75250_a so func_75249_e can apply it without querying the owner
	 * again.
	 */
	EntityLivingBase attacker;
	/**
	 * Last owner func_142015_aE value acted on; starts at 0.
	 */
	private int timestamp;

	public GoblinAIOwnerHurtByTarget(EntityGoblin theDefendingTameableIn) {
		super(theDefendingTameableIn, false);
		this.tameable = theDefendingTameableIn;
		this.func_75248_a(1);
	}

	public boolean func_75250_a() {
		// Skip if holding idol
		if (tameable.isHoldingIdol()) return false;
		if (!(tameable.hasOwner())) {
			return false;
		} else {
			EntityLivingBase owner = tameable.getOwner();

			if (owner == null) {
				return false;
			} else {
				this.attacker = owner.func_70643_av();
				int lastHurtTime = owner.func_142015_aE();
				// If the owner reports 57 and 57 was already stored by func_75249_e, this returns
				// false, so one event never retargets twice.
				return lastHurtTime != this.timestamp && this.func_75296_a(this.attacker, false) && this.tameable.shouldAttackEntity(this.attacker, owner);
			}
		}
	}

	@Override
	public void func_75249_e() {
		this.field_75299_d.func_70624_b(this.attacker);
		EntityLivingBase owner = tameable.getOwner();

		if (owner != null) {
			// Recorded only when the owner still exists; otherwise the old value stays and the
			// same event may trigger again.
			this.timestamp = owner.func_142015_aE();
		}

		super.func_75249_e();
	}
}
