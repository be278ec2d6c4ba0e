/*
 * Turns the configured trade strings into Trade records, draws weighted random trades to stock
 * onto TileEntityBalance booths, and runs the purchase when a player uses a booth. getTrades
 * caches the parsed list and reparses only when the config array's contents change. roll draws
 * from a copy of that list. stock and restock put the goods on the balance's left side and a tally
 * collector holding the price on its right. handleInteraction reads those two sides back, charges
 * the player's collectors, empties the booth and schedules the next restock.
 */
package com.rennevo.tracesofthefallen.world.shop;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.TracesOfTheFallen;
import com.rennevo.tracesofthefallen.entity.living.EntitySubterfuge;
import com.rennevo.tracesofthefallen.init.ModItems;
import com.rennevo.tracesofthefallen.item.ItemTallieCollector;
import com.rennevo.tracesofthefallen.tile.TileEntityBalance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * Parsing and rolling of the trades offered by Subterfuge's shops.
 * <p>
 * Entries follow '{item;amount;price}', with an optional fourth '{;weight}'. The
 * item part takes an optional item metadata after an '@'.
 * Invalid entries are skipped with a warning.
 */
public final class ShopTrades {

	/** A trade, ready to be stocked onto a balance. The price is in tallies. */
	public static final class Trade {
		public final ItemStack stack;
		public final long price;
		/**
		 * Relative chance used by roll; parsing always sets it to 1 or more.
		 */
		final int weight;

		Trade(ItemStack stack, long price, int weight) {
			this.stack = stack;
			this.price = price;
			this.weight = weight;
		}
	}

	/** Length of one in-game day, the unit the restock interval is expressed in. */
	private static final long TICKS_PER_DAY = 24000L;

	/**
	 * A private copy of the last parsed config array, null until the first getTrades call forces a
	 * parse; because it is cloned, edits made in place to the config array still compare unequal
	 * and cause a reparse.
	 */
	private static String[] cachedSource;
	private static List<Trade> cachedTrades = Collections.emptyList();

	private ShopTrades() {}

	/** The parsed trade list, re-parsed only when the config values change. */
	public static List<Trade> getTrades() {
		String[] source = Settings.worldgenSettings.subterfugeShopTrades;
		if (cachedSource == null || !Arrays.equals(cachedSource, source)) {
			cachedSource = source.clone();
			cachedTrades = parse(source);
		}
		return cachedTrades;
	}

	private static List<Trade> parse(String[] source) {
		List<Trade> trades = new ArrayList<>();
		for (String entry : source) {
			Trade trade = parseEntry(entry);
			// Unparseable entries are dropped, so the list can be shorter than the config or
			// empty.
			if (trade != null) {
				trades.add(trade);
			}
		}
		return trades;
	}

	private static Trade parseEntry(String entry) {
		if (entry == null || entry.trim().isEmpty()) {
			return null;
		}
		// For example 'minecraft:dye@4;8;20;2' gives metadata 4, 8 items, price 20 and weight 2;
		// fields after the fourth are ignored.
		String[] parts = entry.split(";");
		if (parts.length < 3) {
			TracesOfTheFallen.LOGGER.warn("Ignoring Subterfuge shop trade '{}': expected 'item;amount;price[;weight]'", entry);
			return null;
		}
		try {
			String itemName = parts[0].trim();
			int meta = 0;
			int metaSeparator = itemName.indexOf('@');
			if (metaSeparator >= 0) {
				// Non-numeric metadata falls into the same NumberFormatException handler as the
				// other numeric fields.
				meta = Integer.parseInt(itemName.substring(metaSeparator + 1).trim());
				itemName = itemName.substring(0, metaSeparator).trim();
			}
			Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemName));
			if (item == null) {
				TracesOfTheFallen.LOGGER.warn("Ignoring Subterfuge shop trade '{}': unknown item '{}'", entry, itemName);
				return null;
			}
			// Clamped to 1..64, so '100' stocks 64 and '0' stocks 1; price and weight are only
			// raised to at least 1.
			int amount = Math.max(1, Math.min(64, Integer.parseInt(parts[1].trim())));
			long price = Math.max(1L, Long.parseLong(parts[2].trim()));
			int weight = parts.length > 3 ? Math.max(1, Integer.parseInt(parts[3].trim())) : 1;
			return new Trade(new ItemStack(item, amount, meta), price, weight);
		}
		catch (NumberFormatException e) {
			TracesOfTheFallen.LOGGER.warn("Ignoring Subterfuge shop trade '{}': bad number", entry);
			return null;
		}
	}

	/**
	 * Rolls up to {@code count} distinct trades, weighted by their 'weight'.
	 */
	public static List<Trade> roll(Random random, int count) {
		List<Trade> pool = new ArrayList<>(getTrades());
		List<Trade> picked = new ArrayList<>();
		// Stops once the pool is empty, so asking for more trades than exist returns all of them
		// in weighted order; a count of zero or less returns nothing.
		for (int index = 0; index < count && !pool.isEmpty(); index++) {
			int totalWeight = 0;
			for (Trade trade : pool) {
				totalWeight += trade.weight;
			}
			// Weights are subtracted in pool order until roll goes negative: with weights 3 and 1,
			// totalWeight is 4, so rolls 0 to 2 pick the first trade and 3 picks the second.
			int roll = random.nextInt(totalWeight);
			Iterator<Trade> iterator = pool.iterator();
			while (iterator.hasNext()) {
				Trade trade = iterator.next();
				roll -= trade.weight;
				if (roll < 0) {
					picked.add(trade);
					// Removing the pick from the copied pool keeps the results distinct and leaves
					// the cached list unchanged.
					iterator.remove();
					break;
				}
			}
		}
		return picked;
	}

	/** The tally stack a trade's price is stocked as. */
	public static ItemStack priceStack(long tallies) {
		ItemStack price = new ItemStack(ModItems.tally_collector);
		ItemTallieCollector.setTallieCount(price, tallies);
		return price;
	}

	/** Stocks a rolled trade onto a balance. */
	public static void stock(TileEntityBalance balance, Trade trade, boolean notify) {
		balance.setShopStock(trade.stack, priceStack(trade.price), notify);
	}

	/** Rolls a fresh single trade onto a balance. */
	public static void restock(TileEntityBalance balance) {
		List<Trade> trades = roll(balance.func_145831_w().field_73012_v, 1);
		if (trades.isEmpty()) {
			// No trades available - cancel the pending restock for this booth.
			balance.setRestockAt(0L);
			return;
		}
		stock(balance, trades.get(0), true);
	}

	/**
	 * The right-click handler: inspect the offer while sneaking, or buy it with collected tallies.
	 */
	public static void handleInteraction(World world, BlockPos pos, EntityPlayer player, TileEntityBalance balance) {
		// The keeper found here must exist and have an open shop; it is also the one that reacts
		// to the sale below.
		EntitySubterfuge keeper = ShopProtectionHandler.findKeeper(world, pos);
		if (keeper == null || !keeper.isShopOpen()) {
			player.func_146105_b(new TextComponentTranslation("totf:shop.closed"), true);
			return;
		}
		ItemStack goods = balance.getLeftStack();
		ItemStack priceStack = balance.getRightStack();
		// Sold out means the goods side is empty or the price side holds anything other than a
		// tally collector.
		if (goods.func_190926_b() || !(priceStack.func_77973_b() instanceof ItemTallieCollector)) {
			player.func_146105_b(new TextComponentTranslation("totf:shop.sold_out"), true);
			return;
		}
		long price = ItemTallieCollector.getTallieCount(priceStack);
		if (player.func_70093_af()) {
			// Inspect only, no purchase.
			player.func_146105_b(new TextComponentTranslation("totf:shop.price", goods.func_190916_E(), goods.func_82833_r(), price), true);
			return;
		}
		// These players skip payment but still empty the booth and start a restock.
		boolean free = player.field_71075_bZ.field_75098_d;
		long owned = countTallies(player);
		if (!free && owned < price) {
			player.func_146105_b(new TextComponentTranslation("totf:shop.not_enough", price, owned), true);
			keeper.setExpressionState(3, 40);
			// nextInt(2) + 1 picks key suffix 1 or 2; the sale lines below use 1 to 3.
			keeper.say(player, "dialogue.totf.subterfuge.poor" + (world.field_73012_v.nextInt(2) + 1));
			return;
		}
		if (!free) {
			// countTallies has just confirmed that the same main and off-hand lists hold at least
			// the price.
			takeTallies(player, price);
		}
		ItemStack purchase = goods.func_77946_l();
		balance.setLeftStack(ItemStack.field_190927_a);
		balance.setRightStack(ItemStack.field_190927_a);
		int restockDays = Settings.worldgenSettings.subterfugeShopRestockDays;
		// The product is a long, so 3 days stores func_82737_E() + 72000; a setting of 0 or less
		// stores 0, leaving no restock pending.
		balance.setRestockAt(restockDays > 0 ? world.func_82737_E() + restockDays * TICKS_PER_DAY : 0L);
		if (!player.func_191521_c(purchase)) {
			player.func_71019_a(purchase, false);
		}
		world.func_184133_a(null, pos, SoundEvents.field_187915_go, SoundCategory.NEUTRAL, 0.6F, 0.8F);
		keeper.setExpressionState(2, 40);
		keeper.onSale(player);
		if (keeper.isSoldOut()) {
			keeper.say(player, "dialogue.totf.subterfuge.soldout" + (world.field_73012_v.nextInt(2) + 1));
		} else {
			keeper.say(player, "dialogue.totf.subterfuge.sale" + (world.field_73012_v.nextInt(3) + 1));
		}
	}

	/** Total tallies held across the player's main and off-hand inventory. */
	private static long countTallies(EntityPlayer player) {
		// Only the main inventory list and the off-hand list are summed.
		long total = 0;
		for (ItemStack stack : player.field_71071_by.field_70462_a) {
			if (stack.func_77973_b() instanceof ItemTallieCollector) {
				total += ItemTallieCollector.getTallieCount(stack);
			}
		}
		for (ItemStack stack : player.field_71071_by.field_184439_c) {
			if (stack.func_77973_b() instanceof ItemTallieCollector) {
				total += ItemTallieCollector.getTallieCount(stack);
			}
		}
		return total;
	}

	/** Removes {@code amount} tallies across the player's collector items, stack by stack. */
	private static void takeTallies(EntityPlayer player, long amount) {
		// The main inventory is drained first, and whatever it could not cover is taken from the
		// off-hand list.
		long remaining = takeFrom(player.field_71071_by.field_70462_a, amount);
		takeFrom(player.field_71071_by.field_184439_c, remaining);
	}

	private static long takeFrom(List<ItemStack> stacks, long amount) {
		long remaining = amount;
		for (ItemStack stack : stacks) {
			if (remaining <= 0) {
				break;
			}
			if (!(stack.func_77973_b() instanceof ItemTallieCollector)) {
				continue;
			}
			long have = ItemTallieCollector.getTallieCount(stack);
			// For a price of 8 and collectors holding 5 and 10, the first gives all 5 and the
			// second drops to 7.
			long taken = Math.min(have, remaining);
			remaining -= taken;
			// A collector drained to zero goes through func_190918_g(1) instead of being kept with
			// a zero count.
			if (have - taken <= 0) {
				stack.func_190918_g(1);
			} else {
				ItemTallieCollector.setTallieCount(stack, have - taken);
			}
		}
		return remaining;
	}
}
