/*
 * Drives the pressure plate, stone receiver, guillotine and Dan coil as a player would, by placing
 * blocks, clicking and moving the player. The world is started again before each test, while
 * Host.stop runs once after all of them. Villagers centred on a block serve as targets, and their
 * health shows whether a blade or bolt struck. powered() reads a receiver's POWERED property. The
 * tests check that a plate's pulse reaches receivers within range, lasts 20 ticks and restarts
 * rather than stacks, and that the guillotine and coil fire only on a rising edge.
 */
package com.rennevo.tracesofthefallen.block;

import static com.rennevo.tracesofthefallen.TestHost.FLOOR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennevo.tracesofthefallen.TestHost;
import com.rennevo.tracesofthefallen.entity.EntityZapLightning;
import com.rennevo.tracesofthefallen.init.ModBlocks;

import host.Host;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** B15 pressure-plate trap, B8 guillotine, B6 Dan coil and E13 zap lightning, run as a player would. */
class TrapBlocksTest {

	/**
	 * An instance field, set again by start before every test.
	 */
	private WorldServer world;

	@BeforeEach
	void start() {
		world = TestHost.start(false);
	}

	@AfterAll
	static void stop() {
		Host.stop();
	}

	private EntityVillager villager(BlockPos at) {
		EntityVillager villager = new EntityVillager(world);
		// Centred on the block's x and z at its floor height, so the villager stands in the space
		// that a blade or bolt targets.
		villager.func_70012_b(at.func_177958_n() + 0.5, at.func_177956_o(), at.func_177952_p() + 0.5, 0, 0);
		world.func_72838_d(villager);
		return villager;
	}

	/**
	 * The property lookup throws if the block at receiver is not a stone receiver.
	 */
	private boolean powered(BlockPos receiver) {
		return world.func_180495_p(receiver).func_177229_b(BlockStoneReceiver.POWERED);
	}

	@Test
	void stepOnPlatePowersReceiversAndFiresTheGuillotineOnEachRisingEdge() {
		EntityPlayerMP player = TestHost.player(-3, -3);
		BlockPos plate = FLOOR.func_177982_a(-3, 1, 0), receiver = FLOOR.func_177982_a(3, 3, 0), blade = receiver.func_177977_b();
		assertEquals(EnumFacing.UP, TestHost.place(player, plate, new ItemStack(ModBlocks.stone_pressure_plate)).func_177229_b(BlockStonePressurePlate.FACING));
		// Stone is put below the receiver only while it is placed, then cleared so the blade's
		// spot is free.
		world.func_175656_a(receiver.func_177977_b(), Blocks.field_150348_b.func_176223_P());
		TestHost.place(player, receiver, new ItemStack(ModBlocks.stone_receiver));
		world.func_175698_g(blade);
		TestHost.hold(player, new ItemStack(ModBlocks.guillotine));
		// Clicking the receiver's bottom face with the guillotine hangs it from the ceiling in the
		// block below.
		TestHost.rightClick(player, receiver, EnumFacing.DOWN);
		assertSame(BlockGuillotine.EnumAttachFace.CEILING, world.func_180495_p(blade).func_177229_b(BlockGuillotine.FACE));
		EntityVillager victim = villager(blade.func_177977_b());
		// Full health is recorded to tell a hit from no hit.
		float full = victim.func_110143_aJ();

		// The player walks onto the plate: it switches on and the receiver 6 blocks away powers.
		player.func_70634_a(plate.func_177958_n() + 0.5, plate.func_177956_o() + 1.2, plate.func_177952_p() + 0.5);
		// Three ticks are enough for the plate to see the player and for the receiver to power.
		Host.tick(3);
		assertTrue(world.func_180495_p(plate).func_177229_b(BlockStonePressurePlate.ACTIVATED));
		assertTrue(powered(receiver));
		float once = victim.func_110143_aJ();
		assertTrue(once < full, "the blade hit what stands under it");

		// The pulse lasts its 20 ticks even while the plate stays pressed, and no second blow falls.
		Host.tick(20);
		assertFalse(powered(receiver));
		// Health is unchanged, so the blade struck only once during the pulse.
		assertEquals(once, victim.func_110143_aJ());
		assertTrue(world.func_180495_p(plate).func_177229_b(BlockStonePressurePlate.ACTIVATED));

		// Off the plate, it turns off at its next check; stepping on again fires once more.
		player.func_70634_a(0.5, FLOOR.func_177956_o() + 1, 3.5);
		// 21 ticks are enough to pass one full 20-tick check period.
		Host.tick(21);
		assertFalse(world.func_180495_p(plate).func_177229_b(BlockStonePressurePlate.ACTIVATED));
		player.func_70634_a(plate.func_177958_n() + 0.5, plate.func_177956_o() + 1.2, plate.func_177952_p() + 0.5);
		Host.tick(3);
		assertTrue(powered(receiver));
		// A second rising edge brings a second blow, so health falls below the first reading.
		assertTrue(victim.func_110143_aJ() < once);
	}

	@Test
	void receiverPulseTimingAndRetrigger() {
		EntityPlayerMP player = TestHost.player(0, 3);
		BlockPos plate = FLOOR.func_177984_a(), second = FLOOR.func_177982_a(-2, 1, 0), receiver = FLOOR.func_177982_a(2, 1, 0);
		// edge lies inside the 8-block range and far lies outside it, as the asserts below expect.
		BlockPos edge = FLOOR.func_177982_a(0, 1, 7), far = FLOOR.func_177982_a(0, 10, 0);
		TestHost.place(player, plate, new ItemStack(ModBlocks.stone_pressure_plate));
		TestHost.place(player, second, new ItemStack(ModBlocks.stone_pressure_plate));
		TestHost.place(player, receiver, new ItemStack(ModBlocks.stone_receiver));
		world.func_175656_a(edge, ModBlocks.stone_receiver.func_176223_P());
		world.func_175656_a(far, ModBlocks.stone_receiver.func_176223_P());

		// A click with nobody on the plate gives one pulse; only receivers within 8 blocks wake.
		TestHost.hold(player, ItemStack.field_190927_a);
		TestHost.rightClick(player, plate, EnumFacing.UP);
		assertTrue(powered(receiver));
		assertTrue(powered(edge));
		assertFalse(powered(far));
		// The powered receiver gives full strength 15 at this side, and it reads 0 once the pulse
		// has ended.
		assertEquals(15, world.func_175651_c(receiver, EnumFacing.EAST));
		Host.tick(20);
		assertFalse(powered(edge));
		// A plate triggered by a click switches off with its pulse, unlike the pressed plate in
		// the first test, which stays on.
		assertFalse(world.func_180495_p(plate).func_177229_b(BlockStonePressurePlate.ACTIVATED));

		// A trigger in mid-pulse restarts the 20 ticks instead of adding a second pulse.
		TestHost.rightClick(player, plate, EnumFacing.UP);
		// The second plate fires at tick 10. The receiver is still on 19 ticks later and goes off
		// at 20, so the 20 ticks were counted from the retrigger; without a restart it would have
		// gone off 10 ticks after it.
		Host.tick(10);
		TestHost.rightClick(player, second, EnumFacing.UP);
		Host.tick(19);
		assertTrue(powered(receiver));
		Host.tick(1);
		assertFalse(powered(receiver));
		assertEquals(0, world.func_175651_c(receiver, EnumFacing.EAST));
	}

	private long bolts() {
		// Counts the zap bolts still alive in the world, skipping those already marked dead.
		return world.field_72996_f.stream().filter(e -> e instanceof EntityZapLightning && !e.field_70128_L).count();
	}

	@Test
	void danCoilZapsNearbyEntitiesOnceOnRisingRedstone() {
		EntityPlayerMP player = TestHost.player(-6, -6);
		// The receiver next to the coil powers it, and the distant plate is triggered by a click.
		BlockPos coil = FLOOR.func_177982_a(3, 1, 3), receiver = coil.func_177982_a(1, 0, 0), plate = FLOOR.func_177982_a(-4, 1, -4);
		assertEquals(EnumFacing.UP, TestHost.place(player, coil, new ItemStack(ModBlocks.dan_coil)).func_177229_b(BlockDanCoil.FACING));
		TestHost.place(player, receiver, new ItemStack(ModBlocks.stone_receiver));
		TestHost.place(player, plate, new ItemStack(ModBlocks.stone_pressure_plate));
		// near is placed close to the coil and far farther away; only near may take damage.
		EntityVillager near = villager(coil.func_177982_a(-2, 0, 0)), far = villager(coil.func_177982_a(0, 0, -9));
		float full = near.func_110143_aJ();

		TestHost.hold(player, ItemStack.field_190927_a);
		TestHost.rightClick(player, plate, EnumFacing.UP);
		Host.tick(1);
		assertEquals(1, bolts(), "one bolt for the one entity in range, however many times the event is passed on");
		Host.tick(2);
		// The near villager loses exactly 4 health to the zap, checked 2 ticks after the bolt
		// appears.
		assertEquals(full - 4.0F, near.func_110143_aJ());
		assertEquals(full, far.func_110143_aJ());

		// A neighbour change while still powered does not fire again.
		Host.tick(12);
		world.func_175656_a(coil.func_177982_a(-3, 0, 0), Blocks.field_150348_b.func_176223_P());
		world.func_175656_a(coil.func_177982_a(0, 0, 1), Blocks.field_150348_b.func_176223_P());
		assertTrue(powered(receiver));
		Host.tick(1);
		assertEquals(0, bolts());
	}
}
