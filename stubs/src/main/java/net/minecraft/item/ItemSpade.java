// Stand-in for net.minecraft.item.ItemSpade: only what this mod calls.
package net.minecraft.item;

/** A shovel: one per stack, wears out after the given number of uses. */
public class ItemSpade extends Item {
	public ItemSpade(int maxUses) {
		func_77625_d(1);
		func_77656_e(maxUses);
	}
}
