// Stand-in for net.minecraft.entity.passive.AbstractHorse: only what this mod calls.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityCreature;
import net.minecraft.world.World;

public abstract class AbstractHorse extends EntityCreature {
	private boolean tame;

	public AbstractHorse(World world) {
		super(world);
	}

	public boolean func_110248_bS() {
		return tame;
	}
}
