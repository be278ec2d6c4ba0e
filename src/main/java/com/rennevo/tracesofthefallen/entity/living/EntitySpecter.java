/*
 * A flying, non-solid hostile mob that can be bound to an owner, fights for that owner and
 * vanishes when its lifespan ends or the owner cannot be found. The owner's UUID is kept in synced
 * entity data as a string. getOwner resolves it to a live entity and caches the result, and target
 * filtering, damage filtering and the owner-based target tasks all go through that lookup.
 * AIAttack steers the custom SpecterMoveHelper toward the target, winds up a swing, strikes, then
 * dashes to one side of a player and pauses the move helper so the dash velocity survives. The
 * dash is announced to clients with a status byte, which starts a short particle trail driven from
 * the living update.
 */
package com.rennevo.tracesofthefallen.entity.living;

import com.google.common.base.Predicate;
import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.TracesOfTheFallen;
import com.rennevo.tracesofthefallen.entity.shaman.ShamanSpells;
import com.rennevo.tracesofthefallen.init.ModPotions;
import com.rennevo.tracesofthefallen.init.ModSounds;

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
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAITarget;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.ai.EntityMoveHelper;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class EntitySpecter extends EntityMob implements IEntityOwnable {

	/**
	 * Synced flag that AIAttack sets true when it starts and false when it resets; isAttacking
	 * reads it back.
	 */
	protected static final DataParameter<Boolean> ATTACKING = EntityDataManager.func_187226_a(EntitySpecter.class, DataSerializers.field_187198_h);
	/**
	 * Synced owner UUID as text: an empty string means unowned, and getOwnerId also treats
	 * unparseable text as unowned.
	 */
	protected static final DataParameter<String> OWNER_UNIQUE_ID = EntityDataManager.func_187226_a(EntitySpecter.class, DataSerializers.field_187194_d);

	public static final ResourceLocation LOOT_TABLE = new ResourceLocation("totf", "entities/specter");

	/**
	 * Last resolved owner. getOwner reuses it only while it is alive and its UUID still equals the
	 * stored one, so changing the id alone never returns a stale owner.
	 */
	private EntityLivingBase cachedOwner;
	/**
	 * Remaining ticks before an owned specter removes itself: 3600 ticks is 180 seconds at 20
	 * ticks per second. It only counts down while an owner id is set, and it is saved to NBT.
	 */
	private int lifespan = 3600;
	/**
	 * Ticks until the first ambient sound; afterwards it is re-rolled to 800–999.
	 */
	private int ambientSoundCooldown = 800;
	private int hostileSoundCooldown = 0;
	public boolean useLeftHand = false;
	private static final byte DASH_TRAIL_STATUS = 61;
	/**
	 * Ticks of trail per dash; clients spawn one trail segment per tick for this many ticks.
	 */
	private static final int DASH_TRAIL_DURATION = 14;
	/**
	 * Client-side countdown set by the status handler; the server never sets it.
	 */
	private int dashTrailTicks;

	public EntitySpecter(World worldIn) {
		super(worldIn);
		this.func_70105_a(0.6F, 1.8F);
		this.field_70178_ae = true;
		// AIAttack and its reset step cast the move helper to this type to pause it, so any other
		// helper here would disable that pausing.
		this.field_70765_h = new SpecterMoveHelper(this);
		this.func_189654_d(true);
	}

	/**
	 * Lower numbers win. AIAttack and AIRandomFly use mutex bit 1 and AISpecterFollowOwner uses
	 * bits 1 and 2, so at most one of these runs: attack beats following, following beats
	 * wandering. EntityAIWatchClosest uses bit 2, so only following excludes it.
	 */
	protected void func_184651_r() {
		this.field_70714_bg.func_75776_a(4, new AIAttack(this));
		this.field_70714_bg.func_75776_a(5, new AISpecterFollowOwner(this, 1.0D, 5.0F, 3.0F));
		this.field_70714_bg.func_75776_a(6, new AIRandomFly(this));
		this.field_70714_bg.func_75776_a(7, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
		// Target selection prefers defending the owner, then joining the owner's attacks, then
		// plain retaliation, and only then searching for players.
		this.field_70715_bh.func_75776_a(1, new AISpecterOwnerHurtByTarget(this));
		this.field_70715_bh.func_75776_a(2, new AISpecterOwnerHurtTarget(this));
		this.field_70715_bh.func_75776_a(3, new EntityAIHurtByTarget(this, true));
		this.field_70715_bh.func_75776_a(4, new AIFindPlayerToAttack(this));
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		// Health and attack damage come from settings; func_70652_k reads the damage attribute set
		// two lines below as its hit amount.
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(Settings.goblinSettings.specterMaxHealth);
		this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(32.0D);
		// SpecterMoveHelper multiplies this 0.2 by the requested speed, so speed 1.0 gives 0.2
		// blocks per tick and the 0.4 random drift gives 0.08.
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.2D);
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(Settings.goblinSettings.specterAttackDamage);
	}

	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		// Defaults register the specter as not attacking and unowned.
		this.field_70180_af.func_187214_a(ATTACKING, false);
		this.field_70180_af.func_187214_a(OWNER_UNIQUE_ID, "");
	}

	@Override
	@Nullable
	public UUID func_184753_b() {
		// Every caller therefore sees null both for an empty string and for malformed text.
		try {
			String ownerUuidString = this.field_70180_af.func_187225_a(OWNER_UNIQUE_ID);
			return ownerUuidString.isEmpty() ? null : UUID.fromString(ownerUuidString);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public void setOwnerId(@Nullable UUID ownerId) {
		this.field_70180_af.func_187227_b(OWNER_UNIQUE_ID, ownerId == null ? "" : ownerId.toString());
	}

	/**
	 * Resolution order is the cache, then a player lookup by UUID, then a scan of every entity
	 * loaded in this world. Callers run this several times per tick, so a missing owner repeats
	 * the full scan on each call.
	 */
	@Nullable
	public EntityLivingBase getOwner() {
		try {
			UUID uuid = this.func_184753_b();
			if (uuid == null) {
				return null;
			}

			// Return cached owner if available and UUID matches
			if (this.cachedOwner != null && !this.cachedOwner.field_70128_L && uuid.equals(this.cachedOwner.func_110124_au())) {
				return this.cachedOwner;
			}

			// First, try to find the player
			EntityPlayer player = this.field_70170_p.func_152378_a(uuid);
			if (player != null) {
				this.cachedOwner = player;
				return player;
			}

			// If not found, check if owner is living in the same dimension
			for (Entity entity : this.field_70170_p.field_72996_f) {
				if (entity instanceof EntityLivingBase && uuid.equals(entity.func_110124_au())) {
					this.cachedOwner = (EntityLivingBase) entity;
					return this.cachedOwner;
				}
			}

			// Owner not found - return null to allow despawn logic to trigger
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * Writes the cache and the synced id together, so getOwner can answer from the cache straight
	 * away.
	 */
	public void setOwner(@Nullable EntityLivingBase owner) {
		this.cachedOwner = owner;
		this.setOwnerId(owner == null ? null : owner.func_110124_au());
	}

	/**
	 * Identity comparison with the resolved owner; it is false for null and also false while the
	 * owner is not loaded.
	 */
	public boolean isOwner(Entity entityIn) {
		return entityIn != null && entityIn == this.getOwner();
	}

	public void setAttacking(boolean attacking) {
		this.field_70180_af.func_187227_b(ATTACKING, attacking);
	}

	public boolean isAttacking() {
		return this.field_70180_af.func_187225_a(ATTACKING);
	}

	/**
	 * Every target assignment, including those from the AI tasks, passes through this filter. The
	 * owner, allies of a goblin shaman owner, and any specter are replaced by no target.
	 */
	@Override
	public void func_70624_b(@Nullable EntityLivingBase target) {
		// Don't allow attacking the owner
		if (this.isOwner(target)) {
			super.func_70624_b(null);
			return;
		}

		// prevent targeting the shaman's allies
		if (this.getOwner() instanceof EntityGoblinShaman && ShamanSpells.isAlly(((EntityGoblinShaman) this.getOwner()), target)) {
			super.func_70624_b(null);
			return;
		}

		// Don't allow attacking other specters
		if (target instanceof EntitySpecter || target instanceof EntityFamiliarSpecter) {
			super.func_70624_b(null);
			return;
		}

		super.func_70624_b(target);
	}

	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		if (this.func_180431_b(source)) {
			return false;
		} else {

			if (source.func_76346_g() != null) {
				if (source.func_76346_g() instanceof EntitySpecter || source.func_76346_g() instanceof EntityFamiliarSpecter) {
					return false;
				}

				// prevent attacking the owner
				if (this.isOwner(source.func_76346_g())) {
					return false;
				}

				if (this.getOwner() instanceof EntityGoblinShaman && ShamanSpells.isAlly(((EntityGoblinShaman) this.getOwner()), source.func_76346_g())) {
					return false;
				}
			}

			// Always allow player retaliation attacks, even if attackable tag changes during attack
			if (source.func_76346_g() instanceof EntityPlayer) {
				return super.func_70097_a(source, amount);
			}

			// Allow retaliation against other pet entities unless they share the same owner.
			if (source.func_76346_g() instanceof IEntityOwnable) {
				UUID petOwnerId = ((IEntityOwnable) source.func_76346_g()).func_184753_b();
				// A pet with no owner id, or one sharing this specter's owner, falls through to
				// the projectile or magic check instead of being accepted here.
				if (petOwnerId != null && !petOwnerId.equals(this.func_184753_b())) {
					return super.func_70097_a(source, amount);
				}
			}

			// For non-player entities, only allow damage from projectile, magic or out-of-world
			// sources
			// This prevents regular mobs from attacking specters
			if (source.func_76352_a() || source.func_82725_o() || source == DamageSource.field_76380_i) {
				return super.func_70097_a(source, amount);
			}

			// Reject all other damage sources (including melee from non-players)
			if (source == DamageSource.field_76368_d) {
				return false;

			} else {

				return false;
			}
		}
	}

	@Override
	public boolean func_70652_k(Entity entityIn) {
		EntityLivingBase owner = this.getOwner();
		return entityIn.func_70097_a(DamageSource.func_76354_b(this, owner != null ? owner : this), (float) this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e());
	}

	/**
	 * Only the server broadcasts; byte 61 reaches clients through the status handler below, which
	 * starts the 14-tick trail.
	 */
	public void triggerDashTrail() {
		if (!field_70170_p.field_72995_K) {
			field_70170_p.func_72960_a(this, DASH_TRAIL_STATUS);
		}
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void func_70103_a(byte id) {
		if (id == DASH_TRAIL_STATUS) {
			this.dashTrailTicks = DASH_TRAIL_DURATION;
		} else {
			super.func_70103_a(id);
		}
	}

	/**
	 * True only on clients, for the 14 ticks after a dash status arrives; on the server the
	 * counter stays zero.
	 */
	public boolean isDashing() {
		return this.dashTrailTicks > 0;
	}

	/**
	 * Scatters flame particles along the segment from last tick's position to the current one,
	 * raised by 0.55 of field_70131_O. Samples are one per 0.12 blocks, clamped to 3–24. Example:
	 * a 1.8-block move gives ceil(15.0)=15 samples, 0.2 blocks gives 2 and is raised to 3, and
	 * anything over 2.88 blocks caps at 24.
	 */
	private void spawnDashTrail() {
		double dx = this.field_70165_t - this.field_70169_q;
		double dy = this.field_70163_u - this.field_70167_r;
		double dz = this.field_70161_v - this.field_70166_s;
		double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
		int samples = Math.min(24, Math.max(3, (int) Math.ceil(distance / 0.12D)));

		for (int i = 0; i < samples; i++) {
			// Beyond 8 blocks the move is treated as a jump, and every particle sits at the
			// current position.
			double t = distance > 8.0D ? 1.0D : (i + 1.0D) / samples;
			double px = this.field_70169_q + dx * t;
			double py = this.field_70167_r + dy * t + this.field_70131_O * 0.55D;
			double pz = this.field_70166_s + dz * t;
			TracesOfTheFallen.proxy.spawnBlueFlameParticle(field_70170_p,
					px + (field_70146_Z.nextDouble() - 0.5D) * 0.12D,
					py + (field_70146_Z.nextDouble() - 0.5D) * 0.18D,
					pz + (field_70146_Z.nextDouble() - 0.5D) * 0.12D,
					0.0D, 0.015D, 0.0D);
		}
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();

		// Keep the specter non-solid so it cannot be blocked by blocks or shoved around.
		this.field_70145_X = true;

		// Client side only: each tick of the countdown draws one trail segment.
		if (this.field_70170_p.field_72995_K && this.dashTrailTicks > 0) {
			this.dashTrailTicks--;
			this.spawnDashTrail();
		}

		// Slow down the arm swing animation
		if (this.field_82175_bq && this.field_70173_aa % 3 != 0) {
			this.field_110158_av--;
		}

		// Ambient sounds
		if (!this.field_70170_p.field_72995_K) {
			// Idle/Ambient sound system (random 40-50 second intervals)
			if (ambientSoundCooldown > 0) {
				ambientSoundCooldown--;
			} else {
				// The sound is placed at a random point up to 8 blocks away horizontally and 2
				// vertically, not at the specter itself.
				double offsetX = (this.field_70146_Z.nextDouble() - 0.5D) * 16.0D;
				double offsetY = (this.field_70146_Z.nextDouble() - 0.5D) * 4.0D;
				double offsetZ = (this.field_70146_Z.nextDouble() - 0.5D) * 16.0D;
				this.field_70170_p.func_184148_a(null, this.field_70165_t + offsetX, this.field_70163_u + offsetY, this.field_70161_v + offsetZ, ModSounds.SPECTER_AMBIENT, this.func_184176_by(), 1.0F, 1.0F);
				ambientSoundCooldown = 800 + this.field_70146_Z.nextInt(200); // 40-50 seconds @ 20 ticks/sec
			}

			// Hostile state system (continuous while having a target)
			if (this.func_70638_az() != null) {
				if (hostileSoundCooldown > 0) {
					hostileSoundCooldown--;
				} else {
					double offsetX = (this.field_70146_Z.nextDouble() - 0.5D) * 16.0D;
					double offsetY = (this.field_70146_Z.nextDouble() - 0.5D) * 4.0D;
					double offsetZ = (this.field_70146_Z.nextDouble() - 0.5D) * 16.0D;
					this.field_70170_p.func_184148_a(null, this.field_70165_t + offsetX, this.field_70163_u + offsetY, this.field_70161_v + offsetZ, ModSounds.SPECTER_HOSTILE, this.func_184176_by(), 1.0F, 1.0F);
					hostileSoundCooldown = 400 + this.field_70146_Z.nextInt(200); // 20-30 seconds @ 20 ticks/sec
				}
			} else {
				// Reset cooldown when no target
				if (hostileSoundCooldown <= 0) {
					hostileSoundCooldown = 20; // Play 20 ticks after a target is acquired
				}
			}
		}

		// Despawn logic - only for specters with an owner
		if (!this.field_70170_p.field_72995_K && this.func_184753_b() != null) {
			--this.lifespan;
			if (this.lifespan <= 0 || (this.getOwner() == null && this.field_70173_aa > 600)) {
				// Smoke particle effect and sound
				if (this.field_70170_p instanceof WorldServer) {
					((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.SMOKE_LARGE,
							this.field_70165_t, this.field_70163_u + 1.0D, this.field_70161_v,
							20, 0.3D, 0.5D, 0.3D, 0.05D);
				}
				// Smoke and a sound are played before removal, so the despawn is visible and
				// audible to nearby players.
				this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v, SoundEvents.field_191266_he, this.func_184176_by(), 1.0F, 1.0F);
				this.func_70106_y();
			}
		}
	}

	@Override
	public void func_70014_b(NBTTagCompound compound) {
		super.func_70014_b(compound);

		compound.func_74768_a("Lifespan", this.lifespan);
		if (this.func_184753_b() == null) {
			compound.func_74778_a("OwnerUUID", "");
		} else {
			compound.func_74778_a("OwnerUUID", this.func_184753_b().toString());
		}
	}

	@Override
	public void func_70037_a(NBTTagCompound compound) {
		super.func_70037_a(compound);
		// A missing Lifespan keeps the default 3600. The owner is restored only from a string tag
		// (NBT type 8) that is not empty.
		if (compound.func_74764_b("Lifespan")) {
			this.lifespan = compound.func_74762_e("Lifespan");
		}
		if (compound.func_150297_b("OwnerUUID", 8)) {
			String ownerUuidString = compound.func_74779_i("OwnerUUID");
			if (!ownerUuidString.isEmpty()) {
				this.setOwnerId(UUID.fromString(ownerUuidString));
			}
		}
	}

	@Nullable
	protected ResourceLocation func_184647_J() {
		return LOOT_TABLE;
	}

	@Override
	public boolean func_70601_bi() {
		// Spawning needs all three bounding-box checks to pass: the first must be true, the
		// block-collision list must be empty, and the last must be false.
		return this.field_70170_p.func_72855_b(this.func_174813_aQ()) &&
				this.field_70170_p.func_184144_a(this, this.func_174813_aQ()).isEmpty() &&
				!this.field_70170_p.func_72953_d(this.func_174813_aQ());
	}

	@Override
	public int func_70627_aG() {
		return 160;
	}

	@Override
	protected SoundEvent func_184639_G() {
		return null; // Custom ambient sounds handled in the living update
	}

	@Override
	protected SoundEvent func_184615_bR() {
		return SoundEvents.field_191266_he;
	}

	@Override
	protected SoundEvent func_184601_bQ(DamageSource damageSourceIn) {
		return ModSounds.SPECTER_HURT;
	}

	@Override
	public boolean func_70662_br() {
		return true;
	}

	@Override
	public float func_70047_e() {
		return 1.6F;
	}

	@Override
	protected void func_184231_a(double y, boolean onGroundIn, IBlockState state, BlockPos pos) {
		// fly, no fall damage
	}

	@Override
	public void func_180430_e(float distance, float damageMultiplier) {
		// fly, no fall damage
	}

	@Nullable
	@Override
	public Entity func_70902_q() {
		return this.getOwner();
	}



	// ----- AI classes ------

	static class AIAttack extends EntityAIBase {
		/**
		 * The owning specter, whose target, move helper and dash trail this task drives.
		 */
		private final EntitySpecter parentEntity;
		/**
		 * Ticks before the next swing may start; it does not count down during dashCooldown.
		 */
		private int attackCooldown;
		/**
		 * Ticks after a landed hit during which the update does nothing, so the dash velocity is
		 * left alone.
		 */
		private int dashCooldown;
		/**
		 * Ticks remaining between the swing animation and the damage check.
		 */
		private int windupTicks;

		public AIAttack(EntitySpecter specter) {
			this.parentEntity = specter;
			this.func_75248_a(1);
		}

		@Override
		public boolean func_75250_a() {
			return parentEntity.func_70638_az() != null;
		}

		@Override
		public boolean func_75253_b() {
			return parentEntity.func_70638_az() != null && parentEntity.func_70638_az().func_70089_S();
		}

		@Override
		public void func_75249_e() {
			parentEntity.setAttacking(true);
			this.attackCooldown = 0;
			this.dashCooldown = 0;
			this.windupTicks = 0;
		}

		@Override
		public void func_75251_c() {
			parentEntity.setAttacking(false);
			if (parentEntity.func_70605_aq() instanceof SpecterMoveHelper) {
				((SpecterMoveHelper) parentEntity.func_70605_aq()).startCooldown(0);
			}
		}

		@Override
		public void func_75246_d() {
			EntityLivingBase target = parentEntity.func_70638_az();
			if (target == null) return;

			// Returning before any steering keeps the move helper from being handed a new
			// destination during recovery.
			if (this.dashCooldown > 0) {
				this.dashCooldown--;
				return;
			}

			parentEntity.func_70671_ap().func_75651_a(target, 10.0F, 10.0F);
			// The target's position is requested every tick at speed 1.0, which is 0.2 blocks per
			// tick with the default attribute.
			parentEntity.func_70605_aq().func_75642_a(target.field_70165_t, target.field_70163_u, target.field_70161_v, 1.0D);

			if (this.attackCooldown > 0) {
				this.attackCooldown--;
			}

			double distanceSq = parentEntity.func_70068_e(target);

			// Execute delayed hit after windup
			if (this.windupTicks > 0) {
				this.windupTicks--;
				if (this.windupTicks == 0) {
					if (parentEntity.func_70068_e(target) < 4.0D) {
						parentEntity.func_70652_k(target);
						this.dashCooldown = 20; // 1 second hit recovery

						// Dash away to a side of the player
						if (target instanceof EntityPlayer) {
							java.util.Random random = parentEntity.func_70681_au();
							EntityPlayer player = (EntityPlayer) target;

							// Calculate 4 sides around the player
							Vec3d playerLook = player.func_70040_Z();
							// Both vectors lie flat: forward is the player's look with its height
							// dropped, and right is that vector turned 90 degrees in the
							// horizontal plane.
							Vec3d forward = new Vec3d(playerLook.field_72450_a, 0, playerLook.field_72449_c).func_72432_b();
							Vec3d right = new Vec3d(-playerLook.field_72449_c, 0, playerLook.field_72450_a).func_72432_b();

							Vec3d[] directions = {
									forward,                  // Front
									forward.func_186678_a(-1), // Back
									right,                    // Right
									right.func_186678_a(-1)   // Left
							};

							// One of the four sides is picked at random, which may be the side the
							// specter already occupies.
							Vec3d chosenDir = directions[random.nextInt(directions.length)];
							double distance = 2.0D;

							// Target position 2 blocks in chosen direction
							double destX = player.field_70165_t + chosenDir.field_72450_a * distance;
							double destY = player.field_70163_u + 1.0D;
							double destZ = player.field_70161_v + chosenDir.field_72449_c * distance;

							// Calculate direction from current position to destination
							double moveVecX = destX - parentEntity.field_70165_t;
							double moveVecY = destY - parentEntity.field_70163_u;
							double moveVecZ = destZ - parentEntity.field_70161_v;
							double moveLen = MathHelper.func_76133_a(moveVecX * moveVecX + moveVecY * moveVecY + moveVecZ * moveVecZ);

							// A zero length would divide by zero, so in that case no dash happens.
							if (moveLen > 0) {
								// Velocity is set directly: 1.8 blocks per tick horizontally and a
								// tenth of that vertically. Example: a destination due east on the
								// same level gives an x-velocity of 1.8. Pausing the move helper
								// for 10 ticks keeps it from overwriting this.
								double dashSpeed = 1.8D;
								// Set velocity toward destination
								parentEntity.field_70159_w = (moveVecX / moveLen) * dashSpeed;
								parentEntity.field_70181_x = (moveVecY / moveLen) * dashSpeed * 0.1D; // Keep mostly horizontal
								parentEntity.field_70179_y = (moveVecZ / moveLen) * dashSpeed;
								parentEntity.triggerDashTrail();
								if (parentEntity.func_70605_aq() instanceof SpecterMoveHelper) {
									((SpecterMoveHelper) parentEntity.func_70605_aq()).startCooldown(10); // Fly freely
								}
							}
						}
					}
					this.attackCooldown = 20; // 1 sec cooldown between attacks
				}
			} else if (distanceSq < 2.25D && this.attackCooldown <= 0) { // Range < 1.5 blocks
				// Toggle hand and trigger animation
				parentEntity.useLeftHand = !parentEntity.useLeftHand;
				parentEntity.func_184609_a(parentEntity.useLeftHand ? EnumHand.OFF_HAND : EnumHand.MAIN_HAND);

				// Start 0.5s windup
				this.windupTicks = 10; // 10 ticks = 0.5s windup
			}
		}
	}

	/**
	 * Sets velocity directly each tick instead of accelerating. While startCooldown's counter runs
	 * it does nothing at all, which is how dashes keep their velocity.
	 */
	static class SpecterMoveHelper extends EntityMoveHelper {
		private final EntitySpecter parentEntity;
		private int cooldown;

		public SpecterMoveHelper(EntitySpecter specter) {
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
				double dx = this.field_75646_b - this.parentEntity.field_70165_t;
				double dy = this.field_75647_c - this.parentEntity.field_70163_u;
				double dz = this.field_75644_d - this.parentEntity.field_70161_v;
				double distSq = dx * dx + dy * dy + dz * dz;

				// Inside about 0.32 blocks (squared distance 0.1) it stops dead and switches to
				// waiting.
				if (distSq < 0.1D) {
					this.field_188491_h = EntityMoveHelper.Action.WAIT;
					this.parentEntity.field_70159_w = 0;
					this.parentEntity.field_70181_x = 0;
					this.parentEntity.field_70179_y = 0;
				} else {
					// The direction is normalised, then scaled by the requested speed times the
					// movement attribute. Example: following at 1.0 with attribute 0.2 moves 0.2
					// blocks per tick.
					float targetDistance = MathHelper.func_76133_a(distSq);
					dx /= targetDistance;
					dy /= targetDistance;
					dz /= targetDistance;

					float speed = (float) (this.field_75645_e * this.parentEntity.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e());

					// Standard acceleration for regular movement
					this.parentEntity.field_70159_w = dx * speed;
					this.parentEntity.field_70181_x = dy * speed;
					this.parentEntity.field_70179_y = dz * speed;

					// Turn toward the direction of movement
					float rotationYaw = (float) (MathHelper.func_181159_b(this.parentEntity.field_70179_y, this.parentEntity.field_70159_w) * (180D / Math.PI)) - 90.0F;
					this.parentEntity.field_70177_z = this.func_75639_a(this.parentEntity.field_70177_z, rotationYaw, 90.0F);
					this.parentEntity.field_70761_aq = this.parentEntity.field_70177_z;
				}
			} else {

				// Normal deceleration
				this.parentEntity.field_70159_w *= 0.5D;
				this.parentEntity.field_70181_x *= 0.5D;
				this.parentEntity.field_70179_y *= 0.5D;
			}
		}
	}


	// AI for find target
	static class AIFindPlayerToAttack extends EntityAINearestAttackableTarget<EntityPlayer> {
		public AIFindPlayerToAttack(EntityCreature mob) {
			// The predicate skips null and any player with the serenity effect.
			super(mob, EntityPlayer.class, 10, true, false, new Predicate<EntityPlayer>() {
				@Override
				public boolean apply(@Nullable EntityPlayer player) {
					// Only players without the serenity effect
					return player != null && !player.func_70644_a(ModPotions.serenity);
				}
			});
		}

		@Override
		public boolean func_75250_a() {
			// Prevent owned specters from retargeting players.
			if (((EntitySpecter) this.field_75299_d).func_184753_b() != null) {
				return false;
			}
			this.field_75297_f = !this.field_75299_d.getEntityData().func_74767_n("HauntingSpawned");
			return super.func_75250_a();
		}

	}

	// Random pathing while idle so specters don't stand perfectly still.
	static class AIRandomFly extends EntityAIBase {
		private final EntitySpecter parentEntity;

		public AIRandomFly(EntitySpecter specter) {
			this.parentEntity = specter;
			this.func_75248_a(1);
		}

		@Override
		public boolean func_75250_a() {
			// Only run if the random check passes
			if (parentEntity.func_70681_au().nextInt(60) != 0) {
				return false;
			}

			// If tamed and too far from owner, don't fly away
			if (parentEntity.func_184753_b() != null && parentEntity.func_70638_az() == null &&
					parentEntity.getOwner() != null && parentEntity.func_70068_e(parentEntity.getOwner()) > 64.0D) {
				return false;
			}

			// Check if we are currently at our destination
			EntityMoveHelper moveHelper = this.parentEntity.func_70605_aq();
			// A new destination is chosen when no move is pending, when the current one is within
			// 1 block, or when it is more than 60 blocks away (3600 squared).
			if (!moveHelper.func_75640_a()) {
				return true;
			} else {
				// We are updating movement, check if we reached the target
				double dx = moveHelper.func_179917_d() - this.parentEntity.field_70165_t;
				double dy = moveHelper.func_179919_e() - this.parentEntity.field_70163_u;
				double dz = moveHelper.func_179918_f() - this.parentEntity.field_70161_v;
				double distSq = dx * dx + dy * dy + dz * dz;
				return distSq < 1.0D || distSq > 3600.0D;
			}
		}

		@Override
		public boolean func_75253_b() {
			// Return false immediately to run once per move set
			return false;
		}

		@Override
		public void func_75249_e() {
			Random random = this.parentEntity.func_70681_au();
			// The destination lies within 4 blocks on each axis; speed 0.4 drifts at 0.08 blocks
			// per tick with the default attribute.
			double dx = this.parentEntity.field_70165_t + (random.nextFloat() * 2.0F - 1.0F) * 4.0F;
			double dy = this.parentEntity.field_70163_u + (random.nextFloat() * 2.0F - 1.0F) * 4.0F;
			double dz = this.parentEntity.field_70161_v + (random.nextFloat() * 2.0F - 1.0F) * 4.0F;
			this.parentEntity.func_70605_aq().func_75642_a(dx, dy, dz, 0.4D); // Slow random drift
		}
	}

	// AI for pet target finding
	static class AISpecterOwnerHurtByTarget extends EntityAITarget {

		EntitySpecter specter;
		EntityLivingBase attacker;
		private int timestamp;

		public AISpecterOwnerHurtByTarget(EntitySpecter specter) {
			super(specter, false);
			this.specter = specter;
			this.func_75248_a(1);
		}

		/**
		 * Fires once per new hurt event on the owner. The stored timestamp keeps the same event
		 * from re-triggering after the target is lost. The attacker still passes through the
		 * specter's own target filter when it is assigned.
		 */
		@Override
		public boolean func_75250_a() {
			EntityLivingBase owner = this.specter.getOwner();
			if (owner == null) {
				return false;
			} else {
				this.attacker = owner.func_70643_av(); // the entity that last hurt the owner
				int ownerHurtTime = owner.func_142015_aE();
				return ownerHurtTime != this.timestamp && this.func_75296_a(this.attacker, false);
			}
		}

		@Override
		public void func_75249_e() {
			this.field_75299_d.func_70624_b(this.attacker);
			EntityLivingBase owner = this.specter.getOwner();
			if (owner != null) {
				this.timestamp = owner.func_142015_aE();
			}

			super.func_75249_e();
		}
	}

	// AI for the pets mobs that attack the pets target
	static class AISpecterOwnerHurtTarget extends EntityAITarget {

		EntitySpecter specter;
		EntityLivingBase field_188509_g;
		private int timestamp;

		public AISpecterOwnerHurtTarget(EntitySpecter specter) {
			super(specter, false);
			this.specter = specter;
			this.func_75248_a(1);
		}

		/**
		 * Mirrors the task above but uses the entity the owner last attacked and the owner's
		 * last-attack time, so the specter joins the owner's fights.
		 */
		@Override
		public boolean func_75250_a() {
			EntityLivingBase owner = this.specter.getOwner();
			if (owner == null) {
				return false;
			} else {
				this.field_188509_g = owner.func_110144_aD();

				int ownerAttackTime = owner.func_142013_aG();
				return ownerAttackTime != this.timestamp && this.func_75296_a(this.field_188509_g, false);
			}
		}

		@Override
		public void func_75249_e() {
			this.field_75299_d.func_70624_b(this.field_188509_g);
			EntityLivingBase owner = this.specter.getOwner();
			if (owner != null) {
				this.timestamp = owner.func_142013_aG();
			}

			super.func_75249_e();
		}
	}

	static class AISpecterFollowOwner extends EntityAIBase {
		private final EntitySpecter specter;
		private final double followSpeed;
		private final float minDist;
		private final float maxDist;
		private EntityLivingBase owner;
		private int timeToRecalcPath;

		public AISpecterFollowOwner(EntitySpecter specter, double speed, float minDist, float maxDist) {
			this.specter = specter;
			this.followSpeed = speed;
			this.minDist = minDist;
			this.maxDist = maxDist;
			this.func_75248_a(3);
		}

		/**
		 * Starts only beyond minDist (5 blocks, squared 25) but continues until within maxDist (3
		 * blocks, squared 9). The gap keeps the task from flickering on and off at one distance.
		 */
		@Override
		public boolean func_75250_a() {
			EntityLivingBase owner = this.specter.getOwner();
			if (owner == null) {
				return false;
			} else if (this.specter.func_70068_e(owner) < (double) (this.minDist * this.minDist)) {
				return false;
			} else {
				this.owner = owner;
				return true;
			}
		}

		@Override
		public boolean func_75253_b() {
			return this.specter.func_70068_e(this.owner) > (double) (this.maxDist * this.maxDist);
		}

		@Override
		public void func_75249_e() {
			this.timeToRecalcPath = 0;
		}

		@Override
		public void func_75251_c() {
			this.owner = null;
			// Switching the move helper to waiting makes it halve the specter's velocity each
			// tick, so it slows to a stop.
			this.specter.func_70605_aq().field_188491_h = EntityMoveHelper.Action.WAIT;
		}

		@Override
		public void func_75246_d() {
			this.specter.func_70671_ap().func_75651_a(this.owner, 10.0F, (float) this.specter.func_70646_bf());
			// The counter starts at 0, so the first tick issues a move at once. After that the
			// destination is refreshed every 10 ticks, 1.5 blocks above the owner's feet.
			if (--this.timeToRecalcPath <= 0) {
				this.timeToRecalcPath = 10;
				this.specter.func_70605_aq().func_75642_a(this.owner.field_70165_t, this.owner.field_70163_u + 1.5D, this.owner.field_70161_v, this.followSpeed);
			}
		}
	}

}
