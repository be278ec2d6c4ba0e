/*
 * Places goblin warren structure starts, at most one per cell on a spacing-by-spacing chunk grid.
 * func_75047_a maps the chunk to its cell and draws a start offset of 0..spacing-separation-1
 * chunks per axis, from a Random seeded by the cell, the world seed and SALT. func_75049_b builds
 * the start with a Random from the chunk, the world seed and START_SEED_MODIFIER. func_180706_b
 * locates starts with the same spacing, separation and SALT, matching func_75047_a.
 */
package com.rennevo.tracesofthefallen.world.structure;

import com.rennevo.tracesofthefallen.Settings;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.MapGenStructure;
import net.minecraft.world.gen.structure.StructureStart;

public class MapGenGoblinWarren extends MapGenStructure {
	private static final int SALT = 20931845;
	private static final long START_SEED_MODIFIER = 918273645L;

	@Override
	public String func_143025_a() {
		return "TOTF_GoblinWarren";
	}

	private static int spacing() {return Math.max(2, Settings.worldgenSettings.goblinWarrenSpacing);}

	private static int separation() {return Math.max(1, spacing() / 3);}

	@Override
	protected boolean func_75047_a(int chunkX, int chunkZ) {
		// A spacing setting of zero or less disables warrens.
		if (Settings.worldgenSettings.goblinWarrenSpacing <= 0) {
			return false;
		}
		int spacing = spacing();

		int cellX = chunkX;
		int cellZ = chunkZ;

		// Shifting negatives down before dividing floors them: with spacing 4, chunks -4..-1 all
		// map to cell -1.
		if (cellX < 0) {
			cellX -= spacing - 1;
		}

		if (cellZ < 0) {
			cellZ -= spacing - 1;
		}

		cellX /= spacing;
		cellZ /= spacing;

		Random random = new Random(cellX * 341873128712L + cellZ * 132897987541L + this.field_75039_c.func_72905_C() + SALT);
		// Spacing 2 clamps separation to 1, so each cell's start is always its first chunk.
		int startX = cellX * spacing + random.nextInt(spacing - separation());
		int startZ = cellZ * spacing + random.nextInt(spacing - separation());

		return chunkX == startX && chunkZ == startZ;
	}

	@Override
	protected StructureStart func_75049_b(int chunkX, int chunkZ) {
		Random random = new Random(this.field_75039_c.func_72905_C() ^ chunkX * 341873128712L ^ chunkZ * 132897987541L ^ START_SEED_MODIFIER);
		return new StructureGoblinWarrenStart(this.field_75039_c, random, chunkX, chunkZ);
	}

	@Nullable
	@Override
	public BlockPos func_180706_b(World worldIn, BlockPos pos, boolean findUnexplored) {
		// func_75047_a needs the world seed, so the world is stored before the search.
		this.field_75039_c = worldIn;
		return func_191069_a(worldIn, this, pos, spacing(), separation(), SALT, false, 100, findUnexplored);
	}

	/** Drops this generator's reference to its world. */
	void detachWorld() {
		this.field_75039_c = null;
	}
}
