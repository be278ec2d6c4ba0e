// Stand-in for net.minecraft.world.chunk.IChunkProvider: only what this mod calls.
package net.minecraft.world.chunk;

public interface IChunkProvider {
	/** The chunk if it exists, else null (never generates). */
	Chunk func_186026_b(int x, int z);

	/** The chunk, generated if missing. */
	Chunk func_186025_d(int x, int z);

	boolean func_191062_e(int x, int z);
}
