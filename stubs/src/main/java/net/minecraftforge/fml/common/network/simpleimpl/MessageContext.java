// Stand-in for Forge's net.minecraftforge.fml.common.network.simpleimpl.MessageContext: only what this mod calls.
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraft.network.INetHandler;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.relauncher.Side;

public class MessageContext {
	/** The sending player's connection for server-side handlers; null for client-side handlers. */
	public final INetHandler netHandler;
	/** The side the message is handled on. */
	public final Side side;

	public MessageContext(INetHandler netHandler, Side side) {
		this.netHandler = netHandler;
		this.side = side;
	}

	public NetHandlerPlayServer getServerHandler() { return (NetHandlerPlayServer) netHandler; }
}
