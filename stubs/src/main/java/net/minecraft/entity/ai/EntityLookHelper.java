// Stand-in for net.minecraft.entity.ai.EntityLookHelper: only what this mod calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.MathHelper;

/** Turns the head (and pitch) toward a point, limited per tick; the head follows the body when idle. */
public class EntityLookHelper {
	private final EntityLiving entity;
	private float deltaYaw, deltaPitch;
	private boolean isLooking;
	private double x, y, z;

	public EntityLookHelper(EntityLiving entity) {
		this.entity = entity;
	}

	public void func_75651_a(Entity target, float deltaYaw, float deltaPitch) {
		double eye = target instanceof EntityLivingBase ? target.field_70163_u + target.func_70047_e() : (target.func_174813_aQ().field_72338_b + target.func_174813_aQ().field_72337_e) / 2.0D;
		func_75650_a(target.field_70165_t, eye, target.field_70161_v, deltaYaw, deltaPitch);
	}

	public void func_75650_a(double x, double y, double z, float deltaYaw, float deltaPitch) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.deltaYaw = deltaYaw;
		this.deltaPitch = deltaPitch;
		this.isLooking = true;
	}

	/**
	 * The head is never held near the body here, while the game keeps the head within 75 degrees
	 * of the body's yaw while the mob follows a path.
	 */
	public void func_75649_a() {
		entity.field_70125_A = 0.0F;
		if (isLooking) {
			isLooking = false;
			double dx = x - entity.field_70165_t, dy = y - (entity.field_70163_u + entity.func_70047_e()), dz = z - entity.field_70161_v;
			double h = MathHelper.func_76133_a(dx * dx + dz * dz);
			float yaw = (float) (MathHelper.func_181159_b(dz, dx) * (180D / Math.PI)) - 90.0F;
			float pitch = (float) -(MathHelper.func_181159_b(dy, h) * (180D / Math.PI));
			entity.field_70125_A = limit(entity.field_70125_A, pitch, deltaPitch);
			entity.field_70759_as = limit(entity.field_70759_as, yaw, deltaYaw);
		} else {
			entity.field_70759_as = limit(entity.field_70759_as, entity.field_70761_aq, 10.0F);
		}
	}

	private static float limit(float from, float to, float max) {
		return from + MathHelper.func_76131_a(MathHelper.func_76142_g(to - from), -max, max);
	}
}
