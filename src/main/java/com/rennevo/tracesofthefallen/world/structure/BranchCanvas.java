/*
 * Lets branch-carving code read, bounds-check, protect and write blocks through one interface,
 * whether it targets a live world clipped to a bounding box or a single chunk's primer during
 * generation, so the same carving logic serves both.
 */
package com.rennevo.tracesofthefallen.world.structure;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.gen.structure.StructureBoundingBox;

interface BranchCanvas {
	boolean contains(BlockPos pos);

	IBlockState get(BlockPos pos);

	void set(BlockPos pos, IBlockState state);

	boolean isProtected(IBlockState state, BlockPos pos);

	static BranchCanvas of(World world, StructureBoundingBox region) {
		return new BranchCanvas() {
			@Override
			public boolean contains(BlockPos pos) {return region.func_175898_b(pos);}

			@Override
			public IBlockState get(BlockPos pos) {return world.func_180495_p(pos);}

			// Blocks with tile entities and unbreakable blocks are never overwritten
			@Override
			public boolean isProtected(IBlockState state, BlockPos pos) {
				return state.func_177230_c().hasTileEntity(state)
						|| state.func_185887_b(world, pos) < 0f;
			}

			@Override
			public void set(BlockPos pos, IBlockState state) {world.func_180501_a(pos, state, 2);}
		};
	}

	static BranchCanvas of(ChunkPrimer primer, int chunkX, int chunkZ) {
		return new BranchCanvas() {
			@Override
			public boolean contains(BlockPos pos) {
				// The right shift by 4 floors block coordinates to chunk coordinates (x = -1 gives
				// chunk -1, x = 17 gives chunk 1), and the height test keeps indices inside the
				// primer's 0 to 255 column.
				return pos.func_177958_n() >> 4 == chunkX && pos.func_177952_p() >> 4 == chunkZ
						&& pos.func_177956_o() >= 0 && pos.func_177956_o() < 256;
			}

			@Override
			public IBlockState get(BlockPos pos) {
				// Masking with 15 gives the 0 to 15 offset inside the chunk, so callers must check
				// contains first or positions from other chunks alias onto this one.
				return primer.func_177856_a(pos.func_177958_n() & 15, pos.func_177956_o(), pos.func_177952_p() & 15);
			}

			@Override
			public boolean isProtected(IBlockState state, BlockPos pos) {
				// Only one fixed block type counts as protected in the primer variant.
				return state.func_177230_c() == Blocks.field_150357_h;
			}

			@Override
			public void set(BlockPos pos, IBlockState state) {
				primer.func_177855_a(pos.func_177958_n() & 15, pos.func_177956_o(), pos.func_177952_p() & 15, state);
			}
		};
	}
}
