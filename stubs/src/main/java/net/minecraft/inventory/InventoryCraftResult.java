// Stand-in for net.minecraft.inventory.InventoryCraftResult: only what this mod calls.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

/** The one-slot result of a crafting grid; unlike the grid it reports its changes to no one. */
public class InventoryCraftResult implements IInventory {
	private ItemStack stack = ItemStack.field_190927_a;

	@Override public int func_70302_i_() { return 1; }
	@Override public ItemStack func_70301_a(int index) { return index == 0 ? stack : ItemStack.field_190927_a; }
	@Override public void func_70299_a(int index, ItemStack stack) { this.stack = stack; }
	@Override public boolean func_191420_l() { return stack.func_190926_b(); }
	@Override public int func_70297_j_() { return 64; }
}
