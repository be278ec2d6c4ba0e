/*
 * A goblin kind of its own (the tunneler of a warren's bore), otherwise a plain goblin; the other
 * goblins' tasks tell it apart by its class.
 */
package com.rennevo.tracesofthefallen.entity.living;

import net.minecraft.world.World;

public class EntityGoblinTunneler extends EntityGoblin {

	public EntityGoblinTunneler(World worldIn) {
		super(worldIn);
	}
}
