/*
 * Placeholder for the client area's client proxy, holding only the tooltip helper the gnossic
 * mask calls and the haunting progress the server syncs. The client area's class replaces this file when the branches are joined.
 */
package com.rennevo.tracesofthefallen.client;

import com.rennevo.tracesofthefallen.CommonProxy;
import com.rennevo.tracesofthefallen.packet.PacketPlayerSync;

import java.util.Arrays;
import java.util.List;

public class ClientProxy extends CommonProxy {

	/** The local player's haunting progress, as the server last sent it. */
	public static int hauntingProgress;

	@Override
	public void handlePlayerSyncPacket(PacketPlayerSync.Message message) {
		hauntingProgress = message.hauntedProgress;
	}

	public static void addMultiLineDescription(List<String> tooltip, String text) {
		tooltip.addAll(Arrays.asList(text.split("\\\\n")));
	}
}
