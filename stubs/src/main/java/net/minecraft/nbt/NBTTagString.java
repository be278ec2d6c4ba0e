// Stand-in for net.minecraft.nbt.NBTTagString: only what this mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class NBTTagString extends NBTBase {
	private final String data;

	public NBTTagString(String data) { this.data = java.util.Objects.requireNonNull(data, "Null string not allowed"); }

	public String func_150285_a_() { return data; }
	public String getString() { return func_150285_a_(); }

	@Override public byte func_74732_a() { return 8; }
	@Override public NBTBase func_74737_b() { return new NBTTagString(data); }
	@Override void write(DataOutput out) throws IOException { out.writeUTF(data); }
	@Override public boolean equals(Object o) { return o instanceof NBTTagString && data.equals(((NBTTagString) o).data); }
	@Override public int hashCode() { return data.hashCode(); }
	@Override public String toString() { return quote(data); }

	static String quote(String s) { return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
