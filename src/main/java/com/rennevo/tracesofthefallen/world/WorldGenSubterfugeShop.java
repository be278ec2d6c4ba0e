/*
 * Decides for each chunk, from a random seeded by the world seed and the chunk position, whether
 * to dig an underground shop, then tries up to six random placements. Each attempt picks an
 * orientation and size and samples the ground under a footprint through Frame. Uneven, wet, too
 * low or waterside ground rejects the attempt. Otherwise it builds the room and stairway, then
 * pedestals with balances and the lights. It stocks the balances and spawns the keeper last, using
 * the balance positions. Frame.floorY must be set before any block is placed, since at() adds it
 * to every height.
 */
package com.rennevo.tracesofthefallen.world;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.TracesOfTheFallen;
import com.rennevo.tracesofthefallen.block.BlockDecoration;
import com.rennevo.tracesofthefallen.block.BlockLampBase;
import com.rennevo.tracesofthefallen.entity.living.EntitySubterfuge;
import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.tile.TileEntityBalance;
import com.rennevo.tracesofthefallen.world.shop.ShopTrades;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.BlockStairs;
import net.minecraft.block.BlockTorch;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.fml.common.IWorldGenerator;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Digs a small underground Subterfuge shop, reached by a stairway from the
 * surface, furnishes it and spawns its keeper.
 * <p>
 * The placement is decided per chunk with its own seeded random, so it does
 * not draw from the random shared with other generators.
 */
public class WorldGenSubterfugeShop implements IWorldGenerator {

	/**
	 * Mixed into the per-chunk seed so this generator's rolls differ from other generators that
	 * seed from the same chunk.
	 */
	private static final long SEED_MODIFIER = 1603052692651561L;

	/**
	 * Placements tried in one chosen chunk before it is given up.
	 */
	private static final int ATTEMPTS = 6;

	/** Length of the footprint and of the chunk-aligned region it is placed in. */
	private static final int REGION = 16;

	/** Largest surface gap tolerated under the footprint. */
	private static final int MAX_TERRAIN_SPREAD = 6;

	/** Most the surface at the entrance may rise above the lowest surface under the footprint. */
	private static final int MAX_ENTRANCE_RISE = 3;

	/** Keeps the floor clear of bedrock. */
	private static final int MIN_FLOOR_Y = 8;

	/** Upper limit of balances on each side of the room. */
	private static final int MAX_PEDESTALS_PER_SIDE = 4;

	private static final IBlockState AIR = Blocks.AIR.getDefaultState();

	@Override
	public void generate(Random random, int chunkX, int chunkZ, World world, IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {
		int frequency = Settings.worldgenSettings.subterfugeShopFrequency;
		// A frequency of zero or below turns the shop off, and only dimensions in the configured
		// list are considered.
		if (frequency <= 0 || !ArrayUtils.contains(Settings.worldgenSettings.dimensionList, world.field_73011_w.getDimension())) {
			return;
		}

		// The same world and chunk always give the same seed, so the decision and the layout do
		// not depend on generation order. The roll passes one time in frequency, for example once
		// in 40 chunks on average for 40.
		Random shopRandom = new Random(world.getSeed() ^ ((long) chunkX * 341873128712L) ^ ((long) chunkZ * 132897987541L) ^ SEED_MODIFIER);
		if (shopRandom.nextInt(frequency) != 0) {
			return;
		}

		// Attempts share shopRandom, so each retry draws a new orientation, size and position. The
		// loop stops at the first success.
		for (int attempt = 0; attempt < ATTEMPTS; attempt++) {
			if (tryBuild(world, shopRandom, chunkX, chunkZ)) {
				return;
			}
		}
	}

	private boolean tryBuild(World world, Random random, int chunkX, int chunkZ) {
		// Local z runs along this direction, from the stair entrance towards the back wall.
		EnumFacing inward = EnumFacing.Plane.HORIZONTAL.random(random);

		// Odd width, so the room is symmetric about x = centre.
		int width = 5 + 2 * random.nextInt(2);
		// Interior height is 3 or 4; outerWidth adds one wall block on each side, giving 7 or 9.
		int height = 3 + random.nextInt(2);
		int outerWidth = width + 2;
		int centre = outerWidth / 2;

		boolean alongX = inward.getAxis() == EnumFacing.Axis.X;
		// The footprint always spans the full 16 blocks along the inward axis, so only the cross
		// axis gets a random offset. For example, width 5 facing north or south gives spanX 7 and
		// spanZ 16, so originX gets 0 to 9 added and originZ gets nothing. The +8 moves the region
		// from a chunk's centre to the next chunk's centre.
		int spanX = alongX ? REGION : outerWidth;
		int spanZ = alongX ? outerWidth : REGION;
		int originX = chunkX * 16 + 8 + random.nextInt(REGION - spanX + 1);
		int originZ = chunkZ * 16 + 8 + random.nextInt(REGION - spanZ + 1);
		Frame frame = new Frame(inward, originX, originZ, outerWidth, REGION);

		// Sample the surface under the whole footprint; any unsuitable column rejects the spot.
		int[][] surface = new int[outerWidth][REGION];
		// Frame.floorY is still 0 here, but sampling reads only the X and Z of each column.
		int minSurface = Integer.MAX_VALUE;
		int maxSurface = Integer.MIN_VALUE;
		for (int lx = 0; lx < outerWidth; lx++) {
			for (int lz = 0; lz < REGION; lz++) {
				BlockPos column = frame.at(lx, 0, lz);
				Integer topY = surfaceY(world, column.getX(), column.getZ());
				if (topY == null) {
					return false;
				}

				surface[lx][lz] = topY;
				minSurface = Math.min(minSurface, topY);
				maxSurface = Math.max(maxSurface, topY);
			}
		}

		// Surface height at the middle of row 0, where the stairway starts.
		int edgeY = surface[centre][0];
		// For example, surfaces from 65 to 70 give a spread of 5 and pass. An entrance at 69 over
		// a minimum of 65 rises 4 and fails.
		if (maxSurface - minSurface > MAX_TERRAIN_SPREAD || edgeY - minSurface > MAX_ENTRANCE_RISE) {
			return false;
		}

		// The roof layer sits at floorY + height + 1, which is minSurface - 1, so at least the
		// lowest surface block covers it.
		int floorY = minSurface - height - 2;
		// The biome is checked only at the footprint's centre column, row 8.
		if (floorY < MIN_FLOOR_Y || isBadBiome(world.getBiome(frame.at(centre, 0, 8)))) {
			return false;
		}

		frame.floorY = floorY;
		// One stair step per block of descent, so steps fill rows 0 to roomStart - 1. For example,
		// edgeY 70, minSurface 68 and height 3 give floorY 63 and roomStart 7.
		int roomStart = edgeY - floorY;
		// The longer room is only an option when it fits in the region.
		int roomLength = roomStart + 9 <= REGION && random.nextBoolean() ? 7 : 5;
		int length = roomStart + roomLength + 2;
		// With the 5 room the length is roomStart + 7, so entrances more than 9 blocks above the
		// floor fail here.
		if (length > REGION) {
			return false;
		}

		// For roomStart 7 and roomLength 5, the door is in row 7, the back wall in row 13, and the
		// keeper stands in row 12.
		int doorRow = roomStart;
		int backWall = roomStart + roomLength + 1;
		int keeperRow = backWall - 1;
		Theme theme = Theme.values()[random.nextInt(Theme.values().length)];

		// The room is dug before the stairs, and the balances must be placed before they are
		// stocked, because stocking reads their tile entities.
		buildRoom(world, random, frame, theme, outerWidth, height, centre, roomStart, backWall);
		buildStairs(world, random, frame, theme, surface, centre, roomStart, edgeY);

		List<BlockPos> balances = placePedestals(world, random, frame, theme, width, height, roomStart, backWall);
		placeLighting(world, random, frame, width, height, centre, doorRow, backWall, keeperRow);
		stockBalances(world, random, balances);

		BlockPos cornerA = frame.at(0, 0, 0);
		BlockPos cornerB = frame.at(outerWidth - 1, 0, length - 1);
		// The box runs from one block under the floor to four above the entrance surface, across
		// the whole footprint.
		StructureBoundingBox bounds = new StructureBoundingBox(Math.min(cornerA.getX(), cornerB.getX()), floorY - 1, Math.min(cornerA.getZ(), cornerB.getZ()),
				Math.max(cornerA.getX(), cornerB.getX()), edgeY + 4, Math.max(cornerA.getZ(), cornerB.getZ()));
		spawnKeeper(world, random, frame, bounds, balances, centre, keeperRow);

		TracesOfTheFallen.LOGGER.info("Generated a Subterfuge shop near {}", frame.at(centre, 0, roomStart));
		return true;
	}

	/** The ground top under a column, or null where it is too low, covered by liquid or not diggable. */
	@Nullable
	private static Integer surfaceY(World world, int x, int z) {
		// The block below the topmost solid or liquid block is taken as the ground. A result below
		// y 1 is rejected.
		BlockPos ground = world.getTopSolidOrLiquidBlock(new BlockPos(x, 0, z)).down();
		if (ground.getY() < 1) {
			return null;
		}
		// Ground with liquid directly on top is rejected.
		if (world.getBlockState(ground.up()).getMaterial().isLiquid()) {
			return null;
		}

		Material material = world.getBlockState(ground).getMaterial();
		boolean soil = material == Material.GROUND || material == Material.GRASS || material == Material.SAND
				|| material == Material.CLAY || material == Material.ROCK || material == Material.CRAFTED_SNOW;
		// Only soil, sand, clay, rock or snow counts as diggable ground; any other material
		// returns null.
		return soil ? ground.getY() : null;
	}

	/**
	 * True for ocean, river or beach biomes, which tryBuild rejects.
	 */
	private static boolean isBadBiome(Biome biome) {
		return BiomeDictionary.hasType(biome, BiomeDictionary.Type.OCEAN)
				|| BiomeDictionary.hasType(biome, BiomeDictionary.Type.RIVER)
				|| BiomeDictionary.hasType(biome, BiomeDictionary.Type.BEACH);
	}

	/**
	 * Fills rows roomStart to backWall and layers 0 to height + 1: floor, roof, outer walls and an
	 * air interior. The centre of the front wall is left open at every interior layer as the
	 * doorway. Flag 2 sends each change to clients without notifying neighbouring blocks.
	 */
	private void buildRoom(World world, Random random, Frame frame, Theme theme, int outerWidth, int height, int centre, int roomStart, int backWall) {
		for (int lx = 0; lx < outerWidth; lx++) {
			for (int lz = roomStart; lz <= backWall; lz++) {
				for (int ly = 0; ly <= height + 1; ly++) {
					IBlockState state;
					if (ly == 0) {
						state = theme.floor(random);
					} else if (ly == height + 1) {
						state = theme.wall(random);
					} else if (lx == 0 || lx == outerWidth - 1 || lz == roomStart || lz == backWall) {
						boolean doorway = lx == centre && lz == roomStart;
						state = doorway ? AIR : theme.wall(random);
					} else {
						state = AIR;
					}
					world.setBlockState(frame.at(lx, ly, lz), state, 2);
				}
			}
		}
	}

	/**
	 * Step s lies in row s at layer roomStart - s. Step 0 is at edgeY and the last step is one
	 * block above the floor, next to the doorway. Each stair block rests on a wall block and faces
	 * away from the room.
	 */
	private void buildStairs(World world, Random random, Frame frame, Theme theme, int[][] surface, int centre, int roomStart, int edgeY) {
		IBlockState stair = ModBlocks.bricks_stone_stair.getDefaultState().withProperty(BlockStairs.FACING, frame.inward.getOpposite());

		for (int step = 0; step < roomStart; step++) {
			int ly = roomStart - step;
			int stairY = frame.floorY + ly;

			world.setBlockState(frame.at(centre, ly - 1, step), theme.wall(random), 2);
			world.setBlockState(frame.at(centre, ly, step), stair, 2);

			// Clear the headroom above each step up to the surface.
			for (int y = stairY + 1; y <= Math.max(surface[centre][step] + 3, stairY + 3); y++) {
				BlockPos opening = frame.at(centre, y - frame.floorY, step);
				if (!world.isAirBlock(opening)) {
					world.setBlockState(opening, AIR, 2);
				}
			}

			// The side loop visits only centre - 1 and centre + 1. Each wall runs from one below
			// the step up to the higher of the local surface and two above the step.
			for (int side = centre - 1; side <= centre + 1; side += 2) {
				int wallTop = Math.max(surface[side][step], stairY + 2);
				for (int y = stairY - 1; y <= wallTop; y++) {
					world.setBlockState(frame.at(side, y - frame.floorY, step), theme.wall(random), 2);
				}

				// At the entrance row, pillars rise to at least edgeY + 2 and carry an upward
				// torch.
				if (step == 0) {
					int pillarTop = Math.max(wallTop, edgeY + 2);
					for (int y = wallTop + 1; y <= pillarTop; y++) {
						world.setBlockState(frame.at(side, y - frame.floorY, 0), ModBlocks.bricks_stone_pillar.getDefaultState(), 2);
					}
					world.setBlockState(frame.at(side, pillarTop + 1 - frame.floorY, 0), ModBlocks.subtorch.getDefaultState().withProperty(BlockTorch.FACING, EnumFacing.UP), 2);
				}
			}
		}
	}

	/**
	 * Places balances along both inner side columns and returns their positions in the order they
	 * were placed. Each balance sits one block above its pedestal.
	 */
	private List<BlockPos> placePedestals(World world, Random random, Frame frame, Theme theme, int width, int height, int roomStart, int backWall) {
		List<BlockPos> balances = new ArrayList<>();

		// Height 3 gives 1, so every pedestal is one block; height 4 gives 2, for a taller run.
		int tallestPedestal = height - 2;
		// Which of the near or far run climbs to the taller plateau.
		boolean tallNearDoor = random.nextBoolean();

		for (int side = 0; side < 2; side++) {
			// Columns 1 and width are the inner columns beside the side walls. Each side faces the
			// other, towards the aisle.
			int lx = side == 0 ? 1 : width;
			EnumFacing facing = side == 0 ? frame.right : frame.right.getOpposite();

			int firstSlot = roomStart + 1;
			int lastSlot = backWall - 2;
			// There are roomLength - 2 slots, 3 or 5. Three slots give exactly 2 balances; five
			// give 2 or 3.
			int count = 2 + random.nextInt(Math.max(1, Math.min(MAX_PEDESTALS_PER_SIDE, (lastSlot - firstSlot + 2) / 2) - 1));

			// Pick distinct slot offsets for the balances.
			List<Integer> rows = new ArrayList<>();
			// Offsets run up to slots minus count. After sorting, adding i leaves at least one gap
			// between picks while the last pick stays at or before lastSlot. For example, five
			// slots and three balances always give rows firstSlot, firstSlot + 2 and firstSlot +
			// 4.
			for (int slot = 0; slot <= lastSlot - firstSlot - (count - 1); slot++) {
				rows.add(slot);
			}
			Collections.shuffle(rows, random);
			rows = new ArrayList<>(rows.subList(0, count));
			Collections.sort(rows);

			// Spread the picks apart, so no two balances stand in adjacent rows.
			List<Integer> counterRows = new ArrayList<>();
			for (int i = 0; i < rows.size(); i++) {
				counterRows.add(firstSlot + rows.get(i) + i);
			}

			for (int i = 0; i < counterRows.size(); i++) {
				int lz = counterRows.get(i);
				int pedestalHeight = 1;
				if (tallestPedestal > 1) {
					// The first half of each side, rounded up, counts as near the door.
					boolean nearDoor = i < (counterRows.size() + 1) / 2;
					pedestalHeight = nearDoor == tallNearDoor ? tallestPedestal : 1;
				}

				for (int ly = 1; ly <= pedestalHeight; ly++) {
					world.setBlockState(frame.at(lx, ly, lz), theme.carved(random), 2);
				}

				BlockPos pos = frame.at(lx, pedestalHeight + 1, lz);
				world.setBlockState(pos, ModBlocks.balance.getDefaultState().withProperty(BlockDecoration.FACING, facing), 2);
				balances.add(pos);
			}

			// Usually a desk bell on a carved block in the keeper's row.
			if (random.nextInt(3) != 0) {
				int lz = backWall - 1;
				world.setBlockState(frame.at(lx, 1, lz), theme.carved(random), 2);
				world.setBlockState(frame.at(lx, 2, lz), ModBlocks.desk_bell.getDefaultState().withProperty(BlockDecoration.FACING, facing), 2);
			}
		}
		return balances;
	}

	private void placeLighting(World world, Random random, Frame frame, int width, int height, int centre, int doorRow, int backWall, int keeperRow) {
		IBlockState backTorch = ModBlocks.subtorch.getDefaultState().withProperty(BlockTorch.FACING, frame.inward.getOpposite());

		// Torches on the back wall either side of the keeper.
		int offset = width == 7 ? 2 : 1;
		world.setBlockState(frame.at(centre - offset, 3, keeperRow), backTorch, 2);
		world.setBlockState(frame.at(centre + offset, 3, keeperRow), backTorch, 2);
		if (random.nextBoolean()) {
			// Half the time a pair of torches flanks the doorway one row inside, facing the back.
			IBlockState doorTorch = ModBlocks.subtorch.getDefaultState().withProperty(BlockTorch.FACING, frame.inward);
			world.setBlockState(frame.at(centre - 1, 3, doorRow + 1), doorTorch, 2);
			world.setBlockState(frame.at(centre + 1, 3, doorRow + 1), doorTorch, 2);
		}

		IBlockState lamp = ModBlocks.wrought_caged_lamp.getDefaultState().withProperty(BlockLampBase.FACING, EnumFacing.DOWN);
		// Rows for lamps run from two inside the door to two before the back wall. Shuffling gives
		// 1 or 2 distinct rows, and each lamp hangs from the top interior layer of the centre
		// column.
		List<Integer> rows = new ArrayList<>();
		for (int lz = doorRow + 2; lz <= backWall - 2; lz++) {
			rows.add(lz);
		}
		Collections.shuffle(rows, random);
		int lamps = 1 + random.nextInt(2);
		for (int i = 0; i < lamps && i < rows.size(); i++) {
			world.setBlockState(frame.at(centre, height, rows.get(i)), lamp, 2);
		}
	}

	private void stockBalances(World world, Random random, List<BlockPos> balances) {
		// Balances beyond the number of trades rolled get empty stock and a restock time of 1.
		// Positions without a balance tile entity are skipped.
		List<ShopTrades.Trade> trades = ShopTrades.roll(random, balances.size());
		for (int i = 0; i < balances.size(); i++) {
			TileEntity tileEntity = world.getTileEntity(balances.get(i));
			if (!(tileEntity instanceof TileEntityBalance)) {
				continue;
			}

			TileEntityBalance balance = (TileEntityBalance) tileEntity;
			if (i < trades.size()) {
				ShopTrades.stock(balance, trades.get(i), false);
			} else {
				balance.setShopStock(ItemStack.EMPTY, ItemStack.EMPTY, false);
				balance.setRestockAt(1L);
			}
		}
	}

	/**
	 * The keeper stands above the floor at the centre of its row and faces the door. The schedule
	 * seed goes to the shop, and the current world time decides whether the keeper starts hidden.
	 */
	private void spawnKeeper(World world, Random random, Frame frame, StructureBoundingBox bounds, List<BlockPos> balances, int centre, int keeperRow) {
		BlockPos standingOn = frame.at(centre, 1, keeperRow);
		float yaw = frame.inward.getOpposite().getHorizontalAngle();
		long scheduleSeed = random.nextLong();

		EntitySubterfuge keeper = new EntitySubterfuge(world);
		keeper.setLocationAndAngles(standingOn.getX() + 0.5, standingOn.getY(), standingOn.getZ() + 0.5, yaw, 0.0F);
		keeper.field_70759_as = yaw;
		keeper.field_70761_aq = yaw;
		keeper.setShop(bounds, balances, scheduleSeed);
		keeper.setHiddenState(!EntitySubterfuge.isPresentDuring(scheduleSeed, world.getTotalWorldTime()));
		world.spawnEntity(keeper);
	}

	/**
	 * Each block is rolled on its own. Walls are dirty one time in 16 for CLEAN and one in 6 for
	 * WORN, and mossy one in 5 for MOSSY. Floors are dirty one time in 20 whatever the theme.
	 */
	private enum Theme {

		/** Clean bricks with the odd dirty one. */
		CLEAN,
		/** Walls and carvings with dirty bricks mixed in. */
		WORN,
		/** Walls and carvings with mossy bricks mixed in. */
		MOSSY;

		IBlockState wall(Random random) {
			switch (this) {
				case WORN:
					return (random.nextInt(6) == 0 ? ModBlocks.bricks_stone_dirty : ModBlocks.bricks_stone).getDefaultState();
				case MOSSY:
					return (random.nextInt(5) == 0 ? ModBlocks.bricks_stone_mossy : ModBlocks.bricks_stone).getDefaultState();
				default:
					return (random.nextInt(16) == 0 ? ModBlocks.bricks_stone_dirty : ModBlocks.bricks_stone).getDefaultState();
			}
		}

		IBlockState floor(Random random) {
			return (random.nextInt(20) == 0 ? ModBlocks.bricks_stone_dirty : ModBlocks.bricks_stone_smooth).getDefaultState();
		}

		IBlockState carved(Random random) {
			switch (this) {
				case WORN:
					return (random.nextInt(6) == 0 ? ModBlocks.bricks_stone_carved_dirty : ModBlocks.bricks_stone_carved).getDefaultState();
				case MOSSY:
					return (random.nextInt(4) == 0 ? ModBlocks.bricks_stone_carved_mossy : ModBlocks.bricks_stone_carved).getDefaultState();
				default:
					return ModBlocks.bricks_stone_carved.getDefaultState();
			}
		}
	}

	/** Maps local building coordinates onto the world grid for one of four orientations. */
	private static final class Frame {

		final EnumFacing inward;
		/**
		 * Local x runs along right, which is inward rotated about the vertical axis, and local z
		 * runs along inward.
		 */
		final EnumFacing right;
		final int originX;

		final int originZ;

		/**
		 * Set by tryBuild once the floor is known, and added to every local layer.
		 */
		int floorY;

		Frame(EnumFacing inward, int cornerX, int cornerZ, int outerWidth, int regionLength) {
			this.inward = inward;
			this.right = inward.rotateY();

			// Place by the footprint corners rather than guessing which corner is the origin.
			int minX = Integer.MAX_VALUE;
			int minZ = Integer.MAX_VALUE;
			// For example, facing north the corner at lz 15 gives z -15, so originZ is cornerZ +
			// 15. Row 0 then lands at the south edge and row 15 at cornerZ.
			for (int lx : new int[] { 0, outerWidth - 1 }) {
				for (int lz : new int[] { 0, regionLength - 1 }) {
					minX = Math.min(minX, right.getXOffset() * lx + inward.getXOffset() * lz);
					minZ = Math.min(minZ, right.getZOffset() * lx + inward.getZOffset() * lz);
				}
			}

			// Shift the origin so the footprint's lowest corner lands on the chosen spot.
			this.originX = cornerX - minX;
			this.originZ = cornerZ - minZ;
		}

		BlockPos at(int lx, int ly, int lz) {
			return new BlockPos(originX + right.getXOffset() * lx + inward.getXOffset() * lz, floorY + ly, originZ + right.getZOffset() * lx + inward.getZOffset() * lz);
		}
	}
}
