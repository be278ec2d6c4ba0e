// Stand-in for net.minecraft.world.gen.ChunkGeneratorOverworld: the plain generator HOST.md asks for. Bedrock at y 0,
// stone, three layers of the biome's filler, its top block at 64 + 8 * base height (+/- 2, seeded), water up to
// sea level 63 over lower ground. The biome of each column comes from field_biomes (default plains). Holds the
// mineshaft generator made through InitMapGenEvent, run when a chunk is generated and when it is populated.
package net.minecraft.world.gen;

import java.util.Random;
import java.util.function.BiFunction;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.gen.structure.MapGenMineshaft;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.terraingen.InitMapGenEvent;

public class ChunkGeneratorOverworld implements IChunkGenerator {
	private final World world;
	private final long seed;
	private final Random rand = new Random();
	/** Biome of a block column (x, z); tests may replace it before the chunks are made. */
	public BiFunction<Integer, Integer, Biome> biomes = (x, z) -> Biomes.field_76772_c;
	private MapGenMineshaft mineshaft;

	public ChunkGeneratorOverworld(World world, long seed) {
		this.world = world;
		this.seed = seed;
		InitMapGenEvent event = new InitMapGenEvent(InitMapGenEvent.EventType.MINESHAFT, new MapGenMineshaft());
		MinecraftForge.TERRAIN_GEN_BUS.post(event);
		mineshaft = (MapGenMineshaft) event.getNewGen();
	}

	public Biome getBiome(int x, int z) {
		Biome biome = biomes.apply(x, z);
		return biome == null ? Biomes.field_76772_c : biome;
	}

	/** Ground height of a column: the biome's base height plus a seeded bump of -2..2 on an 8-block lattice. */
	public int surfaceY(int x, int z) {
		double fx = x / 8.0, fz = z / 8.0;
		int gx = (int) Math.floor(fx), gz = (int) Math.floor(fz);
		double tx = fx - gx, tz = fz - gz;
		double top = lattice(gx, gz) * (1 - tx) + lattice(gx + 1, gz) * tx;
		double bottom = lattice(gx, gz + 1) * (1 - tx) + lattice(gx + 1, gz + 1) * tx;
		return 64 + Math.round(8 * getBiome(x, z).func_185355_j()) + (int) Math.round(top * (1 - tz) + bottom * tz);
	}

	private double lattice(int gx, int gz) {
		long h = seed ^ (gx * 341873128712L) ^ (gz * 132897987541L);
		h = (h ^ (h >>> 29)) * 0xBF58476D1CE4E5B9L;
		h ^= h >>> 32;
		return (Math.floorMod(h, 5)) - 2;
	}

	@Override
	public Chunk func_185932_a(int chunkX, int chunkZ) {
		ChunkPrimer primer = new ChunkPrimer();
		IBlockState water = Blocks.field_150355_j.func_176223_P();
		Biome[] columns = new Biome[256];
		for (int lx = 0; lx < 16; lx++) {
			for (int lz = 0; lz < 16; lz++) {
				int x = chunkX * 16 + lx, z = chunkZ * 16 + lz;
				Biome biome = columns[lz << 4 | lx] = getBiome(x, z);
				int surface = Math.max(4, surfaceY(x, z));
				primer.func_177855_a(lx, 0, lz, Blocks.field_150357_h.func_176223_P());
				for (int y = 1; y <= surface; y++) {
					IBlockState state = y == surface ? biome.field_76752_A : y > surface - 4 ? biome.field_76753_B : Blocks.field_150348_b.func_176223_P();
					primer.func_177855_a(lx, y, lz, surface < 63 && y == surface && state == Blocks.field_150349_c.func_176223_P() ? Blocks.field_150346_d.func_176223_P() : state);
				}
				for (int y = surface + 1; y < 63; y++) {
					primer.func_177855_a(lx, y, lz, water);
				}
			}
		}
		mineshaft.func_186125_a(world, chunkX, chunkZ, primer);
		Chunk chunk = new Chunk(world, primer, chunkX, chunkZ);
		for (int i = 0; i < 256; i++) {
			chunk.setBiome(i & 15, i >> 4, columns[i]);
		}
		return chunk;
	}

	@Override
	public void func_185931_b(int chunkX, int chunkZ) {
		rand.setSeed(seed ^ (chunkX * 341873128712L) ^ (chunkZ * 132897987541L) ^ 0x5DEECE66DL);
		mineshaft.func_175794_a(world, rand, new ChunkPos(chunkX, chunkZ));
	}

	@Override
	public boolean func_193414_a(World world, String structureName, BlockPos pos) {
		return "Mineshaft".equals(structureName) && mineshaft.func_175795_b(pos);
	}
}
