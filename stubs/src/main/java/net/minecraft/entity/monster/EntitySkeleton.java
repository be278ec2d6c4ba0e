// Stand-in for net.minecraft.entity.monster.EntitySkeleton: a vanilla reference mob (minecraft:skeleton).
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntitySkeleton extends AbstractSkeleton {
	public EntitySkeleton(World world) {
		super(world);
	}
}
