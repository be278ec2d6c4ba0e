// Stand-in for net.minecraft.potion.PotionUtils: only what this mod calls.
package net.minecraft.potion;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class PotionUtils {
	/**
	 * Unlike Minecraft, the empty potion type is written too, rather than removing the Potion key.
	 */
	public static ItemStack addPotionToItemStack(ItemStack stack, PotionType type) {
		NBTTagCompound tag = stack.func_77942_o() ? stack.func_77978_p() : new NBTTagCompound();
		tag.func_74778_a("Potion", String.valueOf(type.getRegistryName()));
		stack.func_77982_d(tag);
		return stack;
	}
}
