// Stand-in for net.minecraft.util.math.BlockPos: only what this mod calls.
package net.minecraft.util.math;

import com.google.common.collect.Iterables;

import net.minecraft.entity.Entity;
import net.minecraft.util.EnumFacing;

public class BlockPos extends Vec3i {
	public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);

	public BlockPos(int x, int y, int z) { super(x, y, z); }
	public BlockPos(double x, double y, double z) { super(x, y, z); }
	public BlockPos(Vec3i v) { this(v.func_177958_n(), v.func_177956_o(), v.func_177952_p()); }
	public BlockPos(Vec3d v) { this(v.field_72450_a, v.field_72448_b, v.field_72449_c); }
	public BlockPos(Entity e) { this(e.field_70165_t, e.field_70163_u, e.field_70161_v); }

	/**
	 * Any offset, including a zero one, gives a new equal position here, whereas Minecraft returns
	 * this same object when the offset is zero.
	 */
	public BlockPos func_177982_a(int dx, int dy, int dz) {
		return new BlockPos(func_177958_n() + dx, func_177956_o() + dy, func_177952_p() + dz);
	}
	public BlockPos func_177971_a(Vec3i v) { return func_177982_a(v.func_177958_n(), v.func_177956_o(), v.func_177952_p()); }
	public BlockPos func_177973_b(Vec3i v) { return func_177982_a(-v.func_177958_n(), -v.func_177956_o(), -v.func_177952_p()); }
	public BlockPos func_177984_a() { return func_177981_b(1); }
	public BlockPos func_177981_b(int n) { return func_177967_a(EnumFacing.UP, n); }
	public BlockPos func_177977_b() { return func_177979_c(1); }
	public BlockPos func_177979_c(int n) { return func_177967_a(EnumFacing.DOWN, n); }
	public BlockPos up() { return func_177984_a(); }
	public BlockPos down() { return func_177977_b(); }
	public BlockPos func_177972_a(EnumFacing f) { return func_177967_a(f, 1); }
	public BlockPos func_177967_a(EnumFacing f, int n) { return func_177982_a(f.func_82601_c() * n, f.func_96559_d() * n, f.func_82599_e() * n); }

	/** Packs x (26 bits), y (12 bits) and z (26 bits) into one long. */
	public long func_177986_g() {
		return ((long) func_177958_n() & 0x3FFFFFFL) << 38 | ((long) func_177956_o() & 0xFFFL) << 26 | ((long) func_177952_p() & 0x3FFFFFFL);
	}

	public BlockPos func_185334_h() { return this; }

	/** Every position in the box spanned by both corners, as new immutable positions. */
	public static Iterable<BlockPos> func_191532_a(int x1, int y1, int z1, int x2, int y2, int z2) {
		return Iterables.transform(box(x1, y1, z1, x2, y2, z2), MutableBlockPos::func_185334_h);
	}

	/** Every position in the box spanned by both corners; one mutable position is reused. */
	public static Iterable<MutableBlockPos> func_177975_b(BlockPos a, BlockPos b) {
		return box(a.func_177958_n(), a.func_177956_o(), a.func_177952_p(), b.func_177958_n(), b.func_177956_o(), b.func_177952_p());
	}

	private static Iterable<MutableBlockPos> box(int x1, int y1, int z1, int x2, int y2, int z2) {
		int minX = Math.min(x1, x2), minY = Math.min(y1, y2), minZ = Math.min(z1, z2);
		int maxX = Math.max(x1, x2), maxY = Math.max(y1, y2), maxZ = Math.max(z1, z2);
		return () -> new java.util.Iterator<MutableBlockPos>() {
			final MutableBlockPos pos = new MutableBlockPos(minX - 1, minY, minZ);
			public boolean hasNext() { return pos.x < maxX || pos.y < maxY || pos.z < maxZ; }
			public MutableBlockPos next() {
				if (!hasNext()) throw new java.util.NoSuchElementException();
				if (pos.x < maxX) pos.x++;
				else if (pos.y < maxY) { pos.x = minX; pos.y++; }
				else { pos.x = minX; pos.y = minY; pos.z++; }
				return pos;
			}
		};
	}

	public static class MutableBlockPos extends BlockPos {
		int x, y, z;

		public MutableBlockPos() { this(0, 0, 0); }
		public MutableBlockPos(int x, int y, int z) { super(0, 0, 0); this.x = x; this.y = y; this.z = z; }

		@Override public int func_177958_n() { return x; }
		@Override public int func_177956_o() { return y; }
		@Override public int func_177952_p() { return z; }

		public MutableBlockPos func_181079_c(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
		@Override public BlockPos func_185334_h() { return new BlockPos(this); }
	}
}
