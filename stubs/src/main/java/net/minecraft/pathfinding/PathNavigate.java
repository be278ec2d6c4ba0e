// Stand-in for net.minecraft.pathfinding.PathNavigate: only what this mod calls.
package net.minecraft.pathfinding;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

/**
 * No path search: the entity walks straight at the goal (re-read from a followed entity each
 * tick) through its move helper, jumps when it runs into something, and gives up (noPath) when
 * it has made no headway for 60 ticks or the goal is further than the follow range allows.
 */
public class PathNavigate {
	protected final EntityLiving field_75515_a;
	protected final World field_75513_b;
	private Vec3d goal;
	private Entity followed;
	private double speed;
	private Vec3d lastCheckPos;
	private int ticks, lastCheckTick;

	public PathNavigate(EntityLiving entity, World world) {
		this.field_75515_a = entity;
		this.field_75513_b = world;
	}

	public boolean func_75492_a(double x, double y, double z, double speed) {
		return start(new Vec3d(x, y, z), null, speed);
	}

	public boolean func_75497_a(Entity target, double speed) {
		return start(new Vec3d(target.field_70165_t, target.field_70163_u, target.field_70161_v), target, speed);
	}

	private boolean start(Vec3d to, Entity target, double speed) {
		double range = field_75515_a.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111265_b).func_111126_e() + 16.0D;
		if (to.func_72436_e(field_75515_a.func_174791_d()) > range * range) return false;
		if (goal == null || followed != target) {
			lastCheckPos = field_75515_a.func_174791_d();
			lastCheckTick = ticks;
		}
		this.goal = to;
		this.followed = target;
		this.speed = speed;
		return true;
	}

	public boolean func_75500_f() {
		return goal == null;
	}

	public void func_75499_g() {
		goal = null;
		followed = null;
	}

	/** onUpdateNavigation */
	public void func_75501_e() {
		++ticks;
		if (goal == null) return;
		if (followed != null) {
			if (followed.field_70128_L) {
				func_75499_g();
				return;
			}
			goal = new Vec3d(followed.field_70165_t, followed.field_70163_u, followed.field_70161_v);
		}
		EntityLiving e = field_75515_a;
		double dx = goal.field_72450_a - e.field_70165_t, dz = goal.field_72449_c - e.field_70161_v, dy = goal.field_72448_b - e.field_70163_u;
		double reach = Math.max(0.5D, e.field_70130_N / 2.0D);
		if (dx * dx + dz * dz < reach * reach && Math.abs(dy) < 1.5D) {
			func_75499_g();
			return;
		}
		if (ticks - lastCheckTick >= 60) {
			if (e.func_174791_d().func_72436_e(lastCheckPos) < 2.25D) {
				func_75499_g();
				return;
			}
			lastCheckPos = e.func_174791_d();
			lastCheckTick = ticks;
		}
		e.func_70605_aq().func_75642_a(goal.field_72450_a, goal.field_72448_b, goal.field_72449_c, speed);
		if (e.field_70123_F && e.field_70122_E) e.func_70683_ar().func_75660_a();
	}
}
