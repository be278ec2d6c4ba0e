// Stand-in for net.minecraft.nbt.NBTPrimitive: only what this mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** A number tag (byte, short, int, long, float, double); immutable, so a copy is the tag itself. */
public abstract class NBTPrimitive extends NBTBase {
	final Number value;

	NBTPrimitive(Number value) { this.value = value; }

	public long func_150291_c() { return value.longValue(); }
	public int func_150287_d() { return value.intValue(); }
	public byte func_150290_f() { return value.byteValue(); }
	public double func_150286_g() { return value.doubleValue(); }
	public float func_150288_h() { return value.floatValue(); }

	@Override public NBTBase func_74737_b() { return this; }
	@Override void write(DataOutput out) throws IOException {
		switch (func_74732_a()) {
			case 1: out.writeByte(value.byteValue()); break;
			case 2: out.writeShort(value.shortValue()); break;
			case 3: out.writeInt(value.intValue()); break;
			case 4: out.writeLong(value.longValue()); break;
			case 5: out.writeFloat(value.floatValue()); break;
			default: out.writeDouble(value.doubleValue());
		}
	}
	@Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && value.equals(((NBTPrimitive) o).value); }
	@Override public int hashCode() { return value.hashCode() * 31 + func_74732_a(); }
	/**
	 * A long prints with a lowercase l, where the game's long tag prints an uppercase L.
	 */
	@Override public String toString() { return value + " bs Lfd".substring(func_74732_a(), func_74732_a() + 1).trim(); }
}
