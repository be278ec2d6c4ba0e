// Stand-in for net.minecraft.entity.player.InventoryPlayer: only what this mod calls.
package net.minecraft.entity.player;

import java.util.Arrays;
import java.util.List;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

/** Slots 0-35 main (0-8 hotbar), 36-39 armour (feet to head), 40 off hand. */
public class InventoryPlayer implements IInventory {
	public final NonNullList<ItemStack> field_70462_a = NonNullList.func_191197_a(36, ItemStack.field_190927_a);
	public final NonNullList<ItemStack> field_70460_b = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
	public final NonNullList<ItemStack> field_184439_c = NonNullList.func_191197_a(1, ItemStack.field_190927_a);
	private final List<NonNullList<ItemStack>> all = Arrays.asList(field_70462_a, field_70460_b, field_184439_c);
	public int field_70461_c;
	public EntityPlayer field_70458_d;

	public InventoryPlayer(EntityPlayer player) {
		this.field_70458_d = player;
	}

	public ItemStack func_70448_g() {
		return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a.get(field_70461_c) : ItemStack.field_190927_a;
	}

	/** addItemStackToInventory: merges into like stacks, then fills empty main slots; the stack keeps what didn't fit. */
	public boolean func_70441_a(ItemStack stack) {
		if (stack.func_190926_b()) return false;
		// Minecraft first tops up the held stack and then the off-hand stack; this stub never
		// merges into the off hand and walks the main slots in order.
		for (int i = 0; i < field_70462_a.size() && !stack.func_190926_b(); i++) {
			ItemStack s = field_70462_a.get(i);
			if (!s.func_190926_b() && s.func_77985_e() && ItemStack.func_179545_c(s, stack) && ItemStack.func_77970_a(s, stack)) {
				int n = Math.min(stack.func_190916_E(), Math.min(s.func_77976_d(), func_70297_j_()) - s.func_190916_E());
				if (n > 0) {
					s.func_190917_f(n);
					stack.func_190918_g(n);
				}
			}
		}
		for (int i = 0; i < field_70462_a.size() && !stack.func_190926_b(); i++) {
			if (field_70462_a.get(i).func_190926_b()) {
				field_70462_a.set(i, stack.func_77946_l());
				stack.func_190920_e(0);
			}
		}
		return stack.func_190926_b();
	}

	public int func_70302_i_() {
		return 41;
	}

	public boolean func_191420_l() {
		return all.stream().allMatch(l -> l.stream().allMatch(ItemStack::func_190926_b));
	}

	public int func_70297_j_() {
		return 64;
	}

	private NonNullList<ItemStack> listFor(int[] index) {
		for (NonNullList<ItemStack> l : all) {
			if (index[0] < l.size()) return l;
			index[0] -= l.size();
		}
		return null;
	}

	public ItemStack func_70301_a(int index) {
		int[] i = {index};
		NonNullList<ItemStack> l = listFor(i);
		return l == null ? ItemStack.field_190927_a : l.get(i[0]);
	}

	public void func_70299_a(int index, ItemStack stack) {
		int[] i = {index};
		NonNullList<ItemStack> l = listFor(i);
		if (l != null) l.set(i[0], stack);
	}
}
