// Stand-in for net.minecraft.entity.ai.EntityAIHurtByTarget: only what this mod calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;

/** Targets whoever last hurt the creature; with callHelp, same-class neighbours without a target join in. */
public class EntityAIHurtByTarget extends EntityAITarget {
	private final boolean callHelp;
	private final Class<?>[] excluded;
	private int revengeTimerOld;

	public EntityAIHurtByTarget(EntityCreature creature, boolean callHelp, Class<?>... excluded) {
		super(creature, true);
		this.callHelp = callHelp;
		this.excluded = excluded;
		func_75248_a(1);
	}

	public boolean func_75250_a() {
		EntityLivingBase attacker = field_75299_d.func_70643_av();
		return attacker != null && field_75299_d.func_142015_aE() != revengeTimerOld && func_75296_a(attacker, false);
	}

	public void func_75249_e() {
		EntityLivingBase attacker = field_75299_d.func_70643_av();
		field_75299_d.func_70624_b(attacker);
		field_188509_g = attacker;
		revengeTimerOld = field_75299_d.func_142015_aE();
		if (callHelp) {
			double r = func_111175_f();
			outer:
			for (EntityCreature c : field_75299_d.field_70170_p.func_72872_a(field_75299_d.getClass(), field_75299_d.func_174813_aQ().func_72314_b(r, 10.0D, r))) {
				// Unlike the library, tamed helpers are not limited to those with the same owner
				// as this creature.
				if (c == field_75299_d || c.func_70638_az() != null || c.func_184191_r(attacker)) continue;
				for (Class<?> ex : excluded) if (ex.isInstance(c)) continue outer;
				c.func_70624_b(attacker);
			}
		}
		super.func_75249_e();
	}
}
