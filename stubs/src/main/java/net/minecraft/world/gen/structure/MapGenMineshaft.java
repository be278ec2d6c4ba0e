// Stand-in for net.minecraft.world.gen.structure.MapGenMineshaft: only what this mod calls.
package net.minecraft.world.gen.structure;

import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class MapGenMineshaft extends MapGenStructure {
	/** Chance that a chunk starts a mineshaft. */
	private double field_82673_e = 0.004D;

	public MapGenMineshaft() {}

	/** Settings map: "chance" sets the per-chunk chance. */
	public MapGenMineshaft(Map<String, String> settings) {
		if (settings.containsKey("chance")) field_82673_e = Double.parseDouble(settings.get("chance"));
	}

	@Override
	public String func_143025_a() {
		return "Mineshaft";
	}

	@Override
	protected boolean func_75047_a(int chunkX, int chunkZ) {
		return field_75038_b.nextDouble() < field_82673_e;
	}

	@Override
	protected StructureStart func_75049_b(int chunkX, int chunkZ) {
		return new StructureMineshaftStart(field_75039_c, field_75038_b, chunkX, chunkZ);
	}

	/** Nearest chunk, within 100 chunks, that the chunk-seeded roll of func_186125_a would accept. */
	@Nullable
	@Override
	public BlockPos func_180706_b(World world, BlockPos pos, boolean findUnexplored) {
		field_75039_c = world;
		Random seeds = new Random(world.func_72905_C());
		long j = seeds.nextLong(), k = seeds.nextLong();
		int cx = pos.func_177958_n() >> 4, cz = pos.func_177952_p() >> 4;
		for (int r = 0; r <= 100; r++) {
			for (int x = cx - r; x <= cx + r; x++) {
				for (int z = cz - r; z <= cz + r; z++) {
					if (Math.max(Math.abs(x - cx), Math.abs(z - cz)) != r) continue;
					field_75038_b.setSeed(x * j ^ z * k ^ world.func_72905_C());
					field_75038_b.nextInt();
					if (func_75047_a(x, z)) return new BlockPos((x << 4) + 8, 64, (z << 4) + 8);
				}
			}
		}
		return null;
	}
}
