// Stand-in for net.minecraft.world.storage.loot.LootPool: only what this mod calls.
package net.minecraft.world.storage.loot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * One pool of a json table: "rolls" and "bonus_rolls" (a number or {min, max}), "conditions"
 * (random_chance, random_chance_with_looting, killed_by_player), and weighted "entries" of type
 * item (functions set_count, set_data), empty or loot_table, each with weight and quality.
 */
public class LootPool {
	final String name;
	private final JsonObject json;
	private final List<JsonObject> entries = new ArrayList<>();

	LootPool(JsonObject json, int index) {
		this.json = json;
		// Forge rejects a mod table's pool without a name; this stub always makes one up.
		this.name = json.has("name") ? json.get("name").getAsString() : index == 0 ? "main" : "pool" + index;
		if (json.has("entries")) {
			for (JsonElement e : json.getAsJsonArray("entries")) entries.add(e.getAsJsonObject());
		}
	}

	public void func_186449_b(Collection<ItemStack> stacks, Random rand, LootContext context) {
		if (!passes(json, rand, context)) return;
		int rolls = rollInt(json, "rolls", 1, rand) + (int) Math.floor(rollFloat(json, "bonus_rolls", rand) * context.luck);
		for (int i = 0; i < rolls; i++) rollOnce(stacks, rand, context);
	}

	private void rollOnce(Collection<ItemStack> stacks, Random rand, LootContext context) {
		List<JsonObject> usable = new ArrayList<>();
		List<Integer> weights = new ArrayList<>();
		int total = 0;
		for (JsonObject e : entries) {
			int w = Math.max(0, (int) Math.floor(intOr(e, "weight", 1) + intOr(e, "quality", 0) * context.luck));
			if (w > 0 && passes(e, rand, context)) {
				usable.add(e);
				weights.add(w);
				total += w;
			}
		}
		if (total == 0) return;
		int r = rand.nextInt(total);
		for (int i = 0; i < usable.size(); i++) {
			r -= weights.get(i);
			if (r < 0) {
				add(usable.get(i), stacks, rand, context);
				return;
			}
		}
	}

	private static void add(JsonObject e, Collection<ItemStack> stacks, Random rand, LootContext context) {
		String type = strip(e.has("type") ? e.get("type").getAsString() : "item");
		if (type.equals("loot_table")) {
			stacks.addAll(context.world.func_184146_ak().func_186521_a(new ResourceLocation(e.get("name").getAsString())).func_186462_a(rand, context));
		}
		if (!type.equals("item")) return;
		Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(e.get("name").getAsString()));
		if (item == null) return;
		int count = 1, meta = 0;
		if (e.has("functions")) {
			for (JsonElement f : e.getAsJsonArray("functions")) {
				JsonObject fn = f.getAsJsonObject();
				String name = strip(fn.get("function").getAsString());
				if (!passes(fn, rand, context)) continue;
				// Other functions are ignored here; vanilla applies them and rejects unknown ones
				// when loading.
				if (name.equals("set_count")) count = rollInt(fn, "count", 1, rand);
				else if (name.equals("set_data")) meta = rollInt(fn, "data", 0, rand);
			}
		}
		// One stack of any count is added; vanilla splits counts at or over the stack limit into
		// full stacks.
		if (count > 0) stacks.add(new ItemStack(item, count, meta));
	}

	private static boolean passes(JsonObject holder, Random rand, LootContext context) {
		if (!holder.has("conditions")) return true;
		for (JsonElement c : holder.getAsJsonArray("conditions")) {
			JsonObject o = c.getAsJsonObject();
			String name = strip(o.get("condition").getAsString());
			// random_chance_with_looting ignores its looting multiplier here, and unknown
			// conditions pass instead of failing the load.
			if (name.startsWith("random_chance") && rand.nextFloat() >= o.get("chance").getAsFloat()) return false;
			if (name.equals("killed_by_player") && (context.player == null) != (o.has("inverse") && o.get("inverse").getAsBoolean())) return false;
		}
		return true;
	}

	private static String strip(String id) {
		return id.startsWith("minecraft:") ? id.substring(10) : id;
	}

	private static int intOr(JsonObject o, String key, int def) {
		return o.has(key) ? o.get(key).getAsInt() : def;
	}

	/** A whole number between min and max inclusive (or the number itself). */
	private static int rollInt(JsonObject o, String key, int def, Random rand) {
		if (!o.has(key)) return def;
		float[] r = range(o.get(key));
		int lo = (int) Math.floor(r[0]), hi = (int) Math.floor(r[1]);
		return lo >= hi ? lo : lo + rand.nextInt(hi - lo + 1);
	}

	private static float rollFloat(JsonObject o, String key, Random rand) {
		if (!o.has(key)) return 0;
		float[] r = range(o.get(key));
		return r[0] >= r[1] ? r[0] : r[0] + rand.nextFloat() * (r[1] - r[0]);
	}

	private static float[] range(JsonElement e) {
		if (e.isJsonPrimitive()) return new float[] {e.getAsFloat(), e.getAsFloat()};
		JsonObject o = e.getAsJsonObject();
		return new float[] {o.get("min").getAsFloat(), o.get("max").getAsFloat()};
	}
}
