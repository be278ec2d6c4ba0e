/*
 * Carves and decorates a Minecrawler lair in a local grid whose x runs across the entrance, z away
 * from it and y up, mapped to world coordinates by the piece's facing. The predicates interior,
 * shell and isLedge define the shape. carveShape applies them to a BranchCanvas, both while chunks
 * are primed (carveChunk) and again in the component pass (func_74875_a). That pass then adds wet
 * wax, the entrance frame, rails, cocoons, corpses, a minecart and crawlers. Per-cell randomness
 * is rebuilt from decorationSeed each time, so repeated passes pick the same cells.
 * generatedSections, saved to NBT, stops a chunk from being decorated twice.
 */
package com.rennevo.tracesofthefallen.world.structure;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.block.BlockCrawlerWaxWet;
import com.rennevo.tracesofthefallen.block.BlockSkeletonCorpse;
import com.rennevo.tracesofthefallen.block.BlockTOFT;
import com.rennevo.tracesofthefallen.entity.living.EntityMinecrawler;
import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.tile.TileEntitySkeletonCorpse;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import net.minecraft.block.BlockFalling;
import net.minecraft.block.BlockPlanks;
import net.minecraft.block.BlockRail;
import net.minecraft.block.BlockRailBase;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityMinecartChest;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.template.TemplateManager;
import net.minecraft.world.storage.loot.LootTableList;

/**
 * A Minecrawler lair: a vertical shaft below a branch entrance, with wax ledges spiralling down its
 * wall, opening into a domed cocoon chamber at the bottom.
 */
public class ComponentMinecrawlerShaft extends StructureComponent implements ChunkCarvedBranch {

	/** Depth of the shaft's bottom below the entrance floor. */
	public static final int DROP = 16;

	/**
	 * Local grid extents: x 0..12, z 0..16 and y 0..20; the constructor centres the width on the
	 * entrance, so CENTER_X is WIDTH / 2 rounded down.
	 */
	private static final int WIDTH = 13;
	private static final int LENGTH = 17;
	private static final int HEIGHT = 21;
	private static final int CENTER_X = 6;
	/**
	 * The shaft axis sits 9 blocks in from the entrance side; the approach corridor covers z 0..6
	 * in front of it.
	 */
	private static final int CENTER_Z = 9;
	/** Squared radius of the shaft column; also the outer edge of the ledge ring. */
	private static final double SHAFT_RADIUS_SQ = 13.5;
	/** Squared inner radius of the ledge ring. */
	private static final double LEDGE_INNER_RADIUS_SQ = 5.8;
	/** Number of angular sectors the ledge spiral steps through per turn. */
	private static final int LEDGE_SECTORS = 8;

	/**
	 * The second roll is only made after the first succeeds, so two skeletons appear with chance
	 * 0.60 * 0.15 = 0.09.
	 */
	private static final float SKELETON_CHANCE = 0.60F;
	private static final float SECOND_SKELETON_CHANCE = 0.15F;

	/** Cocoon positions [x, z], used in order. */
	private static final int[][] COCOON_SITES = {{3, 5}, {9, 5}, {3, 13}, {9, 13}, {6, 3}};
	/** Crawler spawn positions [x, z]. */
	private static final int[][] CRAWLER_SITES = {{2, 9}, {10, 9}, {4, 5}};

	/** Seed for all of this piece's decoration randomness. */
	private long decorationSeed;
	/** Mesa variant: dark oak woodwork instead of oak. */
	private boolean mesa;
	/**
	 * ChunkPos keys of chunks whose component pass has already run; written to and read from the
	 * "GeneratedSections" NBT list.
	 */
	private final Set<Long> generatedSections = new HashSet<>();

	/**
	 * Empty constructor for rebuilding the piece from NBT; func_143011_b then restores seed,
	 * variant and sections.
	 */
	public ComponentMinecrawlerShaft() {
	}

	/**
	 * Local y 16 is the entrance floor, because the box starts DROP below it: a floor at y 64
	 * gives a box from y 48 to 68.
	 */
	public ComponentMinecrawlerShaft(BlockPos entranceFloor, EnumFacing facing, boolean mesa, long decorationSeed) {
		super(0);
		// The facing is set first because worldPos and all placement calls transform local
		// coordinates through it.
		func_186164_a(facing);
		this.mesa = mesa;
		this.decorationSeed = decorationSeed;
		int ex = entranceFloor.func_177958_n();
		int topY = entranceFloor.func_177956_o() - DROP;
		int ez = entranceFloor.func_177952_p();
		int maxY = topY + HEIGHT - 1;
		// Each case spans 13 blocks centred on the entrance across, and 17 blocks from the
		// entrance inward; vertical facings are rejected.
		switch (facing) {
		case SOUTH:
			field_74887_e = new StructureBoundingBox(ex - CENTER_X, topY, ez, ex + CENTER_X, maxY, ez + LENGTH - 1);
			break;
		case NORTH:
			field_74887_e = new StructureBoundingBox(ex - CENTER_X, topY, ez - LENGTH + 1, ex + CENTER_X, maxY, ez);
			break;
		case WEST:
			field_74887_e = new StructureBoundingBox(ex - LENGTH + 1, topY, ez - CENTER_X, ex, maxY, ez + CENTER_X);
			break;
		case EAST:
			field_74887_e = new StructureBoundingBox(ex, topY, ez - CENTER_X, ex + LENGTH - 1, maxY, ez + CENTER_X);
			break;
		default:
			throw new IllegalArgumentException("Minecrawler branches must face horizontally");
		}
	}

	/**
	 * Each decorated chunk key is stored as its own compound under "Pos", and read back the same
	 * way.
	 */
	@Override
	protected void func_143012_a(NBTTagCompound tagCompound) {
		tagCompound.func_74772_a("ShaftSeed", decorationSeed);
		tagCompound.func_74757_a("Mesa", mesa);
		NBTTagList sections = new NBTTagList();
		for (long chunk : generatedSections) {
			NBTTagCompound section = new NBTTagCompound();
			section.func_74772_a("Pos", chunk);
			sections.func_74742_a(section);
		}
		tagCompound.func_74782_a("GeneratedSections", sections);
	}

	/**
	 * The set is cleared before re-adding so a reload never merges old keys; 10 is the NBT
	 * compound tag type.
	 */
	@Override
	protected void func_143011_b(NBTTagCompound tagCompound, TemplateManager templateManager) {
		decorationSeed = tagCompound.func_74763_f("ShaftSeed");
		mesa = tagCompound.func_74767_n("Mesa");
		generatedSections.clear();
		NBTTagList sections = tagCompound.func_150295_c("GeneratedSections", 10);
		for (int i = 0; i < sections.func_74745_c(); i++) {
			generatedSections.add(sections.func_150305_b(i).func_74763_f("Pos"));
		}
	}

	/**
	 * Horizontal coordinates go through the facing transforms, while y is only offset from the
	 * box's minimum.
	 */
	BlockPos worldPos(int x, int y, int z) {
		return new BlockPos(func_74865_a(x, z), func_74862_a(y), func_74873_b(x, z));
	}

	/** The footprint of the entrance corridor leading into the shaft from the front. */
	private static boolean inApproach(int x, int z) {
		// Covers x 5..7 and z 0..6, the three-wide strip between the entrance and the shaft.
		return x >= CENTER_X - 1 && x <= CENTER_X + 1 && z <= CENTER_Z - 3;
	}

	/** Squared horizontal distance from the shaft's axis. */
	private static double shaftDistanceSq(int x, int z) {
		// For example (9, 9) gives 9, inside the 13.5 column, while (10, 9) gives 16 and lies
		// outside.
		int dx = x - CENTER_X;
		int dz = z - CENTER_Z;
		return (double) (dx * dx + dz * dz);
	}

	/**
	 * Normalized squared distance from the chamber's center (1.0 on its rim); the radii vary slightly
	 * with the seed.
	 */
	private double chamberDistance(int x, int z) {
		// The low two seed bits widen semiX from 5.6 up to 5.9; the next two widen semiZ from 6.4
		// up to 6.7.
		double semiX = 5.6 + (decorationSeed & 3L) * 0.1;
		double semiZ = 6.4 + (decorationSeed >>> 2 & 3L) * 0.1;
		return Math.pow((x - CENTER_X) / semiX, 2.0) + Math.pow((z - CENTER_Z) / semiZ, 2.0);
	}

	/** Hollowed cells: the entrance corridor, the shaft column and the domed chamber at the bottom. */
	private boolean interior(int x, int y, int z) {
		// Layer y 0 and anything outside the grid are never hollow, so the floor stays solid and
		// grid-edge cells can still be shell.
		if (x < 0 || x >= WIDTH || z < 0 || z >= LENGTH || y < 1) {
			return false;
		}
		// Corridor air spans the three layers above the entrance floor at local y 16.
		if (inApproach(x, z) && y >= 17 && y <= 19) {
			return true;
		}
		// The column is hollow from y 1 to 19 regardless of the chamber, so it runs straight
		// through the dome.
		if (shaftDistanceSq(x, z) <= SHAFT_RADIUS_SQ) {
			return y <= 19;
		}
		double d = chamberDistance(x, z);
		if (d > 1) {
			return false;
		}
		// The ceiling falls from y 5 at the centre (d = 0, dome 3) to y 2 at the rim; at d = 0.5
		// it rounds to 2, giving y 4.
		int dome = (int) Math.round(3.0 * (1.0 - d));
		return y <= 2 + dome;
	}

	/** Cells that touch the interior on one of their six faces. */
	private boolean shell(int x, int y, int z) {
		// Only called for cells that are not interior, so it selects the one-block skin around
		// every hollow cell.
		return interior(x, y - 1, z) || interior(x, y + 1, z) || interior(x - 1, y, z) || interior(x + 1, y, z)
				|| interior(x, y, z - 1) || interior(x, y, z + 1);
	}

	/** Spiral sector of a cell in the ledge ring, or -1 for cells outside the ring. */
	private static int ledgeSector(int x, int z) {
		// The ring lies between squared distances 5.8 and 13.5, so cells right at the axis get no
		// ledge.
		double distance = shaftDistanceSq(x, z);
		if (distance > SHAFT_RADIUS_SQ || distance < LEDGE_INNER_RADIUS_SQ) {
			return -1;
		}
		// atan2 gives -PI..PI; the quarter turn puts angle 0 toward the entrance, then it is
		// wrapped to 0..2PI. Cell (6, 6) maps to sector 0, and (9, 9) to sector 2.
		double angle = Math.atan2(z - CENTER_Z, x - CENTER_X);
		angle += Math.PI / 2;
		angle -= Math.floor(angle / (2 * Math.PI)) * 2 * Math.PI;
		// The clamp keeps an angle that rounds to exactly 2PI from producing sector 8.
		return Math.min(LEDGE_SECTORS - 1, (int) (angle / (2 * Math.PI) * LEDGE_SECTORS));
	}

	/**
	 * Whether a cell is part of the wax ledge spiral: one sector lower per block descended, plus the
	 * landing where the entrance corridor meets the shaft.
	 */
	private boolean isLedge(int x, int y, int z) {
		// Ledges stay between the chamber floor and the entrance floor.
		if (y < 2 || y > 16) {
			return false;
		}
		// Cell (5, 6) falls in sector 7, which has no ledge at y 16, so without this the landing
		// would be only two blocks wide.
		boolean portal = y == 16 && z == CENTER_Z - 3 && inApproach(x, z);
		if (portal) {
			return true;
		}
		int sector = ledgeSector(x, z);
		// Sector s gets ledges at y 16 - s and 8 - s. Sector 2 lies at y 14 and 6, and sector 7's
		// second ledge at y 1 is excluded, so the spiral turns once per 8 blocks down.
		return sector >= 0 && (16 - y - sector) >= 0
				&& (16 - y - sector) % LEDGE_SECTORS == 0;
	}

	/**
	 * Carves the shaft and chamber into the canvas, lines them with wax or stone, and lays the wax
	 * ledges. Protected blocks are left untouched.
	 */
	void carveShape(BranchCanvas canvas, IBlockState wax) {
		// Cells outside the canvas are skipped, so each call only touches the chunk or region
		// being carved.
		for (int u = 0; u < WIDTH; u++) {
			for (int v = 0; v < LENGTH; v++) {
				for (int y = 0; y < HEIGHT; y++) {
					BlockPos pos = worldPos(u, y, v);
					if (!canvas.contains(pos)) {
						continue;
					}
					IBlockState old = canvas.get(pos);
					if (canvas.isProtected(old, pos)) {
						continue;
					}
					if (interior(u, y, v)) {
						canvas.set(pos, Blocks.field_150350_a.func_176223_P());
					} else if (shell(u, y, v)) {
						// The chamber floor gets wax far more often than the walls.
						float chance = y == 0 ? 0.65F : 0.2F;
						// The cell's Random depends only on the seed and local coordinates, so the
						// primer pass and the world pass choose the same wax cells.
						Random cell = new Random(decorationSeed ^ u * 341873128712L ^ v * 132897987541L ^ y * 73428767L);
						if (cell.nextFloat() < chance) {
							canvas.set(pos, wax);
						} else if (!old.func_185917_h() || old.func_185904_a().func_76224_d() || old.func_177230_c() instanceof BlockFalling) {
							canvas.set(pos, Blocks.field_150348_b.func_176223_P());
						}
					}
				}
			}
		}
		// wax ledges spiralling down the shaft wall
		for (int u = 0; u < WIDTH; u++) {
			for (int v = 0; v < LENGTH; v++) {
				for (int y = 2; y <= 16; y++) {
					if (!isLedge(u, y, v)) {
						continue;
					}
					BlockPos pos = worldPos(u, y, v);
					if (canvas.contains(pos) && !canvas.isProtected(canvas.get(pos), pos)) {
						canvas.set(pos, wax);
					}
				}
			}
		}
	}

	/** Chunk-time carve: only the shared shape pass; decoration happens in the component pass. */
	@Override
	public void carveChunk(ChunkPrimer primer, int chunkX, int chunkZ) {
		// Uses the same carveShape and wax state as the component pass, so the primed shape
		// matches the later one.
		carveShape(BranchCanvas.of(primer, chunkX, chunkZ), ModBlocks.crawler_wax_block.func_176223_P());
	}

	@Override
	public boolean func_74875_a(World world, Random random, StructureBoundingBox chunkBounds) {
		// Chunks that do not overlap the piece need no work and still report success.
		if (!field_74887_e.func_78884_a(chunkBounds)) {
			return true;
		}
		// The key comes from the region's minimum corner shifted to chunk coordinates; it is
		// recorded at the end, after all decoration.
		long chunk = ChunkPos.func_77272_a(chunkBounds.field_78897_a >> 4, chunkBounds.field_78896_c >> 4);
		if (generatedSections.contains(chunk)) {
			return true;
		}
		carveShape(BranchCanvas.of(world, chunkBounds), ModBlocks.crawler_wax_block.func_176223_P());

		// seeded wet wax on top of the ledges
		for (int u = 0; u < WIDTH; u++) {
			for (int v = 0; v < LENGTH; v++) {
				for (int y = 2; y <= 16; y++) {
					if (!isLedge(u, y, v)) {
						continue;
					}
					// The multipliers differ from the shell roll's, so wet-wax cells are drawn
					// separately from wax-wall cells.
					Random cell = new Random(decorationSeed ^ u * 912931L ^ v * 73428767L
							^ y * 341873128712L);
					if (cell.nextFloat() < 0.35F) {
						// Placed one block above the ledge, facing up; placeWax only fills air.
						placeWax(world, chunkBounds, u, y + 1, v, EnumFacing.UP);
					}
				}
			}
		}

		// The mesa flag switches the planks to dark oak and picks the alternate fence block.
		IBlockState plank = Blocks.field_150344_f.func_176223_P()
				.func_177226_a(BlockPlanks.field_176383_a, mesa ? BlockPlanks.EnumType.DARK_OAK : BlockPlanks.EnumType.OAK);
		IBlockState fence = (mesa ? Blocks.field_180406_aS : Blocks.field_180407_aO).func_176223_P();
		// the frame over the entrance corridor: two fence posts under a three-plank beam
		for (int y = 17; y <= 18; y++) {
			func_175811_a(world, fence, CENTER_X - 1, y, 2, chunkBounds);
			func_175811_a(world, fence, CENTER_X + 1, y, 2, chunkBounds);
		}
		for (int u = CENTER_X - 1; u <= CENTER_X + 1; u++) {
			func_175811_a(world, plank, u, 19, 2, chunkBounds);
		}

		// rails along the entrance corridor
		IBlockState rails = Blocks.field_150448_aq.func_176223_P()
				.func_177226_a(BlockRail.field_176565_b, BlockRailBase.EnumRailDirection.NORTH_SOUTH);
		// Rails run down the corridor's middle at y 17, one above the entrance floor; z 2 is
		// skipped.
		for (int v : new int[] {0, 1, 3, 4, 5}) {
			func_175811_a(world, rails, CENTER_X, 17, v, chunkBounds);
		}

		// chamber: wet wax on the floor and hanging from the dome
		for (int x = 1; x < WIDTH - 1; x++) {
			for (int z = 1; z < LENGTH - 1; z++) {
				double distance = chamberDistance(x, z);
				if (distance > 1 || shaftDistanceSq(x, z) <= SHAFT_RADIUS_SQ) {
					continue;
				}
				int dome = (int) Math.round(3.0 * (1.0 - distance));
				Random cell = new Random(decorationSeed ^ x * 73428767L ^ z * 912931L);
				if (cell.nextFloat() < 0.45F) {
					placeWax(world, chunkBounds, x, 1, z, EnumFacing.UP);
				}
				if (cell.nextFloat() < 0.30F) {
					// 2 + dome is the highest air cell at this spot, so this wax hangs from the
					// dome's underside, facing down.
					placeWax(world, chunkBounds, x, 2 + dome, z, EnumFacing.DOWN);
				}
			}
		}

		// Rebuilt from the seed every pass, so the cocoon count and facings come out the same
		// whichever chunk runs.
		Random decoration = new Random(decorationSeed);
		int minCocoons = Math.max(0, Settings.worldgenSettings.minecrawlerLairMinCocoons);
		int maxCocoons = Math.max(minCocoons, Settings.worldgenSettings.minecrawlerLairMaxCocoons);
		// With min 2 and max 4 this is 2 + nextInt(3), giving 2..4; nextInt is only drawn when the
		// range is non-empty, which shifts later draws.
		int count = minCocoons + (maxCocoons > minCocoons ? decoration.nextInt(maxCocoons - minCocoons + 1) : 0);
		// Capped at the five cocoon sites, which are filled in order.
		count = Math.min(count, COCOON_SITES.length);
		for (int i = 0; i < count; i++) {
			int x = COCOON_SITES[i][0];
			int z = COCOON_SITES[i][1];
			// a wax block under each cocoon
			func_175811_a(world, ModBlocks.crawler_wax_block.func_176223_P(), x, 0, z, chunkBounds);
			// The cocoon sits at y 1 on the wax just placed at y 0, with a horizontal facing drawn
			// from the decoration Random.
			func_175811_a(world, ModBlocks.minecrawler_cocoon.func_176223_P()
					.func_177226_a(BlockTOFT.FACING, EnumFacing.Plane.HORIZONTAL.func_179518_a(decoration))
					.func_177226_a(BlockTOFT.SNOWY, false), x, 1, z, chunkBounds);
		}

		// skeleton remains on the chamber floor
		if (decoration.nextFloat() < SKELETON_CHANCE) {
			placeCorpse(world, chunkBounds, decoration, 4, 14);
			if (decoration.nextFloat() < SECOND_SKELETON_CHANCE) {
				placeCorpse(world, chunkBounds, decoration, 8, 4);
			}
		}

		// a loot minecart in the chamber, sometimes
		spawnLootMinecart(world, chunkBounds);

		for (int[] site : CRAWLER_SITES) {
			spawnCrawler(world, chunkBounds, site[0], site[1]);
		}

		generatedSections.add(chunk);
		return true;
	}

	/** One time in three, a chest minecart with loot on a rail in the chamber. */
	private void spawnLootMinecart(World world, StructureBoundingBox chunkBounds) {
		Random lootRandom = new Random(decorationSeed ^ 0xBB67AE8584CAA73BL);
		if (lootRandom.nextInt(3) != 0) {
			return;
		}
		// Only the pass whose region holds this cell places the rail and the cart.
		BlockPos pos = worldPos(6, 1, 15);
		if (!chunkBounds.func_175898_b(pos)) {
			return;
		}
		func_175811_a(world, Blocks.field_150448_aq.func_176223_P()
				.func_177226_a(BlockRail.field_176565_b, BlockRailBase.EnumRailDirection.NORTH_SOUTH), 6, 1, 15, chunkBounds);
		EntityMinecartChest cart = new EntityMinecartChest(world,
				pos.func_177958_n() + 0.5,
				pos.func_177956_o() + 0.5,
				pos.func_177952_p() + 0.5);
		// The loot seed comes from the same seeded Random, so the contents follow decorationSeed.
		cart.func_184289_a(LootTableList.field_186424_f, lootRandom.nextLong());
		world.func_72838_d(cart);
	}

	private void placeWax(World world, StructureBoundingBox chunkBounds, int x, int y, int z, EnumFacing face) {
		BlockPos pos = worldPos(x, y, z);
		// Only fills air inside the current region, so it never overwrites ledges, cocoons or wax
		// walls.
		if (chunkBounds.func_175898_b(pos) && world.func_175623_d(pos)) {
			func_175811_a(world, ModBlocks.crawler_wax_wet.func_176223_P()
					.func_177226_a(BlockCrawlerWaxWet.FACING, face), x, y, z, chunkBounds);
		}
	}

	/**
	 * Places a ground-pose corpse at floor level y 1, then sets its tile entity's rotation (0..15)
	 * and held item from a Random seeded by its cell.
	 */
	private void placeCorpse(World world, StructureBoundingBox chunkBounds, Random random, int x, int z) {
		BlockPos floor = worldPos(x, 1, z);
		if (!chunkBounds.func_175898_b(floor)) {
			return;
		}
		func_175811_a(world, ModBlocks.skeleton_corpse.func_176223_P()
				.func_177226_a(BlockSkeletonCorpse.POSE, BlockSkeletonCorpse.Pose.GROUND), x, 1, z, chunkBounds);
		// Each corpse rolls from its own seeded Random, so the shared sequence is the same in every
		// region.
		random = new Random(decorationSeed ^ (x * 73428767L) ^ (z * 132897987541L) ^ 0x3c6ef372fe94f82bL);
		// The tile entity is read back after the block is placed and is only configured if it has
		// the expected type.
		TileEntity tile = world.func_175625_s(floor);
		if (tile instanceof TileEntitySkeletonCorpse) {
			((TileEntitySkeletonCorpse) tile).setRotation(random.nextInt(16));
			((TileEntitySkeletonCorpse) tile).setHeldItem(ModBlocks.skeleton_corpse.rollHeldItem(world, random));
		}
	}

	/**
	 * Spawns a persistent Minecrawler at a chamber-floor site if that site lies in the current
	 * region.
	 */
	private void spawnCrawler(World world, StructureBoundingBox chunkBounds, int x, int z) {
		BlockPos feet = worldPos(x, 1, z);
		if (!chunkBounds.func_175898_b(feet)) {
			return;
		}
		EntityMinecrawler crawler = new EntityMinecrawler(world);
		// keep the spawn position inside the region being generated
		double posX = Math.max(chunkBounds.field_78897_a + 0.6,
				Math.min(chunkBounds.field_78893_d + 0.4, feet.func_177958_n() + 0.5));
		double posZ = Math.max(chunkBounds.field_78896_c + 0.6,
				Math.min(chunkBounds.field_78892_f + 0.4, feet.func_177952_p() + 0.5));
		crawler.func_70012_b(posX, feet.func_177956_o(), posZ, 0.0F, 0.0F);
		AxisAlignedBB box = crawler.func_174813_aQ();
		// The spawn is skipped if the crawler's box would hit block collision boxes or contain
		// liquid.
		if (!world.func_184144_a(crawler, box).isEmpty() || world.func_72953_d(box)) {
			return;
		}
		// Marked persistent before it is added to the world.
		crawler.func_110163_bv();
		world.func_72838_d(crawler);
	}
}
