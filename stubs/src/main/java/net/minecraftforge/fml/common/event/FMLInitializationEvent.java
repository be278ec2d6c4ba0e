// Stand-in for Forge's net.minecraftforge.fml.common.event.FMLInitializationEvent: only what this mod calls.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent extends FMLStateEvent {
}
