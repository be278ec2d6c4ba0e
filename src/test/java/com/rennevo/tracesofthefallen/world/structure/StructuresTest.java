/*
 * Builds one server world whose structure generators read small templates, then checks the goblin
 * caverns, warrens, mineshaft nests and multipart dungeons built from them. start writes the
 * templates as gzipped NBT into a temporary folder and puts that folder on the context class
 * loader. It then sets the worldgen settings and registers the mineshaft override, all before
 * Host.start creates the world that every test shares. Tests that need a structure raise its
 * spacing only around one search and population, then put it back to 0. stop restores the saved
 * class loader.
 */
package com.rennevo.tracesofthefallen.world.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.block.BlockGnossicMask;
import com.rennevo.tracesofthefallen.block.BlockSkeletonCorpse;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinBrute;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinEngineer;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinNest;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinSapper;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinShaman;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinTrapper;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinWarrior;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinWayfarer;
import com.rennevo.tracesofthefallen.entity.living.EntityLost;
import com.rennevo.tracesofthefallen.entity.living.EntityMinecrawler;
import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.tile.TileEntityStoneChest;
import com.rennevo.tracesofthefallen.world.Gen;

import host.Host;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagInt;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraft.world.gen.ChunkGeneratorOverworld;
import net.minecraft.world.gen.structure.MapGenMineshaft;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.template.TemplateManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.terraingen.InitMapGenEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * W6 goblin caverns, W7 goblin warrens, W8 mineshaft branches and W9 multipart dungeons, built by the host's
 * population from small test templates (written for the run into a folder on the classpath); their rules.
 */
class StructuresTest {

	/**
	 * The one world every test builds into; populated chunks and placed pieces stay in it from one
	 * test to the next.
	 */
	static WorldServer world;
	/**
	 * The context class loader in place before start, kept so stop can put it back.
	 */
	static ClassLoader loader;

	/** A structure template in the vanilla layout; later blocks at a position replace earlier ones. */
	static final class T {
		/**
		 * Template dimensions x, y, z; write stores them as the template's size list.
		 */
		final int[] size;
		/**
		 * Insertion-ordered, so write emits blocks and palette entries in the order they were last
		 * put.
		 */
		final Map<BlockPos, Object[]> blocks = new LinkedHashMap<>();

		T(int x, int y, int z) {
			size = new int[] {x, y, z};
		}

		/** The box filled with name; its border (x, z) and top and bottom layers with wall. */
		T room(String name, String wall) {
			// For a 9×5×9 room, wall goes on the bottom and top layers and the outer ring of each
			// layer, which leaves 7×3×7 = 147 cells of name inside.
			for (int x = 0; x < size[0]; x++)
				for (int y = 0; y < size[1]; y++)
					for (int z = 0; z < size[2]; z++)
						put(y == 0 || y == size[1] - 1 || x == 0 || z == 0 || x == size[0] - 1 || z == size[2] - 1 ? wall : name, x, y, z, null);
			return this;
		}

		T put(String name, int x, int y, int z, NBTTagCompound nbt) {
			BlockPos pos = new BlockPos(x, y, z);
			// Removing first moves a replaced position to the end of the map's order, so the later
			// block also comes later in the written list. For example, put(rune, 4, 0, 4) after
			// room drops that floor stone and appends the rune.
			blocks.remove(pos);
			blocks.put(pos, new Object[] {name, nbt});
			return this;
		}

		T air(int x, int y0, int y1, int z) {
			// Inclusive of both y0 and y1, so air(x, 1, 3, 0) opens three cells.
			for (int y = y0; y <= y1; y++) put("minecraft:air", x, y, z, null);
			return this;
		}

		/** A data marker: a structure block in DATA mode with its text. */
		T marker(String text, int x, int y, int z) {
			// Vanilla templates keep a data marker's text under the structure block's "metadata"
			// key, with mode DATA.
			NBTTagCompound nbt = new NBTTagCompound();
			nbt.func_74778_a("mode", "DATA");
			nbt.func_74778_a("metadata", text);
			return put("minecraft:structure_block", x, y, z, nbt);
		}

		void write(File dir, String name) throws Exception {
			NBTTagCompound tag = new NBTTagCompound();
			tag.func_74782_a("size", ints(size));
			List<String> names = new ArrayList<>();
			NBTTagList palette = new NBTTagList(), list = new NBTTagList();
			// The palette is built on the fly: each block name gets the next index the first time
			// it is seen, and every block's "state" is that index.
			for (Map.Entry<BlockPos, Object[]> e : blocks.entrySet()) {
				String block = (String) e.getValue()[0];
				if (!names.contains(block)) {
					names.add(block);
					NBTTagCompound p = new NBTTagCompound();
					p.func_74778_a("Name", block);
					palette.func_74742_a(p);
				}
				NBTTagCompound b = new NBTTagCompound();
				b.func_74768_a("state", names.indexOf(block));
				BlockPos pos = e.getKey();
				b.func_74782_a("pos", ints(new int[] {pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()}));
				// Only markers carry tile NBT; plain blocks are written without an "nbt" entry.
				if (e.getValue()[1] != null) b.func_74782_a("nbt", (NBTTagCompound) e.getValue()[1]);
				list.func_74742_a(b);
			}
			tag.func_74782_a("palette", palette);
			tag.func_74782_a("blocks", list);
			// An empty entity list; any mobs come from the generators, never from these files.
			tag.func_74782_a("entities", new NBTTagList());
			// Saved as <name>.nbt, the file name the template is later loaded by.
			try (OutputStream out = new FileOutputStream(new File(dir, name + ".nbt"))) {
				CompressedStreamTools.func_74799_a(tag, out);
			}
		}

		static NBTTagList ints(int[] values) {
			NBTTagList list = new NBTTagList();
			for (int v : values) list.func_74742_a(new NBTTagInt(v));
			return list;
		}
	}

	/** Mineshafts twenty times as common as vanilla's, set the way a world's settings would (the mod wraps the generator). */
	public static class CommonMineshafts {
		@SubscribeEvent
		public void onInitMapGen(InitMapGenEvent event) {
			// 0.08 is twenty times vanilla's default mineshaft chance of 0.004. Other map
			// generator types are left untouched.
			if (event.getType() == InitMapGenEvent.EventType.MINESHAFT) event.setNewGen(new MapGenMineshaft(Collections.singletonMap("chance", "0.08")));
		}
	}

	@BeforeAll
	static void start() throws Exception {
		// The templates go under assets/totf/structures, inside a fresh temporary folder that
		// later becomes a class path root.
		File dir = Files.createTempDirectory("totf-templates").toFile();
		File structures = new File(dir, "assets/totf/structures");
		structures.mkdirs();
		String stone = "minecraft:stone", air = "minecraft:air", bricks = "totf:bricks_stone", rune = "totf:bonepile_fire_rune";
		// a cavern with a mouth on its north face and a fire rune in its floor
		T cavern = new T(9, 5, 9).room(air, stone).put(rune, 4, 0, 4, null).marker("", 1, 1, 7);
		// The mouth is x 3..5, y 1..3 on the z = 0 face, three wide and three high above the
		// floor.
		for (int x = 3; x <= 5; x++) cavern.air(x, 1, 3, 0);
		cavern.write(structures, "goblin_cavern_medium");
		// a warren hall open north and south, and works open north
		T hall = new T(9, 5, 9).room(air, stone).put(rune, 4, 0, 4, null);
		// The hall gets the same three-wide opening on both the z = 0 and z = 8 faces.
		for (int x = 3; x <= 5; x++) hall.air(x, 1, 3, 0).air(x, 1, 3, 8);
		hall.write(structures, "goblin_warren_hall");
		T works = new T(7, 5, 7).room(air, stone);
		for (int x = 2; x <= 4; x++) works.air(x, 1, 3, 0);
		works.write(structures, "goblin_warren_works");
		// the dungeon's origin: two doors on its west side, a chest, spawns, a mask and a corpse
		T origin = new T(7, 4, 7).room(air, bricks).air(0, 1, 2, 2).air(0, 1, 2, 4)
				.marker("door", 0, 0, 2).marker("", 0, 0, 4).marker("stone_chest_rich", 2, 1, 1).marker("spawn_goblin_warrior_guaranteed", 4, 1, 1)
				.marker("gnossic_mask_chance_east", 5, 1, 3).marker("skeleton_corpse_sit_north", 3, 1, 5).marker("spawn_nothing_here", 5, 1, 5);
		// The west wall (x = 0) has openings at z 2 and z 4, each above a marker in the floor. The
		// other markers sit at known offsets that dungeonDoorsTrapsAndMarkers reads back.
		origin.write(structures, "x21_10_origin_teleporter_1");
		// a hall: a corridor 5 wide, closed at its far end, with its door at its near end
		T corridor = new T(5, 4, 5).room(air, bricks).marker("door", 2, 0, 0);
		// The corridor's only opening is x 1..3 on its z = 0 face, over its "door" marker at (2,
		// 0, 0).
		for (int x = 1; x <= 3; x++) corridor.air(x, 1, 2, 0);
		corridor.write(structures, "x11_5_hall");
		// a camp room, written under the camp's name and under a plain room's
		T camp = new T(11, 5, 11).room(air, bricks).marker("goblin_camp_decor", 5, 1, 5);
		// The same blocks are written under two names, so any difference goblinCampsAreDecorated
		// finds comes from the name and not from the template.
		camp.write(structures, "x11_9_goblin_camp");
		camp.write(structures, "x21_9_cross_pots");
		// a row of chance spawn markers
		T row = new T(9, 4, 3).room(air, bricks);
		// Seven identical chance markers, x 1..7 along the row's middle.
		for (int x = 1; x <= 7; x++) row.marker("spawn_lost_chance", x, 1, 1);
		row.write(structures, "chance_row");
		loader = Thread.currentThread().getContextClassLoader();
		// The new loader's parent is the saved one, so everything else still resolves; stop undoes
		// this.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] {dir.toURI().toURL()}, loader));

		// A spacing of 0 keeps caverns and warrens out of the world while it starts
		// (exposedBiomesAndGatesKeepStructuresOut checks this rule). Tests raise it only around
		// their own search.
		Settings.worldgenSettings.goblinCavernSpacing = 0;
		Settings.worldgenSettings.goblinWarrenSpacing = 0;
		Settings.worldgenSettings.minecrawlerLairFrequency = 0;
		Settings.worldgenSettings.minecrawlerMineshaftFrequency = 1;
		Settings.worldgenSettings.minecrawlerBroodShaftFrequency = 1;
		// With the trap and mask chances at 1, the dungeon tests can count exact numbers of
		// guillotines and masks.
		Settings.worldgenSettings.trapRoomChance = 1;
		Settings.worldgenSettings.dungeonGnossicMaskChance = 1;
		// This is registered before Host.start because Forge fires InitMapGenEvent while the chunk
		// generator is being created; registering later would leave the vanilla mineshaft chance.
		MinecraftForge.TERRAIN_GEN_BUS.register(new CommonMineshafts());
		world = Host.start(11L, false).func_71218_a(0);
	}

	@AfterAll
	static void stop() {
		// The world is stopped before the class loader is swapped back, while the templates can
		// still be found.
		Host.stop();
		Thread.currentThread().setContextClassLoader(loader);
	}

	static <T extends Entity> List<T> near(Class<T> type, BlockPos pos, int r) {
		// The box is the block's unit cube grown by r on every side, so r = 3 searches a 7×7×7
		// cube around pos.
		return world.func_72872_a(type, new AxisAlignedBB(pos).func_186662_g(r));
	}

	/** Populates the chunks around the start chunk (the centre the structure's search gives). */
	static BlockPos populateAround(BlockPos start) {
		assertNotNull(start);
		// Shifting by 4 turns a block coordinate into its chunk, and 2 more chunks are taken off.
		// For example, x = 3208 gives chunk 200 and a first chunk of 198, so the start's chunk
		// lies inside the 4-chunk span.
		Gen.populate(world, Biomes.field_76772_c, (start.func_177958_n() >> 4) - 2, (start.func_177952_p() >> 4) - 2, 4);
		return start;
	}

	@Test
	void cavernHoldsItsGarrisonAndTunnels() {
		// Spacing 8 holds through the search and through populateAround, which runs inside the
		// same statement. It is reset only afterwards.
		Settings.worldgenSettings.goblinCavernSpacing = 8;
		BlockPos start = populateAround(new MapGenGoblinCavern().func_180706_b(world, new BlockPos(3200, 0, 0), false));
		Settings.worldgenSettings.goblinCavernSpacing = 0;
		List<BlockPos> runes = Gen.find(world, ModBlocks.bonepile_fire_rune, start.func_177982_a(-9, -60, -9), start.func_177982_a(9, -20, 9));
		// Exactly one rune means one cavern was built below the start, using the template's floor
		// rune at (4, 0, 4).
		assertEquals(1, runes.size());
		BlockPos rune = runes.get(0);
		EntityGoblinShaman shaman = near(EntityGoblinShaman.class, rune, 3).get(0);
		// The shaman must be marked persistent so it does not despawn.
		assertTrue(shaman.func_104002_bU());
		assertFalse(near(EntityGoblinBrute.class, rune, 8).isEmpty());
		assertFalse(near(EntityGoblinTrapper.class, rune, 8).isEmpty());
		List<EntityGoblinNest> nests = near(EntityGoblinNest.class, rune, 8);
		assertFalse(nests.isEmpty());
		// the room is hollow and a tunnel runs on from its mouth into the rock
		assertTrue(world.func_175623_d(rune.func_177981_b(2)));
		int open = 0;
		for (BlockPos pos : BlockPos.func_177975_b(rune.func_177982_a(-20, 0, -20), rune.func_177982_a(20, 4, 20))) {
			// A cell counts only if it lies more than 6 blocks from the rune on x or z. That is
			// outside the 9×9 room (its walls are 4 from the rune), so the air counted must belong
			// to a tunnel.
			if (Math.abs(pos.func_177958_n() - rune.func_177958_n()) > 6 || Math.abs(pos.func_177952_p() - rune.func_177952_p()) > 6) open += world.func_175623_d(pos) ? 1 : 0;
		}
		assertTrue(open > 30, "tunnel cells " + open);
	}

	@Test
	void warrenHallLeadsToTheWorks() {
		Settings.worldgenSettings.goblinWarrenSpacing = 8;
		BlockPos start = populateAround(new MapGenGoblinWarren().func_180706_b(world, new BlockPos(0, 0, 3200), false));
		Settings.worldgenSettings.goblinWarrenSpacing = 0;
		List<BlockPos> runes = Gen.find(world, ModBlocks.bonepile_fire_rune, start.func_177982_a(-9, -60, -9), start.func_177982_a(9, -20, 9));
		assertEquals(1, runes.size());
		BlockPos hearth = runes.get(0);
		assertFalse(near(EntityGoblinShaman.class, hearth, 3).isEmpty());
		assertFalse(near(EntityGoblinWarrior.class, hearth, 8).isEmpty());
		assertFalse(near(EntityGoblinNest.class, hearth, 8).isEmpty());
		// the works lies beyond a tunnel from the hall's mouth
		List<EntityGoblinEngineer> engineers = near(EntityGoblinEngineer.class, hearth, 40);
		// The works template has no markers, so the single engineer must come from the generator's
		// own garrison.
		assertEquals(1, engineers.size());
		// The distance is the square root of the squared block distance; over 12 puts the works
		// outside the 9×9 hall.
		double apart = Math.sqrt(new BlockPos(engineers.get(0)).func_177951_i(hearth));
		assertTrue(apart > 12, "works " + apart + " from the hearth");
		assertFalse(near(EntityGoblinSapper.class, new BlockPos(engineers.get(0)), 6).isEmpty());
	}

	@Test
	void mineshaftsBranchIntoNests() {
		BlockPos spawn = world.func_175694_M();
		// An 8-chunk span starting 4 chunks west and north of the spawn chunk, so the spawn sits
		// near its middle.
		Gen.populate(world, Biomes.field_76772_c, (spawn.func_177958_n() >> 4) - 4, (spawn.func_177952_p() >> 4) - 4, 8);
		List<BlockPos> cocoons = Gen.find(world, ModBlocks.minecrawler_cocoon, (spawn.func_177958_n() >> 4) - 4, (spawn.func_177952_p() >> 4) - 4, 8);
		assertFalse(cocoons.isEmpty());
		ChunkGeneratorOverworld generator = (ChunkGeneratorOverworld) world.func_72863_F().field_186029_c;
		for (BlockPos cocoon : cocoons) {
			// Each cocoon must lie inside a mineshaft's structure, as the generator reports it,
			// and must rest on wax.
			assertTrue(generator.func_193414_a(world, "Mineshaft", cocoon), "a cocoon outside any mineshaft at " + cocoon);
			assertSame(ModBlocks.crawler_wax_block, world.func_180495_p(cocoon.func_177977_b()).func_177230_c());
		}
		assertFalse(near(EntityMinecrawler.class, cocoons.get(0), 40).isEmpty());

		// seed 0 gives a second room without a joining tunnel: it opens right after the strip
		for (int x = 219; x <= 220; x++) for (int z = 199; z <= 202; z++) world.func_72863_F().generate(x, z);
		BlockPos entrance = new BlockPos(3512, 30, 3190);
		ComponentMinecrawlerNest nest = new ComponentMinecrawlerNest(entrance, EnumFacing.SOUTH, false, 0L);
		// Raising the minimum to 9 forces a second room. It is set back to 2 at once so other
		// generation keeps the lower minimum.
		Settings.worldgenSettings.minecrawlerLairMinCocoons = 9;
		nest.func_74875_a(world, new Random(1), nest.func_74874_b());
		Settings.worldgenSettings.minecrawlerLairMinCocoons = 2;
		// z 22..28 past the entrance, one block up, is where the second room opens straight after
		// the strip. None of it may still be stone.
		for (int z = 22; z <= 28; z++) assertNotSame(Blocks.field_150348_b, world.func_180495_p(entrance.func_177982_a(0, 1, z)).func_177230_c(), "z " + z);
		// every cocoon site of the two rooms lies in the open
		cocoons = Gen.find(world, ModBlocks.minecrawler_cocoon, entrance.func_177982_a(-5, 1, 0), entrance.func_177982_a(5, 1, 37));
		assertEquals(9, cocoons.size());
		// A cocoon counts as open when the block above it is air or wet wax.
		for (BlockPos cocoon : cocoons) assertTrue(world.func_175623_d(cocoon.func_177984_a()) || world.func_180495_p(cocoon.func_177984_a()).func_177230_c() == ModBlocks.crawler_wax_wet, "a cocoon in rock at " + cocoon);
	}

	@Test
	void multipartDungeonFromItsPieces() {
		BlockPos start = populateAround(new MapGenMultipart().func_180706_b(world, new BlockPos(-3200, 0, 0), false));
		BlockPos from = start.func_177982_a(-16, -60, -16), to = start.func_177982_a(16, -20, 16);
		List<BlockPos> chests = Gen.find(world, ModBlocks.stone_chest, from, to);
		assertEquals(1, chests.size());
		TileEntityStoneChest chest = (TileEntityStoneChest) world.func_175625_s(chests.get(0));
		// The chest's saved NBT names its loot table, which the "stone_chest_rich" marker sets.
		assertEquals(TileEntityStoneChest.LOOT_RICH.toString(), chest.func_189515_b(new NBTTagCompound()).func_74779_i("LootTable"));
		// The guaranteed warrior marker is 2 blocks from the chest marker in the origin template,
		// so a radius of 6 finds it and no other.
		assertEquals(1, near(EntityGoblinWarrior.class, chests.get(0), 6).size());
		assertEquals(1, Gen.find(world, ModBlocks.gnossic_mask, from, to).size());
		assertEquals(1, Gen.find(world, ModBlocks.skeleton_corpse, chests.get(0).func_177982_a(-7, -1, -7), chests.get(0).func_177982_a(7, 1, 7)).size());
		// the corridor attached at a door holds a trap row
		assertEquals(3, Gen.find(world, ModBlocks.guillotine, from, to).size());
		assertEquals(3, Gen.find(world, ModBlocks.stone_pressure_plate, from, to).size());
	}

	/** Pieces built by hand at a known spot: doors connect or close, traps roll, markers become content. */
	@Test
	void dungeonDoorsTrapsAndMarkers() {
		// Chunks 199..201 cover blocks 3184..3231 on both axes; o at 3208 lies in chunk 200, the
		// middle one.
		for (int x = 199; x <= 201; x++) for (int z = 199; z <= 201; z++) world.func_72863_F().generate(x, z);
		TemplateManager templates = world.func_72860_G().func_186340_h();
		BlockPos o = new BlockPos(3208, 30, 3208);
		ComponentNbtPiece origin = new ComponentNbtPiece(templates, "x21_10_origin_teleporter_1", o, Rotation.NONE, 0);
		List<StructureComponent> pieces = new ArrayList<>(Collections.singletonList(origin));
		Random random = new Random(5);
		// With one connected door, building adds exactly one piece to the list, and that piece is
		// the corridor.
		origin.buildComponent(origin, pieces, random, templates);
		assertEquals(2, pieces.size());
		StructureBoundingBox corridor = pieces.get(1).func_74874_b();
		// The corridor's largest x is one less than the origin's, so it lies wholly west of the
		// origin's west wall.
		assertEquals(o.func_177958_n() - 1, corridor.field_78893_d);
		StructureBoundingBox region = new StructureBoundingBox(o.func_177958_n() - 24, 1, o.func_177952_p() - 24, o.func_177958_n() + 24, 255, o.func_177952_p() + 24);
		// Each piece places only the part of itself inside region, so the region is made wide
		// enough to hold both whole.
		for (StructureComponent piece : pieces) piece.func_74875_a(world, random, region);

		Block bricks = ModBlocks.bricks_stone;
		// the connected door: a brick sill under an open doorway; the blocked one: bricked up three wide, full height
		assertSame(bricks, world.func_180495_p(o.func_177982_a(0, 0, 2)).func_177230_c());
		assertTrue(world.func_175623_d(o.func_177982_a(0, 1, 2)));
		// The unconnected opening at z 4 must be filled across z 3..5 and y 0..3, wider and taller
		// than the two-high opening itself.
		for (int y = 0; y <= 3; y++) for (int z = 3; z <= 5; z++) assertSame(bricks, world.func_180495_p(o.func_177982_a(0, y, z)).func_177230_c(), "y " + y + " z " + z);
		// the corridor's trap: blades under receivers, plates in the floor below
		List<BlockPos> blades = Gen.find(world, ModBlocks.guillotine, new BlockPos(corridor.field_78897_a, corridor.field_78895_b, corridor.field_78896_c), new BlockPos(corridor.field_78893_d, corridor.field_78894_e, corridor.field_78892_f));
		assertEquals(3, blades.size());
		for (BlockPos blade : blades) {
			assertSame(ModBlocks.stone_receiver, world.func_180495_p(blade.func_177984_a()).func_177230_c());
			// Looking two blocks below each blade finds the floor plate.
			assertSame(ModBlocks.stone_pressure_plate, world.func_180495_p(blade.func_177979_c(2)).func_177230_c());
		}
		// markers: a rich chest, a persistent warrior, nothing for an unknown id, the mask and the corpse turned with the piece
		assertEquals(TileEntityStoneChest.LOOT_RICH.toString(), world.func_175625_s(o.func_177982_a(2, 1, 1)).func_189515_b(new NBTTagCompound()).func_74779_i("LootTable"));
		List<EntityLiving> spawned = near(EntityLiving.class, o.func_177982_a(3, 1, 3), 4);
		// Only one mob may stand within 4 of (3, 1, 3), which covers both spawn markers. The
		// "spawn_nothing_here" marker must therefore add none.
		assertEquals(1, spawned.size());
		assertTrue(spawned.get(0) instanceof EntityGoblinWarrior && spawned.get(0).func_104002_bU());
		// Both spawn marker cells end as air once their markers are processed.
		assertTrue(world.func_175623_d(o.func_177982_a(4, 1, 1)) && world.func_175623_d(o.func_177982_a(5, 1, 5)));
		assertEquals(EnumFacing.EAST, world.func_180495_p(o.func_177982_a(5, 1, 3)).func_177229_b(BlockGnossicMask.FACING));
		assertEquals(EnumFacing.NORTH, world.func_180495_p(o.func_177982_a(3, 1, 5)).func_177229_b(BlockSkeletonCorpse.FACING));

		// a rotated piece turns its markers, and without the trap chance a corridor stays safe
		Settings.worldgenSettings.trapRoomChance = 0;
		// Placed 24 blocks north of the first origin.
		BlockPos r = o.func_177982_a(0, 0, -24);
		ComponentNbtPiece turned = new ComponentNbtPiece(templates, "x21_10_origin_teleporter_1", r, Rotation.CLOCKWISE_90, 0);
		pieces = new ArrayList<>(Collections.singletonList(turned));
		turned.buildComponent(turned, pieces, random, templates);
		region = new StructureBoundingBox(r.func_177958_n() - 16, 1, r.func_177952_p() - 16, r.func_177958_n() + 16, 255, r.func_177952_p() + 12);
		for (StructureComponent piece : pieces) piece.func_74875_a(world, random, region);
		Settings.worldgenSettings.trapRoomChance = 1;
		// Vanilla templates turn (x, z) into (−z, x) under CLOCKWISE_90, so the mask marker at (5,
		// 1, 3) lands at (−3, 1, 5), and its east facing turns to south.
		assertEquals(EnumFacing.SOUTH, world.func_180495_p(r.func_177982_a(-3, 1, 5)).func_177229_b(BlockGnossicMask.FACING));
		// With the trap chance at 0 here, any corridor the turned piece gets must have no
		// guillotines.
		assertTrue(Gen.find(world, ModBlocks.guillotine, r.func_177982_a(-12, -1, -12), r.func_177982_a(12, 5, 12)).isEmpty());

		// every _chance spawn marker rolls
		BlockPos c = o.func_177982_a(12, 0, 10);
		new ComponentNbtPiece(templates, "chance_row", c, Rotation.NONE, 0).func_74875_a(world, random, new StructureBoundingBox(c.func_177958_n(), 1, c.func_177952_p(), c.func_177958_n() + 8, 255, c.func_177952_p() + 2));
		int lost = near(EntityLost.class, c.func_177982_a(4, 1, 1), 5).size();
		// Seven markers rolled from one Random. Requiring neither 0 nor 7 shows that each marker
		// rolls on its own rather than all of them following one roll.
		assertTrue(lost > 0 && lost < 7, lost + " of 7");
	}

	/** A camp marker decorates the room with nests and bones; its inhabitants come from the camp template's own spawn markers. */
	@Test
	void goblinCampsAreDecorated() {
		for (int x = 209; x <= 211; x++) for (int z = 199; z <= 201; z++) world.func_72863_F().generate(x, z);
		TemplateManager templates = world.func_72860_G().func_186340_h();
		// The room sits 16 blocks south of the camp, so the two checks at (5, 1, 5) in each stay
		// apart.
		BlockPos camp = new BlockPos(3368, 30, 3208), room = camp.func_177982_a(0, 0, 16);
		StructureBoundingBox region = new StructureBoundingBox(camp.func_177958_n() - 8, 1, camp.func_177952_p() - 8, camp.func_177958_n() + 20, 255, camp.func_177952_p() + 30);
		new ComponentNbtPiece(templates, "x11_9_goblin_camp", camp, Rotation.NONE, 1).func_74875_a(world, new Random(2), region);
		new ComponentNbtPiece(templates, "x21_9_cross_pots", room, Rotation.NONE, 1).func_74875_a(world, new Random(2), region);
		for (BlockPos at : new BlockPos[] {camp.func_177982_a(5, 1, 5), room.func_177982_a(5, 1, 5)}) {
			assertFalse(near(EntityGoblinNest.class, at, 5).isEmpty());
			assertFalse(Gen.find(world, ModBlocks.bonepile, at.func_177982_a(-5, 0, -5), at.func_177982_a(5, 0, 5)).isEmpty());
			List<BlockPos> posts = Gen.find(world, Blocks.field_180407_aO, at.func_177982_a(-5, 0, -5), at.func_177982_a(5, 0, 5));
			// The first post found must have the expected block on top.
			assertSame(Blocks.field_150478_aa, world.func_180495_p(posts.get(0).func_177984_a()).func_177230_c());
		}
		assertTrue(near(EntityGoblinWayfarer.class, camp.func_177982_a(5, 1, 5), 5).isEmpty());
		// Both templates hold the same blocks, so the one wayfarer in the cross_pots copy depends
		// on the name the piece was loaded under, not on its markers.
		assertEquals(1, near(EntityGoblinWayfarer.class, room.func_177982_a(5, 1, 5), 5).size());
	}

	@Test
	void exposedBiomesAndGatesKeepStructuresOut() {
		((ChunkGeneratorOverworld) world.func_72863_F().field_186029_c).biomes = (x, z) -> x >= 32000 ? Biomes.field_76781_i : Biomes.field_76772_c;
		// A box spanning x 31990..32010 crosses 32000 and counts as exposed; one ending at 31950
		// does not.
		assertTrue(MapGenMinecrawlerMineshaft.isExposedBiome(world, new StructureBoundingBox(31990, 20, 0, 32010, 30, 10)));
		assertFalse(MapGenMinecrawlerMineshaft.isExposedBiome(world, new StructureBoundingBox(31900, 20, 0, 31950, 30, 10)));
		Random random = new Random(1);
		// Chunk 2000 begins at block 32000 and is refused. Chunk 1990 begins at 31840 and is kept.
		assertFalse(new StructureGoblinCavernStart(world, random, 2000, 0).func_75069_d());
		assertTrue(new StructureGoblinCavernStart(world, random, 1990, 0).func_75069_d());

		// spacing 0 turns caverns off; other dimensions get none
		Settings.worldgenSettings.goblinCavernSpacing = 0;
		MapGenGoblinCavern caverns = new MapGenGoblinCavern();
		// The world is handed to the generator before the spawn check asks about chunk 0, 0.
		caverns.func_186125_a(world, 0, 0, null);
		assertFalse(caverns.func_75047_a(0, 0));
		Settings.worldgenSettings.goblinCavernSpacing = 2;
		assertTrue(caverns.func_75047_a(0, 0));
		Settings.worldgenSettings.dimensionList = new int[] {1};
		// Spacing is still 2 during this population, so only the dimension list can keep the
		// cavern out.
		Gen.populate(world, Biomes.field_76772_c, -100, -100, 3);
		Settings.worldgenSettings.dimensionList = new int[] {0};
		Settings.worldgenSettings.goblinCavernSpacing = 0;
		assertTrue(Gen.find(world, ModBlocks.bonepile_fire_rune, -100, -100, 3).isEmpty());
	}
}

