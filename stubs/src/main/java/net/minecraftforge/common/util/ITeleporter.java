// Stand-in for Forge's net.minecraftforge.common.util.ITeleporter: only what this mod calls.
package net.minecraftforge.common.util;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/** Places an entity arriving in another dimension's world. */
public interface ITeleporter {
	void placeEntity(World world, Entity entity, float yaw);
}
