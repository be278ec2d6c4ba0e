/*
 * Makes wrought caged lamps flash at full brightness for 40 ticks, then fall back to a dim glow. A
 * static search finds every lamp in a cube around a position and starts its timer. Both sides
 * count the timer down. Each start and end of a flash rechecks light and resends the timer, so
 * clients redraw with the level from getLightLevel.
 */
package com.rennevo.tracesofthefallen.tile;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class TileEntityWroughtCagedLamp extends TileEntity implements ITickable {

	private int flashTimer = 0;

	public static void triggerNearbyWroughtLamps(World world, BlockPos pos) {
		// search in 16 block radius for lamps and trigger them, pulsing light dynamically
		int radius = 16;
		// Scans 33 positions on each axis, which is 35,937 tile lookups per call, however many
		// lamps exist.
		for (int x = -radius; x <= radius; x++) {
			for (int y = -radius; y <= radius; y++) {
				for (int z = -radius; z <= radius; z++) {
					BlockPos p = pos.func_177982_a(x, y, z);
					TileEntity te = world.func_175625_s(p);
					if (te instanceof TileEntityWroughtCagedLamp) {
						((TileEntityWroughtCagedLamp) te).triggerFlash();
					}
				}
			}
		}
	}

	public void triggerFlash() {
		// Triggering during a flash resets the timer to the full 40 instead of adding to it.
		this.flashTimer = 40; // ~2 seconds at 20 ticks/sec
		this.func_70296_d();
		// Light is rechecked at once so the brighter level applies, and the block update sends the
		// new timer to clients.
		this.field_145850_b.func_175664_x(this.field_174879_c);
		this.field_145850_b.func_184138_a(
				this.field_174879_c,
				this.field_145850_b.func_180495_p(this.field_174879_c),
				this.field_145850_b.func_180495_p(this.field_174879_c),
				3
		);
	}

	public int getLightLevel() {
		return (this.flashTimer > 0) ? 15 : 8;
	}

	@Override
	public void func_73660_a() {

		// There is no side check, so client and server each count down their own copy; only
		// reaching zero causes a relight, so it happens once per flash.
		if (this.flashTimer > 0) {

			--this.flashTimer;

			if (this.flashTimer == 0) {

				this.func_70296_d();
				this.field_145850_b.func_175664_x(this.field_174879_c);

				this.field_145850_b.func_184138_a(
						this.field_174879_c,
						this.field_145850_b.func_180495_p(this.field_174879_c),
						this.field_145850_b.func_180495_p(this.field_174879_c),
						3
				);
			}
		}
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound compound) {
		super.func_189515_b(compound);
		compound.func_74768_a("FlashTimer", this.flashTimer);
		return compound;
	}

	@Override
	public void func_145839_a(NBTTagCompound compound) {
		super.func_145839_a(compound);
		this.flashTimer = compound.func_74762_e("FlashTimer");
	}

	@Nullable
	@Override
	public SPacketUpdateTileEntity func_189518_D_() {
		// Built from the full save data, so the packet carries FlashTimer.
		return new SPacketUpdateTileEntity(this.field_174879_c, 1, this.func_189517_E_());
	}

	@Override
	public NBTTagCompound func_189517_E_() {
		return this.func_189515_b(new NBTTagCompound());
	}

	@Override
	public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {
		this.func_145839_a(pkt.func_148857_g());
		if (this.field_145850_b != null) {
			// The client redraws the block and rechecks light so the changed brightness shows at
			// once.
			this.field_145850_b.func_175704_b(this.field_174879_c, this.field_174879_c);
			this.field_145850_b.func_175664_x(this.field_174879_c);
		}
	}
}
