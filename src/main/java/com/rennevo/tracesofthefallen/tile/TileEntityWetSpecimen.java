/*
 * Counts how often a wet specimen has been used, saved with the block, and records on the client
 * when it was last poked and in which direction, taken from a block event.
 */
package com.rennevo.tracesofthefallen.tile;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.AxisAlignedBB;

public class TileEntityWetSpecimen extends TileEntity {
	private static final String USES_SPENT_TAG = "UsesSpent";
	private int usesSpent = 0;
	/**
	 * Not saved; it holds the lowest long until the first poke.
	 */
	private long pokeTime = Long.MIN_VALUE;
	private int pokeDirection = 1;

	@Override
	public boolean func_145842_c(int id, int type) {
		// Event 1 counts as handled on both sides, but only the client records it; any positive
		// type means direction 1, anything else means -1.
		if (id == 1) {
			if (this.field_145850_b != null && this.field_145850_b.field_72995_K) {
				this.pokeTime = this.field_145850_b.func_82737_E();
				this.pokeDirection = type > 0 ? 1 : -1;
			}
			return true;
		}
		return super.func_145842_c(id, type);
	}

	public int getUsesSpent() {
		return this.usesSpent;
	}

	public void setUsesSpent(int usesSpent) {
		// Negative counts are clamped to 0, and marking dirty gets the new value saved.
		this.usesSpent = Math.max(0, usesSpent);
		func_70296_d();
	}

	@Override
	public void func_145839_a(NBTTagCompound compound) {
		super.func_145839_a(compound);
		this.usesSpent = compound.func_74762_e(USES_SPENT_TAG);
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound compound) {
		super.func_189515_b(compound);
		compound.func_74768_a(USES_SPENT_TAG, this.usesSpent);
		return compound;
	}

	public long getPokeTime() {
		return pokeTime;
	}

	public int getPokeDirection() {
		return pokeDirection;
	}

	@Override
	public AxisAlignedBB getRenderBoundingBox() {
		return new AxisAlignedBB(field_174879_c);
	}
}
