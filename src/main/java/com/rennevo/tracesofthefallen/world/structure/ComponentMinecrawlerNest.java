/*
 * Carves and decorates a lair branch whose shape comes entirely from decorationSeed. The seed
 * decides whether a second room and a joining tunnel exist, and clearance() turns that choice into
 * an air height for each column. carveShape applies that height either to a chunk primer during
 * terrain generation or to the live world inside a box. The world pass then decorates each box
 * once and records its chunk key in a set that is written to and read back from NBT, so reloading
 * does not repeat decoration. Every random choice is seeded from decorationSeed mixed with a
 * position or a fixed constant, so every chunk and both passes agree on the same layout.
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
 * The Minecrawler lair branch: a connector tunnel leading into an elliptical wax-lined room, optionally followed by a
 * second room (sometimes joined by a short tunnel), dressed with platforms, rails, wet wax, cocoons, corpses and
 * crawlers.
 * 11 wide (x) × 38 long (z) in the default {@code +Z} orientation.
 */
public class ComponentMinecrawlerNest extends StructureComponent implements ChunkCarvedBranch {

	private static final int WIDTH = 11;
	private static final int LENGTH = 38;
	private static final int HEIGHT = 7;

	/**
	 * Source of all layout and decoration randomness. Its low two bits widen the room ellipse in x
	 * and the next two bits widen it in z.
	 */
	private long decorationSeed;
	/**
	 * Selects dark oak planks and the alternate fence block for the platforms.
	 */
	private boolean mesa;

	/**
	 * The second corpse chance is only rolled after this first roll succeeds.
	 */
	private static final float SKELETON_CHANCE = 0.6F;
	private static final float SECOND_SKELETON_CHANCE = 0.15F;

	/** Chunk sections already decorated, so each one is generated only once. */
	private final Set<Long> generatedSections = new HashSet<>();

	/**
	 * Fields keep their defaults until func_143011_b restores them from NBT.
	 */
	public ComponentMinecrawlerNest() {}

	/**
	 * @param entranceFloor floor position at the middle of the entrance
	 * @param facing        direction of the long axis
	 * @param mesa          dark-oak palette
	 */
	public ComponentMinecrawlerNest(final BlockPos entranceFloor, final EnumFacing facing, boolean mesa, long decorationSeed) {
		super(0);
		// Sets the orientation that the coordinate transforms in worldPos rely on.
		func_186164_a(facing);
		this.mesa = mesa;
		this.decorationSeed = decorationSeed;

		int x = entranceFloor.func_177958_n();
		int y = entranceFloor.func_177956_o();
		int z = entranceFloor.func_177952_p();

		// The box spans x ± 5 across the entrance, which gives WIDTH 11, and runs LENGTH blocks
		// from the entrance in the facing direction. For SOUTH with an entrance at z = 100, it
		// covers z 100 to 137.
		switch (facing) {
			case NORTH:
				field_74887_e = new StructureBoundingBox(x - 5, y, z - LENGTH + 1, x + 5, y + HEIGHT - 1, z);
				break;
			case SOUTH:
				field_74887_e = new StructureBoundingBox(x - 5, y, z, x + 5, y + HEIGHT - 1, z + LENGTH - 1);
				break;
			case WEST:
				field_74887_e = new StructureBoundingBox(x - LENGTH + 1, y, z - 5, x, y + HEIGHT - 1, z + 5);
				break;
			case EAST:
				field_74887_e = new StructureBoundingBox(x, y, z - 5, x + LENGTH - 1, y + HEIGHT - 1, z + 5);
				break;
			default:
				// Vertical facings have no long axis here, so they are rejected.
				throw new IllegalArgumentException("Minecrawler branches must face horizontally");
		}
	}

	// ---------------------------------------------------------------------
	// NBT
	// ---------------------------------------------------------------------

	@Override
	protected void func_143012_a(NBTTagCompound tag) {
		tag.func_74772_a("NestSeed",        decorationSeed);
		tag.func_74757_a("Mesa",            mesa);

		// Each finished section key is stored as its own compound under "Pos".
		NBTTagList generated = new NBTTagList();
		for (long key : generatedSections) {
			NBTTagCompound entry = new NBTTagCompound();
			entry.func_74772_a("Pos", key);
			generated.func_74742_a(entry);
		}
		tag.func_74782_a("GeneratedSections", generated);
	}

	@Override
	protected void func_143011_b(NBTTagCompound tag, TemplateManager templateManager) {
		decorationSeed = tag.func_74763_f("NestSeed");
		mesa           = tag.func_74767_n("Mesa");
		// Clearing first makes the set match the saved list exactly, even if this instance was
		// used before.
		generatedSections.clear();
		// Tag type 10 is the compound type, matching the entries written by func_143012_a.
		NBTTagList generated = tag.func_150295_c("GeneratedSections", 10);
		for (int i = 0; i < generated.func_74745_c(); i++) {
			generatedSections.add(generated.func_150305_b(i).func_74763_f("Pos"));
		}
	}

	// ---------------------------------------------------------------------
	// Geometry — layout coordinates (local x in [0,WIDTH), z in [0,LENGTH), y in [0,HEIGHT))
	// ---------------------------------------------------------------------

	BlockPos worldPos(int x, int y, int z) {
		// Maps layout coordinates through the component's orientation, so local z always runs away
		// from the entrance.
		return new BlockPos(this.func_74865_a(x, z), this.func_74862_a(y), this.func_74873_b(x, z));
	}

	/**
	 * Height of the carved air column at (x, z): 0 outside the body, else the connector corridor, the tunnel to the
	 * extra room, or the vaulted ellipse of a room.
	 */
	private int clearance(int x, int z) {
		if (x < 0 || x >= WIDTH || z < 0 || z >= LENGTH) {
			return 0;
		}
		// The connector corridor is three blocks wide (x 4 to 6) and three tall for z 0 to 11, in
		// front of the first room.
		if (z <= 11 && x >= 4 && x <= 6) {
			return 3;
		}
		// The tunnel to the second room ends at z 26 when a tunnel is rolled and at z 25
		// otherwise. Without a second room this strip carves nothing.
		int roomFront = hasRoomTunnel() ? 26 : 25;
		if (z >= 22 && z <= roomFront && x >= 4 && x <= 6) {
			return hasExtraRoom() ? 3 : 0;
		}

		// halfX ranges from 4.3 to 4.6 and halfZ from 5.0 to 5.3, so rooms differ slightly from
		// nest to nest.
		double halfX = 4.3 + (decorationSeed & 3L) * 0.1;
		double halfZ = 5.0 + ((decorationSeed >>> 2) & 3L) * 0.1;
		// The second room is centred six past the strip's end (z 32, or 31 without a tunnel), so
		// it starts right after the strip. All other columns use the first room's centre at z 16.
		double centerZ = hasExtraRoom() && z > roomFront ? roomFront + 6.0 : 16.0;
		// With a single room nothing is carved beyond z 21, just past the first ellipse's far edge
		// (16 + 5.3).
		if (!hasExtraRoom() && z >= 22) {
			return 0;
		}
		double ellipse = Math.pow((x - 5) / halfX, 2.0) + Math.pow((z - centerZ) / halfZ, 2.0);
		// The ceiling rises from 2 at the rim to 5 at the centre. For example, ellipse 0.5 gives 2
		// + round(1.5) = 4, which leaves y = 6 free for the roof shell.
		return ellipse <= 1.0 ? 2 + (int) Math.round(3.0 * (1.0 - ellipse)) : 0;
	}

	private boolean hasExtraRoom() {
		// Recomputed on every call from the seed and a fixed constant, so the answer never changes
		// and needs no storage. About 75% of nests get a second room.
		return new Random(decorationSeed ^ 0x5deece66dL).nextFloat() < 0.75F;
	}

	private boolean hasRoomTunnel() {
		// A tunnel needs a second room, so roughly 37.5% of all nests have one.
		return hasExtraRoom() && new Random(decorationSeed ^ 0x6a09e667f3bcc909L).nextFloat() < 0.5F;
	}

	private boolean interior(int x, int y, int z) {
		// y = 0 is always floor and never interior. Air runs from y = 1 up to the clearance.
		return y >= 1 && y <= clearance(x, z);
	}

	/** Cells adjacent to the carved body. */
	private boolean shell(int x, int y, int z) {
		// Any cell touching the air body on a face counts as shell, including the floor below it
		// and the roof above it.
		return interior(x, y - 1, z) || interior(x, y + 1, z)
				|| interior(x - 1, y, z) || interior(x + 1, y, z)
				|| interior(x, y, z - 1) || interior(x, y, z + 1);
	}

	/**
	 * The carving rules shared by the chunk-primer and world passes: open the air body, lay wax on part of the floor
	 * around it and replace non-solid, liquid or falling blocks of the surrounding shell with stone. Protected blocks
	 * are left untouched.
	 */
	void carveShape(BranchCanvas canvas, IBlockState waxBlock) {
		for (int x = 0; x < WIDTH; x++) {
			for (int z = 0; z < LENGTH; z++) {
				// The wax decision depends only on the seed and the column, so the primer pass and
				// the world pass make the same choice in every chunk.
				Random column = new Random(decorationSeed ^ (x * 341873128712L) ^ (z * 132897987541L));
				// Wax becomes denser with depth: 8% for z below 6, 35% up to z 10, then 65% in the
				// rooms.
				boolean waxFloor = column.nextFloat() < (z < 6 ? 0.08F : (z < 11 ? 0.35F : 0.65F));
				for (int y = 0; y < HEIGHT; y++) {
					BlockPos pos = worldPos(x, y, z);
					// The canvas covers only one chunk or one box, so cells outside it are left
					// for the pass that owns them.
					if (!canvas.contains(pos)) {
						continue;
					}
					IBlockState existing = canvas.get(pos);
					if (canvas.isProtected(existing, pos)) {
						continue;
					}
					if (interior(x, y, z)) {
						canvas.set(pos, Blocks.field_150350_a.func_176223_P());
					} else if (shell(x, y, z)) {
						// Wax replaces only floor shell cells. Other shell cells become stone only
						// when the existing block is not solid, is a liquid or can fall, so
						// liquids and falling blocks cannot spill into the cavity.
						if (waxFloor && y == 0) {
							canvas.set(pos, waxBlock);
						} else if (!existing.func_185917_h()
								|| existing.func_185904_a().func_76224_d()
								|| existing.func_177230_c() instanceof BlockFalling) {
							canvas.set(pos, Blocks.field_150348_b.func_176223_P());
						}
					}
				}
			}
		}
	}

	/** Carved-branch pass: carves the branch into the chunk primer. */
	@Override
	public void carveChunk(ChunkPrimer primer, int chunkX, int chunkZ) {
		carveShape(BranchCanvas.of(primer, chunkX, chunkZ), ModBlocks.crawler_wax_block.func_176223_P());
	}

	// ---------------------------------------------------------------------
	// Generation
	// ---------------------------------------------------------------------

	@Override
	public boolean func_74875_a(World world, Random rand, StructureBoundingBox box) {
		// A box that misses this branch has nothing to do and still reports success.
		if (!field_74887_e.func_78884_a(box)) {
			return true;
		}

		// The key comes from the box's minimum corner, so each chunk-sized box maps to one entry.
		long sectionKey = ChunkPos.func_77272_a(box.field_78897_a >> 4, box.field_78896_c >> 4);
		// Skipping finished sections stops entities and decoration from being added twice.
		if (generatedSections.contains(sectionKey)) {
			return true;
		}
		// Carving again in the world pass matches the primer pass and covers chunks that the
		// primer never reached.
		BranchCanvas canvas = BranchCanvas.of(world, box);
		carveShape(canvas, ModBlocks.crawler_wax_block.func_176223_P());

		// two plank platforms on fence posts in the connector
		IBlockState plank = Blocks.field_150344_f.func_176223_P()
				.func_177226_a(BlockPlanks.field_176383_a,
						mesa ? BlockPlanks.EnumType.DARK_OAK
								: BlockPlanks.EnumType.OAK);
		IBlockState fence = (mesa ? Blocks.field_180406_aS : Blocks.field_180407_aO).func_176223_P();
		// At z 2 and z 7, fence posts at x 4 and x 6 hold a plank deck at y = 3, the top air layer
		// of the corridor.
		for (int platformZ : new int[] { 2, 7 }) {
			for (int postY = 1; postY <= 2; ++postY) {
				func_175811_a(world, fence, 4, postY, platformZ, box);
				func_175811_a(world, fence, 6, postY, platformZ, box);
			}
			for (int plankX = 4; plankX <= 6; ++plankX) {
				func_175811_a(world, plank, plankX, 3, platformZ, box);
			}
		}

		// broken rail track along the connector floor
		for (int railZ : new int[] { 0, 1, 3, 4, 6, 8 }) {
			func_175811_a(world, Blocks.field_150448_aq.func_176223_P()
					.func_177226_a(BlockRail.field_176565_b, BlockRailBase.EnumRailDirection.NORTH_SOUTH), 5, 1, railZ, box);
		}

		// wet wax patches on the floor, and hanging from the ceiling past the connector
		for (int x = 1; x < WIDTH - 1; x++) {
			for (int z = 5; z < LENGTH - 1; z++) {
				int ceiling = clearance(x, z);
				if (ceiling == 0) {
					continue;
				}
				Random tile = new Random(decorationSeed ^ (x * 73428767L) ^ (z * 912931L));
				// Floor wax chance is 22% in the connector and 50% beyond it. placeWax only fills
				// air, so solid cells are never replaced.
				if (tile.nextFloat() < (z < 11 ? 0.22F : 0.50F)) {
					placeWax(world, box, x, 1, z, EnumFacing.UP);
				}
				// Ceiling wax hangs from the highest air cell, but only from the first room
				// onward.
				if (z >= 11 && tile.nextFloat() < 0.30F) {
					placeWax(world, box, x, ceiling, z, EnumFacing.DOWN);
				}
			}
		}

		// cocoons, a potion crate and corpses
		Random deco = new Random(decorationSeed);
		// The settings are clamped: a negative minimum becomes 0, and a maximum below the minimum
		// is raised to it.
		int minCocoons = Math.max(0, Settings.worldgenSettings.minecrawlerLairMinCocoons), maxCocoons = Math.max(minCocoons, Settings.worldgenSettings.minecrawlerLairMaxCocoons);
		// For example, min 2 and max 5 gives 2 + nextInt(4), a count from 2 to 5.
		int cocoons = minCocoons + (maxCocoons > minCocoons ? deco.nextInt(maxCocoons - minCocoons + 1) : 0);
		int[][] cocoonSites = hasExtraRoom()
				? new int[][] { { 2, 13 }, { 8, 14 }, { 3, 16 }, { 7, 16 }, { 2, 18 }, { 8, 19 }, { 2, 30 }, { 8, 29 }, { 5, 32 } }
				: new int[][] { { 2, 13 }, { 8, 14 }, { 3, 16 }, { 7, 16 }, { 2, 18 }, { 8, 19 }, { 5, 20 }, { 5, 15 } };
		// The count cannot exceed the number of sites: 9 with a second room, 8 without.
		cocoons = Math.min(cocoons, cocoonSites.length);
		for (int i = 0; i < cocoons; i++) {
			int x = cocoonSites[i][0], z = cocoonSites[i][1];
			// Each cocoon sits on a wax block at the floor level.
			func_175811_a(world, ModBlocks.crawler_wax_block.func_176223_P(), x, 0, z, box);
			func_175811_a(world, ModBlocks.minecrawler_cocoon.func_176223_P()
					.func_177226_a(BlockTOFT.FACING, EnumFacing.Plane.HORIZONTAL.func_179518_a(deco))
					.func_177226_a(BlockTOFT.SNOWY, false), x, 1, z, box);
		}
		if (deco.nextInt(4) == 0) {
			func_175811_a(world, ModBlocks.lost_crate_potions.func_176223_P().func_177226_a(BlockTOFT.FACING, EnumFacing.WEST).func_177226_a(BlockTOFT.SNOWY, false), 7, 1, 14, box);
		}
		if (deco.nextFloat() < SKELETON_CHANCE) {
			placeCorpse(world, box, deco, 3, 18);
			if (deco.nextFloat() < SECOND_SKELETON_CHANCE) {
				placeCorpse(world, box, deco, 7, 19);
			}
			// A corpse in the second room needs both the first corpse and a second room, plus its
			// own 25% roll.
			if (hasExtraRoom() && deco.nextFloat() < 0.25F) placeCorpse(world, box, deco, 5, 30);
		}
		spawnLootMinecart(world, box);

		// Each crawler is spawned only by the section whose box holds its cell.
		spawnCrawler(world, box, 5, 5); spawnCrawler(world, box, 4, 15); spawnCrawler(world, box, 6, 18);

		// The section is marked finished only after all of its decoration has been placed.
		generatedSections.add(sectionKey);
		return true;
	}

	private void spawnLootMinecart(World world, StructureBoundingBox box) {
		// The cart uses its own seeded Random, so its 1-in-4 roll does not shift the deco
		// sequence.
		Random carts = new Random(decorationSeed ^ 0xbb67ae8584caa73bL);
		if (carts.nextInt(4) != 0) return;
		BlockPos cartPos = worldPos(5, 1, 17);
		// Only the section that contains this cell spawns the cart, so it is created once.
		if (!box.func_175898_b(cartPos)) {
			return;
		}
		func_175811_a(world, Blocks.field_150448_aq.func_176223_P().func_177226_a(BlockRail.field_176565_b, BlockRailBase.EnumRailDirection.NORTH_SOUTH), 5, 1, 17, box);
		EntityMinecartChest cart = new EntityMinecartChest(world, cartPos.func_177958_n() + 0.5, cartPos.func_177956_o() + 0.5, cartPos.func_177952_p() + 0.5);
		// The loot seed comes from the same seeded Random, so the chest contents are fixed by
		// decorationSeed.
		cart.func_184289_a(LootTableList.field_186424_f, carts.nextLong());
		world.func_72838_d(cart);
	}

	/** Places wet wax facing the given way, only into air inside the region. */
	private void placeWax(World world, StructureBoundingBox box, int x, int y, int z, EnumFacing facing) {
		BlockPos pos = worldPos(x, y, z);
		// Wax goes only into air, so it never replaces stone or blocks placed earlier.
		if (box.func_175898_b(pos) && world.func_175623_d(pos)) {
			func_175811_a(world, ModBlocks.crawler_wax_wet.func_176223_P().func_177226_a(BlockCrawlerWaxWet.FACING, facing), x, y, z, box);
		}
	}

	private void placeCorpse(World world, StructureBoundingBox box, Random rand, int x, int z) {
		BlockPos pos = worldPos(x, 1, z);
		if (!box.func_175898_b(pos)) {
			return;
		}
		func_175811_a(world, ModBlocks.skeleton_corpse.func_176223_P().func_177226_a(BlockSkeletonCorpse.POSE, BlockSkeletonCorpse.Pose.GROUND), x, 1, z, box);
		// Each corpse rolls from its own seeded Random, so the shared sequence is the same in every
		// section.
		rand = new Random(decorationSeed ^ (x * 73428767L) ^ (z * 132897987541L) ^ 0x3c6ef372fe94f82bL);
		// The tile entity is fetched after the block is placed. The pose is then randomised with
		// one of 16 rotations and a rolled held item.
		TileEntity te = world.func_175625_s(pos);
		if (te instanceof TileEntitySkeletonCorpse) {
			TileEntitySkeletonCorpse corpse = (TileEntitySkeletonCorpse) te;
			corpse.setRotation(rand.nextInt(16));
			corpse.setHeldItem(ModBlocks.skeleton_corpse.rollHeldItem(world, rand));
		}
	}

	/** Spawns a persistent crawler clamped inside the region, only where it has room and no liquid. */
	private void spawnCrawler(World world, StructureBoundingBox box, int x, int z) {
		BlockPos pos = worldPos(x, 1, z);
		if (!box.func_175898_b(pos)) {
			return;
		}
		EntityMinecrawler crawler = new EntityMinecrawler(world);
		// The spawn point is clamped to the range from min + 0.6 to max + 0.4. A cell centre at
		// the box edge, such as max + 0.5, is pulled 0.1 inward.
		double spawnX = Math.max(box.field_78897_a + 0.6, Math.min(box.field_78893_d + 0.4, pos.func_177958_n() + 0.5));
		double spawnZ = Math.max(box.field_78896_c + 0.6, Math.min(box.field_78892_f + 0.4, pos.func_177952_p() + 0.5));
		crawler.func_70012_b(spawnX, pos.func_177956_o(), spawnZ, 0.0F, 0.0F);
		AxisAlignedBB feet = crawler.func_174813_aQ();
		// The crawler spawns only where its bounding box has no collisions and no liquid.
		if (world.func_184144_a(crawler, feet).isEmpty() && !world.func_72953_d(feet)) {
			// The crawler is made persistent before it is added to the world.
			crawler.func_110163_bv();
			world.func_72838_d(crawler);
		}
	}
}
