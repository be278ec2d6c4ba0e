// Stand-in for net.minecraft.nbt.NBTBase: only what this mod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * A tag. Ids: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 7 byte array, 8 string, 9 list, 10 compound,
 * 11 int array. The binary form (used by CompressedStreamTools) is the standard NBT layout.
 */
public abstract class NBTBase {
	public abstract byte func_74732_a();
	public abstract NBTBase func_74737_b();

	abstract void write(DataOutput out) throws IOException;

	static NBTBase read(byte id, DataInput in, int depth) throws IOException {
		if (depth > 512) throw new IOException("NBT nested too deeply");
		switch (id) {
			case 1: return new NBTTagByte(in.readByte());
			case 2: return new NBTTagShort(in.readShort());
			case 3: return new NBTTagInt(in.readInt());
			case 4: return new NBTTagLong(in.readLong());
			case 5: return new NBTTagFloat(in.readFloat());
			case 6: return new NBTTagDouble(in.readDouble());
			case 7: { byte[] b = new byte[in.readInt()]; in.readFully(b); return new NBTTagByteArray(b); }
			case 8: return new NBTTagString(in.readUTF());
			case 9: {
				byte type = in.readByte();
				int n = in.readInt();
				NBTTagList list = new NBTTagList();
				for (int i = 0; i < n; i++) list.func_74742_a(read(type, in, depth + 1));
				return list;
			}
			case 10: {
				NBTTagCompound tag = new NBTTagCompound();
				for (byte t; (t = in.readByte()) != 0; ) {
					String key = in.readUTF();
					tag.func_74782_a(key, read(t, in, depth + 1));
				}
				return tag;
			}
			case 11: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new NBTTagIntArray(a); }
			default: throw new IOException("Unknown NBT tag id " + id);
		}
	}
}
