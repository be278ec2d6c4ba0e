// Stand-in for net.minecraft.world.gen.structure.StructureBoundingBox: only what this mod calls.
package net.minecraft.world.gen.structure;

import net.minecraft.nbt.NBTTagIntArray;
import net.minecraft.util.math.Vec3i;

public class StructureBoundingBox {
	public int field_78897_a, field_78895_b, field_78896_c, field_78893_d, field_78894_e, field_78892_f;

	public StructureBoundingBox() {}

	/**
	 * The game's class sets the corners only when the array has six entries; this stub reads c[0]
	 * to c[5] unchecked, so a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	public StructureBoundingBox(int[] c) {
		this(c[0], c[1], c[2], c[3], c[4], c[5]);
	}

	public StructureBoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
		field_78897_a = minX; field_78895_b = minY; field_78896_c = minZ;
		field_78893_d = maxX; field_78894_e = maxY; field_78892_f = maxZ;
	}

	/** A column box over the whole height (y 1..512). */
	public StructureBoundingBox(int minX, int minZ, int maxX, int maxZ) {
		this(minX, 1, minZ, maxX, 512, maxZ);
	}

	/** An inverted box that any expandTo replaces: the start of a union. */
	static StructureBoundingBox func_78887_a() {
		return new StructureBoundingBox(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
	}

	public boolean func_78884_a(StructureBoundingBox o) {
		return field_78893_d >= o.field_78897_a && field_78897_a <= o.field_78893_d && field_78892_f >= o.field_78896_c && field_78896_c <= o.field_78892_f
				&& field_78894_e >= o.field_78895_b && field_78895_b <= o.field_78894_e;
	}

	public void func_78888_b(StructureBoundingBox o) {
		field_78897_a = Math.min(field_78897_a, o.field_78897_a); field_78895_b = Math.min(field_78895_b, o.field_78895_b); field_78896_c = Math.min(field_78896_c, o.field_78896_c);
		field_78893_d = Math.max(field_78893_d, o.field_78893_d); field_78894_e = Math.max(field_78894_e, o.field_78894_e); field_78892_f = Math.max(field_78892_f, o.field_78892_f);
	}

	public boolean func_175898_b(Vec3i v) {
		return v.func_177958_n() >= field_78897_a && v.func_177958_n() <= field_78893_d && v.func_177952_p() >= field_78896_c && v.func_177952_p() <= field_78892_f
				&& v.func_177956_o() >= field_78895_b && v.func_177956_o() <= field_78894_e;
	}

	public int func_78883_b() {
		return field_78893_d - field_78897_a + 1;
	}

	public int func_78880_d() {
		return field_78892_f - field_78896_c + 1;
	}

	public NBTTagIntArray func_151535_h() {
		return new NBTTagIntArray(new int[] {field_78897_a, field_78895_b, field_78896_c, field_78893_d, field_78894_e, field_78892_f});
	}

	@Override
	public String toString() {
		return "(" + field_78897_a + ", " + field_78895_b + ", " + field_78896_c + "; " + field_78893_d + ", " + field_78894_e + ", " + field_78892_f + ")";
	}
}
