/*
 * Finds the sifter loot table JSON files under the mod's assets and turns each relative path into
 * a Table that records which medium and trigger it applies to. Every item entry in the table's
 * pools becomes a Drop, with a chance taken from its share of the pool weight. load tries the mod
 * container first and walks the classpath only when that yields nothing. Both routes go through
 * read, which hands each file to parse and appends non-null results to one shared list. The list
 * is then sorted so tables group by medium and fluid, with defaults ahead of more specific
 * triggers. Unreadable or unrecognised files are logged or skipped without stopping the rest.
 */
package com.rennevo.tracesofthefallen.compat.jei;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennevo.tracesofthefallen.TracesOfTheFallen;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;

/**
 * Reads the ancestral sifter loot tables the mod ships and, instead of rolling them, enumerates every drop and its
 * chance so JEI can show them. The medium and location trigger of each table are taken from its path.
 */
public final class SifterLootTables {

	/**
	 * Resource folder searched in both the mod container and the classpath; table paths are taken
	 * relative to it, so they start with the medium name.
	 */
	private static final String BASE = "assets/totf/loot_tables/sifters";

	private SifterLootTables() {}

	/**
	 * Declaration order matters: load sorts by ordinal, so AIR tables come first and FLUID tables
	 * last.
	 */
	public enum Medium {AIR, WATER, LAVA, FLUID}

	public static final class Table {
		/** The loot table path with no leading slash, e.g. {@code water/dimension/-1}. */
		public final String path;
		public final Medium medium;
		/** The fluid block, only for {@link Medium#FLUID} tables, else {@code null}. */
		@Nullable public final ResourceLocation fluidBlock;
		/**
		 * parsePath sets the dimension first and then at most one of biome or biomeType, so biome
		 * and biomeType are never both non-null.
		 */
		@Nullable public final Integer dimension;
		@Nullable public final ResourceLocation biome;
		@Nullable public final String biomeType;
		/**
		 * Filled in entry order across all pools by parse.
		 */
		public final List<Drop> drops = new ArrayList<>();
		/** The "nothing" weight fraction of the table's single one-roll pool, or {@code -1} if it has no such pool. */
		public double nothingChance = -1;

		Table(String path, Medium medium, @Nullable ResourceLocation fluidBlock, @Nullable Integer dimension,
				@Nullable ResourceLocation biome, @Nullable String biomeType) {
			this.path = path;
			this.medium = medium;
			this.fluidBlock = fluidBlock;
			this.dimension = dimension;
			this.biome = biome;
			this.biomeType = biomeType;
		}

		public boolean isDefault() { return dimension == null && biome == null && biomeType == null; }

		/** Higher means a more specific table. */
		int specificity() {
			// A dimension outranks a biome, which outranks a biome type. A dimension plus biome
			// scores 5, a dimension alone 3, a biome type alone 1 and a default 0, so the
			// ascending sort puts defaults first.
			if (dimension != null) return biome != null ? 5 : (biomeType != null ? 4 : 3);
			if (biome != null) return 2;
			if (biomeType != null) return 1;
			return 0;
		}
	}

	/** One drop: an item and its per-roll weight-fraction chance. */
	public static final class Drop {
		public final ResourceLocation item;
		public final int meta;
		public final int minCount, maxCount;
		/** Per-roll chance within the weighted-random pool, as a fraction (0..1). */
		public final double chance;
		/**
		 * The pool's roll range, copied onto every drop from that pool.
		 */
		public final int minRolls, maxRolls;
		/** {@code true} if the pool or the entry carries conditions, so the drop is not guaranteed to roll. */
		public final boolean conditional;

		Drop(ResourceLocation item, int meta, int minCount, int maxCount, double chance, int minRolls, int maxRolls, boolean conditional) {
			this.item = item;
			this.meta = meta;
			this.minCount = minCount;
			this.maxCount = maxCount;
			this.chance = chance;
			this.minRolls = minRolls;
			this.maxRolls = maxRolls;
			this.conditional = conditional;
		}
	}

	/** Discovers and parses every sifter loot table the mod ships, falling back to the classpath if the mod finds none. */
	public static List<Table> load() {
		// Shared accumulator filled by read from whichever source is used.
		List<Table> tables = new ArrayList<>();
		ModContainer mod = Loader.instance().getIndexedModList().get("totf");
		if (mod != null) {
			// Each file found under BASE is handed to read; returning true keeps the search going
			// after every file, including ones that failed to parse.
			CraftingHelper.findFiles(mod, BASE, null, (root, file) -> {
				read(root, file, tables);
				return true;
			}, true, true);
		}
		// The classpath fallback runs only when the mod container is missing or produced no table
		// at all.
		if (tables.isEmpty()) {
			readFromClasspath(tables);
		}
		// Sort key: medium order, then fluid block id (empty for non-fluid tables), then
		// specificity ascending, then path as a tie-breaker so equal keys still order the same way
		// every time.
		tables.sort(Comparator.<Table>comparingInt(t -> t.medium.ordinal())
				.thenComparing(t -> t.fluidBlock == null ? "" : t.fluidBlock.toString())
				.thenComparingInt(Table::specificity)
				.thenComparing(t -> t.path));
		return tables;
	}

	private static void readFromClasspath(List<Table> tables) {
		try {
			URL url = SifterLootTables.class.getClassLoader().getResource(BASE);
			if (url == null) {
				return;
			}
			URI uri = url.toURI();
			// Inside a jar the resource can only be walked through a zip file system; a plain
			// directory URI is walked directly in the else branch.
			if ("jar".equals(uri.getScheme())) {
				// Only close the jar file system if this method opened it.
				boolean opened = false;
				FileSystem fileSystem;
				try {
					fileSystem = FileSystems.newFileSystem(uri, Collections.emptyMap());
					opened = true;
				} catch (FileSystemAlreadyExistsException e) {
					fileSystem = FileSystems.getFileSystem(uri);
				}
				try {
					walk(fileSystem.getPath("/" + BASE), tables);
				} finally {
					if (opened) {
						fileSystem.close();
					}
				}
			} else {
				walk(Paths.get(uri), tables);
			}
		} catch (Exception e) {
			TracesOfTheFallen.LOGGER.warn("Could not list the ancestral sifter loot tables for JEI", e);
		}
	}

	private static void walk(Path root, List<Table> tables) throws IOException {
		try (Stream<Path> walk = Files.walk(root)) {
			// Directories are skipped here; read itself ignores files that are not JSON.
			walk.filter(Files::isRegularFile).forEach(file -> read(root, file, tables));
		}
	}

	private static void read(Path root, Path file, List<Table> tables) {
		// Backslashes are normalised so that parsePath, which splits on '/', works for roots that
		// use the other separator.
		String rel = root.relativize(file).toString().replace('\\', '/');
		if (!rel.endsWith(".json")) {
			return;
		}
		// For example, "water/dimension/-1.json" becomes "water/dimension/-1".
		String path = rel.substring(0, rel.length() - ".json".length());
		try (BufferedReader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			Table table = parse(path, new JsonParser().parse(reader).getAsJsonObject());
			if (table != null) {
				tables.add(table);
			}
		} catch (Exception e) {
			TracesOfTheFallen.LOGGER.warn("Could not read the ancestral sifter loot table {} for JEI", path, e);
		}
	}

	/** Parses one loot table JSON object, or returns {@code null} if its path isn't a recognised sifter trigger table. */
	@Nullable
	static Table parse(String path, JsonObject json) {
		Table table = parsePath(path);
		if (table == null) {
			return null;
		}

		// Missing "pools" or "entries" are treated as empty arrays, so such a table is still
		// returned, just with no drops.
		JsonArray pools = json.has("pools") ? json.getAsJsonArray("pools") : new JsonArray();
		for (JsonElement poolElement : pools) {
			JsonObject pool = poolElement.getAsJsonObject();
			// Rolls default to exactly one when the pool omits them.
			int[] rolls = range(pool, "rolls", 1);
			boolean poolConditional = hasConditions(pool);
			JsonArray entries = pool.has("entries") ? pool.getAsJsonArray("entries") : new JsonArray();

			// The first pass sums every weight, empty entries included, so each chance below is a
			// share of the whole pool. An item of weight 3 and an empty entry of weight 1 give
			// total 4, nothingChance 0.25 and a drop chance of 0.75.
			int total = 0, nothing = 0;
			for (JsonElement entryElement : entries) {
				JsonObject entry = entryElement.getAsJsonObject();
				int w = weight(entry);
				total += w;
				if ("empty".equals(type(entry))) {
					nothing += w;
				}
			}
			// A pool with no entries, or with all weights zero, is skipped; this also avoids
			// dividing by zero.
			if (total <= 0) {
				continue;
			}
			// The nothing chance is set only when there is a single pool rolled exactly once;
			// otherwise it stays -1.
			if (pools.size() == 1 && rolls[0] == 1 && rolls[1] == 1) {
				table.nothingChance = (double) nothing / total;
			}

			for (JsonElement entryElement : entries) {
				JsonObject entry = entryElement.getAsJsonObject();
				// Only named item entries become drops; empty and other entry types only add to
				// the weight total.
				if (!"item".equals(type(entry)) || !entry.has("name")) {
					continue;
				}
				int[] count = {1, 1};
				int meta = 0;
				// A later function of the same kind overwrites an earlier one; any other function
				// is ignored.
				if (entry.has("functions")) {
					for (JsonElement functionElement : entry.getAsJsonArray("functions")) {
						JsonObject function = functionElement.getAsJsonObject();
						String name = function.has("function") ? function.get("function").getAsString() : "";
						if (name.equals("set_count") || name.equals("minecraft:set_count")) {
							count = range(function, "count", 1);
						} else if (name.equals("set_data") || name.equals("minecraft:set_data")) {
							// Only the lower bound of a data range is kept as the meta.
							meta = range(function, "data", 0)[0];
						}
					}
				}
				// A condition on either the pool or the entry marks the drop as conditional.
				boolean conditional = poolConditional || hasConditions(entry);
				// Counts are clamped to at least 1, so a zero or negative set_count still shows
				// one item.
				table.drops.add(new Drop(new ResourceLocation(entry.get("name").getAsString()), meta,
						Math.max(1, count[0]), Math.max(1, count[1]),
						(double) weight(entry) / total, rolls[0], rolls[1], conditional));
			}
		}
		return table;
	}

	/** Reads the medium, fluid and location trigger from the table's relative path. */
	@Nullable
	private static Table parsePath(String joined) {
		// Worked example: "fluid/minecraft/water/dimension/0" gives FLUID with fluid block
		// minecraft:water and dimension 0. i ends at 5, which equals the part count, so a table is
		// returned.
		String[] parts = joined.split("/");

		Medium medium;
		ResourceLocation fluidBlock = null;
		int i;
		if (parts[0].equals("fluid")) {
			// A fluid table needs the medium plus both halves of the block id before any trigger.
			if (parts.length < 3) {
				return null;
			}
			medium = Medium.FLUID;
			fluidBlock = new ResourceLocation(parts[1], parts[2]);
			i = 3;
		} else if (parts[0].equals("air")) {
			medium = Medium.AIR;
			i = 1;
		} else if (parts[0].equals("water")) {
			medium = Medium.WATER;
			i = 1;
		} else if (parts[0].equals("lava")) {
			medium = Medium.LAVA;
			i = 1;
		} else {
			return null;
		}

		Integer dimension = null;
		ResourceLocation biome = null;
		String biomeType = null;
		try {
			// "default" is accepted only as the last part, directly after the medium, e.g.
			// "air/default".
			if (i == parts.length - 1 && parts[i].equals("default")) {
				return new Table(joined, medium, fluidBlock, null, null, null);
			}
			// Order in the path is fixed: a dimension, if present, must come before biome or
			// biometype.
			if (i + 1 < parts.length && parts[i].equals("dimension")) {
				dimension = Integer.parseInt(parts[i + 1]);
				i += 2;
			}
			if (i + 2 < parts.length && parts[i].equals("biome")) {
				biome = new ResourceLocation(parts[i + 1], parts[i + 2]);
				i += 3;
			} else if (i + 1 < parts.length && parts[i].equals("biometype")) {
				biomeType = parts[i + 1];
				i += 2;
			}
		} catch (NumberFormatException e) {
			return null;
		}
		// Leftover parts, or no trigger at all, reject the path. "lava" alone returns null, and so
		// does "air/biome/minecraft", because i stays at 1 while there are 3 parts.
		if (i != parts.length || (dimension == null && biome == null && biomeType == null)) {
			return null;
		}
		return new Table(joined, medium, fluidBlock, dimension, biome, biomeType);
	}

	private static String type(JsonObject entry) {
		// A missing type counts as an item entry, and the "minecraft:" prefix is stripped so both
		// spellings compare equal.
		String type = entry.has("type") ? entry.get("type").getAsString() : "item";
		return type.startsWith("minecraft:") ? type.substring("minecraft:".length()) : type;
	}

	private static int weight(JsonObject entry) {
		// A missing weight means 1; negative weights count as 0.
		return entry.has("weight") ? Math.max(0, entry.get("weight").getAsInt()) : 1;
	}

	private static boolean hasConditions(JsonObject object) {
		// An empty conditions array counts as no conditions.
		return object.has("conditions") && object.getAsJsonArray("conditions").size() > 0;
	}

	/** A constant {@code x} becomes {@code [x, x]}; an {@code {min,max}} (or missing) range is read from those fields. */
	private static int[] range(JsonObject object, String key, int fallback) {
		if (!object.has(key)) {
			return new int[] {fallback, fallback};
		}
		JsonElement element = object.get(key);
		if (element.isJsonObject()) {
			JsonObject r = element.getAsJsonObject();
			// Floats are floored, max falls back to min and is raised to min if smaller. So {min:
			// 1.7, max: 0.5} yields [1, 1], and a constant 2.9 yields [2, 2].
			int min = r.has("min") ? (int) Math.floor(r.get("min").getAsFloat()) : fallback;
			int max = r.has("max") ? (int) Math.floor(r.get("max").getAsFloat()) : min;
			return new int[] {min, Math.max(min, max)};
		}
		int value = (int) Math.floor(element.getAsFloat());
		return new int[] {value, value};
	}
}
