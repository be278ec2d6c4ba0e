// Stand-in for Forge's net.minecraftforge.event.world.WorldEvent: only what this mod calls.
package net.minecraftforge.event.world;

import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Event;

public class WorldEvent extends Event {
	private final World world;

	public WorldEvent(World world) {
		this.world = world;
	}

	public World getWorld() { return world; }

	/** Posted for each world as the server stops. */
	public static class Unload extends WorldEvent {
		public Unload(World world) { super(world); }
	}
}
