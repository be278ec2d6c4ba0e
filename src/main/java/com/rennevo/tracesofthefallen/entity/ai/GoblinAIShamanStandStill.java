/*
 * Keeps a goblin shaman in place while it casts a spell that stops movement, looking the spell up
 * from the stored cast type. On start and on every tick it clears the path, zeroes horizontal
 * velocity when on the ground, and keeps facing the attack target.
 */
package com.rennevo.tracesofthefallen.entity.ai;

import com.rennevo.tracesofthefallen.entity.living.EntityGoblinShaman;
import com.rennevo.tracesofthefallen.entity.shaman.ShamanSpell;
import com.rennevo.tracesofthefallen.entity.shaman.ShamanSpells;

import net.minecraft.entity.ai.EntityAIBase;

public class GoblinAIShamanStandStill extends EntityAIBase
{
	private final EntityGoblinShaman shaman;

	public GoblinAIShamanStandStill(EntityGoblinShaman shaman)
	{
		this.shaman = shaman;
		this.func_75248_a(1);
	}

	@Override
	public boolean func_75250_a()
	{
		// A cast type of 0 means no spell, which is the value the cast task resets to.
		if (this.shaman.getSpellCastingTimer() > 0 && this.shaman.getSpellCastType() > 0)
		{
			ShamanSpell spell = ShamanSpells.getSpellById(this.shaman.getSpellCastType());
			return spell != null && spell.stopsMovement();
		}
		return false;
	}

	@Override
	public boolean func_75253_b()
	{
		// Re-running the start check ends the task on the tick the timer reaches zero or the spell
		// changes.
		return this.func_75250_a();
	}

	@Override
	public void func_75249_e()
	{
		this.shaman.func_70661_as().func_75499_g();
		if (this.shaman.field_70122_E)
		{
			this.shaman.field_70159_w = 0;
			this.shaman.field_70179_y = 0;
		}
	}

	@Override
	public void func_75246_d()
	{
		this.shaman.func_70661_as().func_75499_g();
		if (this.shaman.field_70122_E)
		{
			this.shaman.field_70159_w = 0;
			this.shaman.field_70179_y = 0;
		}
		if (this.shaman.func_70638_az() != null)
		{
			this.shaman.func_70671_ap().func_75651_a(this.shaman.func_70638_az(), 30.0F, 30.0F);
		}
	}
}
