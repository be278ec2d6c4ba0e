// Stand-in for net.minecraft.inventory.ItemStackHelper: only what this mod calls.
package net.minecraft.inventory;

import java.util.List;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/** Saves/loads a slot list as an "Items" list of stack compounds, each with its "Slot" number. */
public class ItemStackHelper {
	public static ItemStack func_188382_a(List<ItemStack> stacks, int index, int count) {
		if (index < 0 || index >= stacks.size() || stacks.get(index).func_190926_b() || count <= 0) return ItemStack.field_190927_a;
		ItemStack s = stacks.get(index), taken = s.func_77946_l();
		taken.func_190920_e(Math.min(count, s.func_190916_E()));
		s.func_190918_g(taken.func_190916_E());
		return taken;
	}

	public static ItemStack func_188383_a(List<ItemStack> stacks, int index) {
		return index >= 0 && index < stacks.size() ? stacks.set(index, ItemStack.field_190927_a) : ItemStack.field_190927_a;
	}

	public static NBTTagCompound func_191282_a(NBTTagCompound tag, List<ItemStack> stacks) {
		NBTTagList list = new NBTTagList();
		for (int i = 0; i < stacks.size(); i++) {
			if (stacks.get(i).func_190926_b()) continue;
			NBTTagCompound c = new NBTTagCompound();
			c.func_74774_a("Slot", (byte) i);
			list.func_74742_a(stacks.get(i).func_77955_b(c));
		}
		// Only written when some slot holds a stack; vanilla's two-argument form writes an empty
		// Items list too.
		if (list.func_74745_c() > 0) tag.func_74782_a("Items", list);
		return tag;
	}

	public static void func_191283_b(NBTTagCompound tag, List<ItemStack> stacks) {
		NBTTagList list = tag.func_150295_c("Items", 10);
		for (int i = 0; i < list.func_74745_c(); i++) {
			NBTTagCompound c = list.func_150305_b(i);
			int slot = c.func_74762_e("Slot") & 255;
			if (slot < stacks.size()) stacks.set(slot, new ItemStack(c));
		}
	}
}
