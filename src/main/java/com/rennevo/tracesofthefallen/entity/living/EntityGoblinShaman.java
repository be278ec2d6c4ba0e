/*
 * A goblin that casts spells from six slots (by default the six spells in id order) with a
 * pyromancy mastery from 1 to 3 rolled at birth; at 3 its own magma pools spare it. The cast task
 * picks a spell and sets the synced cast type and timer; this goblin's own tick counts the timer
 * down and runs the casting spell every tick, which takes effect when the timer reaches 0 and then
 * puts its slot on cooldown. It also counts down the global and slot cooldowns. While the bone
 * rattle spell runs, the shaman is dancing.
 */
package com.rennevo.tracesofthefallen.entity.living;

import com.rennevo.tracesofthefallen.entity.ai.GoblinAIShamanCastSpell;
import com.rennevo.tracesofthefallen.entity.ai.GoblinAIShamanStandStill;
import com.rennevo.tracesofthefallen.entity.shaman.ShamanSpell;
import com.rennevo.tracesofthefallen.entity.shaman.ShamanSpells;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

public class EntityGoblinShaman extends EntityGoblin {

	private static final DataParameter<Integer> SPELL_CAST_TYPE = EntityDataManager.func_187226_a(EntityGoblinShaman.class, DataSerializers.field_187192_b);
	private static final DataParameter<Integer> SPELL_CASTING_TIMER = EntityDataManager.func_187226_a(EntityGoblinShaman.class, DataSerializers.field_187192_b);

	/**
	 * Ticks before any new spell may start; the cast task sets it when a cast ends.
	 */
	public int globalSpellCooldown;
	private final ShamanSpell[] slotSpells = new ShamanSpell[6];
	private final int[] slotCooldowns = new int[6];
	private int pyromancyMastery;

	public EntityGoblinShaman(World worldIn) {
		super(worldIn);
		for (int i = 0; i < 6; i++) {
			this.slotSpells[i] = ShamanSpells.getSpellById(i + 1);
		}
		this.pyromancyMastery = 1 + this.field_70146_Z.nextInt(3);
	}

	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		this.field_70180_af.func_187214_a(SPELL_CAST_TYPE, 0);
		this.field_70180_af.func_187214_a(SPELL_CASTING_TIMER, 0);
	}

	@Override
	protected void func_184651_r() {
		super.func_184651_r();
		// Priority 1 lets a cast interrupt the melee attack, which sits at 2.
		this.field_70714_bg.func_75776_a(1, new GoblinAIShamanStandStill(this));
		this.field_70714_bg.func_75776_a(1, new GoblinAIShamanCastSpell(this));
	}

	public int getSpellCastType() {
		return this.field_70180_af.func_187225_a(SPELL_CAST_TYPE);
	}

	public void setSpellCastType(int type) {
		this.field_70180_af.func_187227_b(SPELL_CAST_TYPE, type);
	}

	public int getSpellCastingTimer() {
		return this.field_70180_af.func_187225_a(SPELL_CASTING_TIMER);
	}

	public void setSpellCastingTimer(int ticks) {
		this.field_70180_af.func_187227_b(SPELL_CASTING_TIMER, ticks);
	}

	public boolean isDancing() {
		return this.getSpellCastType() == ShamanSpells.BONE_RATTLE.getSpellId() && this.getSpellCastingTimer() > 0;
	}

	@Nullable
	public ShamanSpell getSlotSpell(int slot) {
		return this.slotSpells[slot];
	}

	public int getSlotCooldown(int slot) {
		return this.slotCooldowns[slot];
	}

	public int getPyromancyMastery() {
		return this.pyromancyMastery;
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();
		if (this.field_70170_p.field_72995_K) {
			return;
		}
		if (this.globalSpellCooldown > 0) {
			this.globalSpellCooldown--;
		}
		for (int i = 0; i < 6; i++) {
			if (this.slotCooldowns[i] > 0) {
				this.slotCooldowns[i]--;
			}
		}
		int timer = this.getSpellCastingTimer();
		if (timer > 0) {
			this.setSpellCastingTimer(--timer);
			ShamanSpell spell = ShamanSpells.getSpellById(this.getSpellCastType());
			if (spell != null) {
				if (timer == 0) {
					for (int i = 0; i < 6; i++) {
						if (this.slotSpells[i] == spell) {
							this.slotCooldowns[i] = spell.getCooldown();
						}
					}
				}
				spell.onCastTick(this, this.func_70638_az(), timer);
			}
		}
	}

	@Override
	public void func_70014_b(NBTTagCompound compound) {
		super.func_70014_b(compound);
		int[] ids = new int[6];
		for (int i = 0; i < 6; i++) {
			ids[i] = this.slotSpells[i] == null ? 0 : this.slotSpells[i].getSpellId();
		}
		compound.func_74783_a("SpellSlots", ids);
		compound.func_74783_a("SlotCooldowns", this.slotCooldowns.clone());
		compound.func_74768_a("GlobalSpellCooldown", this.globalSpellCooldown);
		compound.func_74768_a("PyromancyMastery", this.pyromancyMastery);
	}

	@Override
	public void func_70037_a(NBTTagCompound compound) {
		super.func_70037_a(compound);
		// Type 11 is the int array tag; without one the slots and cooldowns stay as they are.
		if (compound.func_150297_b("SpellSlots", 11)) {
			int[] ids = compound.func_74759_k("SpellSlots");
			for (int i = 0; i < 6; i++) {
				this.slotSpells[i] = i < ids.length ? ShamanSpells.getSpellById(ids[i]) : null;
			}
		}
		if (compound.func_150297_b("SlotCooldowns", 11)) {
			int[] cooldowns = compound.func_74759_k("SlotCooldowns");
			System.arraycopy(cooldowns, 0, this.slotCooldowns, 0, Math.min(6, cooldowns.length));
		}
		this.globalSpellCooldown = compound.func_74762_e("GlobalSpellCooldown");
		if (compound.func_74764_b("PyromancyMastery")) {
			this.pyromancyMastery = compound.func_74762_e("PyromancyMastery");
		}
	}
}
