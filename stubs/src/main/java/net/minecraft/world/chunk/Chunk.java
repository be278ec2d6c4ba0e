// Stand-in for net.minecraft.world.chunk.Chunk: only what this mod calls. Block states in 16 lazily made sections
// (air when absent), one biome per column and the tile entities by position.
package net.minecraft.world.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;

public class Chunk {
	public final int field_76635_g;
	public final int field_76647_h;
	private final World world;
	private final IBlockState[][] sections = new IBlockState[16][];
	private final Biome[] biomes = new Biome[256];
	private final Map<BlockPos, TileEntity> tileEntities = new HashMap<>();
	/** Set once the chunk has been populated (world generators and structures ran on it). */
	public boolean field_76646_k;

	public Chunk(World world, int x, int z) {
		this.world = world;
		this.field_76635_g = x;
		this.field_76647_h = z;
	}

	public Chunk(World world, ChunkPrimer primer, int x, int z) {
		this(world, x, z);
		IBlockState air = Blocks.field_150350_a.func_176223_P();
		for (int lx = 0; lx < 16; lx++) {
			for (int lz = 0; lz < 16; lz++) {
				for (int y = 0; y < 256; y++) {
					IBlockState state = primer.func_177856_a(lx, y, lz);
					if (state != air) {
						set(lx, y, lz, state);
					}
				}
			}
		}
	}

	public IBlockState func_186032_a(int x, int y, int z) {
		IBlockState[] section = y < 0 || y > 255 ? null : sections[y >> 4];
		IBlockState state = section == null ? null : section[(x & 15) << 8 | (z & 15) << 4 | (y & 15)];
		return state == null ? Blocks.field_150350_a.func_176223_P() : state;
	}

	public IBlockState func_177435_g(BlockPos pos) {
		return func_186032_a(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
	}

	/** Stores the state and returns the previous one (no block callbacks; the world makes those). */
	public IBlockState set(int x, int y, int z, IBlockState state) {
		IBlockState old = func_186032_a(x, y, z);
		if (y < 0 || y > 255) return old;
		IBlockState[] section = sections[y >> 4];
		if (section == null) {
			if (state == Blocks.field_150350_a.func_176223_P()) return old;
			section = sections[y >> 4] = new IBlockState[4096];
		}
		section[(x & 15) << 8 | (z & 15) << 4 | (y & 15)] = state;
		return old;
	}

	/** True when the 16-high section holding y has any block in it. */
	public boolean hasSection(int y) {
		return y >= 0 && y < 256 && sections[y >> 4] != null;
	}

	/** The y just above the highest non-air block of the column (0 when empty). */
	public int func_76611_b(int x, int z) {
		for (int y = 255; y >= 0; y--) {
			if (sections[y >> 4] == null) {
				y &= ~15;
				continue;
			}
			if (func_186032_a(x, y, z).func_177230_c() != Blocks.field_150350_a) return y + 1;
		}
		return 0;
	}

	public Biome getBiome(int x, int z) {
		Biome biome = biomes[(z & 15) << 4 | (x & 15)];
		return biome == null ? Biomes.field_76772_c : biome;
	}

	public void setBiome(int x, int z, Biome biome) {
		biomes[(z & 15) << 4 | (x & 15)] = biome;
	}

	public Map<BlockPos, TileEntity> func_177434_r() {
		return tileEntities;
	}
}
