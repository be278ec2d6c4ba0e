/*
 * Starts a host world with seed 9. One test populates plains with a shop frequency of 1, then
 * checks the single keeper, its underground room, the stocked balances and the shop's protection.
 * The other sets trade strings directly and checks how ShopTrades parses them, rolls distinct
 * weighted picks, and clears a pending restock when no trade is valid. The default trade list is
 * saved and put back, because the first test compares the stock against those defaults.
 */
package com.rennevo.tracesofthefallen.world.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.entity.living.EntitySubterfuge;
import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.init.ModItems;
import com.rennevo.tracesofthefallen.item.ItemTallieCollector;
import com.rennevo.tracesofthefallen.tile.TileEntityBalance;
import com.rennevo.tracesofthefallen.world.Gen;

import host.Host;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Biomes;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** W5: a Subterfuge shop dug by the host's population, stocked from the trade list and kept by its keeper; the trade list's parsing and rolls. */
class ShopGenerationTest {

	/**
	 * Overworld of the host started in start.
	 */
	static WorldServer world;

	@BeforeAll
	static void start() {
		world = Host.start(9L, false).func_71218_a(0);
	}

	@AfterAll
	static void stop() {
		Host.stop();
	}

	@Test
	void shopIsDugStockedAndKept() {
		Settings.worldgenSettings.subterfugeShopFrequency = 1;
		// With n = 1, chunks 100..101 by 0..1 are made, so only chunk 100,0 is populated.
		Gen.populate(world, Biomes.field_76772_c, 100, 0, 1);
		// x 1600..1648 and z 0..48 cover chunk 100,0 and the area its population can reach;
		// exactly one keeper must be found there.
		List<EntitySubterfuge> keepers = world.func_72872_a(EntitySubterfuge.class, new AxisAlignedBB(1600, 0, 0, 1648, 128, 48));
		assertEquals(1, keepers.size());
		EntitySubterfuge keeper = keepers.get(0);
		BlockPos at = new BlockPos(keeper);
		// The keeper stands more than 3 blocks below the surface of its column.
		assertTrue(at.func_177956_o() < world.func_175645_m(at).func_177956_o() - 3, "the keeper stands underground");
		assertFalse(Gen.find(world, ModBlocks.bricks_stone_stair, at.func_177982_a(-16, 0, -16), at.func_177982_a(16, 10, 16)).isEmpty());

		List<BlockPos> balances = Gen.find(world, ModBlocks.balance, at.func_177982_a(-16, -2, -16), at.func_177982_a(16, 4, 16));
		assertTrue(balances.size() >= 4, balances.toString());
		Set<String> goods = new HashSet<>();
		for (BlockPos pos : balances) {
			assertTrue(keeper.isInShop(pos));
			TileEntityBalance balance = (TileEntityBalance) world.func_175625_s(pos);
			// There are more balances than trades, so balances with an empty left stack are
			// skipped.
			if (balance.getLeftStack().func_190926_b()) continue;
			ItemStack left = balance.getLeftStack(), right = balance.getRightStack();
			// Each stock is keyed as item@meta x count = tallies; 4 bread priced at 6 gives
			// "minecraft:bread@0x4=6".
			goods.add(left.func_77973_b().getRegistryName() + "@" + left.func_77960_j() + "x" + left.func_190916_E() + "=" + ItemTallieCollector.getTallieCount(right));
			// The price is always carried by a tally collector on the right side.
			assertSame(ModItems.tally_collector, right.func_77973_b());
		}
		// every default trade, once each (there are more balances than trades)
		assertEquals(new HashSet<>(java.util.Arrays.asList("minecraft:dye@4x8=20", "minecraft:bread@0x4=6", "minecraft:arrow@0x16=10", "minecraft:ender_pearl@0x1=30")), goods);

		// the open shop is protected
		assertTrue(keeper.isShopOpen());
		EntityPlayerMP player = Host.joinPlayer("Digger", at);
		BlockPos floor = at.func_177977_b();
		// Digging the floor under the keeper fails while the shop is open, and the block does not
		// become air.
		assertFalse(player.field_71134_c.func_180237_b(floor));
		assertFalse(world.func_175623_d(floor));
	}

	@Test
	void tradeListIsParsedAndRolled() {
		String[] defaults = Settings.worldgenSettings.subterfugeShopTrades;
		// The test expects only two entries to parse: the dye line, and the arrow line despite its
		// spaces. "x" as a count, a missing price, an empty string and a non-numeric meta are each
		// dropped.
		Settings.worldgenSettings.subterfugeShopTrades = new String[] {"minecraft:dye@4;8;20;3", " minecraft:arrow ; 100 ; 0 ", "minecraft:bread;x;1", "minecraft:stick;1", "", "minecraft:dye@z;1;1"};
		List<ShopTrades.Trade> trades = ShopTrades.getTrades();
		assertEquals(2, trades.size());
		ShopTrades.Trade dye = trades.get(0), arrows = trades.get(1);
		assertEquals(4, dye.stack.func_77960_j());
		assertEquals(8, dye.stack.func_190916_E());
		assertEquals(20L, dye.price);
		assertEquals(3, dye.weight);
		assertSame(Items.field_151100_aR, dye.stack.func_77973_b());
		// A count of 100 comes back as 64, a price of 0 as 1, and a missing weight as 1.
		assertEquals(64, arrows.stack.func_190916_E());
		assertEquals(1L, arrows.price);
		assertEquals(1, arrows.weight);

		// distinct picks, no more than there are; weights favour the dye about 3 to 1 as the first pick
		assertEquals(2, ShopTrades.roll(new Random(1), 5).size());
		assertTrue(ShopTrades.roll(new Random(1), 0).isEmpty());
		int dyeFirst = 0;
		Random random = new Random(2);
		// The weights are 3 and 1, so the dye should come first in about 300 of 400 rolls;
		// 260..340 allows for chance.
		for (int i = 0; i < 400; i++) dyeFirst += ShopTrades.roll(random, 1).get(0) == dye ? 1 : 0;
		assertTrue(dyeFirst > 260 && dyeFirst < 340, "dye first " + dyeFirst);

		// with no valid trade a booth's pending restock is dropped
		Settings.worldgenSettings.subterfugeShopTrades = new String[] {"nothing"};
		world.func_175656_a(new BlockPos(0, 100, 0), ModBlocks.balance.func_176223_P());
		TileEntityBalance balance = (TileEntityBalance) world.func_175625_s(new BlockPos(0, 100, 0));
		balance.setRestockAt(5L);
		ShopTrades.restock(balance);
		// After restock, the balance's written NBT holds 0 for RestockAt instead of 5.
		assertEquals(0L, balance.func_189515_b(new net.minecraft.nbt.NBTTagCompound()).func_74763_f("RestockAt"));
		Settings.worldgenSettings.subterfugeShopTrades = defaults;
	}
}
