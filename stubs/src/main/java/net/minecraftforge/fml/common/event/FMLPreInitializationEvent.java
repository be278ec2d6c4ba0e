// Stand-in for Forge's net.minecraftforge.fml.common.event.FMLPreInitializationEvent: only what this mod calls.
package net.minecraftforge.fml.common.event;

public class FMLPreInitializationEvent extends FMLStateEvent {
}
