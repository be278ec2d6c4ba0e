// Stand-in for Forge's net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler: only what this mod calls.
package net.minecraftforge.fml.common.network.simpleimpl;

public interface IMessageHandler<REQ extends IMessage, REPLY extends IMessage> {
	/** Handles a received message; a non-null result is sent back to the sender. */
	REPLY onMessage(REQ message, MessageContext ctx);
}
