/*
 * A breakable totem entity that, on the server, buffs living goblins within 15 blocks every 20
 * ticks and loses a float health pool when hit, while on the client it only spawns decorative red
 * and blood-drop particles. Hits go through func_70097_a, which lowers totemHealth and calls
 * destroyTotem once it reaches zero or less. func_70071_h_ runs simple gravity-and-friction motion
 * each tick, then the side-specific work. totemHealth is the only state of its own and persists
 * under the TotemHealth NBT key.
 */
package com.rennevo.tracesofthefallen.entity;

import com.rennevo.tracesofthefallen.TracesOfTheFallen;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblin;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.MoverType;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * A blood totem that periodically gives strength and regeneration to nearby
 * goblins. It breaks once enough damage has been dealt to it.
 */
public class EntityBloodTotem extends Entity {

	/**
	 * Starts at 10 and only ever drops; for example, hits of 6 and 6 leave 4 and then -2, which
	 * destroys the totem.
	 */
	private float totemHealth = 10f;

	public EntityBloodTotem(World worldIn) {
		super(worldIn);
		this.func_70105_a(0.6F, 0.8F);
	}

	public EntityBloodTotem(World worldIn, double x, double y, double z) {
		this(worldIn);
		this.func_70107_b(x, y, z);
		// The previous-position fields, which the tick method refreshes every tick, are set to the
		// spawn point so they match it before the first tick runs.
		this.field_70169_q = x;
		this.field_70167_r = y;
		this.field_70166_s = z;
	}

	@Override
	protected void func_70088_a() {
	}

	@Override
	public boolean func_70067_L() {
		return true;
	}

	@Override
	public boolean func_70104_M() {
		return false;
	}

	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		// Invulnerable sources are refused before any health is spent.
		if (this.func_180431_b(source)) {
			return false;
		}

		// Health, sound and particles are handled only on this side; the other side still returns
		// true below without changing health.
		if (!this.field_70170_p.field_72995_K) {
			this.totemHealth -= amount;

			this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v,
					SoundEvents.field_187889_gU, SoundCategory.BLOCKS, 0.8F, 1.2F);

			// Zero counts as broken; only a surviving totem gets the small 5-particle burst, while
			// destruction plays its own 20-particle one.
			if (this.totemHealth <= 0) {
				destroyTotem();
			} else if (this.field_70170_p instanceof WorldServer) {
				((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.REDSTONE,
						this.field_70165_t, this.field_70163_u + 0.4, this.field_70161_v,
						5, 0.2, 0.3, 0.2, 0.0);
			}
		}

		return true;
	}

	private void destroyTotem() {
		if (!this.field_70170_p.field_72995_K) {
			this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v,
					SoundEvents.field_187881_gQ, SoundCategory.BLOCKS, 1.0F, 0.8F);

			if (this.field_70170_p instanceof WorldServer) {
				((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.REDSTONE,
						this.field_70165_t, this.field_70163_u + 0.4, this.field_70161_v,
						20, 0.3, 0.4, 0.3, 0.0);
			}

			// Removal comes last, after the sound and particles have used the current position.
			this.func_70106_y();
		}
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();

		// Synced before moving, so these fields hold where this tick began.
		this.field_70169_q = this.field_70165_t;
		this.field_70167_r = this.field_70163_u;
		this.field_70166_s = this.field_70161_v;

		if (!this.func_189652_ae()) {
			// Gravity of 0.04 per tick unless disabled; afterwards vertical speed is damped by
			// 0.98, horizontal by 0.8, and horizontal motion is zeroed on the ground so the totem
			// does not slide.
			this.field_70181_x -= 0.04;
		}

		this.func_70091_d(MoverType.SELF, this.field_70159_w, this.field_70181_x, this.field_70179_y);

		this.field_70159_w *= 0.8;
		this.field_70181_x *= 0.98;
		this.field_70179_y *= 0.8;

		if (this.field_70122_E) {
			this.field_70159_w = 0;
			this.field_70179_y = 0;
		}

		if (this.field_70170_p.field_72995_K) {
			// Dark red particles emanating from the totem
			if (this.field_70146_Z.nextInt(3) == 0) {
				double d0 = this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5) * 0.5;
				double d1 = this.field_70163_u + this.field_70146_Z.nextDouble() * 0.8;
				double d2 = this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5) * 0.5;
				this.field_70170_p.func_175688_a(EnumParticleTypes.REDSTONE, d0, d1, d2,
						0.0, 0.0, 0.0);
			}

			// Occasional blood drops
			if (this.field_70146_Z.nextInt(18) == 0) {
				double d0 = this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5) * 0.4;
				double d1 = this.field_70163_u + 0.2 + this.field_70146_Z.nextDouble() * 0.5;
				double d2 = this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5) * 0.4;
				// Drops start 0.2 to 0.7 above the base, with a small random sideways drift and a
				// fixed downward speed of -0.05.
				TracesOfTheFallen.proxy.spawnBloodDropParticle(this.field_70170_p, d0, d1, d2,
						(this.field_70146_Z.nextDouble() - 0.5) * 0.02, -0.05,
						(this.field_70146_Z.nextDouble() - 0.5) * 0.02);
			}
		} else {
			// Emit buff effects to nearby goblins
			if (this.field_70173_aa % 20 == 0) {
				// The search box is the bounding box grown by 15 on each side, a cube, so the
				// distance check below trims its corners.
				List<EntityGoblin> nearbyGoblins = this.field_70170_p.func_72872_a(
						EntityGoblin.class,
						this.func_174813_aQ().func_72314_b(15.0, 15.0, 15.0));

				for (EntityGoblin goblin : nearbyGoblins) {
					// 225 is 15 squared, giving a 15-block sphere; a goblin at offset (12, 0, 12)
					// is inside the box but, at squared distance 288, is skipped.
					if (goblin.func_70089_S() && this.func_70068_e(goblin) <= 225.0) {
						// Both effects last 80 ticks at level 0. Strength is reapplied every 20-tick
						// pulse; Regeneration only once it has run out, since level 0 heals when its
						// time passes 50, which a renewed 80 would never reach.
						goblin.func_70690_d(new PotionEffect(
								MobEffects.field_76420_g, 80, 0));
						if (!goblin.func_70644_a(MobEffects.field_76428_l)) {
							goblin.func_70690_d(new PotionEffect(
									MobEffects.field_76428_l, 80, 0));
						}
					}
				}
			}
		}
	}

	@Override
	protected void func_70037_a(NBTTagCompound compound) {
		// A missing key leaves the default of 10.
		if (compound.func_74764_b("TotemHealth")) {
			this.totemHealth = compound.func_74760_g("TotemHealth");
		}
	}

	@Override
	protected void func_70014_b(NBTTagCompound compound) {
		compound.func_74776_a("TotemHealth", this.totemHealth);
	}
}
