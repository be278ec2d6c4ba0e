/*
 * Sets the goblin's attack target from its owner's func_110144_aD entity, once for each change in
 * the owner's func_142013_aG value. func_75250_a checks the owner and caches the candidate in
 * attacker. func_75249_e then targets that cached entity and saves the owner's timestamp, which
 * blocks the same event from repeating until the value changes.
 */
package com.rennevo.tracesofthefallen.entity.ai;

import com.rennevo.tracesofthefallen.entity.living.EntityGoblin;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAITarget;

public class GoblinAIOwnerHurtTarget extends EntityAITarget {
	EntityGoblin tameableMob;
	EntityLivingBase attacker;
	/**
	 * Owner's func_142013_aG value recorded at the last start; 0 before any start.
	 */
	private int timestamp;

	public GoblinAIOwnerHurtTarget(EntityGoblin tameableMob) {
		super(tameableMob, false);
		this.tameableMob = tameableMob;
		this.func_75248_a(1);
	}

	public boolean func_75250_a() {
		// Skip if holding idol
		if (tameableMob.isHoldingIdol()) return false;
		if (!tameableMob.hasOwner()) {
			return false;
		} else {
			EntityLivingBase owner = tameableMob.getOwner();

			if (owner == null) {
				return false;
			} else {
				// Overwritten on every check, even when the check fails, so func_75249_e must run
				// right after a successful func_75250_a.
				this.attacker = owner.func_110144_aD();
				int lastAttackedTime = owner.func_142013_aG();
				// All three must hold: a new timestamp, a target that passes func_75296_a, and the
				// goblin's own shouldAttackEntity rule for this owner.
				return lastAttackedTime != this.timestamp && this.func_75296_a(this.attacker, false) && this.tameableMob.shouldAttackEntity(this.attacker, owner);
			}
		}
	}

	@Override
	public void func_75249_e() {
		this.field_75299_d.func_70624_b(this.attacker);
		EntityLivingBase owner = this.tameableMob.getOwner();

		if (owner != null) {
			// Saving this value stops the task from firing again until the owner's func_142013_aG
			// changes.
			this.timestamp = owner.func_142013_aG();
		}

		super.func_75249_e();
	}
}
