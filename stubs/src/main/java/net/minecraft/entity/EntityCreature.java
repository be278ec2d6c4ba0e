// Stand-in for net.minecraft.entity.EntityCreature: only what this mod calls.
package net.minecraft.entity;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class EntityCreature extends EntityLiving {
	public EntityCreature(World world) {
		super(world);
	}

	/** getBlockPathWeight: how much the creature likes a spot (wandering picks the best). */
	public float func_180484_a(BlockPos pos) {
		return 0.0F;
	}
}
