/*
 * A flying, player-owned creature that fights alongside its owner and removes itself once the
 * owner no longer holds the rose item linked to it. The owner's UUID and name and an attacking
 * flag are kept in synced entity data; the owner is looked up again from the stored UUID string on
 * every call. Nested AI tasks pick targets that defend the owner, follow the owner, wander, and
 * run a wind-up, strike and sideways dash. All movement goes through SpecterMoveHelper, which
 * flies straight at a point and which the attack task can pause so the dash velocity is not
 * overwritten. The server sends a status byte for each dash, and the client then draws a particle
 * trail for a fixed number of ticks.
 */
package com.rennevo.tracesofthefallen.entity.living;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.TracesOfTheFallen;
import com.rennevo.tracesofthefallen.init.ModSounds;
import com.rennevo.tracesofthefallen.item.ItemGraveRose;

import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAIPanic;
import net.minecraft.entity.ai.EntityAITarget;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.ai.EntityMoveHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class EntityFamiliarSpecter extends EntityCreature implements IEntityOwnable {
	/**
	 * Synced data: the owner is stored as two strings, and an empty string means no owner is set.
	 */
	protected static final DataParameter<Boolean> ATTACKING = EntityDataManager.func_187226_a(EntityFamiliarSpecter.class, DataSerializers.field_187198_h);
	protected static final DataParameter<String> OWNER_UNIQUE_ID = EntityDataManager.func_187226_a(EntityFamiliarSpecter.class, DataSerializers.field_187194_d);
	protected static final DataParameter<String> OWNER_NAME = EntityDataManager.func_187226_a(EntityFamiliarSpecter.class, DataSerializers.field_187194_d);

	public static final ResourceLocation LOOT_TABLE = new ResourceLocation("totf", "entities/familiar_specter");

	/**
	 * Server tick countdown to the next ambient sound. Starting at 800 delays the first sound, and
	 * each reset picks a value from 800 to 999.
	 */
	private int ambientSoundCooldown = 800;
	/**
	 * Counts down only while a target is set; it resets to between 400 and 599 after each hostile
	 * sound.
	 */
	private int hostileSoundCooldown = 0;

	/**
	 * Flipped by the attack task before every swing, so the swinging hand alternates between main
	 * and off hand.
	 */
	public boolean useLeftHand = false;

	/**
	 * Client-side dash trail: the status byte starts a 14-tick countdown, and a particle trail is
	 * spawned on each tick of it.
	 */
	private static final byte DASH_TRAIL_STATUS = 61;
	private static final int DASH_TRAIL_DURATION = 14;
	private int dashTrailTicks;

	public EntityFamiliarSpecter(World worldIn) {
		super(worldIn);
		this.func_70105_a(0.6F, 1.8F);
		// The custom move helper flies straight toward whatever point the AI tasks request instead
		// of walking there.
		this.field_70765_h = new SpecterMoveHelper(this);
		this.func_189654_d(true);
	}

	/**
	 * Attack, follow and random-fly all claim mutex bit 1, so only one of them runs at a time,
	 * chosen by priority. The owner-defence target tasks rank above plain retaliation.
	 */
	protected void func_184651_r() {
		this.field_70714_bg.func_75776_a(1, new EntityAIPanic(this, 2.0D));
		this.field_70714_bg.func_75776_a(4, new AIAttack(this));
		this.field_70714_bg.func_75776_a(5, new AIFollowOwner(this, 1.0D, 5.0F, 3.0F));
		this.field_70714_bg.func_75776_a(6, new AIRandomFly(this));
		this.field_70714_bg.func_75776_a(7, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
		this.field_70714_bg.func_75776_a(8, new EntityAILookIdle(this));

		this.field_70715_bh.func_75776_a(1, new AIOwnerHurtByTarget(this));
		this.field_70715_bh.func_75776_a(2, new AIOwnerHurtTarget(this));
		this.field_70715_bh.func_75776_a(3, new EntityAIHurtByTarget(this, true));

	}

	/**
	 * Attack damage is added to the attribute map before it is set. Movement speed 0.2 is the base
	 * that SpecterMoveHelper multiplies by the speed each task requests.
	 */
	protected void func_110147_ax() {
		super.func_110147_ax();
		this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(Settings.goblinSettings.specterAttackDamage);
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(Settings.goblinSettings.specterMaxHealth);

		this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(32.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.2D);
	}

	/**
	 * Defaults: not attacking and no owner, stored as empty strings rather than null.
	 */
	protected void func_70088_a() {
		super.func_70088_a();
		this.field_70180_af.func_187214_a(ATTACKING, false);
		this.field_70180_af.func_187214_a(OWNER_UNIQUE_ID, "");
		this.field_70180_af.func_187214_a(OWNER_NAME, "");
	}

	@Nullable
	public UUID func_184753_b() {
		String id = this.field_70180_af.func_187225_a(OWNER_UNIQUE_ID);
		if (id.isEmpty()) return null;
		try {
			return UUID.fromString(id);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * Only the ID is written here; use setOwner to keep the stored name in step with it.
	 */
	public void setOwnerId(@Nullable UUID ownerId) {
		this.field_70180_af.func_187227_b(OWNER_UNIQUE_ID, ownerId == null ? "" : ownerId.toString());
	}

	/**
	 * Returns the player currently owning this entity, or null if the player is offline or no owner is set.
	 */
	@Nullable
	public EntityLivingBase getOwner() {
		// The UUID is looked up among players in this entity's world, so an owner who is absent
		// from that world gives null.
		try {
			UUID uuid = this.func_184753_b();
			return uuid == null ? null : this.field_70170_p.func_152378_a(uuid);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public void setAttacking(boolean attacking) {
		this.field_70180_af.func_187227_b(ATTACKING, attacking);
	}

	/**
	 * Returns true if this entity is attacking, synced form DataManager.
	 */
	public boolean isAttacking() {
		return this.field_70180_af.func_187225_a(ATTACKING);
	}

	/**
	 * Reference comparison against the freshly looked-up owner.
	 */
	public boolean isOwner(Entity entityIn) {
		return entityIn != null && entityIn == this.getOwner();
	}

	@Nullable
	public String getOwnerName() {
		return this.field_70180_af.func_187225_a(OWNER_NAME);
	}

	/**
	 * Writes the owner ID and the display name together, or clears both when player is null.
	 */
	public void setOwner(@Nullable EntityPlayer player) {
		this.setOwnerId(player == null ? null : player.func_110124_au());
		this.field_70180_af.func_187227_b(OWNER_NAME, player == null ? "" : player.func_70005_c_());
	}

	/**
	 * Target filter: the owner, any EntitySpecter and any other familiar specter are replaced by a
	 * null target. For example, retaliation against a specter that caused harm ends with no target
	 * at all.
	 */
	@Override
	public void func_70624_b(@Nullable EntityLivingBase entitylivingbaseIn) {

		if (this.getOwner() != null && entitylivingbaseIn != null && this.getOwner().equals(entitylivingbaseIn)) {
			super.func_70624_b(null);
			return;
		}
		if (entitylivingbaseIn instanceof EntitySpecter || entitylivingbaseIn instanceof EntityFamiliarSpecter) {
			super.func_70624_b(null);
		} else {
			super.func_70624_b(entitylivingbaseIn);
		}
	}

	/**
	 * Refuses damage whose source entity is a specter of either kind or the owner, and also
	 * refuses the one built-in damage source singled out below. Everything else goes to the
	 * inherited handler.
	 */
	public boolean func_70097_a(DamageSource source, float amount) {
		if (source.func_76346_g() instanceof EntitySpecter || source.func_76346_g() instanceof EntityFamiliarSpecter) {
			return false;
		}
		if (isOwner(source.func_76346_g())) {
			return false;
		}
		// prevent suffocation deaths
		if (source == DamageSource.field_76368_d) return false;

		return super.func_70097_a(source, amount);
	}

	/**
	 * The hit's damage source is built from this entity plus the owner, or from this entity alone
	 * when there is no owner. The amount is the current attack damage attribute value.
	 */
	public boolean func_70652_k(Entity entityIn) {
		EntityLivingBase owner = getOwner();
		return entityIn.func_70097_a(DamageSource.func_76354_b(this, owner != null ? owner : this), (float) this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e());
	}

	/**
	 * Triggers the dash trail particle effect on all nearby players.
	 */
	public void triggerDashTrail() {
		// Only the server broadcasts the byte; clients react in the status handler below.
		if (!this.field_70170_p.field_72995_K) {
			this.field_70170_p.func_72960_a(this, DASH_TRAIL_STATUS);
		}
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void func_70103_a(byte id) {
		if (id == DASH_TRAIL_STATUS) {
			dashTrailTicks = DASH_TRAIL_DURATION;
		} else {
			super.func_70103_a(id);
		}
	}

	/**
	 * The countdown is only set in the client-only handler, so this can be true only on the
	 * client.
	 */
	public boolean isDashing() {
		return dashTrailTicks > 0;
	}

	/**
	 * Spreads particles along the segment from the previous tick's position to the current one,
	 * lifted to 55% of the entity's height. The sample count is distance / 0.12 rounded up and
	 * clamped to 3..24: a 1.8 block move gives 15 samples at t = 1/15 .. 1, and a 0.1 block move
	 * still gives 3.
	 */
	private void spawnDashTrail() {
		double dx = this.field_70165_t - this.field_70169_q;
		double dy = this.field_70163_u - this.field_70167_r;
		double dz = this.field_70161_v - this.field_70166_s;
		// If the entity teleported instead of dashing, all particles are placed at its current position
		double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
		// Jitter is ±0.06 horizontally and ±0.09 vertically around each sample point, and each
		// particle drifts slowly upward.
		int samples = Math.min(24, Math.max(3, (int) Math.ceil(distance / 0.12)));

		for (int i = 0; i < samples; i++) {
			double t = distance > 8.0 ? 1.0 : (double) (i + 1) / (double) samples;
			double px = this.field_70169_q + dx * t;
			double py = this.field_70167_r + dy * t + this.field_70131_O * 0.55;
			double pz = this.field_70166_s + dz * t;

			TracesOfTheFallen.proxy.spawnBlueFlameParticle(
					this.field_70170_p,
					px + (this.field_70146_Z.nextDouble() - 0.5) * 0.12,
					py + (this.field_70146_Z.nextDouble() - 0.5) * 0.18,
					pz + (this.field_70146_Z.nextDouble() - 0.5) * 0.12,
					0.0,
					0.015,
					0.0);
		}
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();
		this.field_70145_X = true;

		// The countdown only advances on the client, where the particles are spawned.
		if (this.field_70170_p.field_72995_K && dashTrailTicks > 0) {
			dashTrailTicks--;
			spawnDashTrail();
		}

		// Slow down the arm swing animation
		if (this.field_82175_bq && this.field_70173_aa % 3 != 0) {
			this.field_110158_av--;
		}

		// Both sounds play on the server at a random point up to 8 blocks away horizontally and 2
		// blocks away vertically.
		if (!this.field_70170_p.field_72995_K) {
			if (ambientSoundCooldown > 0) {
				ambientSoundCooldown--;
			} else {
				double offsetX = (field_70146_Z.nextDouble() - 0.5) * 16;
				double offsetY = (field_70146_Z.nextDouble() - 0.5) * 4;
				double offsetZ = (field_70146_Z.nextDouble() - 0.5) * 16;
				field_70170_p.func_184148_a(null, this.field_70165_t + offsetX, this.field_70163_u + offsetY, this.field_70161_v + offsetZ, ModSounds.SPECTER_AMBIENT, func_184176_by(), 1.0F, 1.0F);
				ambientSoundCooldown = 800 + field_70146_Z.nextInt(200);
			}

			if (func_70638_az() != null) {
				if (hostileSoundCooldown > 0) {
					hostileSoundCooldown--;
				} else {
					double offsetX = (field_70146_Z.nextDouble() - 0.5) * 16;
					double offsetY = (field_70146_Z.nextDouble() - 0.5) * 4;
					double offsetZ = (field_70146_Z.nextDouble() - 0.5) * 16;
					field_70170_p.func_184148_a(null, field_70165_t + offsetX, field_70163_u + offsetY, field_70161_v + offsetZ, ModSounds.SPECTER_HOSTILE, func_184176_by(), 1.0F, 1.0F);
					hostileSoundCooldown = 400 + field_70146_Z.nextInt(200);
				}
			} else if (hostileSoundCooldown <= 0) {
				hostileSoundCooldown = 20;
			}
		}

		EntityLivingBase owner = getOwner();

		// Only runs when the owner is found as a player in a server world; an ownerless specter is
		// never removed here.
		if (owner instanceof EntityPlayer && !owner.field_70170_p.field_72995_K) { // Dismiss specter if the owner is not holding their grave rose
			EntityPlayer player = (EntityPlayer) owner;
			boolean found = false; // This detects if a grave rose with the specter's UUID is held by the player or not, to check for unintended escape.
			UUID myUUID = func_110124_au();
			ItemStack mainHand = player.func_184614_ca();
			// The main hand counts only for an ItemGraveRose whose SpecterUUID tag holds this
			// entity's UUID string.
			if (mainHand != null && mainHand.func_77973_b() instanceof ItemGraveRose && mainHand.func_179543_a("SpecterUUID") != null) {
				String uuidString = mainHand.func_179543_a("SpecterUUID").func_74779_i("UUID");
				if (!uuidString.isEmpty() && myUUID.toString().equals(uuidString)) found = true;
			}

			if (!found) {
				ItemStack offHand = player.func_184592_cb();
				// The off-hand check accepts any item carrying a matching SpecterUUID tag, not
				// only a rose.
				if (offHand != null && offHand.func_77973_b() != null && offHand.func_179543_a("SpecterUUID") != null) {
					String uuidString = offHand.func_179543_a("SpecterUUID").func_74779_i("UUID");
					if (!uuidString.isEmpty() && myUUID.toString().equals(uuidString)) found = true;
				}
			}

			if (!found) {
				// Removes the specter on the first tick that no held item carries its UUID.
				this.func_70106_y();
			}
		}
	}

	/**
	 * Returns the loot table of this entity
	 */
	@Nullable
	protected ResourceLocation func_184647_J() {
		return LOOT_TABLE;
	}

	@Override
	public boolean func_70601_bi() {
		// All three world checks on the current bounding box must pass, and the middle one
		// requires the returned collision list to be empty.
		return this.field_70170_p.func_72855_b(this.func_174813_aQ()) && this.field_70170_p.func_184144_a(this, this.func_174813_aQ()).isEmpty() && !this.field_70170_p.func_72953_d(this.func_174813_aQ());
	}

	@Override
	public int func_70627_aG() {
		return 160;
	}

	@Override
	protected SoundEvent func_184639_G() {
		// Null turns off the inherited ambient sound; the tick update plays SPECTER_AMBIENT on its
		// own cooldown instead.
		return null;
	}

	@Override
	protected SoundEvent func_184601_bQ(DamageSource source) {
		return SoundEvents.field_191267_hf;
	}

	@Override
	protected SoundEvent func_184615_bR() {
		return SoundEvents.field_191266_he;
	}

	@Override
	public boolean func_70662_br() {
		return true;
	}

	@Override
	public float func_70047_e() {
		return 1.6F;
	}

	/**
	 * Empty body: the distance and multiplier passed in are ignored.
	 */
	@Override
	public void func_180430_e(float distance, float damageMultiplier) {}

	/**
	 * Empty body, so the inherited handling of these position and ground-state updates never runs.
	 */
	@Override
	protected void func_184231_a(double y, boolean onGroundIn, IBlockState state, BlockPos pos) {}

	@Override
	@Nullable
	public Entity func_70902_q() {
		return this.getOwner();
	}

	/**
	 * Drives the melee cycle: approach, swing, wind up for 10 ticks, hit if within 2 blocks, dash
	 * to a point 3 blocks from the target, then pause. It sets the synced attacking flag while
	 * active.
	 */
	static class AIAttack extends EntityAIBase {
		private final EntityFamiliarSpecter parentEntity;
		/**
		 * Ticks before a new swing may start; it only counts down when the task is not frozen by
		 * dashCooldown.
		 */
		private int attackCooldown;
		/**
		 * While positive, the whole tick is skipped so the dash velocity is left alone.
		 */
		private int dashCooldown;
		/**
		 * Ticks left until a started swing deals its hit; zero means no swing is pending.
		 */
		private int windupTicks;

		public AIAttack(EntityFamiliarSpecter specter) {
			this.parentEntity = specter;
			this.func_75248_a(1);
		}

		@Override
		public boolean func_75250_a() {
			// Execute if the entity has a target, regardless of ownership
			return this.parentEntity.func_70638_az() != null;
		}

		@Override
		public boolean func_75253_b() {
			// Check if the target is still alive and valid
			return this.parentEntity.func_70638_az() != null && this.parentEntity.func_70638_az().func_70089_S();
		}

		@Override
		public void func_75249_e() {
			this.parentEntity.setAttacking(true);
			this.attackCooldown = 0;
			this.dashCooldown = 0;
			this.windupTicks = 0;
		}

		@Override
		public void func_75251_c() {
			// startCooldown(0) clears any pending post-dash pause, so normal flying resumes at
			// once after the attack ends.
			this.parentEntity.setAttacking(false);
			if (this.parentEntity.func_70605_aq() instanceof SpecterMoveHelper) {
				((SpecterMoveHelper) this.parentEntity.func_70605_aq()).startCooldown(0);
			}
		}

		@Override
		public void func_75246_d() {
			EntityLivingBase target = this.parentEntity.func_70638_az();
			if (target == null) return;

			// Ignore movement and attacks during dash cooldown so lock-on AI cannot overwrite dash motion.
			if (this.dashCooldown > 0) {
				this.dashCooldown--;
				return;
			}

			// Look at the target
			this.parentEntity.func_70671_ap().func_75651_a(target, 10.0F, 10.0F);

			// Move towards the target
			this.parentEntity.func_70605_aq().func_75642_a(target.field_70165_t, target.field_70163_u, target.field_70161_v, 1.0);

			if (this.attackCooldown > 0) {
				this.attackCooldown--;
			}

			// Used only to start a swing; the hit itself re-measures distance at the moment the
			// wind-up ends.
			double distanceSq = this.parentEntity.func_70068_e(target);

			if (this.windupTicks > 0) {
				this.windupTicks--;
				if (this.windupTicks == 0) {
					// Wind-up finished, perform the attack
					if (this.parentEntity.func_70068_e(target) < 4.0) {
						// If the target has moved out of range during the wind-up, there is no hit
						// and no dash.
						this.parentEntity.func_70652_k(target);

						this.dashCooldown = 20; // Delay standard AI to prevent interrupting the dash

						// Instantly dash to the side
						Random random = this.parentEntity.func_70681_au();

						// Get horizontal forward/right vectors of the target
						Vec3d targetLook = target.func_70040_Z();
						Vec3d forward = new Vec3d(targetLook.field_72450_a, 0, targetLook.field_72449_c).func_72432_b();
						// Right is the horizontal look vector rotated 90 degrees: (x, z) becomes
						// (-z, x).
						Vec3d right = new Vec3d(-targetLook.field_72449_c, 0, targetLook.field_72450_a).func_72432_b();

						// Pick a random dash direction (forward, backward, right, left)
						Vec3d[] directions = {forward, forward.func_186678_a(-1), right, right.func_186678_a(-1)};
						Vec3d chosenDir = directions[random.nextInt(directions.length)];

						// Calculate destination 3 blocks away from the target (unblockable dash)
						double distance = 3.0;
						// Example: a target at (0, 64, 0) facing +z with "right" chosen gives
						// right = (-1, 0, 0) and a destination of (-3, 65, 0).
						double destX = target.field_70165_t + chosenDir.field_72450_a * distance;
						double destY = target.field_70163_u + 1.0; // Aim at torso level
						double destZ = target.field_70161_v + chosenDir.field_72449_c * distance;

						// Override motion with the dash vector towards the destination
						double moveVecX = destX - this.parentEntity.field_70165_t;
						double moveVecY = destY - this.parentEntity.field_70163_u;
						double moveVecZ = destZ - this.parentEntity.field_70161_v;
						double moveLen = MathHelper.func_76133_a(moveVecX * moveVecX + moveVecY * moveVecY + moveVecZ * moveVecZ);

						// A zero-length vector is skipped to avoid dividing by zero, so in that
						// case there is no dash and no trail.
						if (moveLen > 0) {
							double dashSpeed = 1.8; // Dash velocity
							// Each horizontal part is the unit direction times 1.8 per tick, and
							// the vertical part gets a tenth of that.
							this.parentEntity.field_70159_w = (moveVecX / moveLen) * dashSpeed;
							this.parentEntity.field_70181_x = (moveVecY / moveLen) * dashSpeed * 0.1; // Dampen vertical component to avoid launching into the clouds
							this.parentEntity.field_70179_y = (moveVecZ / moveLen) * dashSpeed;

							this.parentEntity.triggerDashTrail();

							// Freezes the move helper for the same 20 ticks as dashCooldown, so it
							// neither steers nor damps the dash velocity.
							if (this.parentEntity.func_70605_aq() instanceof SpecterMoveHelper) {
								((SpecterMoveHelper) this.parentEntity.func_70605_aq()).startCooldown(20);
							}
						}
					}
					// Set even when the hit did not land, so a swing at a target that has moved
					// away still costs 20 ticks.
					this.attackCooldown = 20; // 1 second cooldown
				}
			} else {
				// Check if close enough to attack
				if (distanceSq < 4.0 && this.attackCooldown <= 0) {
					this.parentEntity.useLeftHand = !this.parentEntity.useLeftHand;
					// Swings the alternated hand at the start of the wind-up, ahead of the damage.
					this.parentEntity.func_184609_a(this.parentEntity.useLeftHand ? EnumHand.OFF_HAND : EnumHand.MAIN_HAND);
					this.windupTicks = 10; // 0.5 second windup
				}
			}
		}
	}

	/**
	 * Starts when the owner is at least minDist away and keeps running until the specter is within
	 * maxDist. With 5 and 3, it starts at 5 blocks and stops inside 3 blocks.
	 */
	static class AIFollowOwner extends EntityAIBase {
		private final EntityFamiliarSpecter specter;
		private EntityLivingBase owner;
		private final double followSpeed;
		private final float minDist;
		private final float maxDist;
		private int timeToRecalcPath;

		public AIFollowOwner(EntityFamiliarSpecter specter, double speed, float min, float max) {
			this.specter = specter;
			this.followSpeed = speed;
			this.minDist = min;
			this.maxDist = max;
			// Mutex 3 covers bits 1 and 2, so it excludes attack and random fly.
			this.func_75248_a(3);
		}

		@Override
		public boolean func_75250_a() {
			EntityLivingBase owner = this.specter.getOwner();
			if (owner == null) {
				return false;
			}
			if (this.specter.func_70068_e(owner) < this.minDist * this.minDist) {
				return false;
			}
			this.owner = owner;
			return true;
		}

		@Override
		public boolean func_75253_b() {
			// Relies on owner having been cached by the start check; the stop handler clears it.
			return this.specter.func_70068_e(this.owner) > this.maxDist * this.maxDist;
		}

		@Override
		public void func_75249_e() {
			this.timeToRecalcPath = 0;
		}

		@Override
		public void func_75251_c() {
			this.owner = null;
			// WAIT sends the move helper into its damping branch, which halves velocity each tick.
			this.specter.func_70605_aq().field_188491_h = EntityMoveHelper.Action.WAIT;
		}

		@Override
		public void func_75246_d() {
			this.specter.func_70671_ap().func_75651_a(this.owner, 10.0F, this.specter.func_70646_bf());
			// Re-aims every 10 ticks at a point 1.5 blocks above the owner's position.
			if (--this.timeToRecalcPath <= 0) {
				this.timeToRecalcPath = 10;
				this.specter.func_70605_aq().func_75642_a(this.owner.field_70165_t, this.owner.field_70163_u + 1.5, this.owner.field_70161_v, this.followSpeed);
			}
		}
	}

	/**
	 * Targets whatever the owner's func_70643_av returns. The owner's func_142015_aE value is
	 * remembered, so each new value fires the task once instead of on every check.
	 */
	static class AIOwnerHurtByTarget extends EntityAITarget {

		EntityFamiliarSpecter specter;
		EntityLivingBase attacker;
		private int timestamp;

		public AIOwnerHurtByTarget(EntityFamiliarSpecter specter) {
			super(specter, false);
			this.specter = specter;
			this.func_75248_a(1);
		}

		@Override
		public boolean func_75250_a() {
			EntityLivingBase owner = specter.getOwner();
			if (owner == null) return false;
			this.attacker = owner.func_70643_av();
			int i = owner.func_142015_aE();
			// The attacker must also pass the inherited suitability check.
			return i != this.timestamp && this.func_75296_a(this.attacker, false);
		}

		public void func_75249_e() {
			this.field_75299_d.func_70624_b(this.attacker);
			EntityLivingBase owner = specter.getOwner();
			if (owner != null) {
				this.timestamp = owner.func_142015_aE();
			}
			// The timestamp is recorded before the inherited start logic runs.
			super.func_75249_e();
		}
	}

	/**
	 * Same pattern as AIOwnerHurtByTarget, but it picks the entity from the owner's func_110144_aD
	 * and keys on func_142013_aG.
	 */
	static class AIOwnerHurtTarget extends EntityAITarget {

		EntityFamiliarSpecter specter;
		EntityLivingBase field_188509_g;
		private int timestamp;

		public AIOwnerHurtTarget(EntityFamiliarSpecter specter) {
			super(specter, false);
			this.specter = specter;
			this.func_75248_a(1);
		}

		@Override
		public boolean func_75250_a() {
			EntityLivingBase owner = specter.getOwner();
			if (owner == null) return false;
			this.field_188509_g = owner.func_110144_aD();
			int i = owner.func_142013_aG();
			return i != this.timestamp && this.func_75296_a(this.field_188509_g, false);
		}

		public void func_75249_e() {
			this.field_75299_d.func_70624_b(this.field_188509_g);
			EntityLivingBase owner = specter.getOwner();
			if (owner != null) {
				this.timestamp = owner.func_142013_aG();
			}
			super.func_75249_e();
		}
	}

	/**
	 * One-shot wander: it has a 1 in 80 chance per check of starting, and only when the move
	 * helper is idle or its current point is under 1 block or over 60 blocks away (3600 is 60
	 * squared).
	 */
	static class AIRandomFly extends EntityAIBase {
		private final EntityFamiliarSpecter parentEntity;

		public AIRandomFly(EntityFamiliarSpecter specter) {
			this.parentEntity = specter;
			this.func_75248_a(1);
		}

		@Override
		public boolean func_75250_a() {
			if (this.parentEntity.func_70681_au().nextInt(80) != 0) {
				return false;
			}
			EntityMoveHelper entitymovehelper = this.parentEntity.func_70605_aq();
			if (!entitymovehelper.func_75640_a()) {
				return true;
			}
			double d0 = entitymovehelper.func_179917_d() - this.parentEntity.field_70165_t;
			double d1 = entitymovehelper.func_179919_e() - this.parentEntity.field_70163_u;
			double d2 = entitymovehelper.func_179918_f() - this.parentEntity.field_70161_v;
			double d3 = d0 * d0 + d1 * d1 + d2 * d2;
			return d3 < 1.0 || d3 > 3600.0;
		}

		@Override
		public boolean func_75253_b() {
			// Returning false means the task finishes right after setting a destination; the move
			// helper then flies there.
			return false;
		}

		@Override
		public void func_75249_e() {
			Random random = this.parentEntity.func_70681_au();
			// Each axis is offset uniformly within ±4 blocks of the current position.
			double d0 = this.parentEntity.field_70165_t + (random.nextFloat() * 2.0F - 1.0F) * 4.0F;
			double d1 = this.parentEntity.field_70163_u + (random.nextFloat() * 2.0F - 1.0F) * 4.0F;
			double d2 = this.parentEntity.field_70161_v + (random.nextFloat() * 2.0F - 1.0F) * 4.0F;
			// Speed 0.4 times the 0.2 movement attribute gives 0.08 blocks per tick.
			this.parentEntity.func_70605_aq().func_75642_a(d0, d1, d2, 0.4);
		}
	}

	/**
	 * Flies in a straight line: velocity is set directly to the unit direction times requested
	 * speed times the movement attribute.
	 */
	static class SpecterMoveHelper extends EntityMoveHelper {
		private final EntityFamiliarSpecter parentEntity;
		/**
		 * While positive, the update returns early and writes no velocity, so motion set elsewhere
		 * carries on.
		 */
		private int cooldown;

		public SpecterMoveHelper(EntityFamiliarSpecter specter) {
			super(specter);
			this.parentEntity = specter;
		}

		public void startCooldown(int ticks) {
			this.cooldown = ticks;
		}

		@Override
		public void func_75641_c() {
			if (this.cooldown > 0) {
				this.cooldown--;
				return;
			}
			if (this.field_188491_h == EntityMoveHelper.Action.MOVE_TO) {
				double d0 = this.field_75646_b - this.parentEntity.field_70165_t;
				double d1 = this.field_75647_c - this.parentEntity.field_70163_u;
				double d2 = this.field_75644_d - this.parentEntity.field_70161_v;
				double d3 = d0 * d0 + d1 * d1 + d2 * d2;
				// Stops once within about 0.32 blocks of the point (0.1 squared distance), zeroing
				// velocity and switching to WAIT.
				if (d3 < 0.1) {
					this.field_188491_h = EntityMoveHelper.Action.WAIT;
					this.parentEntity.field_70159_w = 0.0;
					this.parentEntity.field_70181_x = 0.0;
					this.parentEntity.field_70179_y = 0.0;
					return;
				}
				d3 = MathHelper.func_76133_a(d3);
				d0 /= d3;
				d1 /= d3;
				d2 /= d3;
				// Example: requested speed 1.0 times attribute 0.2 gives 0.2 blocks per tick along
				// the unit direction.
				float speed = (float) (this.field_75645_e * this.parentEntity.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e());
				this.parentEntity.field_70159_w = d0 * speed;
				this.parentEntity.field_70181_x = d1 * speed;
				this.parentEntity.field_70179_y = d2 * speed;
				// Body yaw turns toward the horizontal heading by at most 90 degrees per tick.
				float f = (float) (MathHelper.func_181159_b(this.parentEntity.field_70179_y, this.parentEntity.field_70159_w) * (180D / Math.PI)) - 90.0F;
				this.parentEntity.field_70177_z = this.func_75639_a(this.parentEntity.field_70177_z, f, 90.0F);
				this.parentEntity.field_70761_aq = this.parentEntity.field_70177_z;
			} else {
				// Without a move order, velocity halves each tick, so the entity drifts to a stop.
				this.parentEntity.field_70159_w *= 0.5;
				this.parentEntity.field_70181_x *= 0.5;
				this.parentEntity.field_70179_y *= 0.5;
			}
		}
	}
}
