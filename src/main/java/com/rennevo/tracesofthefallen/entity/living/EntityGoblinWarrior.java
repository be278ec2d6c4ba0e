/*
 * Goblin variant with two attributes taken from Settings.goblinSettings and two fixed at 8.0 and
 * 0.22. Its main-hand item is picked at random: field_151052_q with probability 0.7, otherwise
 * field_151040_l. func_180481_a makes this pick. func_70636_d makes it again on the server if the
 * hand is empty while field_70173_aa is below 20.
 */
package com.rennevo.tracesofthefallen.entity.living;

import com.rennevo.tracesofthefallen.Settings;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;

public class EntityGoblinWarrior extends EntityGoblin {
	public EntityGoblinWarrior(World worldIn) {
		super(worldIn);
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(Settings.goblinSettings.goblinWarriorMaxHealth);
		this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(8.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(Settings.goblinSettings.goblinWarriorAttackDamage);
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.22D);
	}

	@Override
	protected void func_180481_a(DifficultyInstance difficulty) {
		super.func_180481_a(difficulty);
		// nextFloat returns a value in [0, 1), so values below 0.7 cover 70% of rolls.
		if (this.field_70146_Z.nextFloat() < 0.7F) {
			this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(Items.field_151052_q));
		} else {
			this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(Items.field_151040_l));
		}
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();

		// Each qualifying call rolls again, so the replacement item is chosen independently of the
		// one picked in func_180481_a.
		if (!this.field_70170_p.field_72995_K && this.func_184614_ca().func_190926_b() && this.field_70173_aa < 20) {
			if (this.field_70146_Z.nextFloat() < 0.7F) {
				this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(Items.field_151052_q));
			} else {
				this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(Items.field_151040_l));
			}
		}
	}

	@Override
	public boolean isImmuneToIdol() {
		return true;
	}
}
