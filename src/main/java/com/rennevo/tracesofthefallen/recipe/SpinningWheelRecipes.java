/*
 * Keeps a named registry of spinning wheel recipes in insertion order. Each recipe pairs an input
 * predicate with a required input count, a stick count, a spinning flag and an output stack. The
 * two built-in recipes are added lazily the first time any public method runs. Because of that,
 * callers' additions, replacements and removals always apply on top of the defaults and are never
 * overwritten by them later. Lookups scan every entry and return the last one whose requirements
 * are met by the offered stack, stick count and spin ability.
 */
package com.rennevo.tracesofthefallen.recipe;

import com.rennevo.tracesofthefallen.init.ModItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

public final class SpinningWheelRecipes {

	/**
	 * One input recipe to be used in a spinning wheel.
	 */
	public static final class Recipe {

		private final Predicate<ItemStack> input;
		private final List<ItemStack>      displayInputs;
		public final  int                  inputCount;
		public final  int                  stickCount;
		private final ItemStack            output;
		public final  boolean              requiresSpinning;

		private Recipe(Predicate<ItemStack> input, List<ItemStack> inputs, int count, ItemStack output, int sticks, boolean spins) {
			this.input = input;
			this.displayInputs = new ArrayList<>();
			for (ItemStack stack : inputs) {
				// Empty stacks are skipped, so a recipe may have no display inputs at all, as with
				// the predicate-only add overload.
				if (!stack.func_190926_b()) {
					this.displayInputs.add(stack.func_77946_l());
				}
			}
			this.inputCount = count;
			this.output = output.func_77946_l();
			this.stickCount = sticks;
			this.requiresSpinning = spins;
		}

		public List<ItemStack> getDisplayInputs() {
			List<ItemStack> stacks = new ArrayList<>();
			for (ItemStack stack : displayInputs) {
				stack = stack.func_77946_l();
				stack.func_190920_e(inputCount);
				stacks.add(stack);
			}
			return stacks;
		}

		public ItemStack getOutput() {
			return output.func_77946_l();
		}

	}

	private static final Map<String, Recipe> RECIPES         = new LinkedHashMap<>();
	private static       boolean             initialized     = false;

	private SpinningWheelRecipes() {
	}

	private static void initialize() {
		if (initialized) {
			return;
		}
		// The flag is set before the add calls below, because add itself calls initialize and
		// would otherwise recurse without end.
		initialized = true;

		add("silk_spindle",
				stack -> stack.func_77973_b() == Items.field_151007_F,
				Collections.singletonList(new ItemStack(Items.field_151007_F)),
				32, new ItemStack(ModItems.silk_spindle), 1, true);

		add("silk_rope",
				stack -> stack.func_77973_b() == ModItems.silk_spindle,
				Collections.singletonList(new ItemStack(ModItems.silk_spindle)),
				1, new ItemStack(ModItems.silk_rope, 16), 0, true);
	}

	public static void add(String name, Predicate<ItemStack> input, int inputCount, ItemStack output, int sticks, boolean requiresSpinning) {
		add(name, input, Collections.<ItemStack>emptyList(), inputCount, output, sticks, requiresSpinning);
	}

	public static void add(String name, Predicate<ItemStack> input, List<ItemStack> manualInputs, int inputCount, ItemStack output, int sticks,
			boolean requiresSpinning) {
		initialize();
		// The input count must be 1 to 64 and sticks 0 to 64. The output must be non-empty and no
		// larger than its own limit. Otherwise nothing is registered.
		if (name == null || name.trim().isEmpty() || input == null || inputCount < 1 || inputCount > 64 || output == null || output.func_190926_b() || output.func_190916_E() > output.func_77976_d() || sticks < 0 || sticks > 64) {
			throw new IllegalArgumentException("Invalid spinning wheel recipe");
		}
		// Removing first moves a re-added name to the end of the iteration order, which changes
		// which entry find returns when several match.
		RECIPES.remove(name);
		RECIPES.put(name, new Recipe(input, manualInputs, inputCount, output, sticks, requiresSpinning));
	}

	public static void remove(String name) {
		initialize();
		RECIPES.remove(name);
	}

	public static void removeAll() {
		initialize();
		RECIPES.clear();
	}

	public static List<Recipe> getRecipes() {
		initialize();
		// This returns a new list, so changes to it don't alter the registry.
		return new ArrayList<>(RECIPES.values());
	}

	public static boolean isInput(ItemStack stack) {
		initialize();
		return !stack.func_190926_b() &&
				RECIPES.values().stream().anyMatch(recipe -> recipe.input.test(stack));
	}

	public static Recipe find(ItemStack stack, int sticks, boolean canSpin) {
		initialize();
		Recipe recipe = null;
		if (!stack.func_190926_b()) {
			// There is no break, so a later matching entry replaces an earlier one and the most
			// recently added recipe wins.
			for (Recipe entry : RECIPES.values()) {
				if (stack.func_190916_E() >= entry.inputCount &&
						sticks >= entry.stickCount &&
						(!entry.requiresSpinning || canSpin) &&
						entry.input.test(stack)) {
					recipe = entry;
				}
			}
		}

		return recipe;
	}

}
