// Stand-in for net.minecraft.util.math.AxisAlignedBB: only what this mod calls.
package net.minecraft.util.math;

import net.minecraft.util.EnumFacing;

public class AxisAlignedBB {
	public final double field_72340_a, field_72338_b, field_72339_c, field_72336_d, field_72337_e, field_72334_f;

	public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
		field_72340_a = Math.min(x1, x2); field_72338_b = Math.min(y1, y2); field_72339_c = Math.min(z1, z2);
		field_72336_d = Math.max(x1, x2); field_72337_e = Math.max(y1, y2); field_72334_f = Math.max(z1, z2);
	}
	/** The unit cube of a block position. */
	public AxisAlignedBB(BlockPos p) { this(p.func_177958_n(), p.func_177956_o(), p.func_177952_p(), p.func_177958_n() + 1, p.func_177956_o() + 1, p.func_177952_p() + 1); }
	/** The box between two corners, taken as they are. */
	public AxisAlignedBB(BlockPos a, BlockPos b) { this(a.func_177958_n(), a.func_177956_o(), a.func_177952_p(), b.func_177958_n(), b.func_177956_o(), b.func_177952_p()); }

	/** Grows every side outward by the given amount per axis (negative shrinks). */
	public AxisAlignedBB func_72314_b(double x, double y, double z) {
		return new AxisAlignedBB(field_72340_a - x, field_72338_b - y, field_72339_c - z, field_72336_d + x, field_72337_e + y, field_72334_f + z);
	}
	public AxisAlignedBB func_186662_g(double d) { return func_72314_b(d, d, d); }
	/** Stretches the box toward the sign of each amount (the swept volume of a move). */
	public AxisAlignedBB func_72321_a(double x, double y, double z) {
		return new AxisAlignedBB(field_72340_a + Math.min(0, x), field_72338_b + Math.min(0, y), field_72339_c + Math.min(0, z),
				field_72336_d + Math.max(0, x), field_72337_e + Math.max(0, y), field_72334_f + Math.max(0, z));
	}
	public AxisAlignedBB func_72317_d(double x, double y, double z) {
		return new AxisAlignedBB(field_72340_a + x, field_72338_b + y, field_72339_c + z, field_72336_d + x, field_72337_e + y, field_72334_f + z);
	}
	public AxisAlignedBB func_186670_a(BlockPos p) { return func_72317_d(p.func_177958_n(), p.func_177956_o(), p.func_177952_p()); }

	public boolean func_72326_a(AxisAlignedBB o) {
		return field_72340_a < o.field_72336_d && field_72336_d > o.field_72340_a && field_72338_b < o.field_72337_e && field_72337_e > o.field_72338_b
				&& field_72339_c < o.field_72334_f && field_72334_f > o.field_72339_c;
	}
	/** Strictly inside. */
	public boolean func_72318_a(Vec3d v) {
		return v.field_72450_a > field_72340_a && v.field_72450_a < field_72336_d && v.field_72448_b > field_72338_b && v.field_72448_b < field_72337_e
				&& v.field_72449_c > field_72339_c && v.field_72449_c < field_72334_f;
	}
	public Vec3d func_189972_c() {
		return new Vec3d((field_72340_a + field_72336_d) / 2, (field_72338_b + field_72337_e) / 2, (field_72339_c + field_72334_f) / 2);
	}

	/** How far the moving box may go along X (at most dx) before touching this box; dx when they don't share Y and Z. */
	public double func_72316_a(AxisAlignedBB m, double dx) {
		return clip(m.field_72338_b < field_72337_e && m.field_72337_e > field_72338_b && m.field_72339_c < field_72334_f && m.field_72334_f > field_72339_c,
				dx, field_72340_a - m.field_72336_d, field_72336_d - m.field_72340_a);
	}
	public double func_72323_b(AxisAlignedBB m, double dy) {
		return clip(m.field_72340_a < field_72336_d && m.field_72336_d > field_72340_a && m.field_72339_c < field_72334_f && m.field_72334_f > field_72339_c,
				dy, field_72338_b - m.field_72337_e, field_72337_e - m.field_72338_b);
	}
	public double func_72322_c(AxisAlignedBB m, double dz) {
		return clip(m.field_72340_a < field_72336_d && m.field_72336_d > field_72340_a && m.field_72338_b < field_72337_e && m.field_72337_e > field_72338_b,
				dz, field_72339_c - m.field_72334_f, field_72334_f - m.field_72339_c);
	}
	/** gapAhead: distance from the mover's leading face to this box's near face when moving positive; gapBehind likewise negative. */
	private static double clip(boolean overlap, double d, double gapAhead, double gapBehind) {
		if (!overlap) return d;
		if (d > 0 && gapAhead >= 0) return Math.min(d, gapAhead);
		if (d < 0 && gapBehind <= 0) return Math.max(d, gapBehind);
		return d;
	}

	/** Where the segment a->b first enters this box, with the face it crosses; null when it misses. */
	public RayTraceResult func_72327_a(Vec3d a, Vec3d b) {
		double[] s = {a.field_72450_a, a.field_72448_b, a.field_72449_c}, d = {b.field_72450_a - s[0], b.field_72448_b - s[1], b.field_72449_c - s[2]};
		double[] lo = {field_72340_a, field_72338_b, field_72339_c}, hi = {field_72336_d, field_72337_e, field_72334_f};
		EnumFacing[][] faces = {{EnumFacing.WEST, EnumFacing.EAST}, {EnumFacing.DOWN, EnumFacing.UP}, {EnumFacing.NORTH, EnumFacing.SOUTH}};
		double bestT = Double.MAX_VALUE;
		EnumFacing side = null;
		for (int i = 0; i < 3; i++) {
			if (d[i] == 0) continue;
			for (int k = 0; k < 2; k++) {
				double t = ((k == 0 ? lo[i] : hi[i]) - s[i]) / d[i];
				if (t < 0 || t > 1 || t >= bestT) continue;
				boolean inside = true;
				for (int j = 0; j < 3; j++) {
					double p = s[j] + d[j] * t;
					if (j != i && (p < lo[j] - 1.0E-7D || p > hi[j] + 1.0E-7D)) inside = false;
				}
				if (inside) { bestT = t; side = faces[i][k]; }
			}
		}
		return side == null ? null : new RayTraceResult(new Vec3d(s[0] + d[0] * bestT, s[1] + d[1] * bestT, s[2] + d[2] * bestT), side);
	}

	@Override public String toString() { return "box[" + field_72340_a + ", " + field_72338_b + ", " + field_72339_c + " -> " + field_72336_d + ", " + field_72337_e + ", " + field_72334_f + "]"; }
}
