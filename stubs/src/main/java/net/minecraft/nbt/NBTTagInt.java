// Stand-in for net.minecraft.nbt.NBTTagInt: only what this mod calls.
package net.minecraft.nbt;

public class NBTTagInt extends NBTPrimitive {
	public NBTTagInt(int value) { super(value); }

	@Override public byte func_74732_a() { return 3; }
}
