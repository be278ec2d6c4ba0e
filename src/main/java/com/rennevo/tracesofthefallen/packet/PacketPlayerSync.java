/*
 * Sends one int, the haunted progress, in a network message; on the client the decoded message
 * goes to the proxy's handlePlayerSyncPacket.
 */
package com.rennevo.tracesofthefallen.packet;

import com.rennevo.tracesofthefallen.TracesOfTheFallen;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketPlayerSync implements IMessageHandler<PacketPlayerSync.Message, IMessage> {

	@Override
	public IMessage onMessage(Message message, MessageContext ctx) {
		// Messages that arrive on the server side are ignored.
		if (ctx.side.isClient()) {
			Minecraft.func_71410_x().func_152344_a(() -> {
				TracesOfTheFallen.proxy.handlePlayerSyncPacket(message);
			});
		}
		// Returning null sends no reply message.
		return null;
	}

	public static class Message implements IMessage {
		public int hauntedProgress;

		/**
		 * The no-argument constructor lets the network code create the message before fromBytes
		 * fills it.
		 */
		public Message() {}

		public Message(int hauntedProgress) {
			this.hauntedProgress = hauntedProgress;
		}

		@Override
		public void fromBytes(ByteBuf buf) {
			// Reads back exactly the single int that toBytes writes, so any added field must
			// change both methods in the same order.
			hauntedProgress = buf.readInt();
		}

		@Override
		public void toBytes(ByteBuf buf) {
			buf.writeInt(hauntedProgress);
		}
	}
}
