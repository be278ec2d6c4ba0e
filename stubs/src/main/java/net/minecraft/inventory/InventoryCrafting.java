// Stand-in for net.minecraft.inventory.InventoryCrafting: only what this mod calls.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

/** A width x height crafting grid (row-major slots); changes are reported to the owning container. */
public class InventoryCrafting implements IInventory {
	private final NonNullList<ItemStack> stacks;
	private final Container container;

	public InventoryCrafting(Container container, int width, int height) {
		this.stacks = NonNullList.func_191197_a(width * height, ItemStack.field_190927_a);
		this.container = container;
	}

	@Override public int func_70302_i_() { return stacks.size(); }
	@Override public ItemStack func_70301_a(int index) { return index >= 0 && index < stacks.size() ? stacks.get(index) : ItemStack.field_190927_a; }
	@Override public void func_70299_a(int index, ItemStack stack) { stacks.set(index, stack); func_70296_d(); }
	@Override public boolean func_191420_l() { return stacks.stream().allMatch(ItemStack::func_190926_b); }
	@Override public int func_70297_j_() { return 64; }
	@Override public void func_70296_d() { container.func_75130_a(this); }
}
