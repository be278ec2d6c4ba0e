/*
 * Placeholder for the goblins area's goblin shaman, so the specters that check for a shaman owner
 * build on this branch. The goblins area's class replaces this file when the branches are joined.
 */
package com.rennevo.tracesofthefallen.entity.living;

import net.minecraft.entity.monster.EntityMob;
import net.minecraft.world.World;

public abstract class EntityGoblinShaman extends EntityMob {

	public EntityGoblinShaman(World worldIn) {
		super(worldIn);
	}
}
