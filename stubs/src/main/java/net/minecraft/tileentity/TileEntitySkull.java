// Stand-in for net.minecraft.tileentity.TileEntitySkull: only what this mod calls.
// Keeps the skull kind (0 = skeleton) and, for a floor skull, its rotation in 16ths of a turn.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;

public class TileEntitySkull extends TileEntity {
	private int skullType;
	private int skullRotation;

	public void func_152107_a(int type) { this.skullType = type; }
	public void func_145903_a(int rotation) { this.skullRotation = rotation & 15; }

	@Override
	public void func_145839_a(NBTTagCompound nbt) {
		super.func_145839_a(nbt);
		skullType = nbt.func_74762_e("SkullType");
		skullRotation = nbt.func_74762_e("Rot") & 15;
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
		super.func_189515_b(nbt);
		nbt.func_74774_a("SkullType", (byte) skullType);
		nbt.func_74774_a("Rot", (byte) skullRotation);
		return nbt;
	}

	@Override
	public NBTTagCompound func_189517_E_() { return func_189515_b(new NBTTagCompound()); }
}
