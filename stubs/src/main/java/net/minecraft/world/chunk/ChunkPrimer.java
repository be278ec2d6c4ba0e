// Stand-in for net.minecraft.world.chunk.ChunkPrimer: only what this mod calls. 16x256x16 states, air by default.
package net.minecraft.world.chunk;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;

public class ChunkPrimer {
	private final IBlockState[] states = new IBlockState[65536];

	public IBlockState func_177856_a(int x, int y, int z) {
		IBlockState state = y < 0 || y > 255 ? null : states[x << 12 | z << 8 | y];
		return state == null ? Blocks.field_150350_a.func_176223_P() : state;
	}

	public void func_177855_a(int x, int y, int z, IBlockState state) {
		if (y >= 0 && y <= 255) {
			states[x << 12 | z << 8 | y] = state;
		}
	}
}
