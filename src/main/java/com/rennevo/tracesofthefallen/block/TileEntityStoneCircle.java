/*
 * Remembers the position of a stone circle's twin, saved as "PairX", "PairY" and "PairZ". A circle
 * whose data holds no pair has none yet, and getPair returns null.
 */
package com.rennevo.tracesofthefallen.block;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public class TileEntityStoneCircle extends TileEntity {

	@Nullable
	private BlockPos pair;

	@Nullable
	public BlockPos getPair() {
		return pair;
	}

	@Override
	public void func_145839_a(NBTTagCompound compound) {
		super.func_145839_a(compound);
		pair = compound.func_74764_b("PairY") ? new BlockPos(compound.func_74762_e("PairX"), compound.func_74762_e("PairY"), compound.func_74762_e("PairZ")) : null;
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound compound) {
		super.func_189515_b(compound);
		if (pair != null) {
			compound.func_74768_a("PairX", pair.func_177958_n());
			compound.func_74768_a("PairY", pair.func_177956_o());
			compound.func_74768_a("PairZ", pair.func_177952_p());
		}
		return compound;
	}
}
