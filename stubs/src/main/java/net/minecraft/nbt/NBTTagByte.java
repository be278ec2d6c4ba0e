// Stand-in for net.minecraft.nbt.NBTTagByte: only what this mod calls.
package net.minecraft.nbt;

public class NBTTagByte extends NBTPrimitive {
	public NBTTagByte(byte value) { super(value); }

	@Override public byte func_74732_a() { return 1; }
}
