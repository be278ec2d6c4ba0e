// Stand-in for net.minecraft.world.GameRules: only what this mod calls. String rules; ints parsed from them.
package net.minecraft.world;

import java.util.Map;
import java.util.TreeMap;

public class GameRules {
	private final Map<String, String> rules = new TreeMap<>();

	public GameRules() {
		rules.put("randomTickSpeed", "3");
		rules.put("doMobLoot", "true");
	}

	public void func_82764_b(String key, String value) {
		rules.put(key, value);
	}

	public boolean func_82766_b(String key) {
		return "true".equals(rules.get(key));
	}

	public int func_180263_c(String key) {
		try {
			return Integer.parseInt(rules.get(key));
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}
}
