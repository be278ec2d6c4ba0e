// Stand-in for net.minecraft.world.GameRules: only what this mod calls. String rules; booleans/ints parsed from them.
package net.minecraft.world;

import java.util.Map;
import java.util.TreeMap;

public class GameRules {
	private final Map<String, String> rules = new TreeMap<>();

	public GameRules() {
		for (String rule : new String[] {"doMobSpawning", "doDaylightCycle", "doWeatherCycle", "doTileDrops", "doMobLoot", "mobGriefing", "doEntityDrops"}) {
			rules.put(rule, "true");
		}
		rules.put("keepInventory", "false");
		rules.put("randomTickSpeed", "3");
	}

	public void func_82764_b(String key, String value) {
		rules.put(key, value);
	}

	public String func_82767_a(String key) {
		return rules.getOrDefault(key, "");
	}

	public boolean func_82766_b(String key) {
		return Boolean.parseBoolean(rules.get(key));
	}

	public int func_180263_c(String key) {
		try {
			return Integer.parseInt(rules.get(key));
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}

	public boolean func_82765_e(String key) {
		return rules.containsKey(key);
	}
}
