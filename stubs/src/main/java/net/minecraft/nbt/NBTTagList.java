// Stand-in for net.minecraft.nbt.NBTTagList: only what this mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;

/** A list of tags that all have the same id (fixed by the first tag added); a tag of another id is refused. */
public class NBTTagList extends NBTBase implements Iterable<NBTBase> {
	private final List<NBTBase> tags = new ArrayList<>();
	private byte tagType = 0;

	public void func_74742_a(NBTBase tag) {
		if (accepts(tag)) tags.add(tag);
	}
	public void appendTag(NBTBase tag) { func_74742_a(tag); }
	public void func_150304_a(int i, NBTBase tag) {
		if (i < 0 || i >= tags.size()) LogManager.getLogger().warn("index out of bounds to set tag in tag list");
		else if (accepts(tag)) tags.set(i, tag);
	}
	public void set(int i, NBTBase tag) { func_150304_a(i, tag); }
	private boolean accepts(NBTBase tag) {
		// A tag with id 0 is refused silently in this stub, while Minecraft logs a warning about
		// an invalid end tag before refusing it.
		if (tag.func_74732_a() == 0) return false;
		// An empty list here takes the id of the next tag even if a type was already set, whereas
		// Minecraft keeps a set type.
		if (tagType == 0 || tags.isEmpty()) tagType = tag.func_74732_a();
		else if (tagType != tag.func_74732_a()) { LogManager.getLogger().warn("Adding mismatching tag types to tag list"); return false; }
		return true;
	}

	public int func_74745_c() { return tags.size(); }
	public int tagCount() { return func_74745_c(); }
	public int func_150303_d() { return tagType; }

	private NBTBase at(int i, int id) { return i >= 0 && i < tags.size() && tags.get(i).func_74732_a() == id ? tags.get(i) : null; }
	public NBTTagCompound func_150305_b(int i) { NBTBase t = at(i, 10); return t == null ? new NBTTagCompound() : (NBTTagCompound) t; }
	public int func_186858_c(int i) { NBTBase t = at(i, 3); return t == null ? 0 : ((NBTPrimitive) t).func_150287_d(); }
	public int[] func_150306_c(int i) { NBTBase t = at(i, 11); return t == null ? new int[0] : ((NBTTagIntArray) t).func_150302_c(); }
	public double func_150309_d(int i) { NBTBase t = at(i, 6); return t == null ? 0 : ((NBTPrimitive) t).func_150286_g(); }
	/** The string at i; another tag there gives its text form, no tag gives "". */
	public String func_150307_f(int i) {
		if (i < 0 || i >= tags.size()) return "";
		NBTBase t = tags.get(i);
		return t instanceof NBTTagString ? ((NBTTagString) t).func_150285_a_() : t.toString();
	}
	public String getStringTagAt(int i) { return func_150307_f(i); }

	@Override public Iterator<NBTBase> iterator() { return tags.iterator(); }
	@Override public byte func_74732_a() { return 9; }
	@Override public NBTTagList func_74737_b() {
		NBTTagList copy = new NBTTagList();
		copy.tagType = tagType;
		for (NBTBase t : tags) copy.tags.add(t.func_74737_b());
		return copy;
	}
	@Override void write(DataOutput out) throws IOException {
		out.writeByte(tags.isEmpty() ? 0 : tagType);
		out.writeInt(tags.size());
		for (NBTBase t : tags) t.write(out);
	}
	@Override public boolean equals(Object o) { return o instanceof NBTTagList && tags.equals(((NBTTagList) o).tags); }
	@Override public int hashCode() { return tags.hashCode(); }
	@Override public String toString() {
		StringBuilder b = new StringBuilder("[");
		for (int i = 0; i < tags.size(); i++) b.append(i > 0 ? "," : "").append(tags.get(i));
		return b.append(']').toString();
	}
}
