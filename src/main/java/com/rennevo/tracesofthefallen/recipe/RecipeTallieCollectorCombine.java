/*
 * Combines exactly two tally collectors in a crafting grid into one collector whose tally count is
 * the sum of both. The match check and the result builder each scan every slot. Either one rejects
 * the grid if any non-empty slot holds something other than a collector, and both require exactly
 * two collectors.
 */
package com.rennevo.tracesofthefallen.recipe;

import com.rennevo.tracesofthefallen.init.ModItems;
import com.rennevo.tracesofthefallen.item.ItemTallieCollector;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.NonNullList;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class RecipeTallieCollectorCombine extends IForgeRegistryEntry.Impl<IRecipe> implements IRecipe {
	@Override
	public boolean func_77569_a(InventoryCrafting inv, World worldIn) {
		// Any foreign item makes the helper return 0, so two collectors plus anything else fails
		// to match, and so do three collectors.
		return collectAndCount(inv) == 2;
	}

	@Override
	public ItemStack func_77572_b(InventoryCrafting inv) {
		int collectors = 0;
		long totalTallies = 0;
		for (int i = 0; i < inv.func_70302_i_(); i++) {
			ItemStack stack = inv.func_70301_a(i);
			if (!stack.func_190926_b()) {
				if (stack.func_77973_b() != ModItems.tally_collector) {
					return ItemStack.field_190927_a;
				}
				collectors++;
				// Counts are summed as a long, so collectors holding 5 and 7 give a result holding
				// 12.
				totalTallies += ItemTallieCollector.getTallieCount(stack);
			}
		}
		if (collectors != 2) {
			return ItemStack.field_190927_a;
		}
		ItemStack result = new ItemStack(ModItems.tally_collector);
		ItemTallieCollector.setTallieCount(result, totalTallies);
		return result;
	}

	@Override
	public boolean func_194133_a(int width, int height) {
		// A two-slot grid, such as 1 by 2, is the smallest that can hold both inputs.
		return width * height >= 2;
	}

	@Override
	public ItemStack func_77571_b() {
		return new ItemStack(ModItems.tally_collector);
	}

	@Override
	public NonNullList<ItemStack> func_179532_b(InventoryCrafting inv) {
		return NonNullList.func_191197_a(inv.func_70302_i_(), ItemStack.field_190927_a);
	}

	@Override
	public boolean func_192399_d() {
		return true;
	}

	private int collectAndCount(InventoryCrafting inv) {
		int collectors = 0;
		for (int i = 0; i < inv.func_70302_i_(); i++) {
			ItemStack stack = inv.func_70301_a(i);
			if (!stack.func_190926_b()) {
				if (stack.func_77973_b() != ModItems.tally_collector) {
					return 0;
				}
				collectors++;
			}
		}
		return collectors;
	}
}
