/*
 * Block item that lists its block only while the client setting hideTechnicalBlocks is off. With
 * that setting on, the overridden listing adds nothing to the list.
 */
package com.rennevo.tracesofthefallen.item;

import com.rennevo.tracesofthefallen.Settings;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class ItemBlockTechnical extends ItemBlock {
	
	public ItemBlockTechnical(Block block) {
		super(block);
	}
	
	@Override
	public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> list) {
		if (!Settings.clientSettings.hideTechnicalBlocks) {
			super.func_150895_a(tab, list);
		}
	}
}
