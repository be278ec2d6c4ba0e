/*
 * Holds the item shown in a wooden frame and its rotation, and keeps clients in step with the
 * server. Each setter marks the block for saving and, on the server, sends a block update, so the
 * full NBT travels in the update packet. Clients read it back through the same readFromNBT path
 * that loading uses.
 */
package com.rennevo.tracesofthefallen.tile;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class TileEntityWoodenItemFrame extends TileEntity {

	private ItemStack displayedItem = ItemStack.field_190927_a;
	private int itemRotation = 0;

	public ItemStack getDisplayedItem() {
		return this.displayedItem;
	}

	public void setDisplayedItem(ItemStack displayedItem) {
		this.displayedItem = displayedItem;
		this.func_70296_d();

		// Sending the same old and new state with flag 3 resends the tile data to clients without
		// changing the block.
		if (this.field_145850_b != null && !this.field_145850_b.field_72995_K) {
			IBlockState state = this.field_145850_b.func_180495_p(this.field_174879_c);
			this.field_145850_b.func_184138_a(this.field_174879_c, state, state, 3);
		}
	}

	public int getItemRotation() {
		return this.itemRotation;
	}

	public void setItemRotation(int itemRotation) {
		this.itemRotation = itemRotation;
		this.func_70296_d();

		if (this.field_145850_b != null && !this.field_145850_b.field_72995_K) {
			IBlockState state = this.field_145850_b.func_180495_p(this.field_174879_c);
			this.field_145850_b.func_184138_a(this.field_174879_c, state, state, 3);
		}
	}

	@Override
	public void func_145839_a(NBTTagCompound compound) {

		super.func_145839_a(compound);

		// An empty item is not written, so a missing key must reset to empty; otherwise a client
		// would keep showing a removed item.
		if (compound.func_74764_b("DisplayedItem")) {
			this.displayedItem = new ItemStack(compound.func_74775_l("DisplayedItem"));
		} else {
			this.displayedItem = ItemStack.field_190927_a;
		}

		// No range check is made; any int in the tag is kept as it is.
		this.itemRotation = compound.func_74762_e("ItemRotation");
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound compound) {

		super.func_189515_b(compound);

		if (!this.displayedItem.func_190926_b()) {
			compound.func_74782_a("DisplayedItem",
					this.displayedItem.func_77955_b(new NBTTagCompound()));
		}

		compound.func_74768_a("ItemRotation", this.itemRotation);
		return compound;
	}

	@Override
	public NBTTagCompound func_189517_E_() {
		// The full save data is the update tag, so chunk loads carry the item as well as packets.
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

	@Override
	public void handleUpdateTag(NBTTagCompound tag) {
		this.func_145839_a(tag);
	}

	@Override
	public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newState) {
		// Only a change of block replaces the tile entity, so a state change on the same block
		// keeps the item.
		return oldState.func_177230_c() != newState.func_177230_c();
	}
}
