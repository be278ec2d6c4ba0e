/*
 * A tameable goblin mob whose ownership and temper are driven each tick by func_70636_d and read
 * by its targeting tasks, damage handling and saving. Owner id and neutral flag live in the synced
 * data manager, so client and server see the same state. The cycle runs owned, then neutral once
 * the owner goes 21 ticks without an active idol, then hostile after 61 more ticks, then owned
 * again when a nearby player shows an active idol. Carrying an idol in its own offhand, or
 * standing in a large enough group, strips the owner and forces hostility. The owner is saved as
 * text under OwnerUUID.
 */
package com.rennevo.tracesofthefallen.entity.living;

import com.google.common.base.Optional;
import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.entity.ai.GoblinAIFollowOwner;
import com.rennevo.tracesofthefallen.entity.ai.GoblinAIOwnerHurtByTarget;
import com.rennevo.tracesofthefallen.entity.ai.GoblinAIOwnerHurtTarget;
import com.rennevo.tracesofthefallen.entity.ai.GoblinAIPickupIdol;
import com.rennevo.tracesofthefallen.entity.ai.GoblinAIRunBehindTarget;
import com.rennevo.tracesofthefallen.init.ModItems;
import com.rennevo.tracesofthefallen.init.ModSounds;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.monster.EntityGhast;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.passive.AbstractHorse;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.server.management.PreYggdrasilConverter;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;

public class EntityGoblin extends EntityMob implements IEntityOwnable {

	/**
	 * Synced flag for the calm, ownerless state between losing an owner and turning hostile;
	 * registered with default false in func_70088_a.
	 */
	protected static final DataParameter<Boolean> NEUTRAL = EntityDataManager.<Boolean>func_187226_a(EntityGoblin.class,
			DataSerializers.field_187198_h);

	public static final ResourceLocation LOOT_TABLE = new ResourceLocation("totf", "entities/goblin");

	/**
	 * Synced owner id; absent means unowned, and hasOwner, getOwner and isOwner all read it
	 * through func_184753_b.
	 */
	protected static final DataParameter<Optional<UUID>> OWNER_UNIQUE_ID =
			EntityDataManager.<Optional<UUID>>func_187226_a(EntityGoblin.class, DataSerializers.field_187203_m);
	/**
	 * Ticks in a row an owned goblin has seen no live owner holding an active idol; reset by every
	 * ownership change.
	 */
	private int ownershipLossTimer = 0;
	/**
	 * Ticks spent neutral; past 60 the goblin turns hostile.
	 */
	private int hostilityTimer = 0;

	public EntityGoblin(World worldIn) {
		super(worldIn);
		this.func_70105_a(0.6F, 1.0F);
		this.func_98053_h(true);

	}

	protected void func_184651_r() {
		this.field_70714_bg.func_75776_a(0, new GoblinAIPickupIdol(this));
		this.field_70714_bg.func_75776_a(1, new GoblinAIRunBehindTarget(this, 2.0));
		this.field_70714_bg.func_75776_a(2, new EntityAIAttackMelee(this, 1.3D, false));
		this.field_70714_bg.func_75776_a(2, new EntityAIAttackMelee(this, 1.3D, false));
		this.field_70714_bg.func_75776_a(3, new GoblinAIFollowOwner(this, 1.3D, 5.0F, 3.0F));
		this.field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
		this.field_70714_bg.func_75776_a(7, new EntityAILookIdle(this));
		this.field_70715_bh.func_75776_a(1, new GoblinAIOwnerHurtByTarget(this));
		this.field_70715_bh.func_75776_a(2, new GoblinAIOwnerHurtTarget(this));
		this.field_70715_bh.func_75776_a(3, new EntityAIHurtByTarget(this, true, new Class[0]));
		// The player hunt only starts or continues for an unowned, non-neutral goblin, or for one
		// carrying an idol, which func_70636_d keeps unowned anyway.
		this.field_70715_bh.func_75776_a(4, new EntityAINearestAttackableTarget<EntityPlayer>(this, EntityPlayer.class, true) {
			public boolean func_75250_a() {
				if (isHoldingIdol()) return super.func_75250_a();
				return !EntityGoblin.this.hasOwner() && !EntityGoblin.this.isNeutral() && super.func_75250_a();
			}

			public boolean func_75253_b() {
				// The same test while the task runs, so a goblin tamed mid-hunt drops its owner as a
				// target.
				return (isHoldingIdol() || !EntityGoblin.this.hasOwner() && !EntityGoblin.this.isNeutral()) && super.func_75253_b();
			}

			// Even when the base check passes, creative or spectator players and the owner are
			// rejected as targets.
			protected boolean func_75296_a(EntityLivingBase target, boolean ignoreDisabled) {
				if (!super.func_75296_a(target, ignoreDisabled)) {
					return false;
				} else if (target instanceof EntityPlayer && (((EntityPlayer)target).func_184812_l_() || ((EntityPlayer)target).func_175149_v())) {
					return false;
				} else {
					return !EntityGoblin.this.isOwner(target);
				}
			}
		});
	}

	protected void func_110147_ax() {
		super.func_110147_ax();
		// The 3.0 set on field_111264_e is the damage func_70652_k deals per hit.
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(32.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.2D);
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(3.0D);
	}

	/**
	 * Both synced parameters must be registered here before any getter or setter reads them.
	 */
	protected void func_70088_a() {
		super.func_70088_a();
		this.field_70180_af.func_187214_a(NEUTRAL, false);
		this.field_70180_af.func_187214_a(OWNER_UNIQUE_ID, Optional.absent());
	}

	public boolean isNeutral() {
		return this.field_70180_af.func_187225_a(NEUTRAL);
	}

	public void setNeutral(boolean neutral) {
		this.field_70180_af.func_187227_b(NEUTRAL, neutral);
	}

	/**
	 * A null owner never matches, so with no owner, or an owner not found in the world, this is
	 * false for every entity.
	 */
	public boolean isOwner(Entity entityIn) {
		return entityIn != null && entityIn.equals(this.getOwner());
	}

	/**
	 * The owner is never kept as a target: the request is replaced by null. The aggro sound plays
	 * only on the server and only when a new non-null target differs from the current one, so
	 * re-setting the same target is silent; its pitch (a - b) * 0.2 + 1 spans 0.8 to 1.2, e.g. 0.9
	 * and 0.4 give 1.1.
	 */
	@Override
	public void func_70624_b(@Nullable EntityLivingBase entitylivingbaseIn) {
		if (this.isOwner(entitylivingbaseIn)) {
			super.func_70624_b(null);
		} else {
			if (entitylivingbaseIn != null && this.func_70638_az() != entitylivingbaseIn && !this.field_70170_p.field_72995_K) {
				this.func_184185_a(ModSounds.GOBLIN_AGGRO, this.func_70599_aP(), (this.field_70146_Z.nextFloat() - this.field_70146_Z.nextFloat()) * 0.2F + 1.0F);
			}
			super.func_70624_b(entitylivingbaseIn);
		}
	}

	/**
	 * Damage whose func_76346_g is the owner is ignored outright and reported as not taken.
	 */
	public boolean func_70097_a(DamageSource source, float amount) {
		if (this.func_180431_b(source)) {
			return false;
		} else if (this.isOwner(source.func_76346_g())) {
			return false;
		} else {
			return super.func_70097_a(source, amount);
		}
	}

	/**
	 * Deals the field_111264_e value as damage and swings the main hand only if the hit was
	 * accepted; the result tells the caller whether it landed.
	 */
	public boolean func_70652_k(Entity entityIn) {
		boolean flag = entityIn.func_70097_a(DamageSource.func_76358_a(this), (float) this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e());
		if (flag) {
			this.func_184609_a(EnumHand.MAIN_HAND);
		}

		return flag;
	}

	public boolean func_184645_a(EntityPlayer player, EnumHand hand) {
		player.func_184586_b(hand);
		return super.func_184645_a(player, hand);
	}

	public void func_70014_b(NBTTagCompound compound) {
		super.func_70014_b(compound);
		if (this.func_184753_b() == null) {
			compound.func_74778_a("OwnerUUID", "");
		} else {
			compound.func_74778_a("OwnerUUID", this.func_184753_b().toString());
		}
	}

	/**
	 * A string tag (type 8) under OwnerUUID wins; older saves fall back to a player name under
	 * Owner, turned into an id by PreYggdrasilConverter. An empty result leaves the goblin
	 * unowned.
	 */
	public void func_70037_a(NBTTagCompound compound) {
		super.func_70037_a(compound);
		String ownerUuid;

		if (compound.func_150297_b("OwnerUUID", 8)) {
			ownerUuid = compound.func_74779_i("OwnerUUID");
		} else {
			String legacyOwner = compound.func_74779_i("Owner"); // legacy support for owners stored by player name
			ownerUuid = PreYggdrasilConverter.func_187473_a(this.func_184102_h(), legacyOwner);
		}

		if (!ownerUuid.isEmpty()) {
			this.setOwnerId(UUID.fromString(ownerUuid));
		}
	}

	/**
	 * The early returns fix the priority: an idol in its own offhand comes first, then the group
	 * check, then the owner, neutral and tame branches, of which each tick runs only one.
	 */
	public void func_70636_d() {
		super.func_70636_d();

		int threshold = Settings.miscSettings.goblinGroupHostilityThreshold;
		boolean inLargeGroup = false;
		// A threshold of zero or less turns the group check off. Otherwise the goblins found in
		// the box grown 16 blocks sideways and 8 up and down are counted, e.g. with a threshold of
		// 4 a fourth goblin in range breaks ownership.
		if (threshold > 0) {
			int nearbyGoblins = this.field_70170_p.func_72872_a(EntityGoblin.class, this.func_174813_aQ().func_72314_b(16.0D, 8.0D, 16.0D)).size();
			inLargeGroup = nearbyGoblins >= threshold;
		}

		if (this.isHoldingIdol()) {
			if (this.hasOwner()) {
				this.setOwnerId(null);
				this.setNeutral(false);
				this.ownershipLossTimer = 0;
				this.hostilityTimer = 0;
			}
			return;
		}

		if (inLargeGroup) {
			if (this.hasOwner()) {
				this.setOwnerId(null);
				this.setNeutral(false);
				this.ownershipLossTimer = 0;
				this.hostilityTimer = 0;
			}
			return;
		}

		if (this.hasOwner()) {
			EntityLivingBase owner = this.getOwner();
			// An owner not found in the world, one failing func_70089_S, or one with no active
			// idol in either hand all count as missing.
			boolean ownerMissingOrNotHoldingActiveIdol = true;
			if (owner instanceof EntityPlayer) {
				EntityPlayer player = (EntityPlayer) owner;
				if (player.func_70089_S()) {
					ItemStack mainHand = player.func_184614_ca();
					ItemStack offHand = player.func_184592_cb();
					if (this.isActiveGoblinIdol(mainHand) || this.isActiveGoblinIdol(offHand)) {
						ownerMissingOrNotHoldingActiveIdol = false;
					}
				}
			}

			// after a short grace period without an active idol the goblin drops its owner and turns neutral
			if (ownerMissingOrNotHoldingActiveIdol) {
				this.ownershipLossTimer++;
				// The counter is checked after incrementing, so ownership ends on the 21st such
				// tick in a row; any tick with an active idol resets it to 0.
				if (this.ownershipLossTimer > 20) {
					this.setOwnerId(null);
					this.setNeutral(true);
					this.ownershipLossTimer = 0;
					this.hostilityTimer = 0;
				}
			} else {
				this.ownershipLossTimer = 0;
			}
		} else if (this.isNeutral()) {
			this.hostilityTimer++;
			if (this.hostilityTimer > 60) {
				this.setNeutral(false);
				this.hostilityTimer = 0;
				// Angry particles are only spawned on the client; each of the five is offset by up
				// to plus or minus field_70130_N sideways and rises from 0.5 to 0.5 plus
				// field_70131_O above the feet.
				if (this.field_70170_p.field_72995_K) {
					for (int i = 0; i < 5; i++) {
						double velX = this.field_70146_Z.nextGaussian() * 0.02D;
						double velY = this.field_70146_Z.nextGaussian() * 0.02D;
						double velZ = this.field_70146_Z.nextGaussian() * 0.02D;
						this.field_70170_p.func_175688_a(EnumParticleTypes.VILLAGER_ANGRY, this.field_70165_t + (double)(this.field_70146_Z.nextFloat() * this.field_70130_N * 2.0F) - (double)this.field_70130_N, this.field_70163_u + 0.5D + (double)(this.field_70146_Z.nextFloat() * this.field_70131_O), this.field_70161_v + (double)(this.field_70146_Z.nextFloat() * this.field_70130_N * 2.0F) - (double)this.field_70130_N, velX, velY, velZ ,new int[0]);
					}
				}
			}
		} else {
			// Only an unowned, non-neutral goblin can be tamed, and only by the nearest player
			// within 16 blocks who is not in creative or spectator mode and holds an active idol
			// in either hand.
			// Goblins immune to idols are never tamed.
			EntityPlayer nearestPlayer = this.field_70170_p.func_72890_a(this, 16.0D);
			if (!this.isImmuneToIdol() && nearestPlayer != null && !nearestPlayer.func_184812_l_() && !nearestPlayer.func_175149_v()) {
				ItemStack mainHand = nearestPlayer.func_184614_ca();
				ItemStack offHand = nearestPlayer.func_184592_cb();
				if (this.isActiveGoblinIdol(mainHand) || this.isActiveGoblinIdol(offHand)) {
					this.setTamedBy(nearestPlayer);
					this.setNeutral(false);
					this.hostilityTimer = 0;
					// Clears the current target right after taming, so a goblin chasing that
					// player stops.
					this.func_70624_b(null);
				}
			}
		}
	}

	/**
	 * Only a goblin_idol stack whose tag holds an "active" key counts, and then only if that
	 * boolean is true; an untagged idol is inactive.
	 */
	private boolean isActiveGoblinIdol(ItemStack stack) {
		if (stack.func_77973_b() == ModItems.goblin_idol && stack.func_77942_o() && stack.func_77978_p().func_74764_b("active")) {
			return stack.func_77978_p().func_74767_n("active");
		}
		return false;
	}
	
	/**
	 * Any goblin_idol in the offhand counts, active or not.
	 */
	public boolean isHoldingIdol() {
		ItemStack offhand = this.func_184582_a(EntityEquipmentSlot.OFFHAND);
		return !(offhand.func_190926_b() || offhand.func_77973_b() != ModItems.goblin_idol);
	}

	/**
	 * Goblins immune to idols are never tamed by one.
	 */
	public boolean isImmuneToIdol() {
		return false;
	}

	/**
	 * Whether the goblin is busy with a task of its own kind; a plain goblin never is.
	 */
	public boolean isWorking() {
		return false;
	}

	/**
	 * The height the goblin's tasks aim at: its attack target's feet, or its own feet without one.
	 */
	public double getAITargetY() {
		EntityLivingBase target = this.func_70638_az();
		return target != null ? target.field_70163_u : this.field_70163_u;
	}

	public boolean hasOwner() {
		return this.func_184753_b() != null;
	}


	/**
	 * Taming only records the player's id; the neutral flag and timers are reset by the caller.
	 */
	private void setTamedBy(EntityPlayer player) {
		this.setOwnerId(player.func_110124_au());
	}

	public void setOwnerId(@Nullable UUID ownerId) {
		field_70180_af.func_187227_b(OWNER_UNIQUE_ID, Optional.fromNullable(ownerId));
	}


	/**
	 * Returns the loot table used for this entity's drops.
	 */
	@Nullable
	protected ResourceLocation func_184647_J() {
		return LOOT_TABLE;
	}

	/**
	 * Number of ticks between idle sounds.
	 */
	public int func_70627_aG() {
		return 160;
	}

	@Nullable
	protected SoundEvent func_184639_G() {
		// Combined with the 160-tick interval, only one idle call in three (nextInt(3) == 0) makes
		// a sound; the rest return null.
		return (field_70146_Z.nextInt(3) == 0) ? ModSounds.GOBLIN_IDLE : null;
	}

	protected SoundEvent func_184615_bR() {
		return ModSounds.GOBLIN_DIE;
	}

	protected SoundEvent func_184601_bQ(DamageSource damageSourceIn) {
		return ModSounds.GOBLIN_HURT;
	}

	/**
	 * Eye height of the goblin.
	 */
	public float func_70047_e() {
		return 0.9F;
	}

	@Nullable
	public UUID func_184753_b() {
		// The synced optional is turned into a plain nullable UUID for the rest of the class.
		return this.field_70180_af.func_187225_a(OWNER_UNIQUE_ID).orNull();
	}

	@Nullable
	public EntityLivingBase getOwner() {
		// The owner is looked up among the world's players by id, so it resolves only while that
		// player is present; an IllegalArgumentException from the lookup is treated as no owner.
		try {
			UUID uuid = this.func_184753_b();
			return uuid == null ? null : this.field_70170_p.func_152378_a(uuid);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * Creepers and ghasts are always spared, as are wolves tamed by the same owner, players the
	 * owner's func_96122_a says may not be hurt, and horses for which func_110248_bS is true;
	 * anything else may be attacked.
	 */
	public boolean shouldAttackEntity(EntityLivingBase target, EntityLivingBase owner) {
		if (!(target instanceof EntityCreeper) && !(target instanceof EntityGhast)) {
			if (target instanceof EntityWolf) {
				EntityWolf entitywolf = (EntityWolf) target;
				if (entitywolf.func_70909_n() && entitywolf.func_70902_q() == owner) {
					return false;
				}
			}

			if (target instanceof EntityPlayer && owner instanceof EntityPlayer && !((EntityPlayer) owner).func_96122_a((EntityPlayer) target)) {
				return false;
			} else {
				return !(target instanceof AbstractHorse) || !((AbstractHorse) target).func_110248_bS();
			}
		} else {
			return false;
		}
	}

	/**
	 * Called when the goblin first spawns: as vanilla mobs do, it gets its equipment here.
	 */
	@Nullable
	public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingdata) {
		// The base spawn setup runs first, then func_180481_a adds the goblin's own gear.
		livingdata = super.func_180482_a(difficulty, livingdata);
		this.func_180481_a(difficulty);
		return livingdata;
	}

	protected void func_180481_a(DifficultyInstance difficulty) {
		super.func_180481_a(difficulty);

		// In 95% of spawns the main hand gets a fresh stack of Items.field_151041_m; the rest
		// spawn with it empty.
		if (this.field_70146_Z.nextFloat() < 0.95F) {
			this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(Items.field_151041_m));
		}
	}

	public boolean func_98052_bS() {
		return true;
	}


	/**
	 * An idol pickup moves the current offhand stack to func_70099_a instead of overwriting it,
	 * equips a copy of the idol, reports the pickup for the whole stack count and removes the item
	 * entity; other items use the base behaviour.
	 */
	protected void func_175445_a(EntityItem itemEntity) {
		ItemStack itemstack = itemEntity.func_92059_d();
		if (itemstack.func_77973_b() == ModItems.goblin_idol) {
			ItemStack currentOffhand = this.func_184582_a(EntityEquipmentSlot.OFFHAND);
			if (!currentOffhand.func_190926_b()) {
				this.func_70099_a(currentOffhand, 0.0F);
			}
			this.func_184201_a(EntityEquipmentSlot.OFFHAND, itemstack.func_77946_l());
			this.func_71001_a(itemEntity, itemstack.func_190916_E());
			itemEntity.func_70106_y();
		} else {
			super.func_175445_a(itemEntity);
		}
	}

	@Nullable
	public Entity func_70902_q() {
		return this.getOwner();
	}

}
