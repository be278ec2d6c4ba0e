// Stand-in for Forge's net.minecraftforge.event.entity.player.FillBucketEvent: only what this mod calls.
package net.minecraftforge.event.entity.player;

import javax.annotation.Nullable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.HasResult;

/** Posted when a bucket is used on a target; canceling stops the use, ALLOW hands out getFilledBucket(). */
@Cancelable
@HasResult
public class FillBucketEvent extends PlayerEvent {
	private final ItemStack current;
	private final World world;
	private final RayTraceResult target;
	private ItemStack result = ItemStack.field_190927_a;

	public FillBucketEvent(EntityPlayer player, ItemStack current, World world, @Nullable RayTraceResult target) {
		super(player);
		this.current = current;
		this.world = world;
		this.target = target;
	}

	public ItemStack getEmptyBucket() { return current; }

	public World getWorld() { return world; }

	@Nullable
	public RayTraceResult getTarget() { return target; }

	public ItemStack getFilledBucket() { return result; }

	public void setFilledBucket(ItemStack bucket) { result = bucket; }
}
