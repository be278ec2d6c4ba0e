/*
 * A goblin kind of its own (the engineer of a warren's works), otherwise a plain goblin; the
 * other goblins' tasks tell it apart by its class.
 */
package com.rennevo.tracesofthefallen.entity.living;

import net.minecraft.world.World;

public class EntityGoblinEngineer extends EntityGoblin {

	public EntityGoblinEngineer(World worldIn) {
		super(worldIn);
	}
}
