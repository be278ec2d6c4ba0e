// Stand-in for net.minecraft.entity.ai.EntityMoveHelper: only what this mod calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.util.math.MathHelper;

/** Turns the entity toward the wanted spot and sets its forward speed; jumps when the spot is higher. */
public class EntityMoveHelper {
	protected final EntityLiving field_75648_a;
	protected double field_75646_b, field_75647_c, field_75644_d;
	protected double field_75645_e;
	protected float field_188489_f, field_188490_g;
	public Action field_188491_h = Action.WAIT;

	public EntityMoveHelper(EntityLiving entity) {
		this.field_75648_a = entity;
	}

	public boolean func_75640_a() {
		return field_188491_h == Action.MOVE_TO;
	}

	public void func_75642_a(double x, double y, double z, double speed) {
		this.field_75646_b = x;
		this.field_75647_c = y;
		this.field_75644_d = z;
		this.field_75645_e = speed;
		this.field_188491_h = Action.MOVE_TO;
	}

	public void func_188488_a(float forward, float strafe) {
		this.field_188491_h = Action.STRAFE;
		this.field_188489_f = forward;
		this.field_188490_g = strafe;
		this.field_75645_e = 0.25D;
	}

	public void func_75641_c() {
		EntityLiving e = field_75648_a;
		float attrSpeed = (float) (field_75645_e * e.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e());
		if (field_188491_h == Action.STRAFE) {
			// There is no check of the ground ahead here; the game moves straight forward at the
			// plain attribute speed when the strafe would lead off walkable ground.
			e.func_70659_e(attrSpeed);
			e.func_191989_p(field_188489_f);
			e.func_184646_p(field_188490_g);
			field_188491_h = Action.WAIT;
		} else if (field_188491_h == Action.MOVE_TO) {
			field_188491_h = Action.WAIT;
			double dx = field_75646_b - e.field_70165_t, dy = field_75647_c - e.field_70163_u, dz = field_75644_d - e.field_70161_v;
			if (dx * dx + dy * dy + dz * dz < 2.5E-7D) {
				e.func_191989_p(0.0F);
				return;
			}
			float yaw = (float) (MathHelper.func_181159_b(dz, dx) * (180D / Math.PI)) - 90.0F;
			e.field_70177_z = func_75639_a(e.field_70177_z, yaw, 90.0F);
			e.func_70659_e(attrSpeed);
			e.func_191989_p(attrSpeed);
			// The mob jumps when the spot is more than 0.5 higher here, while the game compares
			// the height with the entity's step height.
			if (dy > 0.5D && dx * dx + dz * dz < Math.max(1.0F, e.field_70130_N)) {
				e.func_70683_ar().func_75660_a();
				field_188491_h = Action.JUMPING;
			}
		} else if (field_188491_h == Action.JUMPING) {
			e.func_70659_e(attrSpeed);
			if (e.field_70122_E) field_188491_h = Action.WAIT;
		} else {
			e.func_191989_p(0.0F);
		}
	}

	/** limitAngle: turns from one angle toward another by at most max degrees. */
	protected float func_75639_a(float from, float to, float max) {
		float d = MathHelper.func_76131_a(MathHelper.func_76142_g(to - from), -max, max);
		float r = from + d;
		if (r < 0.0F) r += 360.0F;
		else if (r > 360.0F) r -= 360.0F;
		return r;
	}

	public double func_179917_d() {
		return field_75646_b;
	}

	public double func_179919_e() {
		return field_75647_c;
	}

	public double func_179918_f() {
		return field_75644_d;
	}

	public enum Action {
		WAIT, MOVE_TO, STRAFE, JUMPING
	}
}
