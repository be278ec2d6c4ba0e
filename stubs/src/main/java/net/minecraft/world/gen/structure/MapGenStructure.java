// Stand-in for net.minecraft.world.gen.structure.MapGenStructure: only what this mod calls.
package net.minecraft.world.gen.structure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.gen.MapGenBase;

public abstract class MapGenStructure extends MapGenBase {
	/** Saved starts per world and structure name (the world's structure data), kept while the world lives. */
	private static final Map<World, Map<String, NBTTagCompound>> SAVED = new WeakHashMap<>();
	private NBTTagCompound structureData;
	protected Map<Long, StructureStart> field_75053_d = new HashMap<>();

	public abstract String func_143025_a();

	protected abstract boolean func_75047_a(int chunkX, int chunkZ);

	protected abstract StructureStart func_75049_b(int chunkX, int chunkZ);

	@Nullable
	public abstract BlockPos func_180706_b(World world, BlockPos pos, boolean findUnexplored);

	/** Creates (and saves) the start of a chunk the first time the chunk is visited. */
	@Override
	protected void func_180701_a(World world, int chunkX, int chunkZ, int originalX, int originalZ, @Nullable ChunkPrimer primer) {
		func_143027_a(world);
		long key = ChunkPos.func_77272_a(chunkX, chunkZ);
		if (field_75053_d.containsKey(key)) return;
		field_75038_b.nextInt();
		if (func_75047_a(chunkX, chunkZ)) {
			StructureStart start = func_75049_b(chunkX, chunkZ);
			field_75053_d.put(key, start);
			if (start.func_75069_d()) func_143026_a(chunkX, chunkZ, start);
		}
	}

	/** Places every valid start's pieces that meet the chunk's box (the chunk shifted 8 blocks on x and z). */
	public boolean func_175794_a(World world, Random rand, ChunkPos chunkPos) {
		func_143027_a(world);
		int x = (chunkPos.field_77276_a << 4) + 8, z = (chunkPos.field_77275_b << 4) + 8;
		StructureBoundingBox box = new StructureBoundingBox(x, z, x + 15, z + 15);
		boolean generated = false;
		for (StructureStart start : new ArrayList<>(field_75053_d.values())) {
			if (start.func_75069_d() && start.func_75071_a().func_78884_a(box)) {
				start.func_75068_a(world, rand, box);
				generated = true;
				func_143026_a(start.func_143019_e(), start.func_143018_f(), start);
			}
		}
		return generated;
	}

	/** True when a piece of a valid start holds the position. */
	public boolean func_175795_b(BlockPos pos) {
		if (field_75039_c == null) return false;
		func_143027_a(field_75039_c);
		for (StructureStart start : field_75053_d.values()) {
			if (start.func_75069_d() && start.func_75071_a().func_175898_b(pos)) {
				for (StructureComponent c : start.func_186161_c()) {
					if (c.func_74874_b().func_175898_b(pos)) return true;
				}
			}
		}
		return false;
	}

	/** Loads the world's saved starts of this structure once, through their registered ids. */
	protected void func_143027_a(World world) {
		if (structureData != null) return;
		synchronized (SAVED) {
			structureData = SAVED.computeIfAbsent(world, w -> new HashMap<>()).computeIfAbsent(func_143025_a(), n -> new NBTTagCompound());
		}
		for (String key : structureData.func_150296_c()) {
			NBTTagCompound tag = structureData.func_74775_l(key);
			StructureStart start = MapGenStructureIO.func_143035_a(tag, world);
			if (start != null) field_75053_d.put(ChunkPos.func_77272_a(tag.func_74762_e("ChunkX"), tag.func_74762_e("ChunkZ")), start);
		}
	}

	private void func_143026_a(int chunkX, int chunkZ, StructureStart start) {
		structureData.func_74782_a("[" + chunkX + "," + chunkZ + "]", start.func_143021_a(chunkX, chunkZ));
	}

	/**
	 * Nearest start chunk found by asking the generator about each chunk of the grid cells (spacing
	 * chunks wide) in rings around the position, up to maxAttempts rings; the centre of that chunk.
	 */
	@Nullable
	protected static BlockPos func_191069_a(World world, MapGenStructure gen, BlockPos pos, int spacing, int separation, int salt, boolean spread, int maxAttempts, boolean findUnexplored) {
		int cellX = Math.floorDiv(pos.func_177958_n() >> 4, spacing), cellZ = Math.floorDiv(pos.func_177952_p() >> 4, spacing);
		for (int r = 0; r <= maxAttempts; r++) {
			BlockPos best = null;
			for (int cx = cellX - r; cx <= cellX + r; cx++) {
				for (int cz = cellZ - r; cz <= cellZ + r; cz++) {
					if (Math.max(Math.abs(cx - cellX), Math.abs(cz - cellZ)) != r) continue;
					for (int x = cx * spacing; x < (cx + 1) * spacing; x++) {
						for (int z = cz * spacing; z < (cz + 1) * spacing; z++) {
							if (!gen.func_75047_a(x, z)) continue;
							BlockPos found = new BlockPos((x << 4) + 8, 64, (z << 4) + 8);
							if (best == null || found.func_177951_i(pos) < best.func_177951_i(pos)) best = found;
						}
					}
				}
			}
			if (best != null) return best;
		}
		return null;
	}
}
