/*
 * Defines a flying hostile mob that ignores gravity, passes through blocks and accepts only some
 * kinds of damage. The constructor installs SpecterMoveHelper, which turns any requested
 * destination into straight-line velocity, and the AI tasks drive it by setting destinations.
 * AIAttack chases the target and, after a hit on a player, launches a dash to a random side of
 * that player. It then pauses the move helper's cooldown-based steering so the dash velocity is
 * not overwritten. AIRandomFly picks nearby points when nothing else holds the movement slot, and
 * the ATTACKING flag mirrors whether AIAttack is running.
 */
package com.rennevo.tracesofthefallen.entity;

import com.rennevo.tracesofthefallen.init.ModSounds;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.ai.EntityMoveHelper;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class EntitySpecter extends EntityMob {

	/**
	 * Registered against this class and given its false default in func_70088_a; only AIAttack
	 * changes it, setting it on start and clearing it on reset.
	 */
	protected static final DataParameter<Boolean> ATTACKING = EntityDataManager
			.func_187226_a(EntitySpecter.class, DataSerializers.field_187198_h);

	public static final ResourceLocation LOOT_TABLE = new ResourceLocation("totf", "entities/specter");

	public EntitySpecter(World worldIn) {
		super(worldIn);
		this.func_70105_a(0.6F, 1.8F);
		this.field_70178_ae = true;
		// AIAttack casts to SpecterMoveHelper to call startCooldown; with any other helper
		// installed, those instanceof checks skip the cooldown entirely.
		this.field_70765_h = new SpecterMoveHelper(this);
		// Gravity is off, so vertical motion set by the move helper or a dash is not pulled down
		// between ticks.
		this.func_189654_d(true);
	}

	@Override
	protected void func_184651_r() {
		// AIAttack and AIRandomFly both claim mutex bit 1, so they cannot run together; while a
		// target exists, the lower number 4 lets the attack take precedence over random flight at
		// 5.
		this.field_70714_bg.func_75776_a(4, new AIAttack(this));
		this.field_70714_bg.func_75776_a(5, new AIRandomFly(this));
		this.field_70714_bg.func_75776_a(7, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));

		this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true));
		this.field_70715_bh.func_75776_a(2, new AIFindPlayerToAttack(this));
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		// The value 0.2 is the attribute the move helper multiplies into its speed, and 3.0 is the
		// amount func_70652_k deals per hit.
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20f);
		this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(32.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.2D);
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(3.0D);
	}

	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		this.field_70180_af.func_187214_a(ATTACKING, Boolean.FALSE);
	}

	public void setAttacking(boolean attacking) {
		this.field_70180_af.func_187227_b(ATTACKING, attacking);
	}

	public boolean isAttacking() {
		return this.field_70180_af.func_187225_a(ATTACKING);
	}

	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		// Take damage from players
		if (source.func_76346_g() instanceof EntityPlayer) {
			return super.func_70097_a(source, amount);
		}

		// Take damage from projectiles/magic
		if (source.func_76352_a() || source.func_82725_o()) {
			return super.func_70097_a(source, amount);
		}

		// Take out-of-world damage (void and kill command)
		if (source == DamageSource.field_76380_i) {
			return super.func_70097_a(source, amount);
		}

		// Ignore suffocation inside blocks
		if (source == DamageSource.field_76368_d) {
			return false;
		}

		// Every source not passed through above is dropped, so only players, the two flagged
		// kinds and out-of-world damage can hurt this entity.
		return false;
	}

	@Override
	public boolean func_70652_k(Entity entityIn) {
		// Damage equals the current value of the attribute set to 3.0, credited to this mob as the
		// source.
		return entityIn.func_70097_a(DamageSource.func_76358_a(this), (float)this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b());
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();
		// Re-asserted after the parent update on every tick, so it stays true even if that update
		// resets it.
		this.field_70145_X = true;
	}

	@Nullable
	@Override
	protected ResourceLocation func_184647_J() {
		return LOOT_TABLE;
	}

	@Override
	public boolean func_70601_bi() {
		// Spawning requires all three world checks on the bounding box to agree: the first passes,
		// the list of colliding boxes is empty, and the liquid test is false.
		return this.field_70170_p.func_72855_b(this.func_174813_aQ()) && this.field_70170_p.func_184144_a(this, this.func_174813_aQ()).isEmpty() && !this.field_70170_p.func_72953_d(this.func_174813_aQ());
	}

	@Override
	public int func_70627_aG() {
		return 160;
	}

	// Treated as undead
	@Override
	public boolean func_70662_br() {
		return true;
	}

	@Override
	public float func_70047_e() {
		// Eye height of 1.6 sits inside the 1.8 height given in the constructor.
		return 1.6F;
	}

	@Override
	public void func_180430_e(float distance, float damageMultiplier) {
		// No fall damage
	}

	@Override
	protected void func_184231_a(double y, boolean onGroundIn, IBlockState state, BlockPos pos) {
		// Ignore ground
	}

	@Override protected SoundEvent func_184639_G() {return SoundEvents.field_191264_hc; }

	@Override
	protected SoundEvent func_184615_bR() {
		return SoundEvents.field_191266_he;
	}

	@Override
	protected SoundEvent func_184601_bQ(DamageSource damageSourceIn) {
		return ModSounds.SPECTER_HURT;
	}

	/** AI implementations */

	static class AIAttack extends EntityAIBase {
		private final EntitySpecter parentEntity;
		/**
		 * Counts down ticks before the next hit is allowed; reset to 20 after each hit.
		 */
		private int attackCooldown;
		/**
		 * While positive, the whole tick is skipped, so attackCooldown is also frozen; a hit
		 * therefore allows the next one only 40 ticks later (20 frozen, then 20 counting).
		 */
		private int dashCooldown;
		private static final double DASH_SPEED = 1.8D;
		/**
		 * Multiplier on the vertical share of the dash, so the upward speed is at most 1.8 * 0.1 =
		 * 0.18.
		 */
		private static final double DASH_UP_SPEED = 0.1D; // damping for the vertical part
		private static final double DASH_DISTANCE = 2.0D;
		/**
		 * The move helper is held off for 10 ticks, while AIAttack itself stays idle for the full
		 * 20 of dashCooldown.
		 */
		private static final int MOVE_COOLDOWN_TICKS = 10;

		public AIAttack(EntitySpecter specter) {
			this.parentEntity = specter;
			this.func_75248_a(1);
		}

		@Override
		public boolean func_75250_a() {
			return this.parentEntity.func_70638_az() != null;
		}

		@Override
		public boolean func_75253_b() {
			return this.parentEntity.func_70638_az() != null && this.parentEntity.func_70638_az().func_70089_S();
		}

		@Override
		public void func_75249_e() {
			this.parentEntity.setAttacking(true);
			this.attackCooldown = 0;
			this.dashCooldown = 0;
		}

		@Override
		public void func_75251_c() {
			// Passing 0 clears any leftover dash pause so random flight can steer at once.
			this.parentEntity.setAttacking(false);
			if (this.parentEntity.func_70605_aq() instanceof SpecterMoveHelper) {
				((SpecterMoveHelper) this.parentEntity.func_70605_aq()).startCooldown(0);
			}
		}

		@Override
		public void func_75246_d() {
			EntityLivingBase target = this.parentEntity.func_70638_az();
			if (target == null) return;

			// if dash is on cooldown, skip movement/logic until it ticks down
			if (this.dashCooldown > 0) {
				this.dashCooldown--;
				return;
			}

			// Look at target
			this.parentEntity.func_70671_ap().func_75651_a(target, 10.0F, 10.0F);

			// Move toward target
			this.parentEntity.func_70605_aq().func_75642_a(target.field_70165_t, target.field_70163_u, target.field_70161_v, 1.0D);

			if (this.attackCooldown > 0) {
				--this.attackCooldown;
			}

			double distanceSq = this.parentEntity.func_70068_e(target);
			// A squared distance below 4 means the target is within 2 blocks.
			if (distanceSq < 4.0D) {
				if (this.attackCooldown <= 0) {
					this.parentEntity.func_70652_k(target);
					this.attackCooldown = 20;
					this.dashCooldown = 20;

					if (target instanceof EntityPlayer) {
						Random random = this.parentEntity.func_70681_au();
						EntityPlayer player = (EntityPlayer) target;

						// Build player's horizontal basis
						Vec3d playerLook = player.func_70040_Z(); // full look
						Vec3d forward = new Vec3d(playerLook.field_72450_a, 0.0D, playerLook.field_72449_c).func_72432_b(); // player's facing on the ground
						// right = 90deg from forward (on XZ plane)
						Vec3d right = new Vec3d(-playerLook.field_72449_c, 0.0D, playerLook.field_72450_a).func_72432_b();

						// pick one of four horizontal directions (front, back, left, right)
						Vec3d[] directions = new Vec3d[]{forward, forward.func_186678_a(-1), right, right.func_186678_a(-1)};
						Vec3d chosenDir = directions[random.nextInt(directions.length)];

						// The destination lies 2 blocks from the player along the chosen direction
						// and 1 block above the player's feet.
						double destX = player.field_70165_t + chosenDir.field_72450_a * DASH_DISTANCE;
						double destY = player.field_70163_u + 1.0D; // aim near chest height
						double destZ = player.field_70161_v + chosenDir.field_72449_c * DASH_DISTANCE;

						double moveVecX = destX - this.parentEntity.field_70165_t;
						double moveVecY = destY - this.parentEntity.field_70163_u;
						double moveVecZ = destZ - this.parentEntity.field_70161_v;
						// Example: specter at (0, 0, 0) and destination (3, 0, 4) give length 5,
						// so motion becomes x = 0.6 * 1.8 = 1.08, y = 0, z = 0.8 * 1.8 = 1.44.
						double moveLen = MathHelper.func_76133_a(moveVecX * moveVecX + moveVecY * moveVecY + moveVecZ * moveVecZ);

						// Guards the division below when the specter already stands exactly at the
						// destination.
						if (moveLen > 0.0D) {
							// set a strong horizontal impulse with a damped vertical component
							this.parentEntity.field_70159_w = (moveVecX / moveLen) * DASH_SPEED;
							this.parentEntity.field_70181_x = (moveVecY / moveLen) * DASH_SPEED * DASH_UP_SPEED;
							this.parentEntity.field_70179_y = (moveVecZ / moveLen) * DASH_SPEED;

							// prevent the movement helper from immediately overriding the impulse
							if (this.parentEntity.func_70605_aq() instanceof SpecterMoveHelper) {
								((SpecterMoveHelper) this.parentEntity.func_70605_aq()).startCooldown(MOVE_COOLDOWN_TICKS);
							}
						}
					}
				}
			}
		}
	}

	static class AIFindPlayerToAttack extends EntityAINearestAttackableTarget<EntityPlayer> {
		public AIFindPlayerToAttack(EntityCreature mob) {
			// The true flag passes the parent's sight requirement, so only players the mob can see
			// are chosen.
			super(mob, EntityPlayer.class, true);
		}

		@Override
		public boolean func_75250_a() {
			// Uses the parent check as it is.
			return super.func_75250_a();
		}
	}

	static class AIRandomFly extends EntityAIBase {
		private final EntitySpecter parentEntity;

		public AIRandomFly(EntitySpecter specter) {
			this.parentEntity = specter;
			this.func_75248_a(1);
		}

		@Override
		public boolean func_75250_a() {
			EntityMoveHelper entitymovehelper = this.parentEntity.func_70605_aq();
			// Starts when the helper has no destination, or when the current one is reached
			// (within 1 block) or lies beyond 60 blocks (3600 squared).
			if (!entitymovehelper.func_75640_a())
				return true;
			else {
                        double dx = entitymovehelper.func_179917_d() - this.parentEntity.field_70165_t;
                        double dy = entitymovehelper.func_179919_e() - this.parentEntity.field_70163_u;
                        double dz = entitymovehelper.func_179918_f() - this.parentEntity.field_70161_v;
                        double distSq = dx * dx + dy * dy + dz * dz;
				return distSq < 1.0D || distSq > 3600.0D;
			}
		}

		@Override
		public boolean func_75253_b() {
			// One-shot: the destination is set on start and the task ends right away, leaving the
			// helper to fly there.
			return false;
		}

		@Override
		public void func_75249_e() {
			Random random = this.parentEntity.func_70681_au();
			// Each offset is nextFloat in [0, 1) mapped to [-1, 1) and scaled by 4, so each axis
			// moves by less than 4 blocks.
			double x = this.parentEntity.field_70165_t + (double) ((random.nextFloat() * 2.0F - 1.0F) * 4.0F);
			double y = this.parentEntity.field_70163_u + (double) ((random.nextFloat() * 2.0F - 1.0F) * 4.0F);
			double z = this.parentEntity.field_70161_v + (double) ((random.nextFloat() * 2.0F - 1.0F) * 4.0F);
			this.parentEntity.func_70605_aq().func_75642_a(x, y, z, 1.0D);
		}
	}

	static class SpecterMoveHelper extends EntityMoveHelper {

		private final EntitySpecter parentEntity;
		private int cooldown;

		public SpecterMoveHelper(EntitySpecter specter) {
			super(specter);
			this.parentEntity = specter;
		}

		/**
		 * Overwrites rather than adds; a later call replaces any remaining pause.
		 */
		public void startCooldown(int ticks) {
			this.cooldown = ticks;
		}

		@Override
		public void func_75641_c() {
			// If we are on a short cooldown (dash movement), do not override motion
			if (this.cooldown > 0) {
				this.cooldown--;
				return;
			}

			// Fly straight toward the target position
			if (this.field_188491_h == Action.MOVE_TO) {
				double dx = this.field_75646_b - this.parentEntity.field_70165_t;
				double dy = this.field_75647_c - this.parentEntity.field_70163_u;
				double dz = this.field_75644_d - this.parentEntity.field_70161_v;
				double distSq = dx * dx + dy * dy + dz * dz;
				// Within about 0.32 blocks (squared distance 0.1), the helper stops, switches to
				// WAIT and zeroes motion, so AIRandomFly sees it as idle.
				if (distSq < 0.1D) {
					this.field_188491_h = Action.WAIT;
					this.parentEntity.field_70159_w = 0.0D;
					this.parentEntity.field_70181_x = 0.0D;
					this.parentEntity.field_70179_y = 0.0D;
				} else {
					float speed;
					// distSq now holds the plain distance. Example: offset (3, 0, 4) gives 5 and
					// unit (0.6, 0, 0.8); at speed 1.0 * 0.2 = 0.2, motion becomes (0.12, 0,
					// 0.16).
					distSq = MathHelper.func_76133_a(distSq);
					dx /= distSq;
					dy /= distSq;
					dz /= distSq;
					speed = (float) (this.field_75645_e * this.parentEntity.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e());
					this.parentEntity.field_70159_w = dx * (double) speed;
					this.parentEntity.field_70181_x = dy * (double) speed;
					this.parentEntity.field_70179_y = dz * (double) speed;
					// Heading comes from atan2 of z over x converted to degrees, minus 90; yaw
					// turns toward it by at most 90 degrees per tick, and body yaw copies the
					// result.
					speed = (float) (MathHelper.func_181159_b(this.parentEntity.field_70179_y, this.parentEntity.field_70159_w) * 57.29577951308232D) - 90.0F;
					this.parentEntity.field_70177_z = this.func_75639_a(this.parentEntity.field_70177_z, speed, 90.0F);
					this.parentEntity.field_70761_aq = this.parentEntity.field_70177_z;
				}
			} else {
				// slightly slow down drift
				this.parentEntity.field_70159_w *= 0.5D;
				this.parentEntity.field_70181_x *= 0.5D;
				this.parentEntity.field_70179_y *= 0.5D;
			}
		}
	}
}
