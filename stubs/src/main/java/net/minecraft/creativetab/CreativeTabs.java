// Stand-in for net.minecraft.creativetab.CreativeTabs: only what this mod calls.
package net.minecraft.creativetab;

import net.minecraft.item.ItemStack;

/** A creative inventory tab: a label and an icon. SEARCH lists every item that is on some tab. */
public abstract class CreativeTabs {
	public static final CreativeTabs SEARCH = new CreativeTabs("search") {
		@Override public ItemStack func_78016_d() { return ItemStack.field_190927_a; }
	};

	private final String label;

	public CreativeTabs(String label) { this.label = label; }

	public abstract ItemStack func_78016_d();
}
