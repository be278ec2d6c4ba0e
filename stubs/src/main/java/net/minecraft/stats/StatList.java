// Stand-in for net.minecraft.stats.StatList: only what this mod calls.
package net.minecraft.stats;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class StatList {
	/** Blocks mined: "stat.mineBlock.<domain>.<name>". */
	public static StatBase func_188055_a(Block block) { return stat("stat.mineBlock.", block); }

	/** Items used: "stat.useItem.<domain>.<name>". */
	public static StatBase func_188057_b(Item item) { return stat("stat.useItem.", item); }

	private static StatBase stat(String prefix, IForgeRegistryEntry<?> entry) { return new StatBase(prefix + String.valueOf(entry.getRegistryName()).replace(':', '.')); }
}
