// Stand-in for Forge's net.minecraftforge.fml.common.event.FMLEvent: only what this mod calls.
package net.minecraftforge.fml.common.event;

/** A lifecycle event handed to the mod's @Mod.EventHandler methods. */
public class FMLEvent {
}
