// Stand-in for net.minecraft.world.storage.loot.LootTableList: only what this mod calls.
package net.minecraft.world.storage.loot;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

public class LootTableList {
	private static final Set<ResourceLocation> TABLES = new HashSet<>();
	public static final ResourceLocation field_186424_f = func_186375_a(new ResourceLocation("minecraft", "chests/abandoned_mineshaft"));

	/** Records a built-in table name; each name only once. */
	public static ResourceLocation func_186375_a(ResourceLocation id) {
		if (!TABLES.add(id)) throw new IllegalArgumentException(id + " is already a registered built-in loot table");
		return id;
	}
}
