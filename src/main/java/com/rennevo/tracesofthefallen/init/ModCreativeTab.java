/*
 * The mod's creative tab, shown with the goblin idol as its icon.
 */
package com.rennevo.tracesofthefallen.init;

import com.rennevo.tracesofthefallen.totf.Tags;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;

public class ModCreativeTab {

	public static final CreativeTabs TOTF_TAB = new CreativeTabs(Tags.MOD_ID) {
		@Override
		public ItemStack func_78016_d() {
			return new ItemStack(ModItems.goblin_idol);
		}
	};
}
