// Stand-in for net.minecraft.tileentity.TileEntityFurnace: only what this mod calls.
// A vanilla reference for the profiler: a ticking tile entity that burns down its fuel time and
// counts cooking progress while it burns.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ITickable;

public class TileEntityFurnace extends TileEntity implements ITickable {
	private int burnTime;
	private int cookTime;

	public void func_73660_a() {
		if (field_145850_b == null || field_145850_b.field_72995_K) return;
		if (burnTime > 0) {
			burnTime--;
			if (++cookTime >= 200) cookTime = 0;
		} else if (cookTime > 0) {
			cookTime = Math.max(0, cookTime - 2);
		}
	}

	@Override
	public void func_145839_a(NBTTagCompound nbt) {
		super.func_145839_a(nbt);
		burnTime = nbt.func_74762_e("BurnTime");
		cookTime = nbt.func_74762_e("CookTime");
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
		super.func_189515_b(nbt);
		nbt.func_74768_a("BurnTime", burnTime);
		nbt.func_74768_a("CookTime", cookTime);
		return nbt;
	}
}
