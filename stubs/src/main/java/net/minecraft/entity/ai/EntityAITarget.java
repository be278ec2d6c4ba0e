// Stand-in for net.minecraft.entity.ai.EntityAITarget: only what this mod calls.
package net.minecraft.entity.ai;

import javax.annotation.Nullable;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;

/** A task that picks an attack target; it holds while the target lives, stays in range and (if asked) in sight. */
public abstract class EntityAITarget extends EntityAIBase {
	protected final EntityCreature field_75299_d;
	protected boolean field_75297_f;
	protected EntityLivingBase field_188509_g;
	private final boolean nearbyOnly;
	private int unseenTicks;

	public EntityAITarget(EntityCreature creature, boolean checkSight) {
		this(creature, checkSight, false);
	}

	public EntityAITarget(EntityCreature creature, boolean checkSight, boolean onlyNearby) {
		this.field_75299_d = creature;
		this.field_75297_f = checkSight;
		this.nearbyOnly = onlyNearby;
	}

	public boolean func_75253_b() {
		EntityLivingBase t = field_75299_d.func_70638_az();
		if (t == null) t = field_188509_g;
		if (t == null || !t.func_70089_S()) return false;
		double range = func_111175_f();
		// No team check is made here and the unseen limit is fixed at 60 ticks; the library drops
		// a target on the same team and lets each task set its own limit.
		if (field_75299_d.func_70068_e(t) > range * range) return false;
		if (t instanceof EntityPlayer && (((EntityPlayer) t).func_184812_l_() || ((EntityPlayer) t).func_175149_v())) return false;
		if (field_75297_f) {
			if (field_75299_d.func_70635_at().func_75522_a(t)) unseenTicks = 0;
			else if (++unseenTicks > 60) return false;
		}
		if (field_75299_d.func_70638_az() != t) field_75299_d.func_70624_b(t);
		return true;
	}

	/** getTargetDistance: the follow range. */
	protected double func_111175_f() {
		return field_75299_d.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111126_e();
	}

	public void func_75249_e() {
		unseenTicks = 0;
	}

	public void func_75251_c() {
		field_75299_d.func_70624_b(null);
		field_188509_g = null;
	}

	/** isSuitableTarget: alive, not itself, not its owner or team mate, a player only when attackable, seen if needed. */
	protected boolean func_75296_a(@Nullable EntityLivingBase target, boolean includeInvincibles) {
		if (target == null || target == field_75299_d || !target.func_70089_S()) return false;
		if (field_75299_d.func_184191_r(target)) return false;
		if (field_75299_d instanceof IEntityOwnable && ((IEntityOwnable) field_75299_d).func_184753_b() != null
				&& ((IEntityOwnable) field_75299_d).func_184753_b().equals(target.func_110124_au())) return false;
		if (target instanceof EntityPlayer && !includeInvincibles && (((EntityPlayer) target).func_184812_l_() || ((EntityPlayer) target).func_175149_v())) return false;
		if (field_75297_f && !field_75299_d.func_70635_at().func_75522_a(target)) return false;
		// Nearby-only is a straight 16-block distance here; the library instead asks whether a
		// short path reaches the target.
		if (nearbyOnly && field_75299_d.func_70068_e(target) > 16.0D * 16.0D) return false;
		return true;
	}
}
