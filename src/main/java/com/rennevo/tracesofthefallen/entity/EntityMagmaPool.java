/*
 * A temporary hazard that a goblin shaman can leave on the ground, run entirely by one tick
 * counter. The server copies the entity's tick count into a synced data value, and both sides read
 * that value to pick the phase. Ticks 1 to 10 are a warm-up of sounds and particles. Tick 10 is a
 * one-off blast that damages and ignites nearby living entities. Ticks 10 to 134 deal contact
 * damage every tick, and the entity removes itself from tick 135. The counter is saved and
 * restored, so a reloaded pool resumes the phase it was in.
 */
package com.rennevo.tracesofthefallen.entity;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinShaman;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.MoverType;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * The wide, flat hitbox set in the constructor drives both damage searches below, because each one
 * grows this box.
 */
public class EntityMagmaPool extends Entity {

	/**
	 * Synced copy of the tick count, so the client can choose particles for the same phase the
	 * server is in.
	 */
	private static final DataParameter<Integer> TIMER = EntityDataManager.func_187226_a(
			EntityMagmaPool.class,
			DataSerializers.field_187192_b);

	/**
	 * The owner is held only in memory and is never written to NBT, so after a reload it is null
	 * and the blast credits the pool itself.
	 */
	private EntityGoblinShaman owner;

	public EntityMagmaPool(World worldIn) {
		super(worldIn);
		// A width of 5.5 gives a half-width of 2.75 around the position, and the hit searches
		// extend this box.
		this.func_70105_a(5.5F, 0.5F);
	}

	public EntityMagmaPool(World worldIn, double x, double y, double z, EntityGoblinShaman owner) {
		this(worldIn);
		this.func_70107_b(x, y, z);
		// Setting the previous coordinates equal to the spawn point means the first tick starts
		// from the pool's real position.
		this.field_70169_q = x;
		this.field_70167_r = y;
		this.field_70166_s = z;
		this.owner = owner;
	}

	@Override
	protected void func_70088_a() {
		// The value starts at 0, so the client sees no phase until the server's first update
		// publishes a tick count.
		this.field_70180_af.func_187214_a(TIMER, 0);
	}

	public int getTimer() {
		return this.field_70180_af.func_187225_a(TIMER);
	}

	public EntityGoblinShaman getOwner() {
		return this.owner;
	}

	public void setOwner(EntityGoblinShaman owner) {
		this.owner = owner;
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();

		if (!this.field_70170_p.field_72995_K) {
			// Only the server writes the timer, and the client reads this synced value further
			// down.
			this.field_70180_af.func_187227_b(TIMER, Integer.valueOf(this.field_70173_aa));
			if (!this.field_70122_E) {
				// fall until the pool lands on the ground
				this.field_70181_x -= 0.05D;
				this.func_70091_d(MoverType.SELF, 0, this.field_70181_x, 0);
			} else {
				// Vertical speed is cleared on landing, so a later fall starts again from zero
				// rather than from the speed built up earlier.
				this.field_70181_x = 0D;
			}
		}

		int timer = this.getTimer();

		// Warm-up phase, which includes tick 10 itself, so the warm-up effects also run on the
		// blast tick.
		if (timer <= 10) {
			if (timer == 1 && !this.field_70170_p.field_72995_K) {
				this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v, SoundEvents.field_187656_cX, SoundCategory.HOSTILE, 1.0F, 0.8F);
				this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v, SoundEvents.field_187643_bs, SoundCategory.HOSTILE, 1.0F, 0.6F);
			}

			// On ticks 3, 6 and 9 a quiet sound plays, with a pitch between 1.8 and 2.0.
			if (timer > 0 && timer % 3 == 0 && !this.field_70170_p.field_72995_K) {
				this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v, SoundEvents.field_187539_bB, SoundCategory.HOSTILE, 0.3F, 1.8F + this.field_70146_Z.nextFloat() * 0.2F);
			}

			// The client draws 4 pairs of particles each tick, spread over about 4.5 blocks, while
			// the server sends a burst only on even ticks.
			if (this.field_70170_p.field_72995_K) {
				for (int i = 0; i < 4; i++) {
					double px = this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5D) * 4.5D;
					double py = this.field_70163_u + 0.1D + this.field_70146_Z.nextDouble() * 0.3D;
					double pz = this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5D) * 4.5D;
					this.field_70170_p.func_175688_a(EnumParticleTypes.DRIP_LAVA, px, py, pz, 0D, 0D, 0D);
					this.field_70170_p.func_175688_a(EnumParticleTypes.SMOKE_NORMAL, px, py, pz, 0D, 0.03D, 0D);
				}
			} else if (this.field_70170_p instanceof WorldServer && timer % 2 == 0) {
				((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.LAVA,
						this.field_70165_t, this.field_70163_u + 0.2D, this.field_70161_v,
						4, 1.8D, 0.1D, 1.8D, 0D);
			}
		}

		// The blast needs an exact match, so it fires once, on the server only.
		if (timer == 10) {
			if (!this.field_70170_p.field_72995_K) {
				this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v, SoundEvents.field_187539_bB, SoundCategory.HOSTILE, 1.5F, 0.8F + this.field_70146_Z.nextFloat() * 0.2F);
				this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v, SoundEvents.field_187606_E, SoundCategory.HOSTILE, 1.2F, 0.6F);
				if (this.field_70170_p instanceof WorldServer) {
					((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.EXPLOSION_LARGE,
							this.field_70165_t, this.field_70163_u + 0.5D, this.field_70161_v,
							4, 0.6D, 0.2D, 0.6D, 0D);
					((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.LAVA,
							this.field_70165_t, this.field_70163_u + 0.5D, this.field_70161_v,
							35, 1.6D, 0.4D, 1.6D, 0.1D);
					((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.FLAME,
							this.field_70165_t, this.field_70163_u + 0.5D, this.field_70161_v,
							50, 1.8D, 0.5D, 1.8D, 0.08D);
					((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.SMOKE_LARGE,
							this.field_70165_t, this.field_70163_u + 0.5D, this.field_70161_v,
							25, 1.7D, 0.5D, 1.7D, 0.05D);
				}

				// The search box is cut down further by a distance limit on the next lines. An
				// entity 4 blocks from the centre has a squared distance of 16, which is within
				// 20.25, so it is hit. One 5 blocks away has a squared distance of 25, so it is
				// skipped even though it is inside the box.
				List<EntityLivingBase> targets = this.field_70170_p.func_72872_a(EntityLivingBase.class,
						this.func_174813_aQ().func_72314_b(2.5D, 2.0D, 2.5D));
				for (EntityLivingBase entity : targets) {
					// Only a shaman whose mastery equals 3 is spared, and other shamans, including
					// the owner, are hit.
					boolean isImmune = entity instanceof EntityGoblinShaman && ((EntityGoblinShaman) entity).getPyromancyMastery() == 3;
					if (entity.func_70089_S() && !isImmune && this.func_70068_e(entity) <= 4.5D * 4.5D) {
						// Damage is credited to the owner when one is set, and to the pool
						// otherwise.
						entity.func_70097_a(DamageSource.func_76354_b(this, this.owner != null ? this.owner : this).func_76361_j().func_94540_d(),
								(float) Settings.miscSettings.shamanMagmaBlastDamage);
						entity.func_70015_d(Settings.miscSettings.shamanMagmaBlastIgnitionDuration);
					}
				}
			}
		}

		// Continuous burning
		if (timer >= 10 && timer < 135) {
			// A burning sound plays on every tenth tick: 10, 20, and so on up to 130.
			if (!this.field_70170_p.field_72995_K && timer % 10 == 0) {
				this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v, SoundEvents.field_187662_cZ, SoundCategory.HOSTILE, 0.8F, 0.8F + this.field_70146_Z.nextFloat() * 0.4F);
			}

			// Even ticks spawn a client particle, and on the server flames are sent every fourth
			// tick.
			if (this.field_70170_p.field_72995_K && timer % 2 == 0) {
				double px = this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5D) * 4.8D;
				double py = this.field_70163_u + 0.2D + this.field_70146_Z.nextDouble() * 0.3D;
				double pz = this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5D) * 4.8D;
				this.field_70170_p.func_175688_a(EnumParticleTypes.LAVA, px, py, pz, 0D, 0D, 0D);
			} else if (!this.field_70170_p.field_72995_K && this.field_70170_p instanceof WorldServer && timer % 4 == 0) {
				((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.FLAME,
						this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5D) * 4.6D, this.field_70163_u + 0.3D,
						this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5D) * 4.6D,
						4, 0.5D, 0.2D, 0.5D, 0.02D);
			}

			// Contact damage is checked on every server tick of this phase, including tick 10, so
			// a target there takes both the blast and the contact damage.
			if (!this.field_70170_p.field_72995_K) {
				List<EntityLivingBase> contacts = this.field_70170_p.func_72872_a(EntityLivingBase.class,
						this.func_174813_aQ().func_72314_b(0.3D, 0.5D, 0.3D));
				for (EntityLivingBase entity : contacts) {
					boolean isImmune = entity instanceof EntityGoblinShaman && ((EntityGoblinShaman) entity).getPyromancyMastery() == 3;
					if (entity.func_70089_S() && !isImmune) {
						entity.func_70097_a(DamageSource.field_76371_c, (float) Settings.miscSettings.shamanMagmaBlastContactDamage);
						entity.func_70015_d(3);
					}
				}
			}
		}

		// Removal uses >= rather than ==, so a pool restored with a count past 135 is still
		// removed.
		if (!this.field_70170_p.field_72995_K && timer >= 135) {
			this.func_70106_y();
		}
	}

	@Override
	protected void func_70037_a(NBTTagCompound compound) {
		// The timer is restored together with the tick count, so a pool saved at tick 50 resumes
		// burning and does not replay the blast.
		this.field_70173_aa = compound.func_74762_e("TicksExisted");
		this.field_70180_af.func_187227_b(TIMER, Integer.valueOf(this.field_70173_aa));
	}

	@Override
	protected void func_70014_b(NBTTagCompound compound) {
		// Only the tick count is stored, since the timer is rebuilt from it on load.
		compound.func_74768_a("TicksExisted", this.field_70173_aa);
	}
}
