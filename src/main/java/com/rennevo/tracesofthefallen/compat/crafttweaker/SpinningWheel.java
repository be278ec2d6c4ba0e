/*
 * Exposes spinning wheel recipe editing to CraftTweaker scripts as mods.totf.SpinningWheel.
 * addRecipe checks its arguments at once and only logs an error for bad ones. Valid additions,
 * removals by name and full clears are each wrapped by apply into an IAction handed to
 * CraftTweakerAPI.apply. The change to SpinningWheelRecipes therefore happens when CraftTweaker
 * runs that action, and the description string is what it reports for it.
 */
package com.rennevo.tracesofthefallen.compat.crafttweaker;

import com.rennevo.tracesofthefallen.recipe.SpinningWheelRecipes;

import crafttweaker.CraftTweakerAPI;
import crafttweaker.IAction;
import crafttweaker.annotations.ZenRegister;
import crafttweaker.api.item.IIngredient;
import crafttweaker.api.item.IItemStack;
import crafttweaker.api.minecraft.CraftTweakerMC;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

import stanhebben.zenscript.annotations.ZenClass;
import stanhebben.zenscript.annotations.ZenMethod;

@ZenRegister
@ZenClass("mods.totf.SpinningWheel")
public final class SpinningWheel {

	private SpinningWheel() {}

	@ZenMethod
	@SuppressWarnings("unused")
	public static void addRecipe(String name, IItemStack output, IIngredient input, int inputCount, int stickCount, boolean requiresSpinning) {
		// A null output becomes the empty stack, which the check below then rejects.
		ItemStack result = output == null ? ItemStack.field_190927_a : CraftTweakerMC.getItemStack(output).func_77946_l();
		// Accepted ranges are inputCount 1–64 and stickCount 0–64, and the result must be
		// non-empty and within its own max stack size. For example, 65 inputs, or a result of 2
		// items whose max stack size is 1, are logged and skipped.
		if (name == null || name.trim().isEmpty() || input == null || inputCount < 1 || inputCount > 64 || result.func_190926_b()
				|| result.func_190916_E() > result.func_77976_d() || stickCount < 0 || stickCount > 64) {
			CraftTweakerAPI.logError("Invalid spinning wheel recipe: " + name);
			return;
		}
		// Example items for display are taken once, now; the matching predicate below instead asks
		// input.matches on each real stack when the recipe is checked.
		List<ItemStack> displayInputs = new ArrayList<>();
		for (IItemStack example : input.getItems()) {
			displayInputs.add(CraftTweakerMC.getItemStack(example));
		}
		apply("Add spinning wheel recipe " + name, () -> SpinningWheelRecipes.add(
				name,
				stack -> input.matches(CraftTweakerMC.getIItemStack(stack)),
				displayInputs,
				inputCount,
				result,
				stickCount,
				requiresSpinning));
	}

	@ZenMethod
	@SuppressWarnings("unused")
	public static void removeRecipe(String name) {
		apply("Remove spinning wheel recipe " + name, () -> SpinningWheelRecipes.remove(name));
	}

	@ZenMethod
	@SuppressWarnings("unused")
	public static void removeAll() {
		apply("Remove all spinning wheel recipes", SpinningWheelRecipes::removeAll);
	}

	private static void apply(String description, Runnable action) {
		CraftTweakerAPI.apply(new IAction() {
			@Override
			public void apply() {
				action.run();
			}

			@Override
			public String describe() {
				return description;
			}
		});
	}
}
