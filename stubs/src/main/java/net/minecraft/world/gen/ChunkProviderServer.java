// Stand-in for net.minecraft.world.gen.ChunkProviderServer: only what this mod calls. Chunks kept in memory.
// func_186025_d makes a missing chunk and then populates every chunk whose +x, +z and +x+z neighbours now exist
// (each once); the world's own on-demand reads use generate(), which never populates.
package net.minecraft.world.gen;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraftforge.fml.common.registry.GameRegistry;

public class ChunkProviderServer implements IChunkProvider {
	public final IChunkGenerator field_186029_c;
	private final WorldServer world;
	private final Map<Long, Chunk> chunks = new LinkedHashMap<>();
	private final Set<Long> generating = new HashSet<>();

	public ChunkProviderServer(WorldServer world, IChunkGenerator generator) {
		this.world = world;
		this.field_186029_c = generator;
	}

	@Override
	public Chunk func_186026_b(int x, int z) {
		return chunks.get(ChunkPos.func_77272_a(x, z));
	}

	@Override
	public boolean func_191062_e(int x, int z) {
		return chunks.containsKey(ChunkPos.func_77272_a(x, z));
	}

	public Collection<Chunk> func_189548_a() {
		return chunks.values();
	}

	/** Makes the chunk if missing, without population. Null while that same chunk is being made (a re-entrant read). */
	public Chunk generate(int x, int z) {
		long key = ChunkPos.func_77272_a(x, z);
		Chunk chunk = chunks.get(key);
		if (chunk == null && generating.add(key)) {
			try {
				chunk = field_186029_c.func_185932_a(x, z);
				chunks.put(key, chunk);
			} finally {
				generating.remove(key);
			}
		}
		return chunk;
	}

	@Override
	public Chunk func_186025_d(int x, int z) {
		Chunk chunk = generate(x, z);
		for (int dx = -1; dx <= 0; dx++) {
			for (int dz = -1; dz <= 0; dz++) {
				populate(x + dx, z + dz);
			}
		}
		return chunk;
	}

	private void populate(int x, int z) {
		Chunk chunk = func_186026_b(x, z);
		if (chunk == null || chunk.field_76646_k || !func_191062_e(x + 1, z) || !func_191062_e(x, z + 1) || !func_191062_e(x + 1, z + 1)) {
			return;
		}
		chunk.field_76646_k = true;
		GameRegistry.generateWorld(x, z, world, field_186029_c, this);
		field_186029_c.func_185931_b(x, z);
	}
}
