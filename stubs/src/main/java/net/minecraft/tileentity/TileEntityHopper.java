// Stand-in for net.minecraft.tileentity.TileEntityHopper: only what this mod calls.
// A vanilla reference for the profiler: a ticking tile entity that, every 8 ticks, looks for
// item entities in the space above it.
package net.minecraft.tileentity;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.AxisAlignedBB;

public class TileEntityHopper extends TileEntity implements ITickable {
	private int transferCooldown = -1;
	private int itemsSeen;

	public void func_73660_a() {
		if (field_145850_b == null || field_145850_b.field_72995_K || --transferCooldown > 0) return;
		transferCooldown = 8;
		AxisAlignedBB above = new AxisAlignedBB(field_174879_c.func_177984_a());
		itemsSeen = field_145850_b.func_72872_a(EntityItem.class, above).size();
	}

	@Override
	public void func_145839_a(NBTTagCompound nbt) {
		super.func_145839_a(nbt);
		transferCooldown = nbt.func_74762_e("TransferCooldown");
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
		super.func_189515_b(nbt);
		nbt.func_74768_a("TransferCooldown", transferCooldown);
		return nbt;
	}
}
