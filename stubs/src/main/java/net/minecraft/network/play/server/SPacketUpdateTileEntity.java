// Stand-in for net.minecraft.network.play.server.SPacketUpdateTileEntity: only what this mod calls.
package net.minecraft.network.play.server;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.INetHandler;
import net.minecraft.network.Packet;
import net.minecraft.util.math.BlockPos;

/** A tile entity's update for the client: its position, a type number and an NBT payload. */
public class SPacketUpdateTileEntity implements Packet<INetHandler> {
	private final BlockPos pos;
	private final int type;
	private final NBTTagCompound nbt;

	public SPacketUpdateTileEntity(BlockPos pos, int type, NBTTagCompound nbt) {
		this.pos = pos;
		this.type = type;
		this.nbt = nbt;
	}

	public BlockPos func_179823_a() { return pos; }
	public int func_148853_f() { return type; }
	public NBTTagCompound func_148857_g() { return nbt; }
}
