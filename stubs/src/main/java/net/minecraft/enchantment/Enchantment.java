// Stand-in for net.minecraft.enchantment.Enchantment: only what this mod calls.
package net.minecraft.enchantment;

import net.minecraftforge.registries.IForgeRegistryEntry;

/** An enchantment with the numeric id that stacks store in their "ench" list. */
public class Enchantment extends IForgeRegistryEntry.Impl<Enchantment> {
	private final int id;

	protected Enchantment(int id) { this.id = id; }

	public static int func_185258_b(Enchantment e) { return e == null ? -1 : e.id; }
}
