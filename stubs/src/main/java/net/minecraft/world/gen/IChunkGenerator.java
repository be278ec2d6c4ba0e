// Stand-in for net.minecraft.world.gen.IChunkGenerator: only what this mod calls.
package net.minecraft.world.gen;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;

public interface IChunkGenerator {
	Chunk func_185932_a(int x, int z);

	void func_185931_b(int x, int z);

	boolean func_193414_a(World world, String structureName, BlockPos pos);
}
