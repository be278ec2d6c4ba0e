// Stand-in for net.minecraft.util.math.Vec3d: only what this mod calls.
package net.minecraft.util.math;

public class Vec3d {
	public final double field_72450_a, field_72448_b, field_72449_c;

	public Vec3d(double x, double y, double z) { field_72450_a = x; field_72448_b = y; field_72449_c = z; }
	public Vec3d(Vec3i v) { this(v.func_177958_n(), v.func_177956_o(), v.func_177952_p()); }

	public Vec3d func_72441_c(double x, double y, double z) { return new Vec3d(field_72450_a + x, field_72448_b + y, field_72449_c + z); }
	public Vec3d func_178787_e(Vec3d v) { return func_72441_c(v.field_72450_a, v.field_72448_b, v.field_72449_c); }
	public Vec3d func_178788_d(Vec3d v) { return func_72441_c(-v.field_72450_a, -v.field_72448_b, -v.field_72449_c); }
	public Vec3d func_186678_a(double f) { return new Vec3d(field_72450_a * f, field_72448_b * f, field_72449_c * f); }
	/** Unit vector in the same direction; the zero vector when too short to tell. */
	public Vec3d func_72432_b() { double l = func_72433_c(); return l < 1.0E-4D ? new Vec3d(0, 0, 0) : func_186678_a(1.0D / l); }
	public double func_72430_b(Vec3d v) { return field_72450_a * v.field_72450_a + field_72448_b * v.field_72448_b + field_72449_c * v.field_72449_c; }
	public Vec3d func_72431_c(Vec3d v) {
		return new Vec3d(field_72448_b * v.field_72449_c - field_72449_c * v.field_72448_b, field_72449_c * v.field_72450_a - field_72450_a * v.field_72449_c,
				field_72450_a * v.field_72448_b - field_72448_b * v.field_72450_a);
	}
	public double func_189985_c() { return func_72430_b(this); }
	/**
	 * This uses an exact double square root, whereas Minecraft rounds through a float square root,
	 * and so do its distance and normalize.
	 */
	public double func_72433_c() { return Math.sqrt(func_189985_c()); }
	public double func_72436_e(Vec3d v) { return func_178788_d(v).func_189985_c(); }
	public double func_72438_d(Vec3d v) { return Math.sqrt(func_72436_e(v)); }

	@Override public boolean equals(Object o) {
		if (!(o instanceof Vec3d)) return false;
		Vec3d v = (Vec3d) o;
		return Double.compare(v.field_72450_a, field_72450_a) == 0 && Double.compare(v.field_72448_b, field_72448_b) == 0 && Double.compare(v.field_72449_c, field_72449_c) == 0;
	}
	/**
	 * Hash values differ from Minecraft's, whose sum starts from the x term rather than from the 1
	 * that Objects.hash starts with.
	 */
	@Override public int hashCode() { return java.util.Objects.hash(field_72450_a, field_72448_b, field_72449_c); }
	@Override public String toString() { return "(" + field_72450_a + ", " + field_72448_b + ", " + field_72449_c + ")"; }
}
