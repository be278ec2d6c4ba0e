// Stand-in for net.minecraft.network.play.server.SPacketUpdateTileEntity: only what this mod calls.
package net.minecraft.network.play.server;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.INetHandler;
import net.minecraft.network.Packet;
import net.minecraft.util.math.BlockPos;

/** A tile entity's update for the client: the NBT payload (position and type number are not kept). */
public class SPacketUpdateTileEntity implements Packet<INetHandler> {
	private final NBTTagCompound nbt;

	public SPacketUpdateTileEntity(BlockPos pos, int type, NBTTagCompound nbt) {
		this.nbt = nbt;
	}

	public NBTTagCompound func_148857_g() { return nbt; }
}
