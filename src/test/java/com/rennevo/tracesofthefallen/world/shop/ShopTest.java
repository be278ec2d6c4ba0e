package com.rennevo.tracesofthefallen.world.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.TestHost;
import com.rennevo.tracesofthefallen.entity.living.EntitySubterfuge;
import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.init.ModItems;
import com.rennevo.tracesofthefallen.item.ItemTallieCollector;
import com.rennevo.tracesofthefallen.tile.TileEntityBalance;

import host.Host;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.WorldServer;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDestroyBlockEvent;
import net.minecraftforge.event.entity.player.FillBucketEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** B17 shop balance, the shop's protection and E11 the shopkeeper, on a shop built by hand. */
class ShopTest {

	static WorldServer world;
	static EntityPlayerMP player;

	@BeforeAll
	static void start() {
		world = TestHost.start(true);
		player = TestHost.player(0, 0);
	}

	@AfterAll
	static void stop() {
		Host.stop();
	}

	/** A keeper guarding the 5x4x5 room around the booth, present or hidden by its schedule seed. */
	static EntitySubterfuge keeper(BlockPos booth, boolean present) {
		long seed = 0;
		while (EntitySubterfuge.isPresentDuring(seed, world.func_82737_E()) != present) seed++;
		EntitySubterfuge keeper = new EntitySubterfuge(world);
		keeper.func_70107_b(booth.func_177958_n() + 0.5, booth.func_177956_o(), booth.func_177952_p() + 2.5);
		BlockPos min = booth.func_177982_a(-2, -1, -2);
		BlockPos max = booth.func_177982_a(2, 2, 2);
		keeper.setShop(new StructureBoundingBox(min.func_177958_n(), min.func_177956_o(), min.func_177952_p(), max.func_177958_n(), max.func_177956_o(), max.func_177952_p()), Collections.singletonList(booth), seed);
		keeper.setHiddenState(!present);
		world.func_72838_d(keeper);
		return keeper;
	}

	static TileEntityBalance booth(BlockPos pos) {
		world.func_175656_a(pos, ModBlocks.balance.func_176223_P());
		TileEntityBalance balance = (TileEntityBalance) world.func_175625_s(pos);
		balance.setShopStock(new ItemStack(Items.field_151055_y, 4), ShopTrades.priceStack(20), false);
		return balance;
	}

	static ItemStack collector(long tallies) {
		ItemStack stack = new ItemStack(ModItems.tally_collector);
		ItemTallieCollector.setTallieCount(stack, tallies);
		return stack;
	}

	static String lastKey(List<ITextComponent> messages) {
		return ((TextComponentTranslation) messages.get(messages.size() - 1)).func_150268_i();
	}

	static long tallies() {
		long total = 0;
		for (ItemStack stack : player.field_71071_by.field_70462_a) total += stack.func_77973_b() == ModItems.tally_collector ? ItemTallieCollector.getTallieCount(stack) : 0;
		return total;
	}

	static int sticks() {
		int total = 0;
		for (ItemStack stack : player.field_71071_by.field_70462_a) total += stack.func_77973_b() == Items.field_151055_y ? stack.func_190916_E() : 0;
		return total;
	}

	@Test
	void buyingRefusalsAndRestock() {
		BlockPos pos = TestHost.FLOOR.func_177982_a(0, 1, 3);
		TileEntityBalance balance = booth(pos);
		EntitySubterfuge keeper = keeper(pos, true);

		// Sneaking with empty hands shows the price and buys nothing.
		player.func_70095_a(true);
		TestHost.rightClick(player, pos, EnumFacing.UP);
		player.func_70095_a(false);
		assertEquals("totf:shop.price", lastKey(player.statusMessages));
		assertEquals(20L, ((TextComponentTranslation) player.statusMessages.get(player.statusMessages.size() - 1)).func_150271_j()[2]);

		// Too few tallies: refused, the keeper grumbles, nothing moves.
		player.field_71071_by.func_70441_a(collector(10));
		TestHost.rightClick(player, pos, EnumFacing.UP);
		assertEquals("totf:shop.not_enough", lastKey(player.statusMessages));
		assertTrue(lastKey(player.chatMessages).startsWith("chat.type.text"));
		assertEquals(10L, tallies());
		assertEquals(4, balance.getLeftStack().func_190916_E());

		// Enough across two collectors: the first is drained and used up, the second pays the rest.
		player.field_71071_by.func_70441_a(collector(15));
		TestHost.rightClick(player, pos, EnumFacing.UP);
		assertEquals(4, sticks());
		assertEquals(5L, tallies());
		assertTrue(balance.getLeftStack().func_190926_b());
		assertTrue(balance.getRightStack().func_190926_b());
		assertTrue(keeper.isSoldOut());
		String line = ((TextComponentTranslation) ((TextComponentTranslation) player.chatMessages.get(player.chatMessages.size() - 1)).func_150271_j()[1]).func_150268_i();
		assertTrue(line.startsWith("dialogue.totf.subterfuge.soldout"), line);
		long restockAt = balance.func_189515_b(new net.minecraft.nbt.NBTTagCompound()).func_74763_f("RestockAt");
		assertEquals(world.func_82737_E() + Settings.worldgenSettings.subterfugeShopRestockDays * 24000L, restockAt);

		TestHost.rightClick(player, pos, EnumFacing.UP);
		assertEquals("totf:shop.sold_out", lastKey(player.statusMessages));

		// When the restock time comes the booth rolls a configured trade.
		Settings.worldgenSettings.subterfugeShopTrades = new String[] {"minecraft:stick@0;8;12", "nonsense", "minecraft:no_such_item;1;1"};
		balance.setRestockAt(world.func_82737_E() + 2);
		Host.tick(1);
		assertTrue(balance.getLeftStack().func_190926_b());
		Host.tick(2);
		assertEquals(8, balance.getLeftStack().func_190916_E());
		assertEquals(12L, ItemTallieCollector.getTallieCount(balance.getRightStack()));

		// A hidden keeper keeps the shop closed.
		keeper.setHiddenState(true);
		TestHost.rightClick(player, pos, EnumFacing.UP);
		assertEquals("totf:shop.closed", lastKey(player.statusMessages));
		assertEquals(8, balance.getLeftStack().func_190916_E());
		keeper.func_70106_y();
	}

	/** I10: the registered recipe joins exactly two collectors into one holding both counts. */
	@Test
	void twoCollectorsCombine() {
		IRecipe recipe = ForgeRegistries.RECIPES.getValue(new ResourceLocation("totf:tally_collector_combine"));
		InventoryCrafting grid = new InventoryCrafting(new Container() {
			@Override
			public boolean func_75145_c(EntityPlayer player) {
				return true;
			}
		}, 3, 3);
		grid.func_70299_a(0, collector(5));
		assertFalse(recipe.func_77569_a(grid, world));
		grid.func_70299_a(4, collector(7));
		assertTrue(recipe.func_77569_a(grid, world));
		assertEquals(12L, ItemTallieCollector.getTallieCount(recipe.func_77572_b(grid)));
		grid.func_70299_a(8, new ItemStack(Items.field_151055_y));
		assertFalse(recipe.func_77569_a(grid, world));
		grid.func_70299_a(8, collector(1));
		assertFalse(recipe.func_77569_a(grid, world));
	}

	@Test
	void protectionRefusesChangesInsideAnOpenShop() {
		BlockPos booth = TestHost.FLOOR.func_177982_a(-4, 1, -4);
		booth(booth);
		EntitySubterfuge keeper = keeper(booth, true);
		BlockPos inside = booth.func_177982_a(1, -1, 1);
		BlockPos outside = booth.func_177982_a(3, -1, 3);

		assertFalse(TestHost.breakBlock(player, inside));
		assertSame(Blocks.field_150348_b, world.func_180495_p(inside).func_177230_c());
		assertEquals("totf:shop.protected", lastKey(player.statusMessages));
		assertTrue(TestHost.breakBlock(player, outside));

		ItemStack dirt = new ItemStack(Blocks.field_150346_d);
		assertSame(Blocks.field_150350_a, TestHost.place(player, inside.func_177982_a(0, 2, 0), dirt).func_177230_c());

		// Mobs and buckets are refused too (as the game posts them); the bucket also at the face it would fill.
		net.minecraft.entity.monster.EntityZombie zombie = new net.minecraft.entity.monster.EntityZombie(world);
		assertTrue(MinecraftForge.EVENT_BUS.post(new LivingDestroyBlockEvent(zombie, inside, world.func_180495_p(inside))));
		assertFalse(MinecraftForge.EVENT_BUS.post(new LivingDestroyBlockEvent(zombie, outside, world.func_180495_p(outside))));
		RayTraceResult beside = new RayTraceResult(new Vec3d(outside), EnumFacing.WEST, booth.func_177982_a(3, 0, 1));
		assertTrue(MinecraftForge.EVENT_BUS.post(new FillBucketEvent(player, ItemStack.field_190927_a, world, beside)));

		// Explosions keep the shop's blocks and take the rest.
		world.func_72876_a(null, booth.func_177958_n() + 2.5, booth.func_177956_o(), booth.func_177952_p() + 2.5, 3.0F, true);
		assertSame(Blocks.field_150348_b, world.func_180495_p(booth.func_177982_a(2, -1, 2)).func_177230_c());
		assertNotEquals(Blocks.field_150348_b, world.func_180495_p(booth.func_177982_a(3, -1, 2)).func_177230_c());

		// Creative players are let through; a hidden keeper guards nothing.
		player.field_71075_bZ.field_75098_d = true;
		assertTrue(TestHost.breakBlock(player, inside));
		player.field_71075_bZ.field_75098_d = false;
		keeper.setHiddenState(true);
		assertTrue(TestHost.breakBlock(player, inside.func_177982_a(0, 0, -1)));
		keeper.func_70106_y();
	}

	@Test
	void keeperHidesByScheduleAndGodSlapsAttackers() {
		BlockPos booth = TestHost.FLOOR.func_177982_a(4, 1, -4);
		EntitySubterfuge absent = keeper(booth, false);
		absent.setHiddenState(false);
		Host.tick(21);
		assertTrue(absent.isHiddenState());
		assertFalse(absent.func_70097_a(DamageSource.func_76365_a(player), 5.0F));
		absent.func_70106_y();

		EntitySubterfuge keeper = keeper(booth, true);
		player.func_70634_a(keeper.field_70165_t, keeper.field_70163_u, keeper.field_70161_v - 3);
		Host.tick(1);
		float health = player.func_110143_aJ();
		int particles = Minecraft.func_71410_x().field_71441_e.hostParticles.size();
		keeper.func_70097_a(DamageSource.func_76365_a(player), 1.0F);
		boolean slapping = false;
		for (int i = 0; i < 20; i++) {
			Host.tick(1);
			slapping |= keeper.func_184212_Q().func_187225_a(EntitySubterfuge.ATTACKING_STATE);
		}
		assertTrue(slapping);
		assertFalse(keeper.isShopOpen());
		assertEquals(health - 8.0F, player.func_110143_aJ(), 0.01F);
		Object[] burst = Minecraft.func_71410_x().field_71441_e.hostParticles.get(particles);
		assertSame(EnumParticleTypes.EXPLOSION_LARGE, burst[0]);

		// Hardcore teleport: sent far away instead of hurt.
		Settings.mobSettings.subterfugeHardcoreTeleport = true;
		world.func_72912_H().func_176119_g(true);
		player.func_70634_a(keeper.field_70165_t, keeper.field_70163_u, keeper.field_70161_v - 3);
		health = player.func_110143_aJ();
		Host.tick(160);
		assertTrue(player.func_70068_e(keeper) > 400 * 400, "player stayed at " + player.func_174791_d());
		assertEquals(health, player.func_110143_aJ(), 0.01F);
	}
}
