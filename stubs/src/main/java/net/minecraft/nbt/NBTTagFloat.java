// Stand-in for net.minecraft.nbt.NBTTagFloat: only what this mod calls.
package net.minecraft.nbt;

public class NBTTagFloat extends NBTPrimitive {
	public NBTTagFloat(float value) { super(value); }

	@Override public byte func_74732_a() { return 5; }
}
