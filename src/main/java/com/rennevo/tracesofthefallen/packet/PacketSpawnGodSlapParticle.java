/*
 * Client-bound position of a subterfuge god-slap; the client shows the slap's burst there.
 */
package com.rennevo.tracesofthefallen.packet;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSpawnGodSlapParticle implements IMessage {

	private double x;
	private double y;
	private double z;

	/**
	 * The no-argument constructor is needed because the channel creates the message reflectively
	 * and then fills it through fromBytes.
	 */
	public PacketSpawnGodSlapParticle() {}

	public PacketSpawnGodSlapParticle(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		// Reads the three doubles in the same x, y, z order that toBytes writes them, 24 bytes in
		// all. Any change must be made to both methods.
		x = buf.readDouble();
		y = buf.readDouble();
		z = buf.readDouble();
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeDouble(x);
		buf.writeDouble(y);
		buf.writeDouble(z);
	}

	public static class Handler implements IMessageHandler<PacketSpawnGodSlapParticle, IMessage> {
		@Override
		public IMessage onMessage(PacketSpawnGodSlapParticle message, MessageContext ctx) {
			if (ctx.side.isClient()) {
				// The particle is spawned on the client's main thread rather than on the network
				// thread that runs onMessage.
				Minecraft.func_71410_x().func_152344_a(() -> {
					World world = Minecraft.func_71410_x().field_71441_e;
					// The client may have no world loaded when the packet arrives, in which case
					// nothing is spawned.
					if (world != null) {
						// Spawns one large explosion particle at the received position, with zero
						// velocity on every axis.
						world.func_175688_a(EnumParticleTypes.EXPLOSION_LARGE, message.x, message.y, message.z, 0.0D, 0.0D, 0.0D);
					}
				});
			}
			return null;
		}
	}
}
