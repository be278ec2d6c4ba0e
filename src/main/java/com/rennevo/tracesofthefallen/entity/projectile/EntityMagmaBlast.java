/*
 * Lobbed magma projectile: a caller aims it with launchLobTo, and it then follows a gravity-only
 * arc because the tick update restores the pre-drag velocity outside water. It ignores entity
 * hits. On any other impact the server spawns an EntityMagmaPool at the hit point, plays a sound,
 * bursts particles and removes the blast. A pool gets an owner only when the thrower is an
 * EntityGoblinShaman. A blast that never lands expires after 200 ticks.
 */
package com.rennevo.tracesofthefallen.entity.projectile;

import com.rennevo.tracesofthefallen.entity.EntityMagmaPool;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinShaman;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

public class EntityMagmaBlast extends EntityThrowable {

	public EntityMagmaBlast(World worldIn) {
		super(worldIn);
		this.func_70105_a(0.75F, 0.75F);
	}

	public EntityMagmaBlast(World worldIn, EntityLivingBase throwerIn) {
		super(worldIn, throwerIn);
		this.func_70105_a(0.75F, 0.75F);
	}

	public EntityMagmaBlast(World worldIn, double x, double y, double z) {
		super(worldIn, x, y, z);
		this.func_70105_a(0.75F, 0.75F);
	}

	@Override
	protected float func_70185_h() {
		return 0.04F; // gravity per tick
	}

	/**
	 * Sets a lobbed launch velocity aimed at the lower part of the target.
	 * Flight time grows with horizontal distance, with a minimum of 16 ticks.
	 */
	public void launchLobTo(EntityLivingBase target) {
		double dx = target.field_70165_t - this.field_70165_t;
		double dz = target.field_70161_v - this.field_70161_v;
		double dy = target.func_174813_aQ().field_72338_b + target.field_70131_O * 0.25 - this.field_70163_u;

		// Flight time is 1.4 ticks per block of horizontal distance, with a floor of 16. A target
		// 20 blocks away gives 28 ticks, and one 5 blocks away gives 16.
		double horizDist = MathHelper.func_76133_a(dx * dx + dz * dz);

		// Flight time: longer for farther targets (arc shape)
		int flightTime = Math.max(16, (int) (horizDist * 1.4));
		// g is the same per-tick drop that the tick update applies. Over T ticks the vertical
		// speeds vy, vy-g, ..., vy-(T-1)g add up to T*vy - g*T(T-1)/2, and the 0.5*g*(T-1) term
		// cancels that drop, leaving exactly dy. For dy = -1 and T = 16 this gives vy = -0.0625 +
		// 0.3 = 0.2375.
		double g = func_70185_h();

		// Horizontal speed stays constant because the tick update undoes drag, so after flightTime
		// ticks the blast has covered exactly dx and dz.
		this.field_70159_w = dx / flightTime;
		this.field_70179_y = dz / flightTime;
		// y: upward arc, compensate gravity over flight time
		this.field_70181_x = (dy / flightTime) + 0.5 * g * (flightTime - 1);
		this.field_70133_I = true;
	}

	@Override
	public void func_70071_h_() {
		// Remember the velocity before the vanilla update applies its drag.
		double preX = this.field_70159_w;
		double preY = this.field_70181_x;
		double preZ = this.field_70179_y;

		super.func_70071_h_();

		// The return skips the drag restore and the particles on the tick the blast expires.
		if (!this.field_70170_p.field_72995_K && this.field_70173_aa > 200) {
			this.func_70106_y();
			return;
		}

		// Outside water, undo the vanilla drag so only gravity changes the velocity.
		if (!this.func_70090_H() && !this.field_174854_a && !this.field_70128_L) {
			this.field_70159_w = preX;
			// Gravity is subtracted once from the saved speed, giving the exact per-tick drop that
			// launchLobTo assumes.
			this.field_70181_x = preY - func_70185_h();
			this.field_70179_y = preZ;
		}

		if (this.field_70170_p.field_72995_K) {
			for (int i = 0; i < 3; i++) {
				this.field_70170_p.func_175688_a(EnumParticleTypes.FLAME,
						this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5) * 0.6,
						this.field_70163_u + (this.field_70146_Z.nextDouble() - 0.5) * 0.6,
						this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5) * 0.6,
						0, -0.02, 0);
			}
			this.field_70170_p.func_175688_a(EnumParticleTypes.DRIP_LAVA,
					this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5) * 0.5,
					this.field_70163_u + (this.field_70146_Z.nextDouble() - 0.5) * 0.5,
					this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5) * 0.5,
					0, 0, 0);
		} else if (this.field_70170_p instanceof WorldServer && this.field_70173_aa % 2 == 0) {
			// Server-side lava and smoke trail every other tick.
			((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.LAVA,
					this.field_70165_t, this.field_70163_u, this.field_70161_v, 2, 0.2, 0.2, 0.2, 0);
			((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.SMOKE_NORMAL,
					this.field_70165_t, this.field_70163_u, this.field_70161_v, 3, 0.3, 0.3, 0.3, 0.02);
		}
	}

	@Override
	protected void func_70184_a(RayTraceResult result) {
		// Direct entity hits are ignored; the blast only bursts on other impacts
		if (result.field_72313_a == RayTraceResult.Type.ENTITY) {
			// Returning keeps the blast alive, so it flies through entities until a non-entity
			// result or expiry.
			return;
		}

		if (!this.field_70170_p.field_72995_K) {
			// When there is no hit vector, the burst falls back to the blast's own position.
			double hitX = result.field_72307_f != null ? result.field_72307_f.field_72450_a : field_70165_t;
			double hitY = result.field_72307_f != null ? result.field_72307_f.field_72448_b : field_70163_u;
			double hitZ = result.field_72307_f != null ? result.field_72307_f.field_72449_c : field_70161_v;

			// Use the surface of the block hit as the spawn Y so the pool sits
			// flush on the ground rather than at the projectile's current height.
			if (result.field_72313_a == RayTraceResult.Type.BLOCK && result.func_178782_a() != null
					&& result.field_178784_b != EnumFacing.DOWN) {
				// Top and side hits are snapped (a blast that met an entity and the ground in one
				// tick sinks in and next hits a side face); bottom hits keep the raw hit height.
				// For example, a top hit on a block at y = 64 places the pool at 65.0.
				hitY = result.func_178782_a().func_177956_o() + 1.0;
			}

			// Any other thrower, or none, gives the pool a null owner.
			EntityGoblinShaman shamanOwner = (func_85052_h() instanceof EntityGoblinShaman)
					? (EntityGoblinShaman) func_85052_h() : null;
			EntityMagmaPool pool = new EntityMagmaPool(this.field_70170_p, hitX, hitY, hitZ, shamanOwner);
			pool.field_70177_z = this.field_70146_Z.nextFloat() * 360f;
			this.field_70170_p.func_72838_d(pool);

			// Pitch varies from 0.8 to 1.2.
			this.field_70170_p.func_184148_a(null, hitX, hitY, hitZ,
					SoundEvents.field_187659_cY, SoundCategory.HOSTILE,
					1.0f, 0.8f + this.field_70146_Z.nextFloat() * 0.4f);

			if (this.field_70170_p instanceof WorldServer) {
				((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.LAVA,
						hitX, hitY, hitZ, 15, 0.5, 0.5, 0.5, 0.05);
				((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.SMOKE_LARGE,
						hitX, hitY, hitZ, 10, 0.4, 0.4, 0.4, 0.05);
			}

			this.func_70106_y();
		}
	}

	@Override
	public int func_70070_b() {
		// Render fully lit
		return 15_728_880;
	}

	@Override
	public float func_70013_c() {
		return 1.0F;
	}
}
