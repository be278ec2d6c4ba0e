/*
 * Lets a branch carve its blocks into one chunk's primer during generation.
 */
package com.rennevo.tracesofthefallen.world.structure;

import net.minecraft.world.chunk.ChunkPrimer;

interface ChunkCarvedBranch {
	void carveChunk(ChunkPrimer primer, int chunkX, int chunkZ);
}
