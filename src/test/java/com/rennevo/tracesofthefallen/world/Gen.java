package com.rennevo.tracesofthefallen.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.ChunkGeneratorOverworld;

/** Steps of the world generation tests: new chunks of one biome made and populated by the host, and what they hold. */
public final class Gen {

	private Gen() {}

	/** The host makes chunks cx..cx+n, cz..cz+n of the biome, which populates chunks cx..cx+n-1 (their features land from cx*16+8 on). */
	public static void populate(WorldServer world, Biome biome, int cx, int cz, int n) {
		((ChunkGeneratorOverworld) world.func_72863_F().field_186029_c).biomes = (x, z) -> biome;
		for (int x = cx; x <= cx + n; x++) {
			for (int z = cz; z <= cz + n; z++) {
				world.func_72863_F().func_186025_d(x, z);
			}
		}
	}

	/** Positions of the block in the box between the corners. */
	public static List<BlockPos> find(World world, Block block, BlockPos from, BlockPos to) {
		List<BlockPos> found = new ArrayList<>();
		for (BlockPos pos : BlockPos.func_177975_b(from, to)) {
			if (world.func_180495_p(pos).func_177230_c() == block) found.add(pos.func_185334_h());
		}
		return found;
	}

	/** Positions of the block from y 1 to 120 in chunks cx..cx+n (and the 8 blocks after them, where population reaches). */
	public static List<BlockPos> find(World world, Block block, int cx, int cz, int n) {
		return find(world, block, new BlockPos(cx * 16, 1, cz * 16), new BlockPos((cx + n) * 16 + 7, 120, (cz + n) * 16 + 7));
	}
}
