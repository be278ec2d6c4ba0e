/*
 * Base renderer for slugs that either cling to a target's back or crawl on a block face. While
 * attached, the draw position is shifted onto the target's back. The rotation step picks one of
 * three poses: the target's body yaw, a per-entity surface transition pose, or the parent's
 * rotation once field_70725_aQ is positive. Transition state lives in a WeakHashMap keyed by
 * entity, so its entries do not keep entities alive.
 */
package com.rennevo.tracesofthefallen.client.renderer;

import com.rennevo.tracesofthefallen.entity.living.EntitySlug;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.Vec3d;

public abstract class RenderSlug<T extends EntitySlug> extends RenderLiving<T> {
	/**
	 * An entry is created on the first unattached frame and removed whenever the slug is attached,
	 * so each new crawl starts a fresh transition.
	 */
	private final Map<T, SlugSurfaceTransition> surfaceTransitions = new WeakHashMap<>();

	protected RenderSlug(RenderManager renderManagerIn, ModelBase modelBaseIn, float shadowSizeIn) {
		super(renderManagerIn, modelBaseIn, shadowSizeIn);
	}

	@Override
	public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
		EntityLivingBase target = entity.getAttachedTarget();
		if (target != null && entity.field_70725_aQ == 0) {
			// The offset is the target's back point minus the slug's own interpolated position, so
			// adding it to x, y, z draws the slug at the back point.
			Vec3d offset = SlugAttachmentPose.backPosition(target, partialTicks)
					.func_178788_d(SlugAttachmentPose.interpolatedPosition(entity, partialTicks));
			x += offset.field_72450_a;
			y += offset.field_72448_b;
			z += offset.field_72449_c;
		}
		super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
	}

	@Override
	protected void func_77043_a(T entity, float ageInTicks, float rotationYaw, float partialTicks) {
		EnumFacing facing = entity.getClimbFacing();

		if (entity.field_70725_aQ > 0) {
			super.func_77043_a(entity, ageInTicks, rotationYaw, partialTicks);
			return;
		}

		if (entity.isAttached()) {
			surfaceTransitions.remove(entity);
			EntityLivingBase target = entity.getAttachedTarget();
			if (target != null) {
				rotationYaw = SlugAttachmentPose.bodyYaw(target, partialTicks);
			}
			// With a target, the yaw is the host's body yaw, so the slug turns with it. Without
			// one, it is pushed back by field_70130_N × 0.35 instead. Both cases end with a
			// quarter turn about X.
			GlStateManager.func_179114_b(180.0F - rotationYaw, 0.0F, 1.0F, 0.0F);
			if (target == null) {
				GlStateManager.func_179109_b(0.0F, 0.0F, -entity.field_70130_N * 0.35F);
			}
			GlStateManager.func_179114_b(90.0F, 1.0F, 0.0F, 0.0F);
			return;
		}

		SlugSurfaceTransition transition = surfaceTransitions.computeIfAbsent(entity,
				key -> new SlugSurfaceTransition());
		SlugSurfaceTransition.Pose pose = transition.sample(facing, entity.field_70130_N,
				entity.field_70131_O, entity.field_70173_aa + partialTicks);
		GlStateManager.func_179109_b(pose.offsetX, pose.offsetY, pose.offsetZ);

		// This converts the pose quaternion to axis-angle. For (0.7071, 0, 0, 0.7071) the axis
		// length is 0.7071 and the angle is 2 × 45 = 90 degrees about X. A near-zero axis length
		// means no rotation and would divide by zero, so that case is skipped.
		float axisLength = (float) Math.sqrt(
				pose.x * pose.x + pose.y * pose.y + pose.z * pose.z);
		if (axisLength > 0.000001F) {
			float angle = (float) Math.toDegrees(2.0 * Math.atan2(axisLength, pose.w));
			GlStateManager.func_179114_b(angle, pose.x / axisLength,
					pose.y / axisLength, pose.z / axisLength);
		}

		if (facing == EnumFacing.UP) {
			super.func_77043_a(entity, ageInTicks, rotationYaw, partialTicks);
		} else {
			GlStateManager.func_179114_b(180.0F - rotationYaw, 0.0F, 1.0F, 0.0F);
		}
	}
}
