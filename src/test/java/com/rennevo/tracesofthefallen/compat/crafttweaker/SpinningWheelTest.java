/*
 * Drives the CraftTweaker SpinningWheel script calls and checks their effect on
 * SpinningWheelRecipes. It adds a recipe twice under one name, checks that the later one replaces
 * the earlier and overrides the default for string, removes it, then feeds four bad calls that
 * must each log one CraftTweaker error and change nothing. Finally removeAll empties the recipe
 * list.
 */
package com.rennevo.tracesofthefallen.compat.crafttweaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennevo.tracesofthefallen.TestHost;
import com.rennevo.tracesofthefallen.init.ModItems;
import com.rennevo.tracesofthefallen.recipe.SpinningWheelRecipes;

import crafttweaker.CraftTweakerAPI;
import host.Host;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import static crafttweaker.api.minecraft.CraftTweakerMC.getIItemStack;

/** X2: a script's SpinningWheel calls change SpinningWheelRecipes; bad arguments only log an error. */
class SpinningWheelTest {

	@AfterAll
	static void stop() {
		Host.stop();
	}

	@Test
	void scriptCallsChangeTheSpinningWheelRecipes() {
		TestHost.start(false);
		ItemStack string = new ItemStack(Items.field_151007_F, 32);
		// Before any script call, 32 string find the default recipe that yields a silk spindle.
		assertEquals(ModItems.silk_spindle, SpinningWheelRecipes.find(string, 1, true).getOutput().func_77973_b());

		// a later recipe for the same input wins; re-adding a name replaces it
		SpinningWheel.addRecipe("cheap_rope", getIItemStack(new ItemStack(Items.field_151007_F)), getIItemStack(new ItemStack(Items.field_151007_F)), 4, 0, false);
		// Same name as the call above, so this replaces it; the list grows by one, from the two
		// defaults to three.
		SpinningWheel.addRecipe("cheap_rope", getIItemStack(new ItemStack(ModItems.silk_rope, 2)), getIItemStack(new ItemStack(Items.field_151007_F)), 4, 0, false);
		assertEquals(3, SpinningWheelRecipes.getRecipes().size());
		// The cheap_rope recipe now wins over the default for the same 32 string.
		SpinningWheelRecipes.Recipe cheap = SpinningWheelRecipes.find(string, 1, true);
		assertEquals(ModItems.silk_rope, cheap.getOutput().func_77973_b());
		assertEquals(2, cheap.getOutput().func_190916_E());
		// The display input carries the count 4 passed to addRecipe, not the one-string stack.
		assertEquals(4, cheap.getDisplayInputs().get(0).func_190916_E());
		// Three string are below the recipe's input count of 4, so nothing matches.
		assertNull(SpinningWheelRecipes.find(new ItemStack(Items.field_151007_F, 3), 1, true));

		SpinningWheel.removeRecipe("cheap_rope");
		assertEquals(ModItems.silk_spindle, SpinningWheelRecipes.find(string, 1, true).getOutput().func_77973_b());
		// With 0 in place of 1 as the second argument, no recipe is found for the same string.
		assertNull(SpinningWheelRecipes.find(string, 0, true));

		// bad calls: logged, nothing changes
		int errors = CraftTweakerAPI.errors().size();
		// Each of these four calls is rejected: a count of 65, a null output, a stack of two
		// relics, and a blank name.
		SpinningWheel.addRecipe("too_many", getIItemStack(new ItemStack(ModItems.silk_rope)), getIItemStack(string), 65, 0, false);
		SpinningWheel.addRecipe("no_output", null, getIItemStack(string), 1, 0, false);
		SpinningWheel.addRecipe("stacked_relic", getIItemStack(new ItemStack(ModItems.arcane_relic, 2)), getIItemStack(string), 1, 0, false);
		SpinningWheel.addRecipe(" ", getIItemStack(new ItemStack(ModItems.silk_rope)), getIItemStack(string), 1, 0, false);
		// Each rejected call adds exactly one error, and the list stays at the two defaults.
		assertEquals(errors + 4, CraftTweakerAPI.errors().size());
		assertTrue(CraftTweakerAPI.errors().contains("Invalid spinning wheel recipe: too_many"));
		assertEquals(2, SpinningWheelRecipes.getRecipes().size());

		SpinningWheel.removeAll();
		// removeAll clears the defaults too, so even the string that matched before finds nothing.
		assertTrue(SpinningWheelRecipes.getRecipes().isEmpty());
		assertNull(SpinningWheelRecipes.find(string, 1, true));
	}
}
