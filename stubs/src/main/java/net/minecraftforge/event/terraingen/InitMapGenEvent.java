// Stand-in for Forge's net.minecraftforge.event.terraingen.InitMapGenEvent: only what this mod calls.
package net.minecraftforge.event.terraingen;

import net.minecraft.world.gen.MapGenBase;
import net.minecraftforge.fml.common.eventhandler.Event;

/** Posted on TERRAIN_GEN_BUS when a chunk generator makes one of its map generators; listeners may replace it. */
public class InitMapGenEvent extends Event {
	public enum EventType { MINESHAFT }

	private final EventType type;
	private MapGenBase newGen;

	public InitMapGenEvent(EventType type, MapGenBase original) {
		this.type = type;
		this.newGen = original;
	}

	public EventType getType() { return type; }

	public MapGenBase getNewGen() { return newGen; }

	public void setNewGen(MapGenBase newGen) { this.newGen = newGen; }
}
