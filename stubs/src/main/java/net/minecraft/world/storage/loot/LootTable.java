// Stand-in for net.minecraft.world.storage.loot.LootTable: only what this mod calls.
package net.minecraft.world.storage.loot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class LootTable {
	public static final LootTable field_186464_a = new LootTable(Collections.emptyList());
	private final List<LootPool> pools;

	private LootTable(List<LootPool> pools) {
		this.pools = pools;
	}

	static LootTable fromJson(JsonObject json) {
		List<LootPool> pools = new ArrayList<>();
		if (json.has("pools")) {
			for (JsonElement p : json.getAsJsonArray("pools")) pools.add(new LootPool(p.getAsJsonObject(), pools.size()));
		}
		return new LootTable(pools);
	}

	/** Every pool rolled once, in order, into one list. */
	public List<ItemStack> func_186462_a(Random rand, LootContext context) {
		List<ItemStack> out = new ArrayList<>();
		if (context.rolling.add(this)) {
			for (LootPool pool : pools) pool.func_186449_b(out, rand, context);
			context.rolling.remove(this);
		}
		return out;
	}

	/** Rolls the table and puts each stack into a random empty slot; what does not fit is lost. */
	public void func_186460_a(IInventory inventory, Random rand, LootContext context) {
		List<Integer> free = new ArrayList<>();
		for (int i = 0; i < inventory.func_70302_i_(); i++) {
			if (inventory.func_70301_a(i).func_190926_b()) free.add(i);
		}
		Collections.shuffle(free, rand);
		for (ItemStack stack : func_186462_a(rand, context)) {
			if (free.isEmpty()) break;
			inventory.func_70299_a(free.remove(free.size() - 1), stack);
		}
	}

	@Nullable
	public LootPool getPool(String name) {
		for (LootPool pool : pools) {
			if (pool.name.equals(name)) return pool;
		}
		return null;
	}
}
