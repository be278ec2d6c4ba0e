// Stand-in for Forge's net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper: only what this mod calls.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.*;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;

/**
 * A message channel inside one process: each message is written to a ByteBuf (discriminator byte, then toBytes),
 * read back into a new instance of the class registered for that discriminator on the receiving side (fromBytes),
 * and handed to that side's handler. The client side is the host's local player (host.Host), present only when
 * the host loaded the client side; messages for other players are encoded and dropped.
 */
public class SimpleNetworkWrapper {
	private static final class Registration {
		final Class<? extends IMessage> type; final IMessageHandler<IMessage, ? extends IMessage> handler;

		Registration(Class<? extends IMessage> type, IMessageHandler<IMessage, ? extends IMessage> handler) { this.type = type; this.handler = handler; }
	}

	private final String name;
	private final Map<Class<?>, Integer> discriminators = new HashMap<>();
	private final Map<Side, Map<Integer, Registration>> handlers = new EnumMap<>(Side.class);

	public SimpleNetworkWrapper(String channelName) { name = channelName; }

	public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> messageHandler,
			Class<REQ> requestMessageType, int discriminator, Side side) {
		try {
			java.lang.reflect.Constructor<? extends IMessageHandler<REQ, REPLY>> c = messageHandler.getDeclaredConstructor();
			c.setAccessible(true);
			registerMessage(c.newInstance(), requestMessageType, discriminator, side);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Can't instantiate message handler " + messageHandler.getName(), e);
		}
	}

	@SuppressWarnings("unchecked")
	public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(IMessageHandler<? super REQ, ? extends REPLY> messageHandler,
			Class<REQ> requestMessageType, int discriminator, Side side) {
		Integer old = discriminators.putIfAbsent(requestMessageType, discriminator);
		if (old != null && old != discriminator) throw new IllegalArgumentException(requestMessageType + " already has discriminator " + old + " on " + name);
		handlers.computeIfAbsent(side, s -> new HashMap<>())
				.put((int) (byte) discriminator, new Registration(requestMessageType, (IMessageHandler<IMessage, ? extends IMessage>) messageHandler));
	}

	public void sendTo(IMessage message, EntityPlayerMP player) {
		ByteBuf buf = encode(message);
		if (player != null && player == host.Host.clientPlayer()) deliver(buf, Side.CLIENT, null, player);
	}

	public void sendToAllAround(IMessage message, NetworkRegistry.TargetPoint point) {
		ByteBuf buf = encode(message);
		EntityPlayerMP p = host.Host.clientPlayer();
		if (p != null && p.field_71093_bK == point.dimension) {
			double dx = p.field_70165_t - point.x, dy = p.field_70163_u - point.y, dz = p.field_70161_v - point.z;
			if (dx * dx + dy * dy + dz * dz < point.range * point.range) deliver(buf, Side.CLIENT, null, p);
		}
	}

	/** From the local client to the server, as the client's player. */
	public void sendToServer(IMessage message) {
		ByteBuf buf = encode(message);
		EntityPlayerMP p = host.Host.clientPlayer();
		if (p != null) deliver(buf, Side.SERVER, p, p);
	}

	private ByteBuf encode(IMessage message) {
		Integer d = discriminators.get(message.getClass());
		if (d == null) throw new IllegalArgumentException("Undefined discriminator for message type " + message.getClass().getName() + " in channel " + name);
		ByteBuf buf = Unpooled.buffer();
		buf.writeByte(d);
		message.toBytes(buf);
		return buf;
	}

	private void deliver(ByteBuf buf, Side side, EntityPlayerMP sender, EntityPlayerMP player) {
		Registration r = handlers.getOrDefault(side, Collections.emptyMap()).get((int) buf.readByte());
		if (r == null) return;
		IMessage message;
		try {
			java.lang.reflect.Constructor<? extends IMessage> c = r.type.getDeclaredConstructor();
			c.setAccessible(true);
			message = c.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Message " + r.type.getName() + " needs a no-argument constructor", e);
		}
		message.fromBytes(buf);
		MessageContext ctx = new MessageContext(sender == null ? null : sender.field_71135_a, side);
		IMessage reply = r.handler.onMessage(message, ctx);
		if (reply != null) {
			if (side == Side.CLIENT) sendToServer(reply);
			else sendTo(reply, player);
		}
	}
}
