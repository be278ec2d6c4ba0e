/*
 * Goblin variant that drops EntityJawTrap entities at its own position while it has a target at
 * mid range. All trap logic runs in func_70636_d on the server side only, that is, when
 * field_72995_K is false. The only state is trapCooldown: it counts down once per call and is
 * reset after any attempt that reaches the per-chunk cap check. func_180481_a puts an item in
 * MAINHAND, and func_70636_d puts it back if the hand is empty while field_70173_aa is below 20.
 */
package com.rennevo.tracesofthefallen.entity.living;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.entity.EntityJawTrap;

import java.util.List;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;

public class EntityGoblinTrapper extends EntityGoblin {

	public EntityGoblinTrapper(World worldIn) {
		super(worldIn);
	}
	
	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(Settings.goblinSettings.goblinTrapperMaxHealth);
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(Settings.goblinSettings.goblinTrapperAttackDamage);
		this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(64.0D);
	}

	/**
	 * A trap attempt can begin only when this is 0, so it also gates the random roll further down.
	 */
	private int trapCooldown = 0;

	@Override
	protected void func_180481_a(DifficultyInstance difficulty) {
		super.func_180481_a(difficulty);
		func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(Items.field_151038_n));
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();

		// Ensure correct equipment
		if (!this.field_70170_p.field_72995_K && this.func_184614_ca().func_190926_b() && this.field_70173_aa < 20) {
			this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(Items.field_151038_n));
		}

		// Trap logic
		if (!this.field_70170_p.field_72995_K) {
			if (this.trapCooldown > 0) this.trapCooldown--;

			if (this.func_70638_az() != null && this.trapCooldown == 0) {
				// This is a squared distance, so the bounds 4 and 144 mean a real distance
				// strictly between 2 and 12 blocks.
				double distSq = this.func_70068_e(this.func_70638_az());

				// Only attempt while on the ground and when the target is not too close/far
				if (distSq > 4.0D && distSq < 144.0D && this.field_70122_E) {
					// Once the other conditions hold, each call has a 1 in 30 chance to try. A
					// failed roll leaves the cooldown at 0, so the roll repeats on the next call.
					if (this.field_70146_Z.nextInt(30) == 0) {
						// Flooring and then shifting right by 4 gives the 16-block chunk index,
						// rounding down for negative values. For example, x = -1.5 floors to -2,
						// and -2 >> 4 is -1, so the chunk spans -16 to 0.
						int chunkX = MathHelper.func_76128_c(this.field_70165_t) >> 4;
						int chunkZ = MathHelper.func_76128_c(this.field_70161_v) >> 4;

						// The box covers the whole chunk column from y 0 to 256, so traps at any
						// height in that chunk count toward the cap.
						AxisAlignedBB chunkBounds = new AxisAlignedBB(chunkX << 4, 0, chunkZ << 4,
								(chunkX + 1) << 4, 256, (chunkZ + 1) << 4);
						List<EntityJawTrap> traps = this.field_70170_p.func_72872_a(EntityJawTrap.class, chunkBounds);

						// The query filters by class only, so all EntityJawTrap entities in the
						// column count toward the cap of three, not just this goblin's traps.
						if (traps.size() < 3) {
							EntityJawTrap trap = new EntityJawTrap(this.field_70170_p, this.field_70165_t, this.field_70163_u, this.field_70161_v);
							// The trap copies the goblin's field_70177_z into both of its own
							// fields, so the two start equal.
							trap.field_70177_z = this.field_70177_z;
							trap.field_70126_B = this.field_70177_z;
							this.field_70170_p.func_72838_d(trap);
							// nextInt(80) returns 0 to 79, so the cooldown falls between 160 and
							// 239.
							this.trapCooldown = 160 + this.field_70146_Z.nextInt(80); // 8-12 seconds cooldown
						} else {
							// This path spawns nothing and uses a shorter fixed wait, so the
							// goblin checks the full chunk again sooner.
							this.trapCooldown = 60; // if cap reached, retry in 3 seconds
						}
					}
				}
			}
		}
	}
}
