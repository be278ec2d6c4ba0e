/*
 * The mod's network channel and its messages. Every message here is client-bound.
 */
package com.rennevo.tracesofthefallen.network;

import com.rennevo.tracesofthefallen.packet.PacketPlayerSync;
import com.rennevo.tracesofthefallen.packet.PacketSidheDiscoveries;
import com.rennevo.tracesofthefallen.packet.PacketSpawnGodSlapParticle;
import com.rennevo.tracesofthefallen.totf.Tags;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

public class PacketHandler {

	/**
	 * One channel named after the mod id. Both sides must create it under the same name to
	 * exchange these messages.
	 */
	public static final SimpleNetworkWrapper NETWORK = NetworkRegistry.INSTANCE.newSimpleChannel(Tags.MOD_ID);

	/**
	 * Each discriminator (0, 1, 2) must be unique on the channel and match on both sides, so this
	 * has to run on client and server before any message is sent.
	 */
	public static void registerMessages() {
		NETWORK.registerMessage(PacketSidheDiscoveries.Handler.class, PacketSidheDiscoveries.class, 0, Side.CLIENT);
		NETWORK.registerMessage(PacketSpawnGodSlapParticle.Handler.class, PacketSpawnGodSlapParticle.class, 1, Side.CLIENT);
		// Here the outer class PacketPlayerSync is the handler and its nested Message is the
		// payload, the reverse of the two registrations above.
		NETWORK.registerMessage(PacketPlayerSync.class, PacketPlayerSync.Message.class, 2, Side.CLIENT);
	}
}
