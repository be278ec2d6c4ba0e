// Stand-in for net.minecraft.world.WorldServer: only what this mod calls. The server world of one dimension: chunks
// from the plain generator (ChunkGeneratorOverworld), the tick (time, scheduled updates, random ticks, block
// events) and entity lookup by UUID.
package net.minecraft.world;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.ChunkGeneratorOverworld;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraft.world.storage.WorldInfo;

public class WorldServer extends World {
	private final MinecraftServer server;
	private final ChunkGeneratorOverworld generator;

	public WorldServer(MinecraftServer server, WorldInfo info, int dimension) {
		super(info, new WorldProvider(dimension), false);
		this.server = server;
		this.generator = new ChunkGeneratorOverworld(this, info.func_76063_b() + dimension);
		this.field_73020_y = new ChunkProviderServer(this, generator);
	}

	@Override
	protected Chunk chunkAt(int cx, int cz, boolean generate) {
		ChunkProviderServer provider = func_72863_F();
		return generate ? provider.generate(cx, cz) : provider.func_186026_b(cx, cz);
	}

	@Override
	public ChunkProviderServer func_72863_F() {
		return (ChunkProviderServer) field_73020_y;
	}

	@Override
	protected Biome biomeOfMissingChunk(BlockPos pos) {
		return generator.getBiome(pos.func_177958_n(), pos.func_177952_p());
	}

	@Override
	public MinecraftServer func_73046_m() {
		return server;
	}

	/** One world tick: time (the overworld keeps the clock), due scheduled updates, random ticks, block events. */
	public void func_72835_b() {
		if (field_73011_w.getDimension() == 0) {
			field_72986_A.func_82572_b(field_72986_A.func_82573_f() + 1);
		}
		tickUpdates();
		tickRandomly(func_72863_F().func_189548_a());
		sendQueuedBlockEvents();
	}

	/** Entities are always updated here (no idle pause), so there is nothing to reset. */
	public void func_82742_i() {
	}

	@Nullable
	public Entity func_175733_a(UUID uuid) {
		for (Entity entity : field_72996_f) {
			if (uuid.equals(entity.func_110124_au())) return entity;
		}
		return null;
	}

	/** Refuses a second living entity with the same UUID. */
	@Override
	public boolean func_72838_d(Entity entity) {
		Entity same = entity == null ? null : func_175733_a(entity.func_110124_au());
		return (same == null || same.field_70128_L) && super.func_72838_d(entity);
	}

	public void func_175739_a(EnumParticleTypes type, double x, double y, double z, int count, double dx, double dy, double dz, double speed, int... args) {
		hostParticles.add(new Object[] {type, x, y, z, count, dx, dy, dz, speed, args});
	}
}
