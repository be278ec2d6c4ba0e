/*
 * Adds minecrawler nest and brood shaft branches to some mineshafts in configured dimensions. When
 * a start is created, seeded rolls for that chunk decide whether to attach branches to randomly
 * chosen corridor ends. Each branch is kept only if it stays out of ocean, river and beach biomes
 * and overlaps no existing piece. During chunk generation, ChunkCarvedBranch pieces carve into the
 * chunk primer after the inherited pass. During population, the piece lists of overlapping starts
 * are copied first; if the inherited pass shrinks a list, it is restored and saved back through a
 * reflected MapGenStructure method.
 */
package com.rennevo.tracesofthefallen.world.structure;

import com.rennevo.tracesofthefallen.Settings;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeMesa;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.gen.structure.MapGenMineshaft;
import net.minecraft.world.gen.structure.MapGenStructure;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.StructureMineshaftPieces;
import net.minecraft.world.gen.structure.StructureStart;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

/**
 * Mineshaft generator that attaches minecrawler nests and brood shafts as
 * branches off the corridors of vanilla mineshafts.
 */
public class MapGenMinecrawlerMineshaft extends MapGenMineshaft {

	/**
	 * Resolved once when the class loads. If neither method name exists, the IllegalStateException
	 * from findStartSaver aborts class initialisation, so no generator of this type can be built.
	 */
	private static final Method SAVE_START = findStartSaver();

	/**
	 * Reads the private chance value from the given generator through ReflectionHelper, trying
	 * both field names. It is passed to the superclass as the only entry of its settings map, so
	 * the new generator keeps the same spawn chance.
	 */
	public MapGenMinecrawlerMineshaft(MapGenMineshaft original) {
		super(Collections.singletonMap("chance", String.valueOf(ReflectionHelper.<Double, MapGenMineshaft>getPrivateValue(
				MapGenMineshaft.class, original, "chance", "field_82673_e"))));
	}

	@Override
	public void func_186125_a(World world, int chunkX, int chunkZ, ChunkPrimer primer) {
		super.func_186125_a(world, chunkX, chunkZ, primer);
		if (primer == null || !containsDimension(world.field_73011_w.getDimension())) {
			return;
		}
		// Block bounds of the chunk being generated; chunkX = -1 and chunkZ = 2 give x -16..-1 and
		// z 32..47.
		StructureBoundingBox chunk = new StructureBoundingBox(
				chunkX << 4, chunkZ << 4, (chunkX << 4) + 15, (chunkZ << 4) + 15);
		for (StructureStart start : this.field_75053_d.values()) {
			// The start's overall box is checked first, so starts that miss this chunk skip the
			// per-piece test.
			if (start.func_186161_c().isEmpty() || !start.func_75071_a().func_78884_a(chunk)) {
				continue;
			}
			for (StructureComponent piece : start.func_186161_c()) {
				if (piece instanceof ChunkCarvedBranch && piece.func_74874_b().func_78884_a(chunk)) {
					((ChunkCarvedBranch) piece).carveChunk(primer, chunkX, chunkZ);
				}
			}
		}
	}

	@Override
	public boolean func_175794_a(World world, Random random, ChunkPos chunkPos) {
		// The box is shifted 8 blocks from the chunk corner; chunk (2, 3) gives x 40..55 and z
		// 56..71.
		int minX = (chunkPos.field_77276_a << 4) + 8;
		int minZ = (chunkPos.field_77275_b << 4) + 8;
		StructureBoundingBox chunkBox = new StructureBoundingBox(minX, minZ, minX + 15, minZ + 15);

		// Holds a copy of each overlapping start's piece list, taken before the inherited pass and
		// keyed by the start. It stays empty outside configured dimensions, so the restore loop
		// below then does nothing.
		Map<StructureStart, List<StructureComponent>> before = new HashMap<>();
		if (containsDimension(world.field_73011_w.getDimension())) {
			this.func_143027_a(world);
			for (StructureStart start : this.field_75053_d.values()) {
				if (start.func_75071_a().func_78884_a(chunkBox)) {
					before.put(start, new ArrayList<>(start.func_186161_c()));
				}
			}
		}

		boolean generated = super.func_175794_a(world, random, chunkPos);

		// put back pieces dropped during generation and save the start again
		for (Map.Entry<StructureStart, List<StructureComponent>> entry : before.entrySet()) {
			StructureStart start = entry.getKey();
			// Only a change in piece count is detected; a list of unchanged size is left as the
			// inherited pass left it.
			if (start.func_186161_c().size() == entry.getValue().size()) {
				continue;
			}
			start.func_186161_c().clear();
			start.func_186161_c().addAll(entry.getValue());
			try {
				// Writes the start back under its own two coordinates so the restored pieces
				// replace what was stored for it. Any reflection failure is rethrown unchecked.
				SAVE_START.invoke(this, start.func_143019_e(), start.func_143018_f(), start);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Could not save mineshaft start", e);
			}
		}
		return generated;
	}

	/**
	 * Extra branches are attached only here, when the start is first built, so every later chunk
	 * reads the same piece list.
	 */
	@Override
	protected StructureStart func_75049_b(int chunkX, int chunkZ) {
		StructureStart start = super.func_75049_b(chunkX, chunkZ);
		if (!containsDimension(this.field_75039_c.field_73011_w.getDimension())) {
			return start;
		}
		int nestFrequency = Settings.worldgenSettings.minecrawlerMineshaftFrequency;
		int shaftFrequency = Settings.worldgenSettings.minecrawlerBroodShaftFrequency;
		if (nestFrequency <= 0 && shaftFrequency <= 0) {
			return start;
		}
		// Mixes the world seed with the chunk coordinates so the rolls for a given chunk are the
		// same every time and do not depend on the generator's shared random.
		long seed = this.field_75039_c.func_72905_C() ^ ((long) chunkX * 341873128712L) ^ ((long) chunkZ * 132897987541L);
		// The biome is sampled at the chunk's centre block at y 64, and the resulting flag is
		// passed to every branch built for this start.
		boolean mesa = this.field_75039_c.func_180494_b(new BlockPos((chunkX << 4) + 8, 64, (chunkZ << 4) + 8)) instanceof BiomeMesa;
		int maxFloorY = this.field_75039_c.func_181545_F() - 8;

		// With a frequency of 4, a first nest is tried with a 1 in 4 chance. The 1-in-3 roll for a
		// second nest is drawn only after the first nest attached, because the condition
		// short-circuits.
		if (nestFrequency > 0) {
			Random random = new Random(seed ^ 0x366df06fL);
			if (random.nextInt(nestFrequency) == 0
					&& attachNest(this.field_75039_c, start, random, mesa, maxFloorY)
					&& random.nextInt(3) == 0) {
				attachNest(this.field_75039_c, start, random, mesa, maxFloorY);
			}
		}
		if (shaftFrequency > 0) {
			// separate random stream from the nest rolls
			Random random = new Random(seed ^ 0x2545f4914f6cdd1dL);
			if (random.nextInt(shaftFrequency) == 0) {
				attachBroodShaft(this.field_75039_c, start, random, mesa, maxFloorY);
			}
		}
		return start;
	}

	/**
	 * Tries the two names in order and returns the first method found, made accessible. Only
	 * NoSuchMethodException is swallowed between tries.
	 */
	private static Method findStartSaver() {
		for (String name : new String[] {"setStructureStart", "func_143026_a"}) {
			try {
				Method method = MapGenStructure.class.getDeclaredMethod(name, int.class, int.class, StructureStart.class);
				method.setAccessible(true);
				return method;
			} catch (NoSuchMethodException ignored) {
			}
		}
		throw new IllegalStateException("MapGenStructure.setStructureStart not found");
	}

	/**
	 * Scans the configured list in order. An empty list matches no dimension, so every hook above
	 * falls through to the inherited behaviour.
	 */
	private static boolean containsDimension(int dimension) {
		for (int configured : Settings.worldgenSettings.dimensionList) {
			if (configured == dimension) return true;
		}
		return false;
	}

	/**
	 * Builds a branch piece from the cave position one block past a corridor end, the outward
	 * facing and a seed drawn from the shared random.
	 */
	private interface BranchFactory {
		StructureComponent create(BlockPos cavePos, EnumFacing facing, long seed);
	}

	/**
	 * Nests need a corridor floor between y 8 and maxFloorY.
	 */
	static boolean attachNest(World world, StructureStart start, Random random,
			boolean mesa, int maxFloorY) {
		return attachBranch(world, start, random, 8, maxFloorY,
				(cavePos, facing, seed) -> new ComponentMinecrawlerNest(cavePos, facing, mesa, seed));
	}

	/**
	 * Brood shafts need a corridor floor between y 24 and maxFloorY.
	 */
	static boolean attachBroodShaft(World world, StructureStart start, Random random,
			boolean mesa, int maxFloorY) {
		return attachBranch(world, start, random, 24, maxFloorY,
				(cavePos, facing, seed) -> new ComponentMinecrawlerShaft(cavePos, facing, mesa, seed));
	}

	// True when any sample point of the box lies in an ocean, river or beach biome
	static boolean isExposedBiome(World world, StructureBoundingBox bounds) {
		// Probes nine points at y 64: the centre, the four corners and the four edge midpoints.
		// Midpoints use integer division, so x 10..21 gives 15, and the box's height is ignored.
		int midX = (bounds.field_78897_a + bounds.field_78893_d) / 2;
		int midZ = (bounds.field_78896_c + bounds.field_78892_f) / 2;
		int[][] probes = {{midX, midZ}, {bounds.field_78897_a, bounds.field_78896_c}, {bounds.field_78893_d, bounds.field_78896_c}, {bounds.field_78897_a, bounds.field_78892_f}, {bounds.field_78893_d, bounds.field_78892_f}, {midX, bounds.field_78896_c}, {midX, bounds.field_78892_f}, {bounds.field_78897_a, midZ}, {bounds.field_78893_d, midZ}};
		for (int[] probe : probes) {
			Biome biome = world.func_180494_b(new BlockPos(probe[0], 64, probe[1]));
			if (BiomeDictionary.hasType(biome, BiomeDictionary.Type.OCEAN)
					|| BiomeDictionary.hasType(biome, BiomeDictionary.Type.RIVER)
					|| BiomeDictionary.hasType(biome, BiomeDictionary.Type.BEACH)) {
				return true;
			}
		}
		return false;
	}

	// Attaches a branch to the end of a random corridor whose floor lies within the height range
	private static boolean attachBranch(World world, StructureStart start, Random random,
			int minFloorY, int maxFloorY, BranchFactory factory) {
		// Shuffles a copy, so adding the new branch to the start's own list cannot disturb this
		// iteration.
		List<StructureComponent> mouths = new ArrayList<>(start.func_186161_c());
		Collections.shuffle(mouths, random); // every mouth equally likely
		for (StructureComponent mouth : mouths) {
			// Only corridors whose facing accessor returns non-null serve as mouths.
			if (!(mouth instanceof StructureMineshaftPieces.Corridor) || mouth.func_186165_e() == null) {
				continue;
			}
			StructureBoundingBox mouthBox = mouth.func_74874_b();
			// The floor is one below the corridor box's minimum y. A corridor with minimum y 30
			// has floor 29, which passes the nest range of 8..maxFloorY.
			if (mouthBox.field_78895_b - 1 < minFloorY || mouthBox.field_78895_b - 1 > maxFloorY) {
				continue;
			}
			final EnumFacing mouthFacing = mouth.func_186165_e();
			// Tries both the corridor's facing and the value of func_176734_d on it, so the branch
			// may attach at either end.
			for (EnumFacing facing : new EnumFacing[] {mouthFacing, mouthFacing.func_176734_d()}) {
				// Starts at the box centre and moves one block past the edge on the chosen side. A
				// box spanning x 100..104 and z 200..202, facing EAST, gives x 105 and z 201.
				int x = (mouthBox.field_78897_a + mouthBox.field_78893_d) / 2;
				int z = (mouthBox.field_78896_c + mouthBox.field_78892_f) / 2;
				if (facing == EnumFacing.NORTH) z = mouthBox.field_78896_c - 1;
				if (facing == EnumFacing.SOUTH) z = mouthBox.field_78892_f + 1;
				if (facing == EnumFacing.WEST) x = mouthBox.field_78897_a - 1;
				if (facing == EnumFacing.EAST) x = mouthBox.field_78893_d + 1;

				// A seed is drawn for every candidate, even one that is then rejected, so each
				// rejection shifts all later rolls from this random.
				StructureComponent branch = factory.create(new BlockPos(x, mouthBox.field_78895_b - 1, z), facing, random.nextLong());
				if (isExposedBiome(world, branch.func_74874_b())) continue;
				// The branch is kept only when func_74883_a finds nothing among the current pieces
				// for its box. The start's bounds then grow to include the branch, and no further
				// candidates are tried.
				if (StructureComponent.func_74883_a(start.func_186161_c(), branch.func_74874_b()) == null) {
					start.func_186161_c().add(branch);
					start.func_75071_a().func_78888_b(branch.func_74874_b());
					return true;
				}
			}
		}
		return false;
	}
}
