// Stand-in for net.minecraft.tileentity.TileEntityBeacon: only what this mod calls.
// A vanilla reference for the profiler: a ticking tile entity that every 80 ticks counts the
// full layers (up to 4) of the pyramid of solid blocks below it.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ITickable;

public class TileEntityBeacon extends TileEntity implements ITickable {
	private int levels;

	public void func_73660_a() {
		if (field_145850_b == null || field_145850_b.field_72995_K || field_145850_b.func_82737_E() % 80L != 0L) return;
		int x = field_174879_c.func_177958_n(), y = field_174879_c.func_177956_o(), z = field_174879_c.func_177952_p();
		levels = 0;
		for (int layer = 1; layer <= 4 && y - layer >= 0; layer++) {
			for (int dx = -layer; dx <= layer; dx++)
				for (int dz = -layer; dz <= layer; dz++)
					if (!field_145850_b.func_180495_p(new net.minecraft.util.math.BlockPos(x + dx, y - layer, z + dz)).func_185913_b()) return;
			levels = layer;
		}
	}

	@Override
	public void func_145839_a(NBTTagCompound nbt) {
		super.func_145839_a(nbt);
		levels = nbt.func_74762_e("Levels");
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
		super.func_189515_b(nbt);
		nbt.func_74768_a("Levels", levels);
		return nbt;
	}
}
