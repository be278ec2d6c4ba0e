/*
 * A goblin kind of its own (the brute of a warren or cavern garrison), otherwise a plain goblin;
 * the other goblins' tasks tell it apart by its class.
 */
package com.rennevo.tracesofthefallen.entity.living;

import net.minecraft.world.World;

public class EntityGoblinBrute extends EntityGoblin {

	public EntityGoblinBrute(World worldIn) {
		super(worldIn);
	}
}
