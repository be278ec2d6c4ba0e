/*
 * Places goblin cavern structure starts on a grid of spacing-by-spacing chunk cells, at most one
 * per cell. func_75047_a finds a chunk's cell, seeds a Random from the cell, the world seed and
 * SALT, and offsets the start by 0..spacing-separation-1 chunks on each axis. func_75049_b seeds
 * each start from the chunk and world seed. func_180706_b searches with the same spacing,
 * separation and SALT, so it finds the chunks func_75047_a accepts.
 */
package com.rennevo.tracesofthefallen.world.structure;

import com.rennevo.tracesofthefallen.Settings;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.MapGenStructure;
import net.minecraft.world.gen.structure.StructureStart;

public class MapGenGoblinCavern extends MapGenStructure {
	private static final int SALT = 14357618;
	private static final long START_SEED_MODIFIER = 573824561L;

	@Override
	public String func_143025_a() {
		return "TOTF_GoblinCavern";
	}

	private static int spacing() {return Math.max(2, Settings.worldgenSettings.goblinCavernSpacing);}

	private static int separation() {return Math.max(1, spacing() / 3);}

	@Override
	protected boolean func_75047_a(int chunkX, int chunkZ) {
		// A spacing setting of zero or less turns caverns off entirely.
		if (Settings.worldgenSettings.goblinCavernSpacing <= 0) {
			return false;
		}
		int spacing = spacing();

		int cellX = chunkX;
		int cellZ = chunkZ;

		// Floor division for negatives: with spacing 6, chunk -1 becomes -6, then cell -1, so
		// chunks -6..-1 share one cell.
		if (cellX < 0) {
			cellX -= spacing - 1;
		}

		if (cellZ < 0) {
			cellZ -= spacing - 1;
		}

		cellX /= spacing;
		cellZ /= spacing;

		Random random = new Random(cellX * 341873128712L + cellZ * 132897987541L + this.field_75039_c.func_72905_C() + SALT);
		// With spacing 9, separation is 3, so starts land 0..5 chunks into the cell.
		int startX = cellX * spacing + random.nextInt(spacing - separation());
		int startZ = cellZ * spacing + random.nextInt(spacing - separation());

		return chunkX == startX && chunkZ == startZ;
	}

	@Override
	protected StructureStart func_75049_b(int chunkX, int chunkZ) {
		Random random = new Random(this.field_75039_c.func_72905_C() ^ chunkX * 341873128712L ^ chunkZ * 132897987541L ^ START_SEED_MODIFIER);
		return new StructureGoblinCavernStart(this.field_75039_c, random, chunkX, chunkZ);
	}

	@Nullable
	@Override
	public BlockPos func_180706_b(World worldIn, BlockPos pos, boolean findUnexplored) {
		// The world is set first because func_75047_a reads its seed.
		this.field_75039_c = worldIn;
		return func_191069_a(worldIn, this, pos, spacing(), separation(), SALT, false, 100, findUnexplored);
	}

	/** Drops this generator's reference to its world. */
	void detachWorld() {
		this.field_75039_c = null;
	}
}
