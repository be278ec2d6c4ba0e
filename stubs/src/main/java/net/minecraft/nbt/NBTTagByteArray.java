// Stand-in for net.minecraft.nbt.NBTTagByteArray: only what this mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class NBTTagByteArray extends NBTBase {
	private final byte[] data;

	public NBTTagByteArray(byte[] data) { this.data = data; }

	@Override public byte func_74732_a() { return 7; }
	@Override public NBTBase func_74737_b() { return new NBTTagByteArray(data.clone()); }
	@Override void write(DataOutput out) throws IOException { out.writeInt(data.length); out.write(data); }
	@Override public boolean equals(Object o) { return o instanceof NBTTagByteArray && Arrays.equals(data, ((NBTTagByteArray) o).data); }
	@Override public int hashCode() { return Arrays.hashCode(data); }
	@Override public String toString() {
		StringBuilder b = new StringBuilder("[B;");
		for (int i = 0; i < data.length; i++) b.append(i > 0 ? "," : "").append(data[i]).append('B');
		return b.append(']').toString();
	}
}
