// Stand-in for net.minecraft.util.Mirror: only what this mod calls.
package net.minecraft.util;

/** LEFT_RIGHT flips along Z (north <-> south), FRONT_BACK flips along X (east <-> west). */
public enum Mirror {
	NONE, LEFT_RIGHT, FRONT_BACK;

	private EnumFacing.Axis flipped() { return this == LEFT_RIGHT ? EnumFacing.Axis.Z : this == FRONT_BACK ? EnumFacing.Axis.X : null; }
	/** The turn that has the same effect on this facing as the mirror. */
	public Rotation func_185800_a(EnumFacing f) { return f.func_176740_k() == flipped() ? Rotation.CLOCKWISE_180 : Rotation.NONE; }
}
