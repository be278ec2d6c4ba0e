// Stand-in for net.minecraft.entity.monster.EntityGhast: only what this mod calls (instanceof tests).
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class EntityGhast extends EntityLiving implements IMob {
	public EntityGhast(World world) {
		super(world);
		func_70105_a(4.0F, 4.0F);
		func_189654_d(true);
	}
}
