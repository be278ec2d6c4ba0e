// Stand-in for Forge's net.minecraftforge.fml.common.event.FMLStateEvent: only what this mod calls.
package net.minecraftforge.fml.common.event;

import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

public class FMLStateEvent extends FMLEvent {
	public Side getSide() { return FMLCommonHandler.instance().getSide(); }
}
