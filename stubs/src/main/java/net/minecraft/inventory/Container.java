// Stand-in for net.minecraft.inventory.Container: only what this mod calls.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/** A list of slots (numbered in the order they are added) over one or more inventories. Nothing is sent anywhere. */
public abstract class Container {
	public final List<Slot> field_75151_b = new ArrayList<>();

	protected Slot func_75146_a(Slot slot) {
		slot.field_75222_d = field_75151_b.size();
		field_75151_b.add(slot);
		return slot;
	}

	public Slot func_75139_a(int id) { return field_75151_b.get(id); }

	public abstract boolean func_75145_c(EntityPlayer player);

	/** Shift-click: by default nothing moves and the slot's stack comes back as it is, as in the game. */
	public ItemStack func_82846_b(EntityPlayer player, int index) { return field_75151_b.get(index).func_75211_c(); }

	public void func_75142_b() {}

	public void func_75130_a(IInventory inv) { func_75142_b(); }

	public void func_75134_a(EntityPlayer player) {}

	/**
	 * Moves as much of the stack as fits into slots [start, end) (from the end when reverse): first onto matching
	 * stacks, then into the first empty slot that accepts it. Returns whether anything moved.
	 */
	protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse) {
		boolean moved = false;
		for (int pass = 0; pass < 2 && !stack.func_190926_b(); pass++) {
			for (int n = 0; n < end - start && !stack.func_190926_b(); n++) {
				Slot slot = field_75151_b.get(reverse ? end - 1 - n : start + n);
				ItemStack in = slot.func_75211_c();
				int limit = Math.min(slot.func_75219_a(), stack.func_77976_d());
				if (pass == 0 && stack.func_77985_e() && !in.func_190926_b() && in.func_77969_a(stack) && ItemStack.func_77970_a(in, stack) && in.func_190916_E() < limit) {
					int n2 = Math.min(stack.func_190916_E(), limit - in.func_190916_E());
					in.func_190917_f(n2);
					stack.func_190918_g(n2);
					slot.func_75218_e();
					moved = true;
				} else if (pass == 1 && in.func_190926_b() && slot.func_75214_a(stack)) {
					slot.func_75215_d(stack.func_77946_l());
					slot.func_75211_c().func_190920_e(Math.min(stack.func_190916_E(), limit));
					stack.func_190918_g(slot.func_75211_c().func_190916_E());
					moved = true;
					break;
				}
			}
		}
		return moved;
	}
}
