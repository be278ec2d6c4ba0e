/*
 * Heals a hurt, tamed Lamphead in mode 0 that has no target, is not navigating and is on the
 * ground. func_75249_e calls func_70904_g(true) and clears navigation. func_75246_d heals 1 every
 * 40 ticks, with particles on the server, and func_75251_c calls func_70904_g(false). func_75253_b
 * repeats the start test, so a target, movement, a mode change or full health ends the healing.
 */
package com.rennevo.tracesofthefallen.entity.ai;

import com.rennevo.tracesofthefallen.entity.living.EntityLamphead;

import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.WorldServer;

/**
 * Tamed Lamphead regeneration. While in mode 0, out of combat, idle, on the
 * ground and below full health, the Lamphead sits and heals 1 health every
 * 2 seconds.
 */
public class EntityAILampheadRegen extends EntityAIBase {

	private final EntityLamphead lamphead;
	private int healTimer;

	public EntityAILampheadRegen(EntityLamphead lamphead) {
		this.lamphead = lamphead;
		this.func_75248_a(5);
	}

	@Override
	public boolean func_75250_a() {
		if (!lamphead.func_70909_n()) return false;
		if (lamphead.getMode() != 0) return false;
		if (lamphead.func_110143_aJ() >= lamphead.func_110138_aP()) return false;
		if (lamphead.func_70638_az() != null) return false;
		// Must NOT be pathing anywhere.
		if (!lamphead.func_70661_as().func_75500_f()) return false;
		// Must be on the ground.
		if (!lamphead.field_70122_E) return false;
		return true;
	}

	@Override
	public boolean func_75253_b() {
		return func_75250_a();
	}

	@Override
	public void func_75249_e() {
		// The timer restarts at zero each time, so an interrupted rest loses its partial progress.
		healTimer = 0;
		lamphead.func_70904_g(true);
		lamphead.func_70661_as().func_75499_g();
	}

	@Override
	public void func_75246_d() {
		healTimer++;
		if (healTimer >= 40) { // every 2 seconds
			lamphead.func_70691_i(1.0F);
			healTimer = 0;
			// Green sparkle on each heal tick.
			if (!lamphead.field_70170_p.field_72995_K && lamphead.field_70170_p instanceof WorldServer) {
				((WorldServer) lamphead.field_70170_p).func_175739_a(
						EnumParticleTypes.VILLAGER_HAPPY,
						lamphead.field_70165_t, lamphead.field_70163_u + lamphead.field_70131_O, lamphead.field_70161_v,
						3, 0.2, 0.2, 0.2, 0.0
				);
			}
		}
	}

	@Override
	public void func_75251_c() {
		lamphead.func_70904_g(false);
	}
}
