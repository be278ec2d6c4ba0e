/*
 * The pose of a slug crawling on a block face, eased from face to face. A pose turns the model's
 * up onto the face's normal (a quaternion) and moves its feet from the bottom centre of the
 * entity box onto the supporting face (an offset in blocks). When the face changes, sample blends
 * from the pose last shown to the new face's pose over TRANSITION_TICKS; the first sample shows
 * the face's pose at once.
 */
package com.rennevo.tracesofthefallen.client.renderer;

import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.MathHelper;

public class SlugSurfaceTransition {

	private static final float TRANSITION_TICKS = 6.0F;
	private static final float HALF_SQRT2 = (float) Math.sqrt(0.5D);

	private EnumFacing facing;
	private Pose from;
	private Pose last;
	private float startTime;

	public Pose sample(EnumFacing facing, float width, float height, float time) {
		Pose target = Pose.resting(facing, width, height);
		if (this.facing == null) {
			this.from = target;
			this.startTime = time - TRANSITION_TICKS;
		} else if (this.facing != facing) {
			this.from = this.last;
			this.startTime = time;
		}
		this.facing = facing;
		float t = MathHelper.func_76131_a((time - this.startTime) / TRANSITION_TICKS, 0.0F, 1.0F);
		// Smoothstep: the turn starts and ends slowly.
		this.last = Pose.blend(this.from, target, t * t * (3.0F - 2.0F * t));
		return this.last;
	}

	public static class Pose {
		public float offsetX, offsetY, offsetZ;
		public float x, y, z, w;

		Pose(float offsetX, float offsetY, float offsetZ, float x, float y, float z, float w) {
			this.offsetX = offsetX;
			this.offsetY = offsetY;
			this.offsetZ = offsetZ;
			this.x = x;
			this.y = y;
			this.z = z;
			this.w = w;
		}

		/**
		 * The feet sit on the face behind the slug, centred on the box: for EAST (the wall to the
		 * west) that is half the width west and half the height up; for DOWN, the ceiling at the
		 * box top.
		 */
		static Pose resting(EnumFacing facing, float width, float height) {
			float half = facing.func_176740_k() == EnumFacing.Axis.Y ? height * 0.5F : width * 0.5F;
			float ox = -facing.func_82601_c() * half;
			float oy = height * 0.5F - facing.func_96559_d() * half;
			float oz = -facing.func_82599_e() * half;
			switch (facing) {
				case DOWN:  return new Pose(ox, oy, oz, 1.0F, 0.0F, 0.0F, 0.0F);
				case NORTH: return new Pose(ox, oy, oz, -HALF_SQRT2, 0.0F, 0.0F, HALF_SQRT2);
				case SOUTH: return new Pose(ox, oy, oz, HALF_SQRT2, 0.0F, 0.0F, HALF_SQRT2);
				case EAST:  return new Pose(ox, oy, oz, 0.0F, 0.0F, -HALF_SQRT2, HALF_SQRT2);
				case WEST:  return new Pose(ox, oy, oz, 0.0F, 0.0F, HALF_SQRT2, HALF_SQRT2);
				default:    return new Pose(ox, oy, oz, 0.0F, 0.0F, 0.0F, 1.0F);
			}
		}

		/** Offsets blend linearly, the rotation along the shorter arc (slerp). */
		static Pose blend(Pose a, Pose b, float t) {
			float bx = b.x, by = b.y, bz = b.z, bw = b.w;
			float dot = a.x * bx + a.y * by + a.z * bz + a.w * bw;
			if (dot < 0.0F) {
				dot = -dot;
				bx = -bx;
				by = -by;
				bz = -bz;
				bw = -bw;
			}
			float wa = 1.0F - t;
			float wb = t;
			if (dot < 0.9995F) {
				float angle = (float) Math.acos(dot);
				float sin = MathHelper.func_76126_a(angle);
				wa = MathHelper.func_76126_a(wa * angle) / sin;
				wb = MathHelper.func_76126_a(t * angle) / sin;
			}
			return new Pose(a.offsetX + (b.offsetX - a.offsetX) * t, a.offsetY + (b.offsetY - a.offsetY) * t, a.offsetZ + (b.offsetZ - a.offsetZ) * t,
					wa * a.x + wb * bx, wa * a.y + wb * by, wa * a.z + wb * bz, wa * a.w + wb * bw);
		}
	}
}
