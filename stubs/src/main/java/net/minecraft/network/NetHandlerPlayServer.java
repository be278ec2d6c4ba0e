// Stand-in for net.minecraft.network.NetHandlerPlayServer: only what this mod calls.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class NetHandlerPlayServer implements INetHandler {
	public EntityPlayerMP field_147369_b;

	/**
	 * Unlike Minecraft's handler, this stub drops the server and connection and never sets itself
	 * as the player's connection.
	 */
	public NetHandlerPlayServer(MinecraftServer server, NetworkManager net, EntityPlayerMP player) {
		this.field_147369_b = player;
	}
}
