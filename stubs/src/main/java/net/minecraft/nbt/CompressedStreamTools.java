// Stand-in for net.minecraft.nbt.CompressedStreamTools: only what this mod calls.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Reads and writes a root compound in the binary NBT layout, optionally gzip-compressed (structure files). */
public class CompressedStreamTools {
	public static NBTTagCompound func_74796_a(InputStream in) throws IOException {
		try (DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)))) {
			return func_74794_a(data);
		}
	}
	public static void func_74799_a(NBTTagCompound tag, OutputStream out) throws IOException {
		try (DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)))) {
			func_74800_a(tag, data);
		}
	}
	public static NBTTagCompound func_74794_a(DataInput in) throws IOException {
		if (in.readByte() != 10) throw new IOException("Root tag must be a named compound tag");
		in.readUTF();
		// An IOException raised while reading the tag body reaches the caller unchanged in this
		// stub, whereas Minecraft wraps it in a crash report and throws ReportedException.
		return (NBTTagCompound) NBTBase.read((byte) 10, in, 0);
	}
	public static void func_74800_a(NBTTagCompound tag, DataOutput out) throws IOException {
		out.writeByte(10);
		out.writeUTF("");
		tag.write(out);
	}
}
