// Stand-in for net.minecraft.enchantment.EnchantmentHelper: only what this mod calls.
package net.minecraft.enchantment;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class EnchantmentHelper {
	/** The level of the enchantment in the stack's "ench" list (id, lvl), or 0. */
	public static int func_77506_a(Enchantment ench, ItemStack stack) {
		if (stack.func_190926_b()) return 0;
		NBTTagList list = stack.func_77986_q();
		for (int i = 0; i < list.func_74745_c(); i++) {
			NBTTagCompound e = list.func_150305_b(i);
			if (e.func_74762_e("id") == Enchantment.func_185258_b(ench)) return e.func_74762_e("lvl");
		}
		return 0;
	}
}
