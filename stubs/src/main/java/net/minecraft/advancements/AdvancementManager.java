// Stand-in for net.minecraft.advancements.AdvancementManager: only what this mod calls.
package net.minecraft.advancements;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.util.ResourceLocation;

/** Advancements read on first use from assets/<domain>/advancements/<path>.json on the classpath. */
public class AdvancementManager {
	private final Map<ResourceLocation, Advancement> loaded = new HashMap<>();

	/** The advancement, or null when no such file exists (or it cannot be read). */
	@Nullable
	public synchronized Advancement func_192778_a(ResourceLocation id) {
		// Reads the file on the first lookup and caches the result, a missing file as null;
		// Minecraft instead loads every advancement together when it reloads.
		if (!loaded.containsKey(id)) loaded.put(id, load(id));
		return loaded.get(id);
	}

	@Nullable
	private static Advancement load(ResourceLocation id) {
		InputStream in = AdvancementManager.class.getResourceAsStream("/assets/" + id.func_110624_b() + "/advancements/" + id.func_110623_a() + ".json");
		if (in == null) return null;
		try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			// Only criterion names and requirements are read.
			JsonObject root = new JsonParser().parse(r).getAsJsonObject();
			List<String> criteria = new ArrayList<>();
			for (Map.Entry<String, JsonElement> c : root.getAsJsonObject("criteria").entrySet()) criteria.add(c.getKey());
			List<List<String>> reqs = new ArrayList<>();
			if (root.has("requirements")) {
				for (JsonElement group : root.getAsJsonArray("requirements")) {
					List<String> any = new ArrayList<>();
					for (JsonElement name : (JsonArray) group) any.add(name.getAsString());
					reqs.add(any);
				}
			} else {
				for (String c : criteria) reqs.add(Collections.singletonList(c));
			}
			return new Advancement(id, criteria, reqs);
		} catch (Exception e) {
			return null;
		}
	}
}
