// Stand-in for Forge's net.minecraftforge.fml.common.event.FMLServerStartingEvent: only what this mod calls.
package net.minecraftforge.fml.common.event;

public class FMLServerStartingEvent extends FMLStateEvent {
}
