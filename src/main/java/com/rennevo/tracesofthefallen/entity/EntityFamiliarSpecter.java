/*
 * Defines an owned creature whose owner is kept as a UUID string and a name in synced data
 * parameters, with goals for panicking, attacking, following the owner, random flight and looking
 * around, plus target goals that copy the owner's attacker or victim. AIAttack, AIFollowOwner and
 * AIRandomFly all send destinations to the SpecterMoveHelper set in the constructor. That helper
 * turns each destination into straight-line motion, except while a cooldown started by AIAttack is
 * running. On each func_70636_d call, when the owning player's world flag field_72995_K is false,
 * it looks for a held stack whose SpecterUUID tag holds this entity's UUID, and calls func_70106_y
 * if none does.
 */
package com.rennevo.tracesofthefallen.entity;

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
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class EntityFamiliarSpecter extends EntityCreature implements IEntityOwnable {

	/**
	 * The three parameters get their defaults of false, "" and "" in func_70088_a. The owner is
	 * stored as a string, so a missing owner is written as "" and parses to null.
	 */
	protected static final DataParameter<Boolean> ATTACKING = EntityDataManager.func_187226_a(EntityFamiliarSpecter.class, DataSerializers.field_187198_h);
	protected static final DataParameter<String> OWNER_UNIQUE_ID = EntityDataManager.func_187226_a(EntityFamiliarSpecter.class, DataSerializers.field_187194_d);
	protected static final DataParameter<String> OWNER_NAME = EntityDataManager.func_187226_a(EntityFamiliarSpecter.class, DataSerializers.field_187194_d);

	/**
	 * Returned by func_184647_J.
	 */
	public static final ResourceLocation LOOT_TABLE = new ResourceLocation("totf", "entities/" + "familiar_specter");

	public EntityFamiliarSpecter(World worldIn) {
		super(worldIn);
		this.func_70105_a(0.6F, 1.8F);
		// Replaces the default move helper, so every func_75642_a call from the goals below is
		// carried out by SpecterMoveHelper's straight-line steering.
		this.field_70765_h = new SpecterMoveHelper(this);
		this.func_189654_d(true);
	}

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

	protected void func_110147_ax() {
		super.func_110147_ax();
		// The value set for field_111264_e is the damage that func_70652_k deals on each hit.
		this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(3.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(32.0D);
		// SpecterMoveHelper multiplies this value by the speed each goal passes in. With no
		// modifiers, a speed of 1.0 moves 0.2 per update.
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.2D);
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(3.0D);

	}

	protected void func_70088_a() {
		super.func_70088_a();
		this.field_70180_af.func_187214_a(ATTACKING, false);
		this.field_70180_af.func_187214_a(OWNER_UNIQUE_ID, "");
		this.field_70180_af.func_187214_a(OWNER_NAME, "");
	}

	@Nullable
	public UUID func_184753_b() {
		try {
			String ownerId = this.field_70180_af.func_187225_a(OWNER_UNIQUE_ID);
			// UUID.fromString throws IllegalArgumentException for the "" default, so an unset
			// owner comes back as null instead of an error.
			return UUID.fromString(ownerId);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public void setOwnerId(@Nullable UUID uuid) {
		this.field_70180_af.func_187227_b(OWNER_UNIQUE_ID, uuid == null ? "" : uuid.toString());
	}

	@Nullable
	public EntityLivingBase getOwner() {
		try {
			UUID uuid = this.func_184753_b();
			// The owner is looked up again through the world on every call and nothing is cached,
			// so callers such as func_70624_b and func_70636_d repeat this lookup each time.
			return uuid == null ? null : this.field_70170_p.func_152378_a(uuid);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public void setAttacking(boolean attacking) {
		this.field_70180_af.func_187227_b(ATTACKING, attacking);
	}

	public boolean isAttacking() {
		return this.field_70180_af.func_187225_a(ATTACKING);
	}

	public boolean isOwner(Entity entityIn) {
		// Compares by reference. When no owner resolves, this is true only for a null argument,
		// which is why func_70097_a checks its entity for null first.
		return entityIn == this.getOwner();
	}

	/**
	 * Returns the name of the owner as stored when the owner was set.
	 */
	@Nullable
	public String getOwnerName() {
		// The data parameter defaults to "", so when no owner was set this returns "" rather than
		// null.
		return this.field_70180_af.func_187225_a(OWNER_NAME);
	}

	public void setOwner(@Nullable EntityPlayer player) {
		this.setOwnerId(player == null ? null : player.func_110124_au());
		// The name is written beside the UUID so it stays readable even when the owner cannot be
		// resolved in the world.
		this.field_70180_af.func_187227_b(OWNER_NAME, player == null ? "" : player.func_70005_c_());
	}

	public void func_70624_b(@Nullable EntityLivingBase entitylivingbaseIn) {
		// Stops the specter from ever taking its own owner as a target; any other entity, or null,
		// is passed on unchanged.
		if (this.getOwner() != null && entitylivingbaseIn != null && this.getOwner().equals(entitylivingbaseIn)) {
			super.func_70624_b(null);
		} else {
			super.func_70624_b(entitylivingbaseIn);
		}
	}

	public boolean func_70097_a(DamageSource source, float amount) {
		// Damage whose source entity is the owner is refused before super, so no part of the
		// normal damage handling runs for it.
		if (source.func_76346_g() != null && this.isOwner(source.func_76346_g())) {
			return false; // the owner cannot hurt the specter
		}
		// Compared by identity against this one shared DamageSource constant; any other source
		// reaches super.
		if (source == DamageSource.field_76368_d) {
			return false; // do not suffocate within walls
		}
		return super.func_70097_a(source, amount);
	}

	/**
	 * Deals melee damage to the given entity.
	 */
	public boolean func_70652_k(Entity entityIn) {
		return entityIn.func_70097_a(DamageSource.func_76358_a(this), (float) this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b());
	}

	public void func_70636_d() {
		super.func_70636_d();
		// Set again on every call, after super has run.
		this.field_70145_X = true;
		if (getOwner() instanceof EntityPlayer) {
			EntityPlayer player = (EntityPlayer) getOwner();
			// The hand check runs only when the owner's world flag field_72995_K is false, and
			// only when the owner is an EntityPlayer.
			if (!player.field_70170_p.field_72995_K) {
				boolean found = false;
				UUID myUUID = this.func_110124_au();

				// Check main hand.
				ItemStack mainHand = player.func_184614_ca();
				// The main hand counts only if its item is an ItemGraveRose. The tag's UUID string
				// must match this specter's own UUID, not the owner's.
				if (mainHand != null && mainHand.func_77973_b() instanceof ItemGraveRose) {
					if (mainHand.func_179543_a("SpecterUUID") != null) {
						String uuidString = mainHand.func_179543_a("SpecterUUID").func_74779_i("UUID");
						if (!uuidString.isEmpty() && myUUID.toString().equals(uuidString)) {
							found = true;
						}
					}
				}

				if (!found) {
					// Check off hand.
					ItemStack offHand = player.func_184592_cb();
					// Unlike the main hand, the off hand accepts any non-null item, as long as its
					// SpecterUUID tag holds this specter's UUID.
					if (offHand != null && offHand.func_77973_b() != null && offHand.func_179543_a("SpecterUUID") != null) {
						String uuidString = offHand.func_179543_a("SpecterUUID").func_74779_i("UUID");
						if (!uuidString.isEmpty() && myUUID.toString().equals(uuidString)) {
							found = true;
						}
					}
				}

				// Reached when neither hand matched. The empty-string checks above mean that a
				// blank tag never counts as a match.
				if (!found) {
					// The specified player no longer holds an item that allows the summon of this specter.
					this.func_70106_y();
				}
			}
		}
	}

	@javax.annotation.Nullable
	@Override
	protected ResourceLocation func_184647_J() {
		return LOOT_TABLE;
	}


	public boolean func_70601_bi() {
		// All three world checks on the current bounding box must pass for this to return true.
		return this.field_70170_p.func_72855_b(this.func_174813_aQ()) && this.field_70170_p.func_184144_a(this, this.func_174813_aQ()).isEmpty() && !this.field_70170_p.func_72953_d(this.func_174813_aQ());
	}

	public int func_70627_aG() {
		// A fixed value of 160, whatever the state.
		return 160;
	}

	/**
	 * Returns the sound this mob makes while it's alive.
	 */
	@Nullable
	protected SoundEvent func_184639_G() {
		return SoundEvents.field_191264_hc;
	}

	/**
	 * Returns the sound this mob makes when it is hurt.
	 */
	protected SoundEvent func_184601_bQ(DamageSource damageSourceIn) {
		return SoundEvents.field_191267_hf;
	}

	/**
	 * Returns the sound this mob makes on death.
	 */
	protected SoundEvent func_184615_bR() {
		return SoundEvents.field_191266_he;
	}

	public boolean func_70662_br() {
		return true;
	}

	public float func_70047_e() {
		return 1.6F;
	}

	/**
	 * Left empty, so this call has no effect for the specter.
	 */
	public void func_180430_e(float distance, float damageMultiplier) {
	}

	/**
	 * Left empty as well, so nothing is done with the height, ground flag or block state passed
	 * in.
	 */
	protected void func_184231_a(double y, boolean onGroundIn, IBlockState state, BlockPos pos) {
	}

	@Nullable
	@Override
	public Entity func_70902_q() {
		return getOwner();
	}

	/**
	 * Each time a hit lands, this goal launches a sideways dash, and it holds off chasing again
	 * until the dash cooldown runs out.
	 */
	static class AIAttack extends EntityAIBase {
		private final EntityFamiliarSpecter parentEntity;
		private int attackCooldown;
		private int dashCooldown;

		public AIAttack(EntityFamiliarSpecter specter) {
			this.parentEntity = specter;
			this.func_75248_a(1);
		}

		public boolean func_75250_a() {
			// The goal starts as soon as any target is set. It keeps running only while that
			// target also passes func_70089_S.
			return this.parentEntity.func_70638_az() != null;
		}

		public boolean func_75253_b() {
			return this.parentEntity.func_70638_az() != null && this.parentEntity.func_70638_az().func_70089_S();
		}

		public void func_75249_e() {
			this.parentEntity.setAttacking(true);
			this.attackCooldown = 0;
			this.dashCooldown = 0;
		}

		/**
		 * Zeroes the move helper cooldown so that following or wandering can steer again at once,
		 * even in the middle of a dash.
		 */
		public void func_75251_c() {
			this.parentEntity.setAttacking(false);
			if (this.parentEntity.func_70605_aq() instanceof SpecterMoveHelper) {
				((SpecterMoveHelper) this.parentEntity.func_70605_aq()).startCooldown(0);
			}
		}

		public void func_75246_d() {
			EntityLivingBase target = this.parentEntity.func_70638_az();
			if (target == null) {
				return;
			}

			// While the dash counter is above zero, nothing is looked at, chased or hit.
			if (this.dashCooldown > 0) {
				--this.dashCooldown; // Wait for dash cooldown.
			} else {
				// Look at the target.
				this.parentEntity.func_70671_ap().func_75651_a(target, 10.0F, 10.0F);

				// Home in on the target once locked on.
				this.parentEntity.func_70605_aq().func_75642_a(target.field_70165_t, target.field_70163_u, target.field_70161_v, 1.0D);

				// Damage the target if in range of attack.
				if (this.attackCooldown > 0) {
					// The attack counter only counts down once the dash is over. After a hit, 20
					// calls run out the dash and 20 more run out the attack counter, so at least
					// 40 calls pass between two hits.
					--this.attackCooldown;
				}

				double distanceSq = this.parentEntity.func_70068_e(target);

				// Because the value is squared, 4.0 means the target must be closer than 2 blocks.
				if (distanceSq < 4.0D && this.attackCooldown <= 0) {
					this.parentEntity.func_70652_k(target);
					this.attackCooldown = 20; // 1 second cooldown for dealing damage.
					this.dashCooldown = 20;   // 1 second cooldown for dash movement.

					// Pick a random dash direction relative to the target's look vector (horizontally).
					Random random = this.parentEntity.func_70681_au();
					Vec3d targetLook = target.func_70040_Z();

					// Project the target's look vector onto the horizontal plane.
					Vec3d forward = new Vec3d(targetLook.field_72450_a, 0, targetLook.field_72449_c).func_72432_b();
					// (-z, 0, x) has a dot product of zero with (x, 0, z), so this vector lies
					// horizontally at a right angle to forward.
					Vec3d right = new Vec3d(-targetLook.field_72449_c, 0, targetLook.field_72450_a).func_72432_b(); // Perpendicular vector.

					// Pick a random direction: forward, backward, left, or right.
					Vec3d[] directions = {
							forward, forward.func_186678_a(-1), right, right.func_186678_a(-1)
					};
					// Each of the four directions has a one-in-four chance.
					Vec3d chosenDir = directions[random.nextInt(directions.length)];

					// Set dash target position, 3 blocks in the chosen direction.
					double distance = 3.0D;
					// For example, a target at (10, 64, 10) with the forward direction (1, 0, 0)
					// gives a destination of (13, 65, 10).
					double destX = target.field_70165_t + chosenDir.field_72450_a * distance;
					double destY = target.field_70163_u + 1.0D;  // Slightly above the target's position.
					double destZ = target.field_70161_v + chosenDir.field_72449_c * distance;

					// Dash towards the chosen position with a faster speed.
					double moveVecX = destX - this.parentEntity.field_70165_t;
					double moveVecY = destY - this.parentEntity.field_70163_u;
					double moveVecZ = destZ - this.parentEntity.field_70161_v;
					double moveLen = MathHelper.func_76133_a(moveVecX * moveVecX + moveVecY * moveVecY + moveVecZ * moveVecZ);

					// Normalize and apply a faster dash speed.
					if (moveLen > 0) {
						double dashSpeed = 1.8D; // Faster dash speed.
						// Velocity is set directly. Its horizontal part has a length of up to 1.8
						// and its vertical part up to 0.18, because of the extra 0.1 factor.
						this.parentEntity.field_70159_w = (moveVecX / moveLen) * dashSpeed;
						this.parentEntity.field_70181_x = (moveVecY / moveLen) * dashSpeed * 0.1D; // Less vertical movement.
						this.parentEntity.field_70179_y = (moveVecZ / moveLen) * dashSpeed;

						// Update move helper cooldown.
						if (this.parentEntity.func_70605_aq() instanceof SpecterMoveHelper) {
							((SpecterMoveHelper) this.parentEntity.func_70605_aq()).startCooldown(20);
						}
					}
				}
			}
		}
	}

	/**
	 * The constructor receives min 5 and max 3, so the goal starts once the owner is beyond 5
	 * blocks and keeps going until the owner is within 3 blocks.
	 */
	static class AIFollowOwner extends EntityAIBase {
		private final EntityFamiliarSpecter specter;
		private EntityLivingBase owner;
		private final World world;
		private final double followSpeed;
		private final float minDist;
		private final float maxDist;
		private int timeToRecalcPath;

		public AIFollowOwner(EntityFamiliarSpecter specter, double speed, float min, float max) {
			this.specter = specter;
			this.world = specter.field_70170_p;
			this.followSpeed = speed;
			this.minDist = min;
			this.maxDist = max;
			this.func_75248_a(3);
		}

		public boolean func_75250_a() {
			EntityLivingBase owner = this.specter.getOwner();
			if (owner == null) {
				return false;
			} else if (this.specter.func_70068_e(owner) < (double) (this.minDist * this.minDist)) {
				return false;
			} else {
				// Stored for the continue check and for updates, which do not look the owner up
				// again.
				this.owner = owner;
				return true;
			}
		}

		public boolean func_75253_b() {
			// For example, with max 3 a squared distance of 10 keeps the goal running, while 9
			// ends it.
			return this.specter.func_70068_e(this.owner) > (double) (this.maxDist * this.maxDist);
		}

		public void func_75249_e() {
			this.timeToRecalcPath = 0;
		}

		public void func_75251_c() {
			this.owner = null;
			// Switching to WAIT sends SpecterMoveHelper into its damping branch, so the specter
			// slows down rather than flying on toward the old point.
			this.specter.func_70605_aq().field_188491_h = EntityMoveHelper.Action.WAIT;
		}

		public void func_75246_d() {
			this.specter.func_70671_ap().func_75651_a(this.owner, 10.0F, (float) this.specter.func_70646_bf());
			// The target is refreshed every 10 calls, aimed 1.5 above the owner's y. The counter
			// starts at 0, so the first update sets a target straight away.
			if (--this.timeToRecalcPath <= 0) {
				this.timeToRecalcPath = 10;
				this.specter.func_70605_aq().func_75642_a(this.owner.field_70165_t, this.owner.field_70163_u + 1.5D, this.owner.field_70161_v, this.followSpeed);
			}
		}
	}

	/**
	 * Targets whatever last hurt the owner, acting once for each change in the owner's int stamp.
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

		public boolean func_75250_a() {
			EntityLivingBase entitylivingbase = this.specter.getOwner();
			if (entitylivingbase == null) {
				return false;
			} else {
				this.attacker = entitylivingbase.func_70643_av();
				int i = entitylivingbase.func_142015_aE();
				// Fires only when the stamp differs from the one recorded last time, so the same
				// event does not start the goal twice.
				return i != this.timestamp && this.func_75296_a(this.attacker, false);
			}
		}

		public void func_75249_e() {
			this.field_75299_d.func_70624_b(this.attacker);
			EntityLivingBase entitylivingbase = this.specter.getOwner();
			if (entitylivingbase != null) {
				// Records the stamp at the moment the target is taken, so it matches the value
				// that allowed the goal to start.
				this.timestamp = entitylivingbase.func_142015_aE();
			}

			super.func_75249_e();
		}
	}

	/**
	 * Mirrors AIOwnerHurtByTarget, but uses the entity the owner last went after and its own stamp
	 * instead.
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

		public boolean func_75250_a() {
			EntityLivingBase entitylivingbase = this.specter.getOwner();
			if (entitylivingbase == null) {
				return false;
			} else {
				this.field_188509_g = entitylivingbase.func_110144_aD();
				int i = entitylivingbase.func_142013_aG();
				// The same stamp rule applies: a stamp that has not changed never starts the goal
				// again.
				return i != this.timestamp && this.func_75296_a(this.field_188509_g, false);
			}
		}

		public void func_75249_e() {
			this.field_75299_d.func_70624_b(this.field_188509_g);
			EntityLivingBase entitylivingbase = this.specter.getOwner();
			if (entitylivingbase != null) {
				this.timestamp = entitylivingbase.func_142013_aG();
			}

			super.func_75249_e();
		}
	}

	/**
	 * A one-shot wander goal. It picks a point within 4 blocks on each axis and then ends at once.
	 */
	static class AIRandomFly extends EntityAIBase {
		private final EntityFamiliarSpecter parentEntity;

		public AIRandomFly(EntityFamiliarSpecter specter) {
			this.parentEntity = specter;
			this.func_75248_a(1);
		}

		public boolean func_75250_a() {
			// Gives roughly a one-in-80 chance per call, which keeps the wandering occasional.
			if (this.parentEntity.func_70681_au().nextInt(80) != 0) {
				return false;
			}

			EntityMoveHelper moveHelper = this.parentEntity.func_70605_aq();

			if (!moveHelper.func_75640_a()) {
				return true;
			}

			double dx = moveHelper.func_179917_d() - this.parentEntity.field_70165_t;
			double dy = moveHelper.func_179919_e() - this.parentEntity.field_70163_u;
			double dz = moveHelper.func_179918_f() - this.parentEntity.field_70161_v;
			double distSq = dx * dx + dy * dy + dz * dz;

			// When the move helper already has a destination, a new one is chosen only if that
			// point is within 1 block or more than 60 blocks away (3600 = 60 squared).
			return distSq < 1.0D || distSq > 3600.0D;
		}

		public boolean func_75253_b() {
			// Always returns false, so the goal ends right after func_75249_e has set the
			// destination.
			return false;
		}

		public void func_75249_e() {
			Random random = this.parentEntity.func_70681_au();

			// (nextFloat * 2 - 1) falls in [-1, 1), so each axis shifts by up to 4 blocks. For
			// example, 0.75 gives +2.
			double dx = this.parentEntity.field_70165_t + ((random.nextFloat() * 2.0F - 1.0F) * 4.0F);
			double dy = this.parentEntity.field_70163_u + ((random.nextFloat() * 2.0F - 1.0F) * 4.0F);
			double dz = this.parentEntity.field_70161_v + ((random.nextFloat() * 2.0F - 1.0F) * 4.0F);

			this.parentEntity.func_70605_aq().func_75642_a(dx, dy, dz, 1.0D);
		}
	}

	/**
	 * Flies in a straight line toward the destination, ignoring gravity and paths. It can be
	 * paused by a tick cooldown set by AIAttack.
	 */
	static class SpecterMoveHelper extends EntityMoveHelper {
		private final EntityFamiliarSpecter parentEntity;
		private int cooldown;

		public SpecterMoveHelper(EntityFamiliarSpecter specter) {
			super(specter);
			this.parentEntity = specter;
		}

		public void startCooldown(int ticks) {
			this.cooldown = ticks;
		}

		public void func_75641_c() {
			// While the cooldown is running, motion is left untouched, so a dash velocity set by
			// AIAttack carries on unchanged.
			if (this.cooldown > 0) {
				--this.cooldown; // Skip movement updates during cooldown.
				return;
			}

			if (this.field_188491_h == EntityMoveHelper.Action.MOVE_TO) {
				double dx = this.field_75646_b - parentEntity.field_70165_t;
				double dy = this.field_75647_c - parentEntity.field_70163_u;
				double dz = this.field_75644_d - parentEntity.field_70161_v;
				double distSq = dx * dx + dy * dy + dz * dz;

				// Arrival means being within about 0.316 blocks (0.1 squared). Motion is then
				// zeroed and the helper switches to WAIT.
				if (distSq < 0.1D) {
					this.field_188491_h = EntityMoveHelper.Action.WAIT;
					parentEntity.field_70159_w = 0.0D;
					parentEntity.field_70181_x = 0.0D;
					parentEntity.field_70179_y = 0.0D;
					return;
				}

				// distSq now holds the plain distance. For example, an offset of (3, 4, 0) gives 5
				// and a direction of (0.6, 0.8, 0).
				distSq = (double) MathHelper.func_76133_a(distSq);
				dx /= distSq;
				dy /= distSq;
				dz /= distSq;

				// With speed 1.0 and the 0.2 attribute, speed is 0.2, so the (0.6, 0.8, 0)
				// direction gives a motion of (0.12, 0.16, 0).
				float speed = (float) (this.field_75645_e * parentEntity.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e());

				parentEntity.field_70159_w = dx * speed;
				parentEntity.field_70181_x = dy * speed;
				parentEntity.field_70179_y = dz * speed;

				// Converts the angle of the horizontal velocity from radians to degrees, then
				// subtracts 90 to get the yaw to face.
				float targetYaw = (float) (MathHelper.func_181159_b(parentEntity.field_70179_y, parentEntity.field_70159_w) * (180D / Math.PI)) - 90.0F;
				parentEntity.field_70177_z = this.func_75639_a(parentEntity.field_70177_z, targetYaw, 90.0F); // Rotate smoothly
				parentEntity.field_70761_aq = parentEntity.field_70177_z;
			} else {
				// Halves the motion on every idle call, so 0.4 becomes 0.2 and then 0.1, easing
				// toward a stop.
				parentEntity.field_70159_w *= 0.5D; // Slow down when idle
				parentEntity.field_70181_x *= 0.5D;
				parentEntity.field_70179_y *= 0.5D;
			}
		}
	}
}
