/*
 * Reads a room template's saved NBT into a grid of palette indices and derives the cells later
 * code uses. These are floor-block cells, the subset with a recorded non-floor block above, stand
 * cells with three air blocks over a floor, one exit per horizontal side that has air, and the
 * first fire rune. read does all the work once; the other methods only query the filled sets.
 */
package com.rennevo.tracesofthefallen.world.structure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.structure.template.Template;

/**
 * Floor, stand cells, exits and fire rune of a warren room, read once from its template.
 */
final class WarrenLayout {

	/**
	 * Palette names counted as ground by isFloor.
	 */
	private static final Set<String> FLOOR_BLOCKS = new HashSet<>(Arrays.asList(
			"minecraft:stone", "minecraft:dirt", "minecraft:grass"));
	private static final String FIRE_RUNE_BLOCK = "totf:bonepile_fire_rune";

	final int sizeX;
	final int sizeZ;

	/**
	 * standCells keeps the scan order, and standSet holds the same cells for fast lookup.
	 */
	final List<BlockPos> standCells = new ArrayList<>();
	final Set<BlockPos> standSet = new HashSet<>();
	final Set<BlockPos> terrainCells = new HashSet<>();
	final Set<BlockPos> floorCells = new HashSet<>();
	final List<Exit> exits = new ArrayList<>();
	BlockPos fireRune;

	/** One horizontal opening: the side it faces out of, and the cell just outside it at the opening's lowest air level. */
	static final class Exit {
		final EnumFacing outward;
		final BlockPos mouth;

		Exit(EnumFacing outward, BlockPos mouth) {
			this.outward = outward;
			this.mouth = mouth;
		}
	}

	private WarrenLayout(int sizeX, int sizeZ) {
		this.sizeX = sizeX;
		this.sizeZ = sizeZ;
	}

	static WarrenLayout read(Template template) {
		NBTTagCompound nbt = template.func_189552_a(new NBTTagCompound());
		NBTTagList palette = nbt.func_150295_c("palette", 10);
		// Per palette index flags, so each grid cell is classified by one array lookup.
		boolean[] hollow = new boolean[palette.func_74745_c()];
		boolean[] ground = new boolean[palette.func_74745_c()];
		boolean[] rune = new boolean[palette.func_74745_c()];
		for (int i = 0; i < palette.func_74745_c(); ++i) {
			String name = palette.func_150305_b(i).func_74779_i("Name");
			hollow[i] = name.equals("minecraft:air");
			ground[i] = FLOOR_BLOCKS.contains(name);
			rune[i] = name.equals(FIRE_RUNE_BLOCK);
		}

		BlockPos size = template.func_186259_a();
		int sizeX = size.func_177958_n();
		int sizeY = size.func_177956_o();
		int sizeZ = size.func_177952_p();
		// -1 marks positions with no entry in the block list, which isHollow and isFloor treat as
		// neither air nor floor.
		int[][][] grid = new int[sizeX][sizeY][sizeZ];
		for (int[][] plane : grid) {
			for (int[] row : plane) {
				Arrays.fill(row, -1);
			}
		}
		NBTTagList blocks = nbt.func_150295_c("blocks", 10);
		for (int i = 0; i < blocks.func_74745_c(); ++i) {
			NBTTagCompound block = blocks.func_150305_b(i);
			NBTTagList pos = block.func_150295_c("pos", 3);
			grid[pos.func_186858_c(0)][pos.func_186858_c(1)][pos.func_186858_c(2)] = block.func_74762_e("state");
		}

		WarrenLayout layout = new WarrenLayout(sizeX, sizeZ);
		for (int x = 0; x < sizeX; ++x) {
			for (int y = 0; y < sizeY; ++y) {
				for (int z = 0; z < sizeZ; ++z) {
					if (!isFloor(grid, ground, x, y, z)) {
						continue;
					}
					BlockPos cell = new BlockPos(x, y, z);
					layout.terrainCells.add(cell);
					// Air counts as above only when it is recorded in the block list; the top
					// layer never qualifies.
					if (y + 1 < sizeY && grid[x][y + 1][z] >= 0 && !isFloor(grid, ground, x, y + 1, z)) {
						layout.floorCells.add(cell);
					}
				}
			}
		}

		// The first rune in block list order wins; fireRune stays null if there is none.
		for (int i = 0; i < blocks.func_74745_c(); ++i) {
			NBTTagCompound block = blocks.func_150305_b(i);
			if (rune[block.func_74762_e("state")]) {
				NBTTagList pos = block.func_150295_c("pos", 3);
				layout.fireRune = new BlockPos(pos.func_186858_c(0), pos.func_186858_c(1), pos.func_186858_c(2));
				break;
			}
		}
		for (int x = 0; x < sizeX; ++x) {
			// Starting at 1 leaves room for the floor check at y - 1. Checks above the top of the
			// grid return false.
			for (int y = 1; y < sizeY; ++y) {
				for (int z = 0; z < sizeZ; ++z) {
					if (isHollow(grid, hollow, x, y, z) && isHollow(grid, hollow, x, y + 1, z)
							&& isHollow(grid, hollow, x, y + 2, z) && isFloor(grid, ground, x, y - 1, z)) {
						BlockPos cell = new BlockPos(x, y, z);
						layout.standCells.add(cell);
						layout.standSet.add(cell);
					}
				}
			}
		}

		for (EnumFacing side : EnumFacing.Plane.HORIZONTAL) {
			int low = Integer.MAX_VALUE;
			int first = Integer.MAX_VALUE;
			int last = Integer.MIN_VALUE;
			boolean alongZ = side.func_176740_k() == EnumFacing.Axis.Z;
			// A positive side uses the last index; for example, with sizeX 9 the east border is x
			// 8.
			int border = side.func_176743_c() == EnumFacing.AxisDirection.POSITIVE
					? (alongZ ? sizeZ : sizeX) - 1 : 0;
			int across = alongZ ? sizeX : sizeZ;
			for (int a = 0; a < across; ++a) {
				// low is the lowest air level over the whole side, which may come from a different
				// column than mid.
				for (int y = 1; y < sizeY; ++y) {
					int x = alongZ ? a : border;
					int z = alongZ ? border : a;
					if (isHollow(grid, hollow, x, y, z)) {
						low = Math.min(low, y);
						first = Math.min(first, a);
						last = Math.max(last, a);
					}
				}
			}
			if (low == Integer.MAX_VALUE) {
				continue;
			}
			// With air spanning columns 3 to 5, mid is 4.
			int mid = (first + last) / 2;
			// The mouth lies one block outside the template; an east border at x 8 gives mouth x
			// 9.
			int x = alongZ ? mid : border + side.func_82601_c();
			int z = alongZ ? border + side.func_82599_e() : mid;
			layout.exits.add(new Exit(side, new BlockPos(x, low, z)));
		}
		return layout;
	}

	private static boolean isHollow(int[][][] blocks, boolean[] hollow, int x, int y, int z) {
		// Any position outside the grid counts as not air.
		if (x < 0 || y < 0 || z < 0 || x >= blocks.length || y >= blocks[0].length || z >= blocks[0][0].length) {
			return false;
		}
		int index = blocks[x][y][z];
		return index >= 0 && hollow[index];
	}

	private static boolean isFloor(int[][][] blocks, boolean[] ground, int x, int y, int z) {
		if (x < 0 || y < 0 || z < 0 || x >= blocks.length || y >= blocks[0].length || z >= blocks[0][0].length) {
			return false;
		}
		int index = blocks[x][y][z];
		return index >= 0 && ground[index];
	}

	/** The stand cell nearest the block above the fire rune, or null when there is no rune. */
	BlockPos cellBesideFireRune() {
		if (fireRune == null) {
			return null;
		}
		BlockPos aboveRune = fireRune.func_177984_a();
		BlockPos best = null;
		for (BlockPos cell : standCells) {
			// On equal distances the earlier cell in scan order is kept.
			if (best == null || cell.func_177951_i(aboveRune) < best.func_177951_i(aboveRune)) {
				best = cell;
			}
		}
		return best;
	}

	/** Whether the 2x2 patch with this corner consists only of stand cells. */
	boolean hasNestPatch(BlockPos corner) {
		// corner is the patch's lowest x and z; the other three cells are at +1 on x and/or z.
		for (int dx = 0; dx <= 1; ++dx) {
			for (int dz = 0; dz <= 1; ++dz) {
				if (!standSet.contains(corner.func_177982_a(dx, 0, dz))) {
					return false;
				}
			}
		}
		return true;
	}
}
