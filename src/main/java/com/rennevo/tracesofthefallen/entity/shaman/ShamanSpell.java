/*
 * One spell a goblin shaman can hold in a slot. The cast task asks shouldStartCasting (the plain
 * conditions and a random roll), scores the candidates with getUtilityScore and calls
 * onStartCasting; then the shaman's own tick calls onCastTick with the ticks left, and the spell
 * takes effect with cast when the timer reaches 0. After that its slot waits getCooldown ticks.
 */
package com.rennevo.tracesofthefallen.entity.shaman;

import com.rennevo.tracesofthefallen.entity.living.EntityGoblinShaman;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumHand;

public abstract class ShamanSpell {

	private final int spellId;
	private final int castDuration;
	private final int cooldown;
	private final boolean stopsMovement;
	/**
	 * Chance per start check that a castable spell is tried, so the shaman does not always open
	 * with the same spell.
	 */
	private final float chance;

	protected ShamanSpell(int spellId, int castDuration, int cooldown, boolean stopsMovement, float chance) {
		this.spellId = spellId;
		this.castDuration = castDuration;
		this.cooldown = cooldown;
		this.stopsMovement = stopsMovement;
		this.chance = chance;
	}

	public int getSpellId() {
		return this.spellId;
	}

	public int getCastDuration() {
		return this.castDuration;
	}

	public int getCooldown() {
		return this.cooldown;
	}

	public boolean stopsMovement() {
		return this.stopsMovement;
	}

	public boolean shouldStartCasting(EntityGoblinShaman shaman, EntityLivingBase target) {
		return this.canStartCastingIgnoringRng(shaman, target) && shaman.func_70681_au().nextFloat() < this.chance;
	}

	/**
	 * The spell's own conditions (range, sight, need), without the random roll.
	 */
	public abstract boolean canStartCastingIgnoringRng(EntityGoblinShaman shaman, EntityLivingBase target);

	public abstract float getUtilityScore(EntityGoblinShaman shaman, EntityLivingBase target);

	public void onStartCasting(EntityGoblinShaman shaman, EntityLivingBase target) {
		shaman.func_184609_a(EnumHand.MAIN_HAND);
	}

	/**
	 * Runs on every server tick of the cast with the ticks left; at 0 the spell takes effect.
	 */
	public void onCastTick(EntityGoblinShaman shaman, @Nullable EntityLivingBase target, int ticksLeft) {
		if (ticksLeft == 0 && target != null && target.func_70089_S()) {
			this.cast(shaman, target);
		}
	}

	protected abstract void cast(EntityGoblinShaman shaman, EntityLivingBase target);
}
