/*
 * Shows spinning wheel recipes in JEI as a held input plus a stack of wheel sticks turning into
 * one output. getRecipes wraps each recipe that has display inputs, and JEI asks each Wrapper for
 * its ingredients. setRecipe places those ingredients into three slots whose positions must match
 * the frames painted by drawExtras. The wrapper also draws labels and, for recipes that need
 * spinning, a centred note on the bottom row; that same strip triggers the note's tooltip.
 */
package com.rennevo.tracesofthefallen.compat.jei;

import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.recipe.SpinningWheelRecipes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mezz.jei.api.IGuiHelper;
import mezz.jei.api.gui.IDrawable;
import mezz.jei.api.gui.IDrawableStatic;
import mezz.jei.api.gui.IGuiItemStackGroup;
import mezz.jei.api.gui.IRecipeLayout;
import mezz.jei.api.ingredients.IIngredients;
import mezz.jei.api.recipe.IRecipeCategory;
import mezz.jei.api.recipe.IRecipeWrapper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;

/**
 * JEI category for the Spinning Wheel: held input + wheel sticks =&gt; output.
 */
public class SpinningWheelCategory implements IRecipeCategory<SpinningWheelCategory.Wrapper> {

	public static final String UID = "totf.spinning_wheel";

	/**
	 * Slot indices shared by setRecipe and its tooltip callback; the inputs fill slots 0 and 1 in
	 * the order getIngredients lists them.
	 */
	private static final int INPUT_SLOT = 0, STICK_SLOT = 1, OUTPUT_SLOT = 2;

	private final IDrawable background;
	private final IDrawable icon;
	private final IDrawableStatic slot;
	private final IDrawableStatic arrow;

	public SpinningWheelCategory(IGuiHelper guiHelper) {
		// Blank 130 by 58 area; the requires-spinning row at its height minus 9, y 49, depends on
		// this height.
		this.background = guiHelper.createBlankDrawable(130, 58);
		this.icon = guiHelper.createDrawableIngredient(new ItemStack(ModBlocks.spinning_wheel));
		this.slot = guiHelper.getSlotDrawable();
		// A 24 by 17 region of the vanilla furnace texture, drawn between the input and output
		// slots.
		this.arrow = guiHelper.createDrawable(new ResourceLocation("textures/gui/container/furnace.png"), 79, 34, 24, 17);
	}

	@Override
	public String getUid() {return UID;}

	@Override
	public String getTitle() {return I18n.func_135052_a("jei.totf:spinning_wheel.title");}

	@Override
	public String getModName() {return "TracesOfTheFallen";}

	@Override
	public IDrawable getBackground() {return background;}

	@Override
	public IDrawable getIcon() {return icon;}

	@Override
	public void drawExtras(Minecraft minecraft) {
		// These coordinates must match the stacks.init positions in setRecipe, or items would sit
		// off their frames.
		slot.draw(minecraft, 8, 8);  // hand
		slot.draw(minecraft, 8, 30); // wheel sticks
		slot.draw(minecraft, 104, 19); // output
		arrow.draw(minecraft, 74, 20);
	}

	@Override
	public void setRecipe(IRecipeLayout layout, SpinningWheelCategory.Wrapper recipe, IIngredients ingredients) {
		IGuiItemStackGroup stacks = layout.getItemStacks();
		stacks.init(INPUT_SLOT, true, 8, 8);
		stacks.init(STICK_SLOT, true, 8, 30);
		stacks.init(OUTPUT_SLOT, false, 104, 19);
		stacks.addTooltipCallback((slot, input, ingredient, tooltip) -> {
			if (slot == INPUT_SLOT) {
				tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("jei.totf:spinning_wheel.hand.tooltip"));
			} else if (slot == STICK_SLOT) {
				tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("jei.totf:spinning_wheel.wheel.tooltip"));
			}
		});
		// Must follow the init calls, since it fills the slots they created.
		stacks.set(ingredients);
	}

	public static List<SpinningWheelCategory.Wrapper> getRecipes() {
		List<SpinningWheelCategory.Wrapper> list = new ArrayList<>();
		for (SpinningWheelRecipes.Recipe recipe : SpinningWheelRecipes.getRecipes()) {
			// Recipes with no display input are left out, so JEI never shows an empty hand slot.
			if (!recipe.getDisplayInputs().isEmpty()) {
				list.add(new SpinningWheelCategory.Wrapper(recipe));
			}
		}
		return list;
	}

	/**
	 * One spinning wheel recipe backing a {@link SpinningWheelCategory}.
	 */
	public static class Wrapper implements IRecipeWrapper {

		private final SpinningWheelRecipes.Recipe recipe;

		Wrapper(SpinningWheelRecipes.Recipe recipe) {
			this.recipe = recipe;
		}

		@Override public void getIngredients(IIngredients ingredients) {
			List<List<ItemStack>> inputs = new ArrayList<>();
			inputs.add(recipe.getDisplayInputs()); // the held input-or-alternative
			// A stick-free recipe still gets an empty list here, which keeps the held input in
			// slot 0 and leaves the stick slot blank.
			inputs.add(recipe.stickCount > 0
					? Collections.singletonList(new ItemStack(Items.field_151055_y, recipe.stickCount))
					: Collections.emptyList()); // the wheel sticks
			ingredients.setInputLists(ItemStack.class, inputs);
			ingredients.setOutput(ItemStack.class, recipe.getOutput());
		}

		@Override public void drawInfo(Minecraft minecraft, int recipeWidth, int recipeHeight, int mouseX, int mouseY) {
			// Labels start at x 28, just right of the slot frames at x 8, level with each slot.
			minecraft.field_71466_p.func_78276_b(I18n.func_135052_a("jei.totf:spinning_wheel.hand"), 28, 13, 0x404040);
			if (recipe.stickCount > 0) {
				minecraft.field_71466_p.func_78276_b(I18n.func_135052_a("jei.totf:spinning_wheel.wheel"), 28, 35, 0x404040);
			}
			if (recipe.requiresSpinning) {
				String note = I18n.func_135052_a("jei.totf:spinning_wheel.requires_spinning");
				// Centred by subtracting the text width from the recipe width and halving the
				// result.
				minecraft.field_71466_p.func_78276_b(note, (recipeWidth - minecraft.field_71466_p.func_78256_a(note)) / 2, recipeHeight - 9, 0x808080);
			}
		}

		@Override public List<String> getTooltipStrings(int mouseX, int mouseY) {
			// With the 58-high background the note is drawn at y 49, so hovering that bottom strip
			// shows the longer explanation.
			if (recipe.requiresSpinning && mouseY >= 49) {
				return Collections.singletonList(I18n.func_135052_a("jei.totf:spinning_wheel.requires_spinning.tooltip"));
			}
			return Collections.emptyList();
		}
	}
}
