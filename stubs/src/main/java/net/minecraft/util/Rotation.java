// Stand-in for net.minecraft.util.Rotation: only what this mod calls.
package net.minecraft.util;

/** Quarter turns clockwise around the Y axis. */
public enum Rotation {
	NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

	/** Turns a horizontal facing by this rotation; up and down stay. */
	public EnumFacing func_185831_a(EnumFacing f) {
		if (!f.func_176740_k().func_176722_c()) return f;
		for (int i = 0; i < ordinal(); i++) f = f.func_176746_e();
		return f;
	}
}
