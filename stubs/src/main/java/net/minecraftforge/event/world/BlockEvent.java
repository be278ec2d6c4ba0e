// Stand-in for Forge's net.minecraftforge.event.world.BlockEvent: only what this mod calls.
package net.minecraftforge.event.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

public class BlockEvent extends Event {
	private final World world;
	private final BlockPos pos;
	private final IBlockState state;

	public BlockEvent(World world, BlockPos pos, IBlockState state) {
		this.world = world;
		this.pos = pos;
		this.state = state;
	}

	public World getWorld() { return world; }

	public BlockPos getPos() { return pos; }

	public IBlockState getState() { return state; }

	/** Posted before a player breaks a block; canceling keeps the block. */
	@Cancelable
	public static class BreakEvent extends BlockEvent {
		private final EntityPlayer player;
		/**
		 * Starts at 0 in this stub, so it stays 0 until setExpToDrop; Forge's constructor sets it
		 * from the block's experience drop, with Fortune, when the player can harvest the block.
		 */
		private int exp;

		public BreakEvent(World world, BlockPos pos, IBlockState state, EntityPlayer player) {
			super(world, pos, state);
			this.player = player;
		}

		public EntityPlayer getPlayer() { return player; }

		public int getExpToDrop() { return isCanceled() ? 0 : exp; }

		public void setExpToDrop(int exp) { this.exp = exp; }
	}

	/** Posted after a player placed a block (state = the placed state); canceling puts the replaced state back. */
	@Cancelable
	public static class PlaceEvent extends BlockEvent {
		private final EntityPlayer player;
		private final BlockSnapshot blockSnapshot;
		private final IBlockState placedAgainst;
		private final EnumHand hand;

		public PlaceEvent(BlockSnapshot blockSnapshot, IBlockState placedAgainst, EntityPlayer player, EnumHand hand) {
			super(blockSnapshot.getWorld(), blockSnapshot.getPos(), blockSnapshot.getCurrentBlock());
			this.player = player;
			this.blockSnapshot = blockSnapshot;
			this.placedAgainst = placedAgainst;
			this.hand = hand;
		}

		public EntityPlayer getPlayer() { return player; }

		public BlockSnapshot getBlockSnapshot() { return blockSnapshot; }

		public IBlockState getPlacedBlock() { return getState(); }

		public IBlockState getPlacedAgainst() { return placedAgainst; }

		public EnumHand getHand() { return hand; }
	}
}
