// Stand-in for Forge's net.minecraftforge.fml.common.network.simpleimpl.MessageContext: only what this mod calls.
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraft.network.INetHandler;
import net.minecraftforge.fml.relauncher.Side;

public class MessageContext {
	/** The side the message is handled on. */
	public final Side side;

	public MessageContext(INetHandler netHandler, Side side) {
		this.side = side;
	}
}
