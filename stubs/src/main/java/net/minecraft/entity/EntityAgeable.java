// Stand-in for net.minecraft.entity.EntityAgeable (the game's EntityTameable sits on it): only what this mod calls.
package net.minecraft.entity;

import javax.annotation.Nullable;
import net.minecraft.world.World;

public abstract class EntityAgeable extends EntityCreature {
	public EntityAgeable(World world) {
		super(world);
	}

	/** createChild: the young that breeding with the other parent gives; each animal supplies its own. */
	@Nullable
	public abstract EntityAgeable func_90011_a(EntityAgeable ageable);
}
