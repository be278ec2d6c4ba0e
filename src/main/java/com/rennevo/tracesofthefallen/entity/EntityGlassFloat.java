/*
 * The glass float set on water to fish with, tied on with rope and baited with a hook. So far only
 * what JEI shows of it: the rope items it can be tied with.
 */
package com.rennevo.tracesofthefallen.entity;

import com.rennevo.tracesofthefallen.init.ModItems;

import java.util.Collections;
import java.util.List;

import net.minecraft.item.ItemStack;

public class EntityGlassFloat {

	public static List<ItemStack> getRopeItemStacks() {
		return Collections.singletonList(new ItemStack(ModItems.silk_rope));
	}
}
