package com.rennevo.tracesofthefallen.api;

import com.rennevo.tracesofthefallen.entity.living.EntityLamphead;

import net.minecraft.util.math.BlockPos;

/**
 * Implement on TileEntities, entities, or any other interactable object to allow Lampheads to interact with them.
 * The Lamphead goes to the position returned by {@link #getInteractionPosition()} and faces the direction returned
 * by {@link #getInteractionFacing()}. The interaction ends when {@link #isInteractionComplete(EntityLamphead)}
 * returns true.
 */
public interface ILampheadInteractable {

	/**
	 * Whether this object is currently able to be interacted with by the given Lamphead.
	 * Use this to check if the object is occupied, or if it's in a state where it cannot be interacted with.
	 * @param lamphead the Lamphead that wants to interact
	 * @return whether this object can be interacted with
	 */
	boolean canLampheadInteract(EntityLamphead lamphead);

	/**
	 * Interaction priority when multiple interactables are in range.
	 * Higher values = higher priority.
	 */
	int getInteractionPriority();

	/**
	 * Called once when the Lamphead begins this interaction.
	 * Use to set initial state (e.g. set a block to "occupied" mode).
	 */
	void startInteraction(EntityLamphead lamphead);

	/**
	 * Called every tick while the Lamphead is actively interacting (between {@link #startInteraction} and {@link #stopInteraction}).
	 */
	void onLampheadInteractTick(EntityLamphead lamphead);

	/**
	 * Whether the interaction should end. Return true when done.
	 */
	boolean isInteractionComplete(EntityLamphead lamphead);

	/**
	 * Called once when the Lamphead stops this interaction.
	 * Use for cleanup (reset block state, stop effects, despawn entities).
	 */
	void stopInteraction(EntityLamphead lamphead);

	/**
	 * Returns the position the Lamphead should navigate to in order to start the interaction.
	 */
	BlockPos getInteractionPosition();

	/**
	 * Returns the yaw angle (Minecraft rotation degrees: 0=South, 90=West, -90=East, 180=North)
	 * that the Lamphead should face when interacting.
	 */
	float getInteractionFacing();
}
