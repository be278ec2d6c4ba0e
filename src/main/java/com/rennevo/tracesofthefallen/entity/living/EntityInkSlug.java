/*
 * Slug variant with attributes read from Settings.mobSettings, its own sound events, and a loot
 * table in the "totf" namespace. func_70601_bi adds a position test before deferring to the
 * parent's check. onAttachDamageTick and getAttachSound override EntitySlug hooks, applying a
 * potion effect to the target and supplying a sound.
 */
package com.rennevo.tracesofthefallen.entity.living;

import com.rennevo.tracesofthefallen.Settings;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class EntityInkSlug extends EntitySlug {

	/**
	 * This is the shared static key returned by func_184647_J: path "entities/ink_slug" in
	 * namespace "totf".
	 */
	public static final ResourceLocation LOOT_TABLE = new ResourceLocation("totf", "entities/ink_slug");

	public EntityInkSlug(World worldIn) {
		super(worldIn);
		// These run after the parent constructor, so the size 0.9 by 0.6 and the value 4 replace
		// anything the parent set there.
		this.func_70105_a(0.9F, 0.6F);

		field_70728_aV = 4;
	}

	@Override protected double getMeleeSpeed() {return 0.24D;}

	// Spawns only below y 55 where the sky is not visible
	@Override
	public boolean func_70601_bi() {
		// The y value comes from field_72338_b of the bounding box, not from the entity's own y
		// field.
		BlockPos pos = new BlockPos(this.field_70165_t, this.func_174813_aQ().field_72338_b, this.field_70161_v);
		// Both conditions must hold. At y 54 the height test passes, at y 55 it fails, and either
		// failure returns false without calling the parent.
		if (pos.func_177956_o() < 55 && !field_70170_p.func_175710_j(pos)) {
			return super.func_70601_bi();
		}
		return false;
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(Settings.mobSettings.inkSlugMaxHealth);
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(Settings.mobSettings.inkSlugAttackDamage);
	}

	@Override
	protected void onAttachDamageTick(EntityLivingBase target) {
		// The effect has duration 60 and amplifier 0, and every call adds a fresh one.
		target.func_70690_d(new PotionEffect(MobEffects.field_76440_q, 60, 0));
	}

	@Nullable
	@Override
	protected SoundEvent func_184639_G() {
		return SoundEvents.field_187817_fK;
	}

	@Nullable
	@Override
	protected SoundEvent func_184601_bQ(DamageSource damageSourceIn) {
		return SoundEvents.field_187821_fM;
	}

	@Nullable
	@Override
	protected SoundEvent func_184615_bR() {
		return SoundEvents.field_187819_fL;
	}

	@Override
	protected SoundEvent getAttachSound() {
		return SoundEvents.field_187886_fs;
	}

	@Override
	public EnumCreatureAttribute func_70668_bt() {
		// This type returns UNDEFINED regardless of what the parent returns.
		return EnumCreatureAttribute.UNDEFINED;
	}
	@Nullable
	@Override
	protected ResourceLocation func_184647_J() {
		return LOOT_TABLE;
	}
}
