/*
 * Holds the flower laid on a grave marker, saved as "Flower". Setting it marks the tile for saving
 * and, on the server, resends the block so clients get the full NBT in the update packet and read
 * it back the way loading does.
 */
package com.rennevo.tracesofthefallen.block;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

public class TileEntityGraveMarker extends TileEntity {

	private ItemStack flower = ItemStack.field_190927_a;

	public ItemStack getFlowerItemStack() {
		return this.flower;
	}

	public void setFlowerItemStack(ItemStack flower) {
		this.flower = flower;
		this.func_70296_d();
		if (this.field_145850_b != null && !this.field_145850_b.field_72995_K) {
			IBlockState state = this.field_145850_b.func_180495_p(this.field_174879_c);
			this.field_145850_b.func_184138_a(this.field_174879_c, state, state, 3);
		}
	}

	@Override
	public void func_145839_a(NBTTagCompound compound) {
		super.func_145839_a(compound);
		this.flower = compound.func_74764_b("Flower") ? new ItemStack(compound.func_74775_l("Flower")) : ItemStack.field_190927_a;
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound compound) {
		super.func_189515_b(compound);
		if (!this.flower.func_190926_b()) {
			compound.func_74782_a("Flower", this.flower.func_77955_b(new NBTTagCompound()));
		}
		return compound;
	}

	@Override
	public NBTTagCompound func_189517_E_() {
		return this.func_189515_b(new NBTTagCompound());
	}

	@Nullable
	@Override
	public SPacketUpdateTileEntity func_189518_D_() {
		return new SPacketUpdateTileEntity(this.field_174879_c, 0, this.func_189517_E_());
	}

	@Override
	public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {
		this.func_145839_a(pkt.func_148857_g());
	}
}
