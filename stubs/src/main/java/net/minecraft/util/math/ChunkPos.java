// Stand-in for net.minecraft.util.math.ChunkPos: only what this mod calls.
package net.minecraft.util.math;

public class ChunkPos {
	public final int field_77276_a, field_77275_b;

	public ChunkPos(int x, int z) { field_77276_a = x; field_77275_b = z; }
	public ChunkPos(BlockPos p) { this(p.func_177958_n() >> 4, p.func_177952_p() >> 4); }

	/** One long key for a chunk: x in the low 32 bits, z in the high 32 bits. */
	public static long func_77272_a(int x, int z) { return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32; }
	public int func_180334_c() { return field_77276_a << 4; }
	public int func_180333_d() { return field_77275_b << 4; }
	/** A position inside this chunk, x and z taken as offsets from its corner. */
	public BlockPos func_180331_a(int x, int y, int z) { return new BlockPos(func_180334_c() + x, y, func_180333_d() + z); }

	@Override public boolean equals(Object o) {
		return o instanceof ChunkPos && ((ChunkPos) o).field_77276_a == field_77276_a && ((ChunkPos) o).field_77275_b == field_77275_b;
	}
	@Override public int hashCode() { return Long.hashCode(func_77272_a(field_77276_a, field_77275_b)); }
	@Override public String toString() { return "[" + field_77276_a + ", " + field_77275_b + "]"; }
}
