// Stand-in for net.minecraft.nbt.NBTTagDouble: only what this mod calls.
package net.minecraft.nbt;

public class NBTTagDouble extends NBTPrimitive {
	public NBTTagDouble(double value) { super(value); }

	@Override public byte func_74732_a() { return 6; }
}
