/*
 * Static helpers that locate an attached slug. They provide interpolated entity positions, the
 * target's body yaw for the current frame, and a point on the target's back built from both.
 */
package com.rennevo.tracesofthefallen.client.renderer;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;

final class SlugAttachmentPose {
	static Vec3d interpolatedPosition(Entity entity, float partialTicks) {
		return new Vec3d(
				entity.field_70142_S + (entity.field_70165_t - entity.field_70142_S) * partialTicks,
				entity.field_70137_T + (entity.field_70163_u - entity.field_70137_T) * partialTicks,
				entity.field_70136_U + (entity.field_70161_v - entity.field_70136_U) * partialTicks);
	}

	/**
	 * Adds the previous-to-current body yaw change, passed through MathHelper.func_76142_g, scaled
	 * by partialTicks.
	 */
	static float bodyYaw(EntityLivingBase target, float partialTicks) {
		return target.field_70760_ar + MathHelper.func_76142_g(target.field_70761_aq - target.field_70760_ar)
				* partialTicks;
	}

	static Vec3d backPosition(EntityLivingBase target, float partialTicks) {
		// Players use a fixed depth of 0.125. Other targets use field_70130_N × 0.5, which is 0.3
		// when that field is 0.6.
		double backDepth = target instanceof EntityPlayer ? 0.125 : target.field_70130_N * 0.5;
		return backPosition(interpolatedPosition(target, partialTicks), bodyYaw(target, partialTicks),
				target.field_70131_O, backDepth);
	}

	static Vec3d backPosition(Vec3d position, float yaw, float height, double backDepth) {
		double radians = Math.toRadians(yaw);
		// The point moves by depth along (sin yaw, −cos yaw) and up 55% of the height. For
		// example, yaw 0, height 1.8 and depth 0.3 give an offset of (0, 0.99, −0.3).
		return position.func_72441_c(Math.sin(radians) * backDepth, height * 0.55, -Math.cos(radians) * backDepth);
	}
}
