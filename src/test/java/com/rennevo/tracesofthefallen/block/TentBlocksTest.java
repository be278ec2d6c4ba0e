/*
 * Tests the tent, the abandoned tents, the skeleton and bush crates, and the bush crate's
 * technical block, all in one world and with one player shared by every test. The player stays in
 * survival but can't be hurt, and only toggles creative around the steps that need it. clearMobs
 * kills everything but the player near AT, so that later counts start from zero. The tent helper
 * clears, puts a fresh block at a fixed spot near AT and ticks 21 times, so the block's first
 * check has run before around counts its spawns. The Settings fields are global, so each test sets
 * the chances and counts it relies on at its start.
 */
package com.rennevo.tracesofthefallen.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.TestHost;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblin;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinStarved;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinWayfarer;
import com.rennevo.tracesofthefallen.entity.living.EntityLost;
import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.init.ModCreativeTab;
import com.rennevo.tracesofthefallen.init.ModItems;
import com.rennevo.tracesofthefallen.tile.TileEntityTent;

import host.Host;
import java.util.Arrays;
import java.util.List;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraft.world.gen.ChunkGeneratorOverworld;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** B1-B3, I11: tent and crate blocks, the goblin ambush, the bush crate's technical block. */
class TentBlocksTest {

	static WorldServer world;
	static EntityPlayerMP player;
	/**
	 * Derived from TestHost.FLOOR; it is the centre for placing, clearing and counting.
	 */
	static final BlockPos AT = TestHost.FLOOR.func_177984_a();

	@BeforeAll
	static void start() {
		world = TestHost.start(false);
		player = TestHost.player(0, 0);
		// Survival, but unhurt by the goblins it calls.
		player.field_71075_bZ.field_75102_a = true;
	}

	@AfterAll
	static void stop() {
		Host.stop();
	}

	/**
	 * Returns every entity in a box grown by 2 around pos, not only items; one caller casts each
	 * result to EntityItem, so a mob standing close by would fail that cast.
	 */
	static List<Entity> drops(BlockPos pos) {
		return world.func_72872_a(Entity.class, new AxisAlignedBB(pos).func_186662_g(2.0D));
	}

	/**
	 * Kills every entity except the player within the 30-block box, then ticks once so the world
	 * processes the removals before the next count.
	 */
	static void clearMobs() {
		for (Entity e : world.func_72872_a(Entity.class, new AxisAlignedBB(AT).func_186662_g(30.0D))) {
			if (e != player) {
				e.func_70106_y();
			}
		}
		Host.tick(1);
	}

	@Test
	void placedFacingThePlacerSnowyInSnowAndBrokenIntoItsLoot() {
		player.field_70177_z = 180.0F; // looking north
		BlockPos pos = AT.func_177982_a(0, 0, 3);
		IBlockState state = TestHost.place(player, pos, new ItemStack(ModBlocks.tent));
		assertSame(ModBlocks.tent, state.func_177230_c());
		// The tent faces the placer, so a player looking north gives SOUTH.
		assertEquals(EnumFacing.SOUTH, state.func_177229_b(BlockTOFT.FACING));
		assertFalse(state.func_177229_b(BlockTOFT.SNOWY));
		((ChunkGeneratorOverworld) world.func_72863_F().field_186029_c).biomes = (x, z) -> x >= 3200 ? Biomes.field_76774_n : Biomes.field_76772_c;
		// The height is looked up from the world at that column, so the crate is placed on the
		// generated ground.
		BlockPos snowy = world.func_175672_r(new BlockPos(3208, 0, 8));
		assertTrue(TestHost.place(player, snowy, new ItemStack(ModBlocks.skeleton_crate)).func_177229_b(BlockTOFT.SNOWY));

		// Every item the tent's loot may drop; any dropped stack outside this list fails the test.
		List<Item> table = Arrays.asList(Items.field_151055_y, Items.field_151007_F, Items.field_191525_da, Items.field_151052_q, ModItems.goblin_idol);
		assertTrue(TestHost.breakBlock(player, pos));
		assertSame(Blocks.field_150350_a, world.func_180495_p(pos).func_177230_c());
		List<Entity> items = drops(pos);
		assertTrue(items.size() >= 2, "the tent table rolls 2 to 4 stacks: " + items);
		for (Entity e : items) {
			assertTrue(table.contains(((EntityItem) e).func_92059_d().func_77973_b()));
			// Each checked drop is removed, so the creative check below only sees new drops.
			e.func_70106_y();
		}
		// Creative breaking rolls the table as well.
		world.func_175656_a(pos, ModBlocks.tent.func_176223_P());
		player.field_71075_bZ.field_75098_d = true;
		TestHost.breakBlock(player, pos);
		player.field_71075_bZ.field_75098_d = false;
		assertFalse(drops(pos).isEmpty());
		clearMobs();
	}

	/** Places the block and ticks past the next once-a-second check. */
	static TileEntityTent tent(IBlockState state) {
		clearMobs();
		// Clearing the spot first makes the next set a real change even when the same block was
		// there before, so the test gets a new tile entity with fresh state.
		world.func_175698_g(AT.func_177982_a(4, 0, 0));
		world.func_175656_a(AT.func_177982_a(4, 0, 0), state);
		// 21 ticks pass the next once-a-second (20-tick) check whatever tick the block was placed
		// on.
		Host.tick(21);
		return (TileEntityTent) world.func_175625_s(AT.func_177982_a(4, 0, 0));
	}

	static <T extends Entity> List<T> around(Class<T> type) {
		return world.func_72872_a(type, new AxisAlignedBB(AT).func_186662_g(20.0D));
	}

	@Test
	void survivalPlayerInRangeSetsOffOneAmbushWhoseFlagIsSaved() {
		// With min and max both set to 3, the ambush has exactly three goblins.
		Settings.miscSettings.tentGoblinMinCount = 3;
		Settings.miscSettings.tentGoblinMaxCount = 3;
		// The shared player is made creative first, so at the start only a creative player is near
		// the tent.
		player.field_71075_bZ.field_75098_d = true;
		TileEntityTent quiet = tent(ModBlocks.tent.func_176223_P());
		assertTrue(around(EntityGoblin.class).isEmpty(), "creative players do not set it off");
		// The saved flag is still false, so seeing a creative player did not use up the ambush.
		assertFalse(quiet.func_189515_b(new NBTTagCompound()).func_74767_n("hasSpawnedGoblins"));
		// A survival player farther off than the creative one sets it off.
		Host.joinPlayer("Far", AT.func_177982_a(-4, 0, 0)).field_71075_bZ.field_75102_a = true;

		// Twenty more ticks reach the tent's next check, now with a survival player nearby.
		Host.tick(20);
		List<EntityGoblin> goblins = around(EntityGoblin.class);
		assertEquals(3, goblins.size());
		assertTrue(goblins.stream().allMatch(g -> g.func_104002_bU()), "spawned persistent");
		assertTrue(goblins.stream().filter(g -> g instanceof EntityGoblinWayfarer).count() <= 1);
		// Two more checks pass and the count stays at 3, so the flag prevents a second ambush even
		// with the survival player still there.
		Host.tick(40);
		assertEquals(3, around(EntityGoblin.class).size(), "only once");
		player.field_71075_bZ.field_75098_d = false;

		// A tent read back from the saved tag stays quiet.
		NBTTagCompound saved = quiet.func_189515_b(new NBTTagCompound());
		// The tag saved after the ambush now carries the flag as true.
		assertTrue(saved.func_74767_n("hasSpawnedGoblins"));
		clearMobs();
		world.func_175656_a(AT.func_177982_a(4, 0, 0), ModBlocks.tent.func_176223_P());
		// The new tile entity takes the saved tag before its first check runs, so its flag is
		// already set.
		world.func_175625_s(AT.func_177982_a(4, 0, 0)).func_145839_a(saved);
		Host.tick(40);
		assertTrue(around(EntityGoblin.class).isEmpty());
	}

	@Test
	void abandonedTentsAndBushCratesRollTheirChances() {
		// The count is fixed at 2, so every goblin spawn below can be checked against an exact
		// number.
		Settings.miscSettings.tentGoblinMinCount = 2;
		Settings.miscSettings.tentGoblinMaxCount = 2;
		// A chance of 1.0 makes the abandoned tent's roll certain: it spawns one EntityLost and no
		// goblins.
		Settings.miscSettings.abandonedTentLostChance = 1.0D;
		tent(ModBlocks.tent_abandoned.func_176223_P());
		assertEquals(1, around(EntityLost.class).size());
		assertTrue(around(EntityGoblin.class).isEmpty());

		// A chance of 0.0 rules out the EntityLost, so the idol tent spawns only its starved
		// goblins.
		Settings.miscSettings.abandonedTentLostChance = 0.0D;
		tent(ModBlocks.tent_abandoned_idol.func_176223_P());
		List<EntityGoblin> starved = around(EntityGoblin.class);
		assertEquals(2, starved.size());
		assertTrue(starved.stream().allMatch(g -> g instanceof EntityGoblinStarved));

		// With a chance of 0 the bush crate spawns nothing, yet its flag is still set; a chance of
		// 1 then gives the full count of 2.
		Settings.miscSettings.bushCrateGoblinSpawnChance = 0.0D;
		TileEntityTent crate = tent(ModBlocks.bush_crate.func_176223_P());
		assertTrue(around(EntityGoblin.class).isEmpty());
		assertTrue(crate.func_189515_b(new NBTTagCompound()).func_74767_n("hasSpawnedGoblins"), "a failed roll uses up the ambush");
		Settings.miscSettings.bushCrateGoblinSpawnChance = 1.0D;
		tent(ModBlocks.bush_crate.func_176223_P());
		assertEquals(2, around(EntityGoblin.class).size());
		clearMobs();
	}

	@Test
	void bushCrateKeepsATechnicalBlockBehindItWithTheCratesBox() {
		// A chance of 0 keeps goblins out of this test.
		Settings.miscSettings.bushCrateGoblinSpawnChance = 0.0D;
		player.field_70177_z = 90.0F; // looking west: the crate faces east, its back is west
		BlockPos crate = AT.func_177982_a(0, 0, -4);
		assertSame(ModBlocks.bush_crate, TestHost.place(player, crate, new ItemStack(ModBlocks.bush_crate)).func_177230_c());
		BlockPos back = crate.func_177972_a(EnumFacing.WEST);
		assertSame(ModBlocks.technical_block, world.func_180495_p(back).func_177230_c());
		// Three bounds of the technical block's box are checked against 0.125, 0.875 and 0.875,
		// the values the test ties to the crate's box.
		AxisAlignedBB box = world.func_180495_p(back).func_185890_d(world, back);
		assertEquals(0.125D, box.field_72340_a, 1e-9);
		assertEquals(0.875D, box.field_72336_d, 1e-9);
		assertEquals(0.875D, box.field_72337_e, 1e-9);

		// Removing the technical block alone puts it straight back while the crate stands.
		world.func_175698_g(back);
		assertSame(ModBlocks.technical_block, world.func_180495_p(back).func_177230_c(), "restored");
		TestHost.breakBlock(player, crate);
		assertSame(Blocks.field_150350_a, world.func_180495_p(back).func_177230_c(), "removed with the crate");

		// A solid block behind the crate is kept.
		world.func_175656_a(back, Blocks.field_150348_b.func_176223_P());
		TestHost.place(player, crate, new ItemStack(ModBlocks.bush_crate));
		assertSame(Blocks.field_150348_b, world.func_180495_p(back).func_177230_c());
		clearMobs();
	}

	@Test
	void technicalBlockItemIsListedOnlyWhenNotHidden() {
		// This item's listing in the creative tab depends on the client setting
		// hideTechnicalBlocks.
		Item item = Item.func_150898_a(ModBlocks.technical_block);
		NonNullList<ItemStack> list = NonNullList.func_191196_a();
		Settings.clientSettings.hideTechnicalBlocks = true;
		// One list is reused for both calls: it is empty while hidden and holds exactly one entry
		// once shown.
		item.func_150895_a(ModCreativeTab.TOTF_TAB, list);
		assertTrue(list.isEmpty());
		Settings.clientSettings.hideTechnicalBlocks = false;
		item.func_150895_a(ModCreativeTab.TOTF_TAB, list);
		assertEquals(1, list.size());
		// The setting is put back to true, so later code in the same run sees it hidden.
		Settings.clientSettings.hideTechnicalBlocks = true;
	}
}
