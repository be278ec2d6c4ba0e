/*
 * Decides when a goblin shaman starts a spell, and then drives that spell while it lasts. The
 * start check refuses if the shaman is dancing, already casting, on global cooldown, or has no
 * living non-allied target. Otherwise it scores the spells in six slots and keeps the best one in
 * chosenSpell, which the start step turns into a cast type and a casting timer. While the timer is
 * positive, the shaman faces its target and stops moving for spells that require it. When the task
 * ends on the server, the cast type is reset and a global cooldown begins.
 */
package com.rennevo.tracesofthefallen.entity.ai;

import com.rennevo.tracesofthefallen.entity.living.EntityGoblinShaman;
import com.rennevo.tracesofthefallen.entity.shaman.ShamanSpell;
import com.rennevo.tracesofthefallen.entity.shaman.ShamanSpells;
import com.rennevo.tracesofthefallen.init.ModItems;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;

public class GoblinAIShamanCastSpell extends EntityAIBase
{
	private final EntityGoblinShaman shaman;
	/**
	 * Written only by the selection check and read when the task starts; cleared at reset so an
	 * old pick is never reused.
	 */
	private ShamanSpell chosenSpell;

	public GoblinAIShamanCastSpell(EntityGoblinShaman shaman)
	{
		this.shaman = shaman;
		this.func_75248_a(2);
	}

	@Override
	public boolean func_75250_a()
	{
		// Don't start a new spell while dancing or already casting
		if (this.shaman.isDancing() || this.shaman.getSpellCastingTimer() > 0)
		{
			return false;
		}
		// Global cooldown between spells
		if (this.shaman.globalSpellCooldown > 0)
		{
			return false;
		}
		EntityLivingBase target = this.shaman.func_70638_az();
		if (target == null || !target.func_70089_S() || ShamanSpells.isAlly(shaman, target))
		{
			return false;
		}

		// Utility-based selection: score each available spell and pick the highest
		ShamanSpell bestSpell = null;
		// Any score above -1 beats this start value, and ties keep the earlier slot because the
		// comparison is strict: scores 0.3, 0.7, 0.7 pick the slot scoring 0.7 that comes first.
		float bestScore = -1;
		for (int i = 0; i < 6; i++)
		{
			ShamanSpell spell = this.shaman.getSlotSpell(i);
			if (spell == null || this.shaman.getSlotCooldown(i) > 0)
			{
				continue;
			}
			if (!spell.shouldStartCasting(this.shaman, target))
			{
				continue;
			}
			float score = spell.getUtilityScore(this.shaman, target);
			if (score > bestScore)
			{
				bestScore = score;
				bestSpell = spell;
			}
		}

		// Fallback: if no spell was picked, take the first one that can be cast
		// ignoring RNG so spells aren't permanently blocked
		if (bestSpell == null)
		{
			// Uses the same slot and cooldown filter as the scoring loop, but the first slot that
			// passes wins regardless of its score.
			for (int i = 0; i < 6; i++)
			{
				ShamanSpell spell = this.shaman.getSlotSpell(i);
				if (spell == null || this.shaman.getSlotCooldown(i) > 0)
				{
					continue;
				}
				if (spell.canStartCastingIgnoringRng(this.shaman, target))
				{
					bestSpell = spell;
					break;
				}
			}
		}

		if (bestSpell != null)
		{
			this.chosenSpell = bestSpell;
			return true;
		}

		return false;
	}

	@Override
	public boolean func_75253_b()
	{
		EntityLivingBase target = this.shaman.func_70638_az();
		// The task ends as soon as the casting timer reaches zero, either entity dies, the target
		// is lost, or the shaman starts dancing.
		return this.shaman.getSpellCastingTimer() > 0 && this.shaman.func_70089_S()
				&& !this.shaman.isDancing() && target != null && target.func_70089_S();
	}

	@Override
	public void func_75249_e()
	{
		if (this.chosenSpell != null)
		{
			EntityLivingBase target = this.shaman.func_70638_az();
			// Storing the id lets later ticks and the stand-still task find the spell through
			// ShamanSpells.getSpellById without chosenSpell.
			this.shaman.setSpellCastType(this.chosenSpell.getSpellId());
			this.shaman.setSpellCastingTimer(this.chosenSpell.getCastDuration());
			this.chosenSpell.onStartCasting(this.shaman, target);

			if (this.chosenSpell.stopsMovement())
			{
				this.shaman.func_70661_as().func_75499_g();
			}
		}
	}

	@Override
	public void func_75246_d()
	{
		int castTimer = this.shaman.getSpellCastingTimer();
		if (castTimer <= 0) return;

		EntityLivingBase target = this.shaman.func_70638_az();
		if (target != null)
		{
			this.shaman.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);
		}

		// The spell is looked up by the stored cast type rather than through chosenSpell.
		ShamanSpell activeSpell = ShamanSpells.getSpellById(this.shaman.getSpellCastType());
		if (activeSpell != null && activeSpell.stopsMovement())
		{
			this.shaman.func_70661_as().func_75499_g();
		}
	}

	@Override
	public void func_75251_c()
	{
		// If the task ended early, for example because the target died while the timer was still
		// positive, the cast type and cooldown are left unchanged.
		if (!this.shaman.field_70170_p.field_72995_K && this.shaman.getSpellCastingTimer() <= 0)
		{
			this.shaman.setSpellCastType(0);
			// Global cooldown after spell type clears
			this.shaman.globalSpellCooldown = 40; // 2s spacing between spells
		}
		// Safety net: if the hand item is a bone rattle but there's no active bone rattle spell,
		// force-clear the slot so it doesn't visually get stuck.
		if (!this.shaman.field_70170_p.field_72995_K && !this.shaman.func_184614_ca().func_190926_b()
				&& this.shaman.func_184614_ca().func_77973_b() == ModItems.bone_rattle
				&& this.shaman.getSpellCastType() != ShamanSpells.BONE_RATTLE.getSpellId())
		{
			// The main hand is replaced with the empty stack.
			this.shaman.func_184201_a(EntityEquipmentSlot.MAINHAND, ItemStack.field_190927_a);
		}
		this.chosenSpell = null;
	}
}
