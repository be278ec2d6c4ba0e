/*
 * Goblin variant that keeps the parent's attribute setup in func_110147_ax and then overrides
 * three base values: two from Settings.goblinSettings and one fixed at 0.22.
 */
package com.rennevo.tracesofthefallen.entity.living;

import com.rennevo.tracesofthefallen.Settings;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.world.World;

public class EntityGoblinStarved extends EntityGoblin {
	public EntityGoblinStarved(World worldIn) {
		super(worldIn);
	}

	@Override
	protected void func_110147_ax() {
		// The parent's setup runs first, so the values set below are applied afterwards and take
		// precedence over any base values the parent set for the same attributes.
		super.func_110147_ax();
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(Settings.goblinSettings.goblinStarvedMaxHealth);
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.22D);
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(Settings.goblinSettings.goblinStarvedAttackDamage);
	}
}
