/*
 * Counts the shovel clicks spent burying a remains block, saved as "ShovelClicks" so a burial
 * half done carries on after a reload.
 */
package com.rennevo.tracesofthefallen.tile;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

public class TileEntityRemains extends TileEntity {

	private int shovelClicks;

	public void incrementShovelClicks() {
		this.shovelClicks++;
		this.func_70296_d();
	}

	public int getShovelClicks() {
		return this.shovelClicks;
	}

	@Override
	public void func_145839_a(NBTTagCompound compound) {
		super.func_145839_a(compound);
		this.shovelClicks = compound.func_74762_e("ShovelClicks");
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound compound) {
		super.func_189515_b(compound);
		compound.func_74768_a("ShovelClicks", this.shovelClicks);
		return compound;
	}
}
