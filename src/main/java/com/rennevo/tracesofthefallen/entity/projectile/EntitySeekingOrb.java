/*
 * Drives a slowly homing projectile. On the server, each tick may retarget it to the nearest
 * non-allied, non-goblin living entity in a 16-block box and bend its velocity toward that target.
 * Every 25 ticks it damages every such entity within 2.5 blocks. The client side only draws a
 * trail, a spherical aura and two rotating rings. The tick loops and the collision handler share
 * one filter chain built on isAlly, which reads the thrower's entity id kept in THROWER_ID.
 */
package com.rennevo.tracesofthefallen.entity.projectile;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblin;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinShaman;
import com.rennevo.tracesofthefallen.entity.shaman.ShamanSpells;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.block.BlockVine;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.init.SoundEvents;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * Spectral orb that slowly homes toward enemies and zaps anything it passes near.
 */
public class EntitySeekingOrb extends EntityThrowable {

	/**
	 * Holds the thrower's entity id, registered with a default of -1 in func_70088_a and set only
	 * by the thrower constructor; isAlly compares candidates against it as well as against the
	 * func_85052_h() reference.
	 */
	private static final DataParameter<Integer> THROWER_ID =
			EntityDataManager.func_187226_a(EntitySeekingOrb.class, DataSerializers.field_187192_b);

	/** The current homing target. */
	private EntityLivingBase target;

	public EntitySeekingOrb(World worldIn) {
		super(worldIn);
	}

	/**
	 * throwerIn must be non-null since its id is read here; targetIn is only the starting target
	 * and may be replaced by the random or lost-target retargeting in the tick.
	 */
	public EntitySeekingOrb(World worldIn, EntityLivingBase throwerIn, EntityLivingBase targetIn) {
		super(worldIn, throwerIn);
		this.target = targetIn;
		this.field_70180_af.func_187227_b(THROWER_ID, throwerIn.func_145782_y());
	}

	public EntitySeekingOrb(World worldIn, double x, double y, double z) {
		super(worldIn, x, y, z);
	}

	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		this.field_70180_af.func_187214_a(THROWER_ID, -1);
	}

	@Override
	protected float func_70185_h() {
		return 0.0F;
	}

	@Override
	public void func_70071_h_() {
		// Keep the orb from resting in the ground
		if (this.field_174854_a) {
			this.field_174854_a = false;
		}

		// The parent tick moves the orb and can report collisions to func_70184_a, so a bounce or
		// removal there happens before the steering and zapping below.
		super.func_70071_h_();

		// Expire after 300 ticks
		if (!this.field_70170_p.field_72995_K && this.field_70173_aa > 300) {
			this.func_70106_y();
			return;
		}

		// Homing logic (server only) — steer toward target
		if (!this.field_70170_p.field_72995_K) {
			// Retarget to the nearest valid enemy when the target is lost, or now and then at random
			if (target == null || !target.func_70089_S() || this.field_70146_Z.nextInt(40) == 0) {
				// The search area is the bounding box grown by 16 on every axis, a cube, so the
				// nearest pick below uses squared distance only to rank what the cube holds.
				List<EntityLivingBase> candidates = this.field_70170_p.func_72872_a(
						EntityLivingBase.class,
						this.func_174813_aQ().func_72314_b(16.0D, 16.0D, 16.0D));
				double closestSq = Double.MAX_VALUE;
				EntityLivingBase best = null;
				for (EntityLivingBase e : candidates) {
					if (e == this.func_85052_h()) {
						continue;
					}
					if (!e.func_70089_S()) {
						continue;
					}
					if (isAlly(e)) {
						continue;
					}
					// Every goblin is skipped here, even one isAlly would not count as an ally;
					// the zap loop and the hit handler apply the same four filters.
					if (e instanceof EntityGoblin) {
						continue;
					}
					double dSq = this.func_70068_e(e);
					if (dSq < closestSq) {
						closestSq = dSq;
						best = e;
					}
				}
				if (best != null) {
					target = best;
				}
			}

			if (target != null && target.func_70089_S()) {
				// Each tick, rotate direction slightly toward target
				double dirX = target.field_70165_t - this.field_70165_t;
				// Aims at the target's vertical centre: feet plus half the height, e.g. a height
				// of 1.8 adds 0.9.
				double dirY = target.field_70163_u + target.field_70131_O * 0.5F - this.field_70163_u;
				double dirZ = target.field_70161_v - this.field_70161_v;
				double dist = Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
				if (dist > 0.001) {
					// After normalising, each tick keeps 80% of the velocity and adds 0.01 along
					// the unit direction; if only this blend acted, a steady pull would settle at
					// 0.01 / (1 - 0.8) = 0.05 per tick toward the target, so turns are gradual.
					dirX /= dist;
					dirY /= dist;
					dirZ /= dist;
					// Blend current velocity with the target direction (rate = 0.01)
					this.field_70159_w = this.field_70159_w * 0.8 + dirX * 0.01;
					this.field_70181_x = this.field_70181_x * 0.8 + dirY * 0.01;
					this.field_70179_y = this.field_70179_y * 0.8 + dirZ * 0.01;
				}
			}

		// Zap every 25 ticks — damage all valid enemies within 2.5 blocks
		if (this.field_70173_aa % 25 == 0) {
			// This block sits inside the server-only branch, so zaps, damage, sounds and server
			// particles never run on the client; it fires on ticks whose count is a multiple of
			// 25.
			List<EntityLivingBase> nearbyEnemies = this.field_70170_p.func_72872_a(
					EntityLivingBase.class,
					this.func_174813_aQ().func_72314_b(2.5D, 2.5D, 2.5D));
			boolean shocked = false;
			for (EntityLivingBase e : nearbyEnemies) {
				if (e == this.func_85052_h()) {
					continue;
				}
				if (!e.func_70089_S()) {
					continue;
				}
				if (isAlly(e)) {
					continue;
				}
				if (e instanceof EntityGoblin) {
					continue;
				}
				// The query box is a cube reaching 2.5 past the orb's own box; comparing squared
				// distance to 6.25 = 2.5 * 2.5 trims it to a sphere, so an entity offset by (2, 0,
				// 2), squared distance 8, is skipped.
				if (this.func_70068_e(e) > 6.25) {
					continue;
				}
				e.func_70097_a(
						DamageSource.func_76354_b(this, this.func_85052_h()),
						(float) Settings.miscSettings.shamanSeekingOrbDamage);
				// Impact sound per mob
				this.field_70170_p.func_184148_a(null, e.field_70165_t, e.field_70163_u, e.field_70161_v,
						SoundEvents.field_187514_aD, SoundCategory.HOSTILE,
						0.8F, 1.4F + this.field_70146_Z.nextFloat() * 0.4F);
				// Sparks around each hit mob
				if (this.field_70170_p instanceof WorldServer) {
					((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.CRIT_MAGIC,
							e.field_70165_t, e.field_70163_u + e.field_70131_O * 0.5, e.field_70161_v,
							15, 0.3, 0.5, 0.3, 0.1);
				}
				shocked = true;
			}
			if (shocked) {
				// Sound at orb position
				this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v,
						SoundEvents.field_187745_eA, SoundCategory.HOSTILE,
						1.0F, 0.8F + this.field_70146_Z.nextFloat() * 0.3F);
				// Burst of sparks at orb center
				if (this.field_70170_p instanceof WorldServer) {
					((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.FIREWORKS_SPARK,
							this.field_70165_t, this.field_70163_u, this.field_70161_v,
							12, 0.3, 0.3, 0.3, 0.05);
				}
			}
		}
		}

		// Client-side particles
		if (this.field_70170_p.field_72995_K) {
			// Spark trail
			for (int i = 0; i < 2; ++i) {
				this.field_70170_p.func_175688_a(EnumParticleTypes.CRIT_MAGIC,
						this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5) * 0.4,
						this.field_70163_u + (this.field_70146_Z.nextDouble() - 0.5) * 0.4,
						this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5) * 0.4,
						0, 0, 0);
			}
			// Aura — sparse particles on a sphere of radius 2.5
			for (int i = 0; i < 4; ++i) {
				// theta is uniform around the axis, and phi = acos(2v - 1) spreads points evenly
				// over the sphere surface instead of bunching them at the poles; v = 0.5 gives phi
				// = pi/2, a point where rz is 0. The 2.5 radius matches the zap range.
				double u = this.field_70146_Z.nextDouble();
				double v = this.field_70146_Z.nextDouble();
				double theta = u * 2.0 * Math.PI;
				double phi = Math.acos(2.0 * v - 1.0);
				double rx = Math.sin(phi) * Math.cos(theta) * 2.5;
				double ry = Math.sin(phi) * Math.sin(theta) * 2.5;
				double rz = Math.cos(phi) * 2.5;
				this.field_70170_p.func_175688_a(EnumParticleTypes.TOWN_AURA,
						this.field_70165_t + rx,
						this.field_70163_u + ry,
						this.field_70161_v + rz,
						0, 0, 0);
			}
			// Horizontal ring 1 — rotates positively, slow vertical wobble
			double ringAngle = this.field_70173_aa * 0.065;
			// Six particles sit 60 degrees apart; the ring advances 0.065 radians per tick, about
			// 97 ticks per turn, and each particle bobs up to 0.6 vertically with its own phase i.
			for (int i = 0; i < 6; ++i) {
				double angle = ringAngle + i * (Math.PI / 3.0);
				this.field_70170_p.func_175688_a(EnumParticleTypes.CRIT_MAGIC,
						this.field_70165_t + Math.cos(angle) * 2.5,
						this.field_70163_u + Math.sin(this.field_70173_aa * 0.04 + i) * 0.6,
						this.field_70161_v + Math.sin(angle) * 2.5,
						0, 0, 0);
			}
			// Vertical ring 2 — rotates negatively at a different speed
			double tiltAngle = -this.field_70173_aa * 0.055;
			for (int i = 0; i < 6; ++i) {
				double angle = tiltAngle + i * (Math.PI / 3.0);
				this.field_70170_p.func_175688_a(EnumParticleTypes.CRIT_MAGIC,
						this.field_70165_t + Math.cos(angle) * 2.5,
						this.field_70163_u + Math.sin(angle) * 2.5,
						this.field_70161_v + Math.cos(this.field_70173_aa * 0.03 + i) * 0.6,
						0, 0, 0);
			}
		}
	}

	@Override
	protected void func_70184_a(RayTraceResult result) {
		if (result.field_72313_a == RayTraceResult.Type.BLOCK) {
			IBlockState state = this.field_70170_p.func_180495_p(result.func_178782_a());
			Block block = state.func_177230_c();
			if (block instanceof BlockBush
					|| block instanceof BlockVine
					|| block.func_176205_b(this.field_70170_p, result.func_178782_a())) {
				return;
			}
			// Solid block: bounce in the correct axis, never die
			if (result.field_178784_b != null) {
				// Reverses only the velocity part along the hit face's axis and keeps 60% of it;
				// e.g. a y velocity of -0.05 onto an UP face becomes 0.03. Blocks never remove the
				// orb, so only the 300-tick limit or an entity hit ends it.
				switch (result.field_178784_b) {
					case UP:
					case DOWN:
						this.field_70181_x = -this.field_70181_x * 0.6;
						break;
					case NORTH:
					case SOUTH:
						this.field_70179_y = -this.field_70179_y * 0.6;
						break;
					case WEST:
					case EAST:
						this.field_70159_w = -this.field_70159_w * 0.6;
						break;
					default:
						break;
				}
			}
			return;
		}

		if (result.field_72308_g != null) {
			if (result.field_72308_g == this.func_85052_h()) {
				return;
			}
			if (isAlly(result.field_72308_g)) {
				return;
			}
			if (result.field_72308_g instanceof EntityGoblin) {
				return;
			}

			// Damage, sound, particles and removal happen only on the server; on the client an
			// entity hit has no effect here.
			if (!this.field_70170_p.field_72995_K) {
				result.field_72308_g.func_70097_a(
						DamageSource.func_76354_b(this, this.func_85052_h()),
						(float) Settings.miscSettings.shamanSeekingOrbDamage);
				this.field_70170_p.func_184148_a(null, result.field_72308_g.field_70165_t, result.field_72308_g.field_70163_u,
						result.field_72308_g.field_70161_v,
						SoundEvents.field_187514_aD, SoundCategory.HOSTILE,
						1.0F, 1.2F + this.field_70146_Z.nextFloat() * 0.4F);
				// Large spark burst on direct hit
				if (this.field_70170_p instanceof WorldServer) {
					((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.CRIT_MAGIC,
							this.field_70165_t, this.field_70163_u, this.field_70161_v,
							25, 0.4, 0.4, 0.4, 0.15);
					((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.FIREWORKS_SPARK,
							this.field_70165_t, this.field_70163_u, this.field_70161_v,
							15, 0.3, 0.3, 0.3, 0.1);
				}
				this.func_70106_y();
			}
		}
	}

	/**
	 * Returns true if the given entity is considered an ally of this orb's thrower.
	 */
	public boolean isAlly(Entity entityIn) {
		// Checks run in order: null, the thrower reference, the stored thrower id, then the shaman
		// ally check, whose answer is returned as is, then a goblin-to-goblin check asked of the
		// throwing goblin; anything else is not an ally.
		if (entityIn == null) {
			return false;
		}
		if (entityIn == this.func_85052_h()) {
			return true;
		}
		if (entityIn.func_145782_y() == this.field_70180_af.func_187225_a(THROWER_ID)) {
			return true;
		}
		// If the thrower is a shaman, defer to the shaman's ally check
		if (this.func_85052_h() instanceof EntityGoblinShaman) {
			return ShamanSpells.isAlly((EntityGoblinShaman) this.func_85052_h(), entityIn);
		}
		// If both are goblins, ask the throwing goblin
		if (this.func_85052_h() instanceof EntityGoblin && entityIn instanceof EntityGoblin) {
			return ((EntityGoblin) this.func_85052_h()).isOwner(entityIn);
		}
		return false;
	}
}
