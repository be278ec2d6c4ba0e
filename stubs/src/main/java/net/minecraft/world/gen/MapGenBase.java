// Stand-in for net.minecraft.world.gen.MapGenBase: only what this mod calls.
package net.minecraft.world.gen;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.world.World;
import net.minecraft.world.chunk.ChunkPrimer;

public class MapGenBase {
	/** Chunks within this many chunks of the generated one are asked for their features. */
	protected int field_75040_a = 8;
	protected Random field_75038_b = new Random();
	protected World field_75039_c;

	/** Visits every chunk within range of the generated chunk with a random seeded from the world seed and that chunk. */
	public void func_186125_a(World world, int chunkX, int chunkZ, @Nullable ChunkPrimer primer) {
		field_75039_c = world;
		field_75038_b.setSeed(world.func_72905_C());
		long j = field_75038_b.nextLong(), k = field_75038_b.nextLong();
		for (int x = chunkX - field_75040_a; x <= chunkX + field_75040_a; x++) {
			for (int z = chunkZ - field_75040_a; z <= chunkZ + field_75040_a; z++) {
				field_75038_b.setSeed(x * j ^ z * k ^ world.func_72905_C());
				func_180701_a(world, x, z, chunkX, chunkZ, primer);
			}
		}
	}

	protected void func_180701_a(World world, int chunkX, int chunkZ, int originalX, int originalZ, @Nullable ChunkPrimer primer) {}
}
