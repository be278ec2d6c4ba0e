/*
 * A shop balance: the goods on its left pan, a tally collector holding the price on its right, and
 * the world time of the next restock (0 = none pending). Once that time comes, the tick rolls a
 * fresh trade onto the balance through ShopTrades.restock. The pans and the time are saved, and
 * the pans are sent to clients with the update tag and, on each change, the update packet.
 */
package com.rennevo.tracesofthefallen.tile;

import com.rennevo.tracesofthefallen.world.shop.ShopTrades;

import net.minecraft.block.state.IBlockState;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;

public class TileEntityBalance extends TileEntity implements ITickable {

	private ItemStack leftStack = ItemStack.field_190927_a;
	private ItemStack rightStack = ItemStack.field_190927_a;
	private long restockAt;

	@Override
	public void func_73660_a() {
		if (this.field_145850_b.field_72995_K || this.restockAt <= 0L || this.field_145850_b.func_82737_E() < this.restockAt) {
			return;
		}
		// Cleared first: restock sets it again only when no trade could be rolled.
		this.restockAt = 0L;
		ShopTrades.restock(this);
		func_70296_d();
	}

	/** Puts goods and price on the pans; with notify, clients are told of the change. */
	public void setShopStock(ItemStack goods, ItemStack price, boolean notify) {
		this.leftStack = goods.func_77946_l();
		this.rightStack = price.func_77946_l();
		func_70296_d();
		if (notify && this.field_145850_b != null) {
			IBlockState state = this.field_145850_b.func_180495_p(this.field_174879_c);
			this.field_145850_b.func_184138_a(this.field_174879_c, state, state, 3);
		}
	}

	public void setRestockAt(long time) {
		this.restockAt = time;
		func_70296_d();
	}

	public ItemStack getLeftStack() {
		return this.leftStack;
	}

	public ItemStack getRightStack() {
		return this.rightStack;
	}

	public void setLeftStack(ItemStack stack) {
		setShopStock(stack, this.rightStack, true);
	}

	public void setRightStack(ItemStack stack) {
		setShopStock(this.leftStack, stack, true);
	}

	@Override
	public void func_145839_a(NBTTagCompound compound) {
		super.func_145839_a(compound);
		this.leftStack = new ItemStack(compound.func_74775_l("Left"));
		this.rightStack = new ItemStack(compound.func_74775_l("Right"));
		this.restockAt = compound.func_74763_f("RestockAt");
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound compound) {
		super.func_189515_b(compound);
		compound.func_74782_a("Left", this.leftStack.func_77955_b(new NBTTagCompound()));
		compound.func_74782_a("Right", this.rightStack.func_77955_b(new NBTTagCompound()));
		compound.func_74772_a("RestockAt", this.restockAt);
		return compound;
	}

	@Override
	public NBTTagCompound func_189517_E_() {
		return func_189515_b(new NBTTagCompound());
	}

	@Override
	public SPacketUpdateTileEntity func_189518_D_() {
		return new SPacketUpdateTileEntity(this.field_174879_c, 0, func_189517_E_());
	}

	@Override
	public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {
		func_145839_a(pkt.func_148857_g());
	}
}
