/*
 * Exercises the sidhe's barter in a world started with TestHost.start(true), where all tests share
 * one player and the static Settings.miscSettings. The first test offers items by hand and follows
 * each result into the player's inventory, the sidhe's mouth and hand, the player's persisted
 * discovery list and, after a tick, the client-side SidheDiscoveries table. The second restores
 * the default interact list. The third calls SidheBarter directly to check the randomized table.
 * Tests write the settings they rely on, and the first and third leave randomizeSidheBarter false.
 */
package com.rennevo.tracesofthefallen.entity.living;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.TestHost;
import com.rennevo.tracesofthefallen.init.ModItems;
import com.rennevo.tracesofthefallen.item.SidheBarter;
import com.rennevo.tracesofthefallen.misc.SidheDiscoveries;

import host.Host;
import java.util.Arrays;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** E12 the sidhe's barter, and N1: discoveries and haunting progress delivered to the client. */
class SidheTest {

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

	/**
	 * Puts the stack in the main hand through TestHost.hold and interacts with the sidhe using
	 * that hand; SUCCESS is read as taken and PASS as refused, and a taken stack shrinks in place.
	 */
	static EnumActionResult offer(EntitySidhe sidhe, ItemStack stack) {
		TestHost.hold(player, stack);
		return player.func_190775_a(sidhe, EnumHand.MAIN_HAND);
	}

	static boolean holds(net.minecraft.item.Item item) {
		// Searches only the main inventory list, for any stack of the item whatever its count.
		return player.field_71071_by.field_70462_a.stream().anyMatch(s -> s.func_77973_b() == item);
	}

	@Test
	void offeredItemsRewardOrAngerAndAreSyncedToTheClient() {
		// A fixed table: each offered item gets exactly its configured action.
		Settings.miscSettings.randomizeSidheBarter = false;
		// An input is paired with its rewards after a pipe, and rewards are split by semicolons;
		// "attack" is an action rather than an item, metadata may follow a second colon, and "no
		// pipe" has no separator at all, yet the barter still works with it present.
		Settings.miscSettings.sidheInteractItems = new String[] {"minecraft:stick|totf:sidhe_unknown_reward", "minecraft:dye:4|minecraft:fish;minecraft:iron_nugget", "minecraft:string|attack", "no pipe"};
		EntitySidhe sidhe = new EntitySidhe(world);
		// Two blocks along z from the player, one block over the floor.
		sidhe.func_70107_b(0.5, TestHost.FLOOR.func_177956_o() + 1, 2.5);
		world.func_72838_d(sidhe);

		ItemStack sticks = new ItemStack(Items.field_151055_y, 2);
		assertEquals(EnumActionResult.SUCCESS, offer(sidhe, sticks));
		// Of the two sticks, one is taken.
		assertEquals(1, sticks.func_190916_E());
		assertTrue(holds(ModItems.sidhe_unknown_reward));
		assertSame(Items.field_151055_y, sidhe.getMouthItem().func_77973_b());
		assertSame(ModItems.sidhe_unknown_reward, sidhe.getHandItem().func_77973_b());
		// The persisted record holds the input with metadata 0, then 1, the number of rewards
		// listed for it, then the rewards seen; 8 is the NBT string type.
		assertEquals("minecraft:stick:0|1|totf:sidhe_unknown_reward", player.getEntityData().func_74775_l(EntityPlayer.PERSISTED_NBT_TAG).func_150295_c("totf_sidhe_discoveries", 8).func_150307_f(0));

		// The client learns of it on its next tick.
		assertFalse(SidheDiscoveries.isDiscovered("minecraft:stick:0"));
		// One tick carries the discovery to the client table.
		Host.tick(1);
		SidheDiscoveries.Info info = SidheDiscoveries.getInfo("minecraft:stick:0");
		assertEquals(1, info.total);
		assertEquals(Arrays.asList("totf:sidhe_unknown_reward"), info.seen);

		// Only the listed metadata is taken; one of the listed rewards comes back.
		assertEquals(EnumActionResult.PASS, offer(sidhe, new ItemStack(Items.field_151100_aR, 1, 0)));
		assertEquals(EnumActionResult.SUCCESS, offer(sidhe, new ItemStack(Items.field_151100_aR, 1, 4)));
		assertTrue(holds(Items.field_151115_aP) || holds(Items.field_191525_da));
		Host.tick(1);
		// Total 2 matches the two rewards listed for dye:4.
		assertEquals(2, SidheDiscoveries.getInfo("minecraft:dye:4").total);

		// "attack": the sidhe turns on the player, and takes no more offers while fighting.
		float health = player.func_110143_aJ();
		// Offering string triggers "attack", still reported as SUCCESS.
		assertEquals(EnumActionResult.SUCCESS, offer(sidhe, new ItemStack(Items.field_151007_F)));
		assertSame(player, sidhe.func_70638_az());
		assertEquals(EnumActionResult.PASS, offer(sidhe, new ItemStack(Items.field_151055_y)));
		// Forty ticks for the attack to land.
		Host.tick(40);
		assertTrue(player.func_110143_aJ() < health);
		assertTrue(SidheDiscoveries.getInfo("minecraft:string:0").attack);
		// Removed so it does not linger in the shared world.
		sidhe.func_70106_y();
	}

	@Test
	void theDefaultBarterRewardsAGoldenApple() {
		// A new MiscSettings supplies the default interact list, replacing the first test's list.
		Settings.miscSettings.sidheInteractItems = new Settings.MiscSettings().sidheInteractItems;
		// Runs func_174888_l on the inventory before the offer, so an earlier reward cannot
		// satisfy holds.
		player.field_71071_by.func_174888_l();
		EntitySidhe sidhe = new EntitySidhe(world);
		sidhe.func_70107_b(0.5, TestHost.FLOOR.func_177956_o() + 1, -2.5);
		world.func_72838_d(sidhe);
		assertEquals(EnumActionResult.SUCCESS, offer(sidhe, EntitySidhe.parseRewardItem("minecraft:golden_apple")));
		assertTrue(holds(ModItems.sidhe_unknown_reward));
		sidhe.func_70106_y();
	}

	@Test
	void randomizedBarterIsFixedPerPlayerAndKeepsGuaranteedRewards() {
		Settings.miscSettings.randomizeSidheBarter = true;
		// Every input attacks in the config; with randomizing on, stick is guaranteed to reward,
		// and dye:1 is the only random reward that names a real item.
		Settings.miscSettings.sidheInteractItems = new String[] {"minecraft:stick|attack", "minecraft:string|attack", "minecraft:fish|attack", "minecraft:iron_nugget|attack"};
		Settings.miscSettings.sidheGuaranteedRewardItems = new String[] {"minecraft:stick"};
		Settings.miscSettings.sidheRandomRewards = new String[] {"minecraft:dye:1", "totf:no_such_item"};
		String[] items = {"minecraft:stick", "minecraft:string", "minecraft:fish", "minecraft:iron_nugget"};
		int rewarding = 0;
		for (String item : items) {
			ItemStack stack = SidheBarter.expandInputs(item).get(0);
			String action = SidheBarter.resolveAction(player, stack, new String[] {item, "attack"});
			// A second call with the same player and stack must agree: the table is fixed per
			// player, not rolled again for each offer.
			assertEquals(action, SidheBarter.resolveAction(player, stack, new String[] {item, "attack"}));
			if (!action.equals(SidheBarter.ATTACK)) {
				rewarding++;
				assertEquals("minecraft:dye:1", action);
			}
		}
		// Half the items reward, the guaranteed one among them.
		assertEquals(2, rewarding);
		assertNotEquals(SidheBarter.ATTACK, SidheBarter.resolveAction(player, new ItemStack(Items.field_151055_y), new String[] {"minecraft:stick", "attack"}));
		// An item the table does not know keeps its configured action.
		assertEquals("configured", SidheBarter.resolveAction(player, new ItemStack(Items.field_151040_l), new String[] {"minecraft:iron_sword", "configured"}));
		assertTrue(EntitySidhe.parseRewardItem("totf:no_such_item").func_190926_b());
		// The ATTACK action yields no reward items.
		assertTrue(EntitySidhe.parseRewardItems(SidheBarter.ATTACK).isEmpty());
		// Restores the fixed barter for tests that run later.
		Settings.miscSettings.randomizeSidheBarter = false;
	}
}
