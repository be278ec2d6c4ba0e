// Stand-in for Forge's net.minecraftforge.event.entity.player.FillBucketEvent: only what this mod calls.
package net.minecraftforge.event.entity.player;

import javax.annotation.Nullable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

/** Posted when a bucket is used on a target; canceling stops the use. */
@Cancelable
public class FillBucketEvent extends PlayerEvent {
	private final World world;
	private final RayTraceResult target;

	public FillBucketEvent(EntityPlayer player, ItemStack current, World world, @Nullable RayTraceResult target) {
		super(player);
		this.world = world;
		this.target = target;
	}

	public World getWorld() { return world; }

	@Nullable
	public RayTraceResult getTarget() { return target; }
}
