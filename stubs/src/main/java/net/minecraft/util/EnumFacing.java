// Stand-in for net.minecraft.util.EnumFacing: only what this mod calls.
package net.minecraft.util;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import com.google.common.base.Predicate;

import net.minecraft.util.math.Vec3i;

public enum EnumFacing implements IStringSerializable {
	DOWN(1, -1, Axis.Y, 0, -1, 0), UP(0, -1, Axis.Y, 0, 1, 0), NORTH(3, 2, Axis.Z, 0, 0, -1), SOUTH(2, 0, Axis.Z, 0, 0, 1),
	WEST(5, 1, Axis.X, -1, 0, 0), EAST(4, 3, Axis.X, 1, 0, 0);

	/** The horizontal facings by horizontal index: south, west, north, east (clockwise seen from above). */
	public static final EnumFacing[] field_176754_o = {SOUTH, WEST, NORTH, EAST};

	private final int opposite, horizontalIndex;
	private final Axis axis;
	private final Vec3i vec;

	EnumFacing(int opposite, int horizontalIndex, Axis axis, int x, int y, int z) {
		this.opposite = opposite; this.horizontalIndex = horizontalIndex; this.axis = axis; this.vec = new Vec3i(x, y, z);
	}

	public int func_176745_a() { return ordinal(); }
	public int func_176736_b() { return horizontalIndex; }
	public Axis func_176740_k() { return axis; }
	public Axis getAxis() { return func_176740_k(); }
	public AxisDirection func_176743_c() { return func_82601_c() + func_96559_d() + func_82599_e() > 0 ? AxisDirection.POSITIVE : AxisDirection.NEGATIVE; }
	public EnumFacing func_176734_d() { return values()[opposite]; }
	public EnumFacing getOpposite() { return func_176734_d(); }
	/** Clockwise around the Y axis seen from above: north, east, south, west. */
	public EnumFacing func_176746_e() {
		if (horizontalIndex < 0) throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
		return field_176754_o[(horizontalIndex + 1) & 3];
	}
	public EnumFacing rotateY() { return func_176746_e(); }
	public int func_82601_c() { return vec.func_177958_n(); }
	public int func_96559_d() { return vec.func_177956_o(); }
	public int func_82599_e() { return vec.func_177952_p(); }
	public int getXOffset() { return func_82601_c(); }
	public int getZOffset() { return func_82599_e(); }
	public Vec3i func_176730_m() { return vec; }
	/** Yaw of this facing: south 0, west 90, north 180, east 270. */
	public float func_185119_l() { return (horizontalIndex & 3) * 90; }
	public float getHorizontalAngle() { return func_185119_l(); }
	@Override public String func_176610_l() { return name().toLowerCase(Locale.ROOT); }
	@Override public String toString() { return func_176610_l(); }

	public static EnumFacing func_82600_a(int i) { return values()[Math.abs(i % 6)]; }
	public static EnumFacing func_176731_b(int i) { return field_176754_o[Math.abs(i % 4)]; }
	/**
	 * Only an exact lower-case name matches in this stub, so "NORTH" gives null, while the game
	 * lower-cases the name first and gives north.
	 */
	public static EnumFacing func_176739_a(String name) {
		for (EnumFacing f : values()) if (f.func_176610_l().equals(name)) return f;
		return null;
	}
	/** The facing whose direction best matches the vector (north for a zero vector). */
	public static EnumFacing func_176737_a(float x, float y, float z) {
		EnumFacing best = NORTH;
		float bestDot = Float.MIN_VALUE;
		for (EnumFacing f : values()) {
			float dot = x * f.func_82601_c() + y * f.func_96559_d() + z * f.func_82599_e();
			if (dot > bestDot) { bestDot = dot; best = f; }
		}
		return best;
	}

	public enum Axis implements IStringSerializable {
		X, Y, Z;
		public boolean func_176722_c() { return this != Y; }
		@Override public String func_176610_l() { return name().toLowerCase(Locale.ROOT); }
	}

	public enum AxisDirection { POSITIVE, NEGATIVE }

	public enum Plane implements Predicate<EnumFacing>, Iterable<EnumFacing> {
		HORIZONTAL, VERTICAL;

		private EnumFacing[] facings() { return this == HORIZONTAL ? new EnumFacing[] {NORTH, EAST, SOUTH, WEST} : new EnumFacing[] {UP, DOWN}; }
		public EnumFacing func_179518_a(Random rand) { EnumFacing[] f = facings(); return f[rand.nextInt(f.length)]; }
		public EnumFacing random(Random rand) { return func_179518_a(rand); }
		@Override public boolean apply(EnumFacing f) { return f != null && f.func_176740_k().func_176722_c() == (this == HORIZONTAL); }
		@Override public Iterator<EnumFacing> iterator() { return Arrays.asList(facings()).iterator(); }
	}
}
