/*
 * A collector holding a count of tallies, the shop's currency. The count is a long kept in the
 * stack's NBT, so each collector stands alone and does not stack.
 */
package com.rennevo.tracesofthefallen.item;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class ItemTallieCollector extends Item {

	private static final String TALLIES_TAG = "Tallies";

	public ItemTallieCollector() {
		this.func_77625_d(1);
	}

	/** The tallies held; a stack without the tag holds none. */
	public static long getTallieCount(ItemStack stack) {
		NBTTagCompound tag = stack.func_77978_p();
		return tag == null ? 0L : tag.func_74763_f(TALLIES_TAG);
	}

	public static void setTallieCount(ItemStack stack, long tallies) {
		NBTTagCompound tag = stack.func_77978_p();
		if (tag == null) {
			tag = new NBTTagCompound();
			stack.func_77982_d(tag);
		}
		tag.func_74772_a(TALLIES_TAG, tallies);
	}
}
