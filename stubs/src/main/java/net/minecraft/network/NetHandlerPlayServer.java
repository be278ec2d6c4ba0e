// Stand-in for net.minecraft.network.NetHandlerPlayServer: only what this mod calls.
package net.minecraft.network;

import java.util.function.BiConsumer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

/** A player's server-side connection: sendPacket hands the packet to the host's client side (dropped when none). */
public class NetHandlerPlayServer implements INetHandler {
	/** Set by the host when it runs the client side: receives each packet with the player it was sent to. */
	public static volatile BiConsumer<EntityPlayerMP, Packet<?>> clientSide;

	public EntityPlayerMP field_147369_b;

	public NetHandlerPlayServer(MinecraftServer server, NetworkManager net, EntityPlayerMP player) {
		this.field_147369_b = player;
	}

	public void func_147359_a(Packet<?> packet) {
		BiConsumer<EntityPlayerMP, Packet<?>> to = clientSide;
		if (to != null) to.accept(field_147369_b, packet);
	}
}
