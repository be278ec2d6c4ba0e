/*
 * Active whenever passenger 0 is a goblin. Each tick it copies the goblin's live target to the
 * crawler. When the goblin has none, the crawler keeps its current target unless the rule below
 * clears it.
 */
package com.rennevo.tracesofthefallen.entity.ai;

import com.rennevo.tracesofthefallen.entity.living.EntityGoblin;
import com.rennevo.tracesofthefallen.entity.living.EntityMinecrawler;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.player.EntityPlayer;

/**
 * While a goblin rides the crawler, the crawler takes over the rider's attack target.
 */
public class AIMinecrawlerRiderTarget extends EntityAIBase {

	private final EntityMinecrawler minecrawler;

	public AIMinecrawlerRiderTarget(EntityMinecrawler minecrawler) {
		this.minecrawler = minecrawler;
		this.func_75248_a(1);
	}

	@Override
	public boolean func_75250_a() {
		return !minecrawler.func_184188_bt().isEmpty()
				&& minecrawler.func_184188_bt().get(0) instanceof EntityGoblin;
	}

	@Override
	public boolean func_75253_b() {
		return !minecrawler.func_184188_bt().isEmpty()
				&& minecrawler.func_184188_bt().get(0) instanceof EntityGoblin;
	}

	@Override
	public void func_75246_d() {
		EntityGoblin rider = (EntityGoblin) minecrawler.func_184188_bt().get(0);
		EntityLivingBase riderTarget = rider.func_70638_az();

		if (riderTarget != null && riderTarget.func_70089_S()) {
			// Compared by identity, so the setter runs only when the target changes.
			if (minecrawler.func_70638_az() != riderTarget) {
				minecrawler.func_70624_b(riderTarget);
			}
		} else if (minecrawler.func_70638_az() != null && (rider.isOwner(minecrawler.func_70638_az())
				|| rider.hasOwner() && minecrawler.func_70638_az() instanceof EntityPlayer)) {
			// Drop a target that is the rider's owner, or any player while the rider has an owner.
			minecrawler.func_70624_b(null);
		}
	}
}
