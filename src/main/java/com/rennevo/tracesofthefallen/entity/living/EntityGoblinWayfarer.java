/*
 * Goblin variant whose two attributes come from Settings.goblinSettings and which always holds
 * field_151052_q in MAINHAND. func_180481_a equips the item. func_70636_d, on the server only,
 * equips it again if the hand is empty while field_70173_aa is below 20.
 */
package com.rennevo.tracesofthefallen.entity.living;

import com.rennevo.tracesofthefallen.Settings;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;

public class EntityGoblinWayfarer extends EntityGoblin {

	public EntityGoblinWayfarer(World worldIn) {
		super(worldIn);
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(Settings.goblinSettings.goblinWayfarerMaxHealth);
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(Settings.goblinSettings.goblinWayfarerAttackDamage);
	}

	@Override
	protected void func_180481_a(DifficultyInstance difficulty) {
		super.func_180481_a(difficulty);
		func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(Items.field_151052_q));
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();

		// The check runs on every call but only matters early. Once field_70173_aa reaches 20, an
		// emptied hand stays empty.
		if (!this.field_70170_p.field_72995_K && this.func_184614_ca().func_190926_b() && this.field_70173_aa < 20) {
			this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(Items.field_151052_q));
		}
	}
}
