// Stand-in for net.minecraft.entity.projectile.EntityThrowable: only what this mod calls.
package net.minecraft.entity.projectile;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

/**
 * Flies by its motion with drag and gravity; each tick the path is traced against blocks and
 * collidable entities (not its thrower for the first ticks), and the first hit is reported through
 * ProjectileImpactEvent and then onImpact.
 */
public abstract class EntityThrowable extends Entity {
	protected boolean field_174854_a;
	protected EntityLivingBase field_70192_c;
	private UUID throwerId;
	private int ticksInGround, ticksInAir;
	private Entity ignoreEntity;
	private int ignoreTime;

	public EntityThrowable(World world) {
		super(world);
		func_70105_a(0.25F, 0.25F);
	}

	public EntityThrowable(World world, double x, double y, double z) {
		this(world);
		func_70107_b(x, y, z);
	}

	public EntityThrowable(World world, EntityLivingBase thrower) {
		this(world, thrower.field_70165_t, thrower.field_70163_u + thrower.func_70047_e() - 0.1D, thrower.field_70161_v);
		this.field_70192_c = thrower;
		this.throwerId = thrower.func_110124_au();
	}

	protected void func_70088_a() {
	}

	/** shoot from an entity's facing. */
	public void func_184538_a(Entity shooter, float pitch, float yaw, float pitchOffset, float velocity, float inaccuracy) {
		float x = -MathHelper.func_76126_a(yaw * 0.017453292F) * MathHelper.func_76134_b(pitch * 0.017453292F);
		float y = -MathHelper.func_76126_a((pitch + pitchOffset) * 0.017453292F);
		float z = MathHelper.func_76134_b(yaw * 0.017453292F) * MathHelper.func_76134_b(pitch * 0.017453292F);
		func_70186_c(x, y, z, velocity, inaccuracy);
		field_70159_w += shooter.field_70159_w;
		field_70179_y += shooter.field_70179_y;
		if (!shooter.field_70122_E) field_70181_x += shooter.field_70181_x;
	}

	/** shoot along a direction with a speed and a random spread. */
	public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
		double len = Math.sqrt(x * x + y * y + z * z);
		x = x / len + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy;
		y = y / len + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy;
		z = z / len + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy;
		field_70159_w = x * velocity;
		field_70181_x = y * velocity;
		field_70179_y = z * velocity;
		faceMotion();
		field_70126_B = field_70177_z;
		field_70127_C = field_70125_A;
		ticksInGround = 0;
	}

	private void faceMotion() {
		double h = Math.sqrt(field_70159_w * field_70159_w + field_70179_y * field_70179_y);
		field_70177_z = (float) (MathHelper.func_181159_b(field_70159_w, field_70179_y) * (180D / Math.PI));
		field_70125_A = (float) (MathHelper.func_181159_b(field_70181_x, h) * (180D / Math.PI));
	}

	protected float func_70185_h() {
		return 0.03F;
	}

	protected abstract void func_70184_a(RayTraceResult result);

	@Nullable
	public EntityLivingBase func_85052_h() {
		// Minecraft looks a thrower up by name and UUID across the whole world; here it is found
		// only among living entities within 64 blocks.
		if (field_70192_c == null && throwerId != null && field_70170_p != null) {
			for (EntityLivingBase e : field_70170_p.func_72872_a(EntityLivingBase.class, func_174813_aQ().func_186662_g(64.0D)))
				if (throwerId.equals(e.func_110124_au())) field_70192_c = e;
		}
		return field_70192_c;
	}

	public void func_70071_h_() {
		super.func_70071_h_();
		// Minecraft frees a grounded projectile when the block it stuck in is gone; this stub only
		// counts ground ticks up to removal.
		if (field_174854_a) {
			if (++ticksInGround >= 1200) func_70106_y();
			return;
		}
		++ticksInAir;
		Vec3d start = new Vec3d(field_70165_t, field_70163_u, field_70161_v);
		Vec3d end = new Vec3d(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
		RayTraceResult hit = field_70170_p.func_147447_a(start, end, false, true, false);
		if (hit != null && hit.field_72313_a != RayTraceResult.Type.MISS) end = hit.field_72307_f;
		else hit = null;
		Entity closest = null;
		double best = 0.0D;
		EntityLivingBase thrower = func_85052_h();
		for (Entity e : field_70170_p.func_72872_a(Entity.class, func_174813_aQ().func_72321_a(field_70159_w, field_70181_x, field_70179_y).func_186662_g(1.0D))) {
			if (e == this || !e.func_70067_L()) continue;
			if (e == ignoreEntity) {
				if (ignoreTime > 0) continue;
			} else if (e == thrower && ticksInAir < 5) {
				ignoreEntity = e;
				ignoreTime = 2;
				continue;
			}
			RayTraceResult r = e.func_174813_aQ().func_186662_g(0.3D).func_72327_a(start, end);
			if (r != null) {
				double d = start.func_72436_e(r.field_72307_f);
				if (closest == null || d < best) {
					closest = e;
					best = d;
				}
			}
		}
		if (ignoreTime > 0) --ignoreTime;
		else ignoreEntity = null;
		if (closest != null) hit = new RayTraceResult(closest);
		// Minecraft sends a projectile that hits a portal block into the portal without onImpact;
		// here every hit goes the same way.
		if (hit != null && !MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent.Throwable(this, hit))) func_70184_a(hit);
		field_70165_t += field_70159_w;
		field_70163_u += field_70181_x;
		field_70161_v += field_70179_y;
		faceMotion();
		float drag = func_70090_H() ? 0.8F : 0.99F;
		field_70159_w *= drag;
		field_70181_x *= drag;
		field_70179_y *= drag;
		if (!func_189652_ae()) field_70181_x -= func_70185_h();
		func_70107_b(field_70165_t, field_70163_u, field_70161_v);
	}

	public void func_70014_b(NBTTagCompound c) {
		c.func_74757_a("inGround", field_174854_a);
		// Minecraft saves the thrower's name as a string under ownerName instead of a UUID under
		// Thrower.
		if (throwerId != null) c.func_186854_a("Thrower", throwerId);
	}

	public void func_70037_a(NBTTagCompound c) {
		field_174854_a = c.func_74767_n("inGround");
		if (c.func_186855_b("Thrower")) throwerId = c.func_186857_a("Thrower");
	}
}
