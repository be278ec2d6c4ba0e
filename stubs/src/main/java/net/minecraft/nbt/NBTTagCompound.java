// Stand-in for net.minecraft.nbt.NBTTagCompound: only what this mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Named tags. Getters give the stored value when the key holds a tag of the right kind (any number for the
 * number getters), else a default: 0, false, "", an empty array, or a new detached compound/list.
 */
public class NBTTagCompound extends NBTBase {
	/**
	 * Keys keep insertion order here, so write, toString and the key set follow the order of puts;
	 * Minecraft's compound keeps its tags in a HashMap with no set order.
	 */
	private final Map<String, NBTBase> tags = new LinkedHashMap<>();

	public void func_74782_a(String key, NBTBase tag) { tags.put(key, java.util.Objects.requireNonNull(tag, "Invalid null NBT value")); }
	public void setTag(String key, NBTBase tag) { func_74782_a(key, tag); }
	public void func_74774_a(String key, byte v) { func_74782_a(key, new NBTTagByte(v)); }
	public void func_74777_a(String key, short v) { func_74782_a(key, new NBTTagShort(v)); }
	public void func_74768_a(String key, int v) { func_74782_a(key, new NBTTagInt(v)); }
	public void func_74772_a(String key, long v) { func_74782_a(key, new NBTTagLong(v)); }
	public void func_74776_a(String key, float v) { func_74782_a(key, new NBTTagFloat(v)); }
	public void func_74780_a(String key, double v) { func_74782_a(key, new NBTTagDouble(v)); }
	public void func_74778_a(String key, String v) { func_74782_a(key, new NBTTagString(v)); }
	public void func_74783_a(String key, int[] v) { func_74782_a(key, new NBTTagIntArray(v)); }
	public void func_74757_a(String key, boolean v) { func_74774_a(key, (byte) (v ? 1 : 0)); }
	public void func_186854_a(String key, UUID id) {
		func_74772_a(key + "Most", id.getMostSignificantBits());
		func_74772_a(key + "Least", id.getLeastSignificantBits());
	}

	public NBTBase func_74781_a(String key) { return tags.get(key); }
	public byte func_150299_b(String key) { NBTBase t = tags.get(key); return t == null ? 0 : t.func_74732_a(); }
	public boolean func_74764_b(String key) { return tags.containsKey(key); }
	/** Whether the key holds a tag of this id; id 99 means any number. */
	public boolean func_150297_b(String key, int id) {
		int t = func_150299_b(key);
		return t == id || id == 99 && t >= 1 && t <= 6;
	}
	public boolean hasKey(String key, int id) { return func_150297_b(key, id); }
	public boolean func_186855_b(String key) { return func_150297_b(key + "Most", 99) && func_150297_b(key + "Least", 99); }

	private NBTPrimitive num(String key) { NBTBase t = tags.get(key); return t instanceof NBTPrimitive ? (NBTPrimitive) t : null; }
	public byte func_74771_c(String key) { NBTPrimitive n = num(key); return n == null ? 0 : n.func_150290_f(); }
	public int func_74762_e(String key) { NBTPrimitive n = num(key); return n == null ? 0 : n.func_150287_d(); }
	public long func_74763_f(String key) { NBTPrimitive n = num(key); return n == null ? 0 : n.func_150291_c(); }
	public float func_74760_g(String key) { NBTPrimitive n = num(key); return n == null ? 0 : n.func_150288_h(); }
	public double func_74769_h(String key) { NBTPrimitive n = num(key); return n == null ? 0 : n.func_150286_g(); }
	public boolean func_74767_n(String key) { return func_74771_c(key) != 0; }
	public UUID func_186857_a(String key) { return new UUID(func_74763_f(key + "Most"), func_74763_f(key + "Least")); }
	public String func_74779_i(String key) { NBTBase t = tags.get(key); return t instanceof NBTTagString ? ((NBTTagString) t).func_150285_a_() : ""; }
	public int[] func_74759_k(String key) { NBTBase t = tags.get(key); return t instanceof NBTTagIntArray ? ((NBTTagIntArray) t).func_150302_c() : new int[0]; }
	public NBTTagCompound func_74775_l(String key) { NBTBase t = tags.get(key); return t instanceof NBTTagCompound ? (NBTTagCompound) t : new NBTTagCompound(); }
	public NBTTagCompound getCompoundTag(String key) { return func_74775_l(key); }
	/** The list under key if its elements have this id (or it is empty); else a new empty list. */
	public NBTTagList func_150295_c(String key, int id) {
		NBTBase t = tags.get(key);
		if (!(t instanceof NBTTagList)) return new NBTTagList();
		NBTTagList list = (NBTTagList) t;
		return list.func_74745_c() > 0 && list.func_150303_d() != id ? new NBTTagList() : list;
	}
	public NBTTagList getTagList(String key, int id) { return func_150295_c(key, id); }

	public void func_82580_o(String key) { tags.remove(key); }
	public Set<String> func_150296_c() { return tags.keySet(); }
	public boolean func_82582_d() { return tags.isEmpty(); }

	@Override public byte func_74732_a() { return 10; }
	@Override public NBTTagCompound func_74737_b() {
		NBTTagCompound copy = new NBTTagCompound();
		tags.forEach((k, v) -> copy.tags.put(k, v.func_74737_b()));
		return copy;
	}
	public NBTTagCompound copy() { return func_74737_b(); }
	@Override void write(DataOutput out) throws IOException {
		for (Map.Entry<String, NBTBase> e : tags.entrySet()) {
			out.writeByte(e.getValue().func_74732_a());
			out.writeUTF(e.getKey());
			e.getValue().write(out);
		}
		out.writeByte(0);
	}
	@Override public boolean equals(Object o) { return o instanceof NBTTagCompound && tags.equals(((NBTTagCompound) o).tags); }
	@Override public int hashCode() { return tags.hashCode(); }
	@Override public String toString() {
		StringBuilder b = new StringBuilder("{");
		for (Map.Entry<String, NBTBase> e : tags.entrySet()) {
			String k = e.getKey();
			b.append(b.length() > 1 ? "," : "").append(k.matches("[A-Za-z0-9._+-]+") ? k : NBTTagString.quote(k)).append(':').append(e.getValue());
		}
		return b.append('}').toString();
	}
}
