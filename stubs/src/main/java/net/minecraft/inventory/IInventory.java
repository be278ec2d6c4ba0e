// Stand-in for net.minecraft.inventory.IInventory: only what this mod calls.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/** Numbered slots of stacks. Size/get/set, is-empty and stack limit are required; the rest work through them. */
public interface IInventory {
	int func_70302_i_();

	ItemStack func_70301_a(int index);

	void func_70299_a(int index, ItemStack stack);

	boolean func_191420_l();

	/** Splits up to count items off the slot. */
	default ItemStack func_70298_a(int index, int count) {
		ItemStack s = func_70301_a(index);
		if (s.func_190926_b() || count <= 0) return ItemStack.field_190927_a;
		ItemStack taken = s.func_77946_l();
		taken.func_190920_e(Math.min(count, s.func_190916_E()));
		s.func_190918_g(taken.func_190916_E());
		if (s.func_190926_b()) func_70299_a(index, ItemStack.field_190927_a);
		func_70296_d();
		return taken;
	}

	default ItemStack func_70304_b(int index) {
		ItemStack s = func_70301_a(index);
		func_70299_a(index, ItemStack.field_190927_a);
		return s;
	}

	int func_70297_j_();

	default void func_70296_d() {}

	default boolean func_70300_a(EntityPlayer player) { return true; }

	default void func_174889_b(EntityPlayer player) {}

	default void func_174886_c(EntityPlayer player) {}

	default void func_174888_l() { for (int i = 0; i < func_70302_i_(); i++) func_70299_a(i, ItemStack.field_190927_a); }
}
