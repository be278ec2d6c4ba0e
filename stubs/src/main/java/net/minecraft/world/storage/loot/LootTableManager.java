// Stand-in for net.minecraft.world.storage.loot.LootTableManager: only what this mod calls.
package net.minecraft.world.storage.loot;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonParser;

import net.minecraft.util.ResourceLocation;

import org.apache.logging.log4j.LogManager;

/** Reads assets/<domain>/loot_tables/<path>.json from the classpath once per name; missing or broken tables are empty. */
public class LootTableManager {
	private final Map<ResourceLocation, LootTable> tables = new ConcurrentHashMap<>();

	public LootTable func_186521_a(ResourceLocation id) {
		return tables.computeIfAbsent(id, LootTableManager::load);
	}

	/**
	 * Unlike Forge's manager, this stub reads only the classpath, never the world's
	 * data/loot_tables folder, and keeps each table cached with no way to reload it.
	 */
	private static LootTable load(ResourceLocation id) {
		String path = "assets/" + id.func_110624_b() + "/loot_tables/" + id.func_110623_a() + ".json";
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null || loader.getResource(path) == null) loader = LootTableManager.class.getClassLoader();
		try (InputStream in = loader.getResourceAsStream(path)) {
			if (in == null) return LootTable.field_186464_a;
			try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				return LootTable.fromJson(new JsonParser().parse(r).getAsJsonObject());
			}
		} catch (Exception e) {
			LogManager.getLogger().error("Couldn't load loot table {}", id, e);
			return LootTable.field_186464_a;
		}
	}
}
