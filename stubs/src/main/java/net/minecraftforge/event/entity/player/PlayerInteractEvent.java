// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerInteractEvent: only what this mod calls.
package net.minecraftforge.event.entity.player;

import javax.annotation.Nullable;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.relauncher.Side;

/** Posted on a player's interaction before the game handles it; a canceled interaction answers getCancellationResult(). */
public class PlayerInteractEvent extends PlayerEvent {
	private final EnumHand hand;
	private final BlockPos pos;
	private EnumActionResult cancellationResult = EnumActionResult.PASS;

	protected PlayerInteractEvent(EntityPlayer player, EnumHand hand, BlockPos pos, @Nullable EnumFacing face) {
		super(player);
		this.hand = hand;
		this.pos = pos;
	}

	public EnumHand getHand() { return hand; }

	/** The stack in the interacting hand (empty for left clicks). */
	public ItemStack getItemStack() { return hand == null ? ItemStack.field_190927_a : getEntityPlayer().func_184586_b(hand); }

	public BlockPos getPos() { return pos; }

	public World getWorld() { return getEntityPlayer().field_70170_p; }

	public Side getSide() { return getWorld().field_72995_K ? Side.CLIENT : Side.SERVER; }

	public EnumActionResult getCancellationResult() { return cancellationResult; }

	public void setCancellationResult(EnumActionResult result) { cancellationResult = result; }

	/** A right click on a block: canceling skips the block's activation and the item's use. */
	@Cancelable
	public static class RightClickBlock extends PlayerInteractEvent {
		private final Vec3d hitVec;

		public RightClickBlock(EntityPlayer player, EnumHand hand, BlockPos pos, EnumFacing face, Vec3d hitVec) {
			super(player, hand, pos, face);
			this.hitVec = hitVec;
		}

		public Vec3d getHitVec() { return hitVec; }
	}

	/** A right click with an item in the air. */
	@Cancelable
	public static class RightClickItem extends PlayerInteractEvent {
		public RightClickItem(EntityPlayer player, EnumHand hand) { super(player, hand, new BlockPos(player), null); }
	}

	/** A right click on an entity. */
	@Cancelable
	public static class EntityInteract extends PlayerInteractEvent {
		private final Entity target;

		public EntityInteract(EntityPlayer player, EnumHand hand, Entity target) {
			super(player, hand, new BlockPos(target), null);
			this.target = target;
		}

		public Entity getTarget() { return target; }
	}

	/** A left click on a block (the start of breaking it). */
	@Cancelable
	public static class LeftClickBlock extends PlayerInteractEvent {
		private final Vec3d hitVec;

		public LeftClickBlock(EntityPlayer player, BlockPos pos, EnumFacing face, Vec3d hitVec) {
			super(player, EnumHand.MAIN_HAND, pos, face);
			this.hitVec = hitVec;
		}

		public Vec3d getHitVec() { return hitVec; }
	}
}
