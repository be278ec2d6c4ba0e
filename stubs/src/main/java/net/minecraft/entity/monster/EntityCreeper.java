// Stand-in for net.minecraft.entity.monster.EntityCreeper: only what this mod calls (instanceof tests).
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityCreeper extends EntityMob {
	public EntityCreeper(World world) {
		super(world);
		func_70105_a(0.6F, 1.7F);
	}
}
