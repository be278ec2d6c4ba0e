// Stand-in for net.minecraft.nbt.NBTTagShort: only what this mod calls.
package net.minecraft.nbt;

public class NBTTagShort extends NBTPrimitive {
	public NBTTagShort(short value) { super(value); }

	@Override public byte func_74732_a() { return 2; }
}
