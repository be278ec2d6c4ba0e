/*
 * Drives four container-like blocks through the same steps a player takes: placing,
 * right-clicking, sneak-clicking and breaking. The host ticks between steps so that blocks can
 * animate. Each test starts a fresh world with a stone floor and a player three blocks south of
 * FLOOR.up(), where the blocks are built. Checks cover block-state properties, whether the same
 * tile object persists, the open container and its slots, and the item entities a break leaves
 * behind. The host is stopped once, after every test has run.
 */
package com.rennevo.tracesofthefallen.block;

import static com.rennevo.tracesofthefallen.TestHost.FLOOR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennevo.tracesofthefallen.TestHost;
import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.init.ModSounds;
import com.rennevo.tracesofthefallen.tile.TileEntityClayPot;
import com.rennevo.tracesofthefallen.tile.TileEntitySkeletonCorpse;
import com.rennevo.tracesofthefallen.tile.TileEntityStoneChest;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import host.Host;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.init.Enchantments;
import net.minecraft.init.Items;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** B12 stone chest, B14 stone compartment, B5 clay pot and B10 skeleton corpse, run as a player would. */
class ContainerBlocksTest {

	/**
	 * Both fields are reassigned before each test, so no test sees another's world or player.
	 */
	private WorldServer world;
	private EntityPlayerMP player;

	/**
	 * Starts the host anew for each test, so blocks and loot from an earlier test never carry
	 * over.
	 */
	@BeforeEach
	void start() {
		world = TestHost.start(false);
		player = TestHost.player(0, 3);
	}

	/**
	 * Stops the host once at the end, since each test's start already replaces the world.
	 */
	@AfterAll
	static void stop() {
		Host.stop();
	}

	/**
	 * Sneaking is set only for this one click and then cleared, so a later click is never read as
	 * a sneak-click.
	 */
	private void click(BlockPos pos, boolean sneaking) {
		player.func_70095_a(sneaking);
		TestHost.rightClick(player, pos, EnumFacing.UP);
		player.func_70095_a(false);
	}

	/**
	 * Matches on item only, ignoring count and metadata.
	 */
	private static boolean has(List<ItemStack> stacks, Item item) {
		return stacks.stream().anyMatch(s -> s.func_77973_b() == item);
	}

	/**
	 * Covers the lid sequence: closed, then sliding, then open with loot; then shut, broken, and
	 * creative-placed open.
	 */
	@Test
	void stoneChestLidSlidesOpenBeforeItsLootChestOpens() {
		BlockPos pos = FLOOR.func_177984_a();
		// The chest placed by this player faces NORTH.
		assertEquals(EnumFacing.NORTH, TestHost.place(player, pos, new ItemStack(ModBlocks.stone_chest)).func_177229_b(BlockStoneChest.FACING));
		TileEntityStoneChest chest = (TileEntityStoneChest) world.func_175625_s(pos);
		// A fixed loot seed of 5 makes the rich-table roll repeatable.
		chest.func_189404_a(TileEntityStoneChest.LOOT_RICH, 5L);
		// An empty hand keeps the clicks from being read as using an item.
		TestHost.hold(player, ItemStack.field_190927_a);

		// A plain click on a closed lid opens nothing and sends exactly one status message.
		click(pos, false);
		assertNull(player.field_71070_bA, "a closed lid keeps the chest shut");
		assertEquals(1, player.statusMessages.size());

		// A sneak-click starts the slide. One tick later OPEN is true and the slide sound has
		// played.
		click(pos, true);
		Host.tick(1);
		assertTrue(world.func_180495_p(pos).func_177229_b(BlockStoneChest.OPEN));
		assertTrue(world.hostSounds.stream().anyMatch(s -> s[0] == ModSounds.STONE_SLIDE));
		assertSame(chest, world.func_175625_s(pos), "the tile lives through its OPEN change");
		// A plain click while the lid is still moving opens nothing yet. After 40 more ticks the
		// chest GUI is open without a further click.
		click(pos, false);
		assertNull(player.field_71070_bA, "the GUI waits for the lid");
		Host.tick(40);
		ContainerChest open = (ContainerChest) player.field_71070_bA;
		assertSame(chest, open.func_85151_d());
		assertEquals(27, chest.func_70302_i_());
		// This fails only if slot 0 is empty and the whole chest is empty too, so it proves the
		// loot table put something in.
		assertFalse(open.func_75139_a(0).func_75211_c().func_190926_b() && chest.func_191420_l(), "the rich loot table filled the chest");
		// Closes the GUI so the next sneak-click reaches the block rather than the open container.
		player.func_71053_j();

		// Sneak-use again slides the lid shut; breaking spills the contents beside the chest itself.
		click(pos, true);
		// Forty-one ticks give the lid time to slide fully shut.
		Host.tick(41);
		assertFalse(world.func_180495_p(pos).func_177229_b(BlockStoneChest.OPEN));
		// Counts the filled slots before breaking, for comparison with the drops.
		int stacks = 0;
		for (int i = 0; i < 27; i++) if (!chest.func_70301_a(i).func_190926_b()) stacks++;
		TestHost.breakBlock(player, pos);
		List<ItemStack> drops = TestHost.drops(world, pos);
		// One drop per filled slot, plus one for the chest itself.
		assertEquals(stacks + 1, drops.size());
		assertTrue(has(drops, Item.func_150898_a(ModBlocks.stone_chest)));

		// A creative player who sneaks while placing gets the lid open at once.
		player.field_71075_bZ.field_75098_d = true;
		// Creative mode plus sneaking while placing yields a tile whose lid is already open.
		player.func_70095_a(true);
		TestHost.place(player, pos, new ItemStack(ModBlocks.stone_chest));
		assertTrue(((TileEntityStoneChest) world.func_175625_s(pos)).isLidOpen());
	}

	/**
	 * Covers the compartment: a closed one ignores clicks, a powered one steps open, and only at
	 * OPEN 3 does its nine-slot chest open.
	 */
	@Test
	void stoneCompartmentOpensItsGuiOnlyWhenSlidOpen() {
		// The receiver sits right beside the compartment and is set directly rather than placed.
		// The plate is three blocks off on both floor axes.
		BlockPos pos = FLOOR.func_177984_a(), receiver = pos.func_177982_a(1, 0, 0), plate = FLOOR.func_177982_a(-3, 1, -3);
		TestHost.place(player, pos, new ItemStack(ModBlocks.stone_compartment));
		TestHost.place(player, plate, new ItemStack(ModBlocks.stone_pressure_plate));
		world.func_175656_a(receiver, ModBlocks.stone_receiver.func_176223_P());
		TileEntity tile = world.func_175625_s(pos);
		TestHost.hold(player, ItemStack.field_190927_a);
		// A closed compartment opens no GUI.
		click(pos, false);
		assertNull(player.field_71070_bA);

		// The plate's pulse powers the compartment, which slides open step by step and stays open.
		click(plate, false);
		// With SLIDE_TICKS at 5, eight ticks cover one or two multiples of 5, so OPEN should read
		// 1 or 2 here.
		Host.tick(8);
		int midway = world.func_180495_p(pos).func_177229_b(BlockStoneCompartment.OPEN);
		assertTrue(midway > 0 && midway < 3);
		// A click partway through the slide still opens nothing.
		click(pos, false);
		assertNull(player.field_71070_bA);
		// After 40 more ticks OPEN is 3 and stays there, though the plate's pulse has ended.
		Host.tick(40);
		assertEquals(3, (int) world.func_180495_p(pos).func_177229_b(BlockStoneCompartment.OPEN));
		// The same tile object has lived through all three OPEN changes.
		assertSame(tile, world.func_175625_s(pos));
		click(pos, false);
		ContainerChest open = (ContainerChest) player.field_71070_bA;
		assertSame(tile, open.func_85151_d());
		// 9 compartment slots plus the player's 36 inventory slots make 45.
		assertEquals(9 + 36, open.field_75151_b.size());
	}

	/**
	 * Covers the clay pot: metadata variants, storing one item, silk-touch breaks, pick-block,
	 * plain breaks and loot from empty pots.
	 */
	@Test
	void clayPotKeepsOneItemAndGivesItUpWhenBroken() {
		BlockPos pos = FLOOR.func_177984_a();
		// An item with metadata 3 places a pot with VARIANT 3.
		ItemStack potItem = new ItemStack(ModBlocks.clay_pot, 1, 3);
		assertEquals(3, (int) TestHost.place(player, pos, potItem).func_177229_b(BlockClayPot.VARIANT));
		// Holds five of one item and clicks twice. The first click stores one, and the second is
		// refused, so four remain in hand.
		TestHost.hold(player, new ItemStack(Items.field_151055_y, 5));
		TestHost.rightClick(player, pos, EnumFacing.UP);
		TestHost.rightClick(player, pos, EnumFacing.UP);
		TileEntityClayPot pot = (TileEntityClayPot) world.func_175625_s(pos);
		assertEquals(1, pot.getStoredItem().func_190916_E());
		assertEquals(4, player.func_184614_ca().func_190916_E(), "a full pot refuses a second item");

		// Silk touch keeps the pot and its item together; placing it back restores the item.
		ItemStack silk = new ItemStack(Items.field_151035_b);
		// Silk touch makes the break drop the pot together with its item, as a single stack that
		// keeps metadata 3.
		silk.func_77966_a(Enchantments.field_185306_r, 1);
		TestHost.hold(player, silk);
		TestHost.breakBlock(player, pos);
		List<ItemStack> drops = TestHost.drops(world, pos);
		assertEquals(1, drops.size());
		assertEquals(3, drops.get(0).func_77960_j());
		// Placing that dropped stack restores the stored item into the new tile.
		TestHost.place(player, pos, drops.get(0));
		assertEquals(Items.field_151055_y, ((TileEntityClayPot) world.func_175625_s(pos)).getStoredItem().func_77973_b());
		ItemStack picked = ModBlocks.clay_pot.getPickBlock(world.func_180495_p(pos), null, world, pos, player);
		// The pick-block stack carries the stored item in its tag under "StoredItem".
		assertEquals(Items.field_151055_y, new ItemStack(picked.func_77978_p().func_74775_l("StoredItem")).func_77973_b());

		// A plain break drops the item alone; empty pots roll their loot table, never the pot.
		TestHost.hold(player, ItemStack.field_190927_a);
		// Breaking with an empty hand drops only the stored item, not the pot.
		TestHost.breakBlock(player, pos);
		drops = TestHost.drops(world, pos);
		assertEquals(1, drops.size());
		assertEquals(Items.field_151055_y, drops.get(0).func_77973_b());
		List<ItemStack> loot = new ArrayList<>();
		// Eight empty pots mean eight loot rolls, which makes it likely that at least one roll
		// drops something. None may drop a pot.
		for (int i = 0; i < 8; i++) {
			TestHost.place(player, pos, new ItemStack(ModBlocks.clay_pot));
			TestHost.breakBlock(player, pos);
			loot.addAll(TestHost.drops(world, pos));
		}
		assertFalse(loot.isEmpty());
		assertFalse(has(loot, Item.func_150898_a(ModBlocks.clay_pot)));
	}

	/**
	 * A flying projectile breaks the pot on its own, and the stored item drops.
	 */
	@Test
	void projectileSmashesAClayPot() {
		BlockPos pos = FLOOR.func_177982_a(3, 1, 0);
		TestHost.place(player, pos, new ItemStack(ModBlocks.clay_pot));
		((TileEntityClayPot) world.func_175625_s(pos)).setStoredItem(new ItemStack(Items.field_151007_F));
		// The throwable's impact handler only removes the throwable, so the breaking must come
		// from the pot's own handling of projectiles.
		EntityThrowable stone = new EntityThrowable(world, 0.5, pos.func_177956_o() + 0.5, 0.5) {
			@Override
			protected void func_70184_a(RayTraceResult result) {
				func_70106_y();
			}
		};
		// Shoots straight along +x at speed 1.5 with no spread. The pot is about 2.5 blocks away,
		// so five ticks are ample.
		stone.func_70186_c(1, 0, 0, 1.5F, 0);
		world.func_72838_d(stone);
		Host.tick(5);
		// The pot's spot is air after the hit, and exactly one drop is left: the stored item.
		assertTrue(world.func_175623_d(pos));
		List<ItemStack> drops = TestHost.drops(world, pos);
		assertEquals(1, drops.size());
		assertEquals(Items.field_151007_F, drops.get(0).func_77973_b());
	}

	/**
	 * Covers the skeleton corpse: its poses from placement, lending and taking back a held item in
	 * creative, what breaking drops, and worldgen's roll for the held item.
	 */
	@Test
	void skeletonCorpsePosesHoldsCreativeItemsAndDropsItsLoot() {
		BlockPos wall = FLOOR.func_177982_a(2, 1, 0), sit = wall.func_177982_a(0, 0, -1), ground = FLOOR.func_177982_a(-2, 1, 0);
		world.func_175656_a(wall, net.minecraft.init.Blocks.field_150348_b.func_176223_P());
		TestHost.hold(player, new ItemStack(ModBlocks.skeleton_corpse));
		// Clicking the north face of a wall places a corpse in front of it, SIT and facing NORTH.
		TestHost.rightClick(player, wall, EnumFacing.NORTH);
		assertEquals(BlockSkeletonCorpse.Pose.SIT, world.func_180495_p(sit).func_177229_b(BlockSkeletonCorpse.POSE));
		assertEquals(EnumFacing.NORTH, world.func_180495_p(sit).func_177229_b(BlockSkeletonCorpse.FACING));
		// With yaw 90, a floor placement gives pose GROUND and rotation 4, as does yaw 180 giving
		// 8 for the skull in the decor test; both fit sixteen steps of 22.5 degrees.
		player.field_70177_z = 90.0F;
		assertEquals(BlockSkeletonCorpse.Pose.GROUND, TestHost.place(player, ground, new ItemStack(ModBlocks.skeleton_corpse)).func_177229_b(BlockSkeletonCorpse.POSE));
		TileEntitySkeletonCorpse corpse = (TileEntitySkeletonCorpse) world.func_175625_s(ground);
		assertEquals(4, corpse.getRotation());

		// Survival hands change nothing; a creative click lends one item, a creative sneak-click takes it back.
		TestHost.hold(player, new ItemStack(Items.field_151040_l));
		TestHost.rightClick(player, ground, EnumFacing.UP);
		assertTrue(corpse.getHeldItem().func_190926_b());
		// In creative the click lends the item, and the player's stack stays at 1.
		player.field_71075_bZ.field_75098_d = true;
		TestHost.rightClick(player, ground, EnumFacing.UP);
		assertEquals(Items.field_151040_l, corpse.getHeldItem().func_77973_b());
		assertEquals(1, player.func_184614_ca().func_190916_E());
		TestHost.hold(player, ItemStack.field_190927_a);
		// A creative sneak-click with an empty hand takes the item back.
		click(ground, true);
		assertTrue(corpse.getHeldItem().func_190926_b());
		TestHost.hold(player, new ItemStack(Items.field_151040_l));
		TestHost.rightClick(player, ground, EnumFacing.UP);

		// Breaking (creative or not) drops the remains and skull pools and the held item, never the corpse.
		TestHost.breakBlock(player, ground);
		List<ItemStack> drops = TestHost.drops(world, ground);
		assertTrue(has(drops, Item.func_150898_a(ModBlocks.bonepile)));
		assertTrue(has(drops, Items.field_151040_l));
		player.field_71075_bZ.field_75098_d = false;
		TestHost.hold(player, ItemStack.field_190927_a);
		// A survival break with an empty hand drops the remains pile but never the corpse itself.
		TestHost.breakBlock(player, sit);
		drops = TestHost.drops(world, sit);
		assertTrue(has(drops, Item.func_150898_a(ModBlocks.bonepile)));
		assertFalse(has(drops, Item.func_150898_a(ModBlocks.skeleton_corpse)));

		// Worldgen dresses corpses from the held_item pool alone.
		boolean armed = false;
		// A fixed seed of 1 and twenty rolls: each roll is either empty or one of the four listed
		// items, and at least one is not empty.
		Random rand = new Random(1L);
		for (int i = 0; i < 20; i++) {
			ItemStack held = ModBlocks.skeleton_corpse.rollHeldItem(world, rand);
			armed |= !held.func_190926_b();
			assertTrue(held.func_190926_b() || held.func_77973_b() == Items.field_151041_m || held.func_77973_b() == Items.field_151052_q
					|| held.func_77973_b() == Items.field_151040_l || held.func_77973_b() == Items.field_151038_n);
		}
		assertTrue(armed);
	}
}
