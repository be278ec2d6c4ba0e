/*
 * Picks the chunks that start a multipart dungeon by dividing the world into square regions 32
 * chunks wide and choosing one seeded candidate chunk per region. A StructureMultipartStart is
 * built at each chosen chunk, and nearest-structure searches use the same spacing and seed
 * constant.
 */
package com.rennevo.tracesofthefallen.world.structure;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.MapGenStructure;
import net.minecraft.world.gen.structure.StructureStart;

/**
 * Spawns worldgen multipart structures on a region grid, at most one per region.
 */
public class MapGenMultipart extends MapGenStructure
{
	/** Size of a placement region, in chunks. */
	private final int maxDistance = 32;
	/** Minimum spacing between candidate chunks, in chunks. */
	private final int minDistance = 8;

	public String func_143025_a()
	{
		return "TOTF_MultipartDungeon";
	}

	protected boolean func_75047_a(int chunkX, int chunkZ)
	{
		int originalX = chunkX;
		int originalZ = chunkZ;

		if (chunkX < 0)
		{
			// Shifts negative coordinates so the division below rounds down: chunk -1 becomes -32
			// and lands in region -1 rather than region 0.
			chunkX -= this.maxDistance - 1;
		}

		if (chunkZ < 0)
		{
			chunkZ -= this.maxDistance - 1;
		}

		// Normalized grid cell in which this chunk sits.
		int regionX = chunkX / this.maxDistance;
		int regionZ = chunkZ / this.maxDistance;

		// Deterministic seed per region and world.
		this.field_75038_b.setSeed((long) regionX * 341873128712L + (long) regionZ * 132897987541L + this.field_75039_c.func_72912_H().func_76063_b() + 10387312L);

		regionX *= this.maxDistance;
		regionZ *= this.maxDistance;

		// Candidate is randomly placed within the cell.
		regionX = regionX + this.field_75038_b.nextInt(this.maxDistance - this.minDistance);
		regionZ = regionZ + this.field_75038_b.nextInt(this.maxDistance - this.minDistance);

		return originalX == regionX && originalZ == regionZ;
	}

	protected StructureStart func_75049_b(int chunkX, int chunkZ)
	{
		return new StructureMultipartStart(this.field_75039_c, this.field_75038_b, chunkX, chunkZ);
	}

	/**
	 * Locates the nearest worldgen multipart structure.
	 *
	 * @param worldIn         the world to search in.
	 * @param pos             the position to start searching from.
	 * @param findUnexplored  whether we should only find uncharted locations.
	 * @return the nearest structure if found, null otherwise.
	 */
	public BlockPos func_180706_b(World worldIn, BlockPos pos, boolean findUnexplored)
	{
		// The world field is set first because func_75047_a reads the seed from it. The search
		// passes the same spacing, separation and seed constant that method uses.
		this.field_75039_c = worldIn;

		return func_191069_a(worldIn, this, pos, maxDistance, minDistance, 10387312, false, 100, findUnexplored);
	}
}
