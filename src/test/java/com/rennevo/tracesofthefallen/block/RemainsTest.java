/*
 * Exercises the remains block and the grave marker it becomes, inside one host world and player
 * that are set up once for the class and stopped after it. The remains helper places a skeleton
 * crate and asserts it landed. graveMarker builds on that by holding a shovel and right-clicking
 * ten times. Nothing is reset between tests, so each test uses its own offset (-2, 0, 2, 4, 6) to
 * keep its blocks apart. The tests cover burial with its bliss and haunting effects, digging below
 * ten clicks, the creative-break advancement, the flower's save and sync paths, and the renderer's
 * texture binding.
 */
package com.rennevo.tracesofthefallen.block;

import static com.rennevo.tracesofthefallen.TestHost.FLOOR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennevo.tracesofthefallen.TestHost;
import com.rennevo.tracesofthefallen.capability.HauntingCapability;
import com.rennevo.tracesofthefallen.client.ClientProxy;
import com.rennevo.tracesofthefallen.client.renderer.TileEntityGraveMarkerRenderer;
import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.init.ModItems;
import com.rennevo.tracesofthefallen.init.ModPotions;
import com.rennevo.tracesofthefallen.tile.TileEntityRemains;

import host.Host;
import net.minecraft.advancements.Advancement;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagInt;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** B4 burying remains, B19 the grave marker's flower, C2 its renderer. */
class RemainsTest {

	/**
	 * Shared by every test and set only in start, so a test must not assume a fresh world.
	 */
	static WorldServer world;
	static EntityPlayerMP player;

	@BeforeAll
	static void start() {
		// The world is started before the player is created, so the player joins this world.
		world = TestHost.start(true);
		player = TestHost.player(0, 0);
	}

	@AfterAll
	static void stop() {
		Host.stop();
	}

	/**
	 * Places the crate through TestHost.place and checks it at once, so a later failure can't come
	 * from placement.
	 */
	static BlockPos remains(int dx) {
		BlockPos pos = FLOOR.func_177982_a(dx, 1, 2);
		TestHost.place(player, pos, new ItemStack(ModBlocks.skeleton_crate));
		assertSame(ModBlocks.skeleton_crate, world.func_180495_p(pos).func_177230_c());
		return pos;
	}

	/** Buries fresh remains with ten shovel clicks; the shovel is left in the hand. */
	static BlockPos graveMarker(int dx) {
		BlockPos pos = remains(dx);
		// The same held stack takes every click, so its damage counts the clicks; the first test
		// reads 10 from it.
		TestHost.hold(player, new ItemStack(Items.field_151038_n));
		// Ten clicks turn the remains into a marker; the second test shows that nine leave them in
		// place.
		for (int i = 0; i < 10; i++) TestHost.rightClick(player, pos, EnumFacing.UP);
		return pos;
	}

	@Test
	void tenShovelClicksBuryTheRemainsUnderAGraveMarkerWithBlissAndLessHaunting() {
		// Seeds haunting at 150 through the capability's NBT reader, so that the 50 expected after
		// burial shows a drop of 100.
		HauntingCapability.HAUNTING.readNBT(HauntingCapability.get(player), null, new NBTTagInt(150));
		BlockPos pos = graveMarker(-2);
		assertSame(ModBlocks.grave_marker, world.func_180495_p(pos).func_177230_c());
		assertEquals(player.func_174811_aO().func_176734_d(), world.func_180495_p(pos).func_177229_b(BlockDecoration.FACING));
		assertTrue(world.func_175625_s(pos) instanceof TileEntityGraveMarker);
		// Each of the ten clicks costs one damage point, so the shovel ends at 10.
		assertEquals(10, player.func_184614_ca().func_77952_i());
		// Read before any tick, so the bliss effect still has the full 1200 the burial gave it.
		assertEquals(1200, player.func_70660_b(ModPotions.bliss).func_76459_b());
		// One tick lets the new haunting value reach ClientProxy.hauntingProgress, which is what
		// the test reads.
		Host.tick(1);
		assertEquals(50, ClientProxy.hauntingProgress);
	}

	@Test
	void clicksBelowTenDigAndWearTheShovelWhileOtherItemsDoNothing() {
		BlockPos pos = remains(0);
		TileEntityRemains tile = (TileEntityRemains) world.func_175625_s(pos);
		// A plain item and then an empty hand are tried first, and neither may count as a click.
		TestHost.hold(player, new ItemStack(Items.field_151055_y));
		TestHost.rightClick(player, pos, EnumFacing.UP);
		TestHost.hold(player, ItemStack.field_190927_a);
		TestHost.rightClick(player, pos, EnumFacing.UP);
		assertEquals(0, tile.getShovelClicks());
		ItemStack shovel = new ItemStack(Items.field_151038_n);
		TestHost.hold(player, shovel);
		// Sounds are counted from here, so sounds from earlier tests don't matter; each of the
		// nine clicks must add exactly one.
		int sounds = world.hostSounds.size();
		for (int i = 1; i <= 9; i++) {
			TestHost.rightClick(player, pos, EnumFacing.UP);
			// Below ten clicks the same tile entity stays in place, so the block has not been
			// replaced.
			assertSame(tile, world.func_175625_s(pos));
			assertEquals(i, tile.getShovelClicks());
			assertEquals(i, shovel.func_77952_i());
		}
		assertEquals(9, world.hostSounds.size() - sounds);
	}

	@Test
	void creativeBreakOfRemainsGrantsTheAdvancement() {
		// The advancement is looked up by id and must start ungranted, so the grant can only come
		// from this break.
		Advancement advancement = player.func_184102_h().func_191949_aK().func_192778_a(new ResourceLocation("totf", "loot_skeleton_crate"));
		BlockPos pos = remains(2);
		assertFalse(player.func_192039_O().func_192747_a(advancement).func_192105_a());
		// Creative is switched on only around the break, since the player is shared with the other
		// tests.
		player.field_71075_bZ.field_75098_d = true;
		TestHost.breakBlock(player, pos);
		player.field_71075_bZ.field_75098_d = false;
		assertTrue(world.func_175623_d(pos));
		assertTrue(player.func_192039_O().func_192747_a(advancement).func_192105_a());
	}

	@Test
	void graveMarkerHoldsItsFlowerSavesAndSyncsIt() {
		BlockPos pos = graveMarker(4);
		TileEntityGraveMarker tile = (TileEntityGraveMarker) world.func_175625_s(pos);
		// This click uses the shovel that graveMarker left in the hand, and it must not set a
		// flower.
		TestHost.rightClick(player, pos, EnumFacing.UP);
		assertTrue(tile.getFlowerItemStack().func_190926_b());
		// Two roses are held, so the count left afterwards shows that exactly one was planted.
		ItemStack roses = new ItemStack(ModItems.grave_rose, 2);
		TestHost.hold(player, roses);
		TestHost.rightClick(player, pos, EnumFacing.UP);
		assertSame(ModItems.grave_rose, tile.getFlowerItemStack().func_77973_b());
		assertEquals(1, roses.func_190916_E());
		// Two blank tiles test the copy paths apart: synced reads the update packet as a client
		// would, and loaded reads the saved NBT.
		TileEntityGraveMarker synced = new TileEntityGraveMarker(), loaded = new TileEntityGraveMarker();
		synced.onDataPacket(null, tile.func_189518_D_());
		loaded.func_145839_a(tile.func_189515_b(new NBTTagCompound()));
		assertSame(ModItems.grave_rose, synced.getFlowerItemStack().func_77973_b());
		assertSame(ModItems.grave_rose, loaded.getFlowerItemStack().func_77973_b());
		// Broken with an empty hand; the planted rose must then be among the drops at the
		// position.
		TestHost.hold(player, ItemStack.field_190927_a);
		TestHost.breakBlock(player, pos);
		assertTrue(TestHost.drops(world, pos).stream().anyMatch(s -> s.func_77973_b() == ModItems.grave_rose));
	}

	@Test
	void graveMarkerRendererDrawsTheFlowerOnlyWhenThereIsOne() {
		BlockPos pos = graveMarker(6);
		TileEntityGraveMarker tile = (TileEntityGraveMarker) world.func_175625_s(pos);
		TileEntityRendererDispatcher dispatcher = TileEntityRendererDispatcher.field_147556_a;
		assertTrue((Object) dispatcher.func_147547_b(tile) instanceof TileEntityGraveMarkerRenderer);
		Minecraft mc = Minecraft.func_71410_x();
		// A made-up texture is bound first; if the renderer binds nothing, it stays the last one
		// bound, which shows that no flower was drawn.
		ResourceLocation none = new ResourceLocation("test:none");
		mc.field_71446_o.func_110577_a(none);
		dispatcher.func_147549_a(tile, 0.0D, 0.0D, 0.0D, 0.5F);
		assertEquals(none, mc.field_71446_o.lastBound());
		tile.setFlowerItemStack(new ItemStack(ModItems.grave_rose));
		dispatcher.func_147549_a(tile, 0.0D, 0.0D, 0.0D, 0.5F);
		// With a flower set, the block texture atlas is bound to draw it.
		assertEquals(TextureMap.field_110575_b, mc.field_71446_o.lastBound());
		// Zero pushed matrices shows that both renders popped every matrix they pushed.
		assertEquals(0, GlStateManager.pushedMatrices());
	}
}
