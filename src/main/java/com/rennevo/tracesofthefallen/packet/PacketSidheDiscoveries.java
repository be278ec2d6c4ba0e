/*
 * Client-bound copy of a player's sidhe discoveries: discovery key to detail, where the detail may
 * be null. The client handler replaces the client's view as a whole.
 */
package com.rennevo.tracesofthefallen.packet;

import com.rennevo.tracesofthefallen.misc.SidheDiscoveries;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSidheDiscoveries implements IMessage {

	/**
	 * LinkedHashMap keeps insertion order, so entries are written in the order they were copied in
	 * and rebuilt in that same order.
	 */
	private final Map<String, String> discovered = new LinkedHashMap<>();

	public PacketSidheDiscoveries() {}

	public PacketSidheDiscoveries(Map<String, String> discovered) {
		// Copies the entries, so later changes to the caller's map do not alter what is sent.
		this.discovered.putAll(discovered);
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		// The wire format, mirrored by toBytes, is an int count followed by, for each entry, the
		// key, a boolean saying whether a detail follows, and the detail if so. A single entry "a"
		// with no detail takes 4 + 4 + 1 + 1 = 10 bytes.
		int count = buf.readInt();
		for (int i = 0; i < count; i++) {
			String key = readString(buf);
			discovered.put(key, buf.readBoolean() ? readString(buf) : null);
		}
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeInt(discovered.size());
		for (Map.Entry<String, String> entry : discovered.entrySet()) {
			writeString(buf, entry.getKey());
			buf.writeBoolean(entry.getValue() != null);
			if (entry.getValue() != null) {
				writeString(buf, entry.getValue());
			}
		}
	}

	private static String readString(ByteBuf buf) {
		// The length prefix counts UTF-8 bytes, not characters, so "é" is sent with length 2.
		return buf.readCharSequence(buf.readInt(), StandardCharsets.UTF_8).toString();
	}

	private static void writeString(ByteBuf buf, String value) {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		buf.writeInt(bytes.length);
		buf.writeBytes(bytes);
	}

	public static class Handler implements IMessageHandler<PacketSidheDiscoveries, IMessage> {
		@Override
		public IMessage onMessage(PacketSidheDiscoveries message, MessageContext ctx) {
			if (ctx.side.isClient()) {
				// onMessage runs on the network thread, so the replacement is scheduled onto the
				// client's main thread.
				Minecraft.func_71410_x().func_152344_a(() -> SidheDiscoveries.setClientDiscovered(message.discovered));
			}
			// Returning null sends no reply.
			return null;
		}
	}
}
