/*
 * Builds the JEI pages for teapot brewing. getRecipes turns each porcelain liquid definition into
 * a Wrapper and keeps only those whose base liquid, ingredients and cup output all resolve. Each
 * Wrapper resolves its stacks once, in its constructor. JEI then reads them through
 * getIngredients, places slots in setRecipe and draws slot frames and text in drawInfo. setRecipe
 * and drawInfo use the same coordinate constants, so a change to one layout must be made in the
 * other. Slot indexes run as follows: 0 is the liquid, then one slot per ingredient, then the
 * output, then the heater.
 */
package com.rennevo.tracesofthefallen.compat.jei;

import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.misc.PorcelainLiquids;
import com.rennevo.tracesofthefallen.tile.TileEntityPorcelainVessel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import mezz.jei.api.IGuiHelper;
import mezz.jei.api.gui.IDrawable;
import mezz.jei.api.gui.IDrawableStatic;
import mezz.jei.api.gui.IGuiFluidStackGroup;
import mezz.jei.api.gui.IGuiItemStackGroup;
import mezz.jei.api.gui.IRecipeLayout;
import mezz.jei.api.ingredients.IIngredients;
import mezz.jei.api.recipe.IRecipeCategory;
import mezz.jei.api.recipe.IRecipeWrapper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Items;
import net.minecraft.init.PotionTypes;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;

public class TeapotCategory implements IRecipeCategory<TeapotCategory.Wrapper> {

	public static final String UID = "totf.teapot";
	private static final ResourceLocation FURNACE_TEXTURE = new ResourceLocation("textures/gui/container/furnace.png");
	/**
	 * Only the liquid slot and the first ingredient slot have fixed indexes. The output and heater
	 * indexes depend on the ingredient count and are computed in setRecipe.
	 */
	private static final int FLUID_SLOT = 0;
	private static final int FIRST_INGREDIENT_SLOT = 1;
	private static final int WIDTH = 140;
	private static final int HEIGHT = 77;
	private static final int TEXT_COLOR = 0x404040;
	private static final int SUBTEXT_COLOR = 0x808080;
	/**
	 * drawInfo draws the 18-pixel slot frames at this row, and setRecipe places item slots at the
	 * same row.
	 */
	private static final int SLOT_Y = 14;
	private static final int FLUID_X = 4;
	private static final int FIRST_INGREDIENT_X = 30;
	private static final int SLOT_SPACING = 18;
	private static final int ARROW_X = 90;
	private static final int OUTPUT_X = 118;
	private static final int HEATER_X = 2;
	private static final int HEATER_Y = 34;
	private static final int HEAT_TEXT_X = 27;
	private static final int HEAT_TEXT_Y = 45;
	private static final int EFFECT_TEXT_Y = 66;
	private final IDrawable background;
	private final IDrawable icon;
	private final IDrawableStatic arrow;

	public TeapotCategory(IGuiHelper guiHelper) {
		this.background = guiHelper.createBlankDrawable(WIDTH, HEIGHT);
		this.icon = guiHelper.createDrawableIngredient(new ItemStack(ModBlocks.porcelain_pot));
		// Cuts a 24x17 region out of the vanilla furnace GUI texture to serve as the arrow between
		// the inputs and the cup.
		this.arrow = guiHelper.createDrawable(FURNACE_TEXTURE, 79, 34, 24, 17);
	}

	@Override
	public String getUid() {
		return UID;
	}

	@Override
	public String getTitle() {
		return I18n.format("jei.totf:teapot.title");
	}

	@Override
	public String getModName() {
		return "TracesOfTheFallen";
	}

	@Override
	public IDrawable getBackground() {
		return background;
	}

	@Override
	public IDrawable getIcon() {
		return icon;
	}

	@Override
	public void drawExtras(Minecraft minecraft) {
		// Drawn one pixel below the slot row so the arrow lines up with the stacks inside the
		// frames.
		arrow.draw(minecraft, ARROW_X, SLOT_Y + 1);
	}

	@Override
	public void setRecipe(IRecipeLayout layout, TeapotCategory.Wrapper wrapper, IIngredients ingredients) {
		// With three ingredients, the ingredient slots are 1 to 3, the output is 4 and the heater
		// is 5.
		int ingredientCount = wrapper.getIngredientCount();
		int outputSlot = FIRST_INGREDIENT_SLOT + ingredientCount;
		int heaterSlot = outputSlot + 1;
		IGuiItemStackGroup stacks = layout.getItemStacks();

		// A registered fluid is shown in JEI's fluid group. Without one, index 0 becomes an item
		// slot that shows the container stacks instead. The two groups number their slots
		// separately, so both can use index 0.
		if (wrapper.fluid != null) {
			IGuiFluidStackGroup fluids = layout.getFluidStacks();
			// The 16x16 fluid area sits one pixel inside the frame drawn at FLUID_X and SLOT_Y,
			// matching where item slots draw their stacks.
			fluids.init(FLUID_SLOT, true, FLUID_X + 1, SLOT_Y + 1, 16, 16, wrapper.fluid.amount, false, null);
			fluids.addTooltipCallback((slotIndex, input, ingredient, tooltip) -> tooltip.add(TextFormatting.GRAY + I18n.format("jei.totf:teapot.fluid.tooltip", TileEntityPorcelainVessel.getPortionMb())));
			fluids.set(ingredients);
		} else {
			stacks.init(FLUID_SLOT, true, FLUID_X, SLOT_Y);
		}

		for (int i = 0; i < ingredientCount; i++) {
			stacks.init(FIRST_INGREDIENT_SLOT + i, true, ingredientX(i), SLOT_Y);
		}

		stacks.init(outputSlot, false, OUTPUT_X, SLOT_Y);
		// The heater slot uses the custom HeaterRenderer over a 22x28 area, not a standard 16x16
		// item slot.
		stacks.init(heaterSlot, true, wrapper.heaters, HEATER_X, HEATER_Y, HeaterRenderer.WIDTH, HeaterRenderer.HEIGHT, 0, 0);
		stacks.addTooltipCallback((slotIndex, input, ingredient, tooltip) -> {
			// This branch only fires when the liquid is shown as containers, because otherwise the
			// item group has no slot 0.
			if (slotIndex == FLUID_SLOT) {
				tooltip.add(TextFormatting.GRAY + I18n.format("jei.totf:teapot.fluid.tooltip", TileEntityPorcelainVessel.getPortionMb()));
			} else if (slotIndex >= FIRST_INGREDIENT_SLOT && slotIndex < outputSlot) {
				tooltip.add(TextFormatting.GRAY + I18n.format("jei.totf:teapot.ingredient.tooltip"));
			} else if (slotIndex == heaterSlot) {
				tooltip.add(TextFormatting.GRAY + I18n.format("jei.totf:teapot.heater.tooltip"));
			}
		});
		stacks.set(ingredients);
		// The heater stacks are not part of the recipe's ingredients, so they are set directly
		// after the bulk fill.
		stacks.set(heaterSlot, wrapper.heaters.getStacks());
	}

	/**
	 * For example, index 2 gives 30 + 2 * 18 = 66.
	 */
	private static int ingredientX(int index) {
		return FIRST_INGREDIENT_X + index * SLOT_SPACING;
	}

	/**
	 * Every wrapper shares one slot drawable and one heater renderer. Definitions that fail
	 * isDisplayable are dropped silently.
	 */
	public static List<TeapotCategory.Wrapper> getRecipes(IGuiHelper guiHelper, HeaterRenderer heaters) {
		IDrawableStatic slot = guiHelper.getSlotDrawable();
		List<TeapotCategory.Wrapper> wrappers = new ArrayList<>();
		for (PorcelainLiquids.LiquidDefinition definition : PorcelainLiquids.getDefinitions()) {
			TeapotCategory.Wrapper wrapper = new TeapotCategory.Wrapper(definition, slot, heaters);
			if (wrapper.isDisplayable()) {
				wrappers.add(wrapper);
			}
		}
		return wrappers;
	}

	/**
	 * Lists an item's sub-items from the search tab and keeps only copies whose item is the same
	 * one. Any exception is swallowed. If nothing is collected, it falls back to a single default
	 * stack, so the result is never empty.
	 */
	static List<ItemStack> getVariants(Item item) {
		List<ItemStack> stacks = new ArrayList<>();
		try {
			NonNullList<ItemStack> variants = NonNullList.create();
			item.getSubItems(CreativeTabs.SEARCH, variants);
			for (ItemStack variant : variants) {
				if (variant.getItem() == item) {
					stacks.add(variant.copy());
				}
			}
		} catch (Exception ignored) {
		}
		if (stacks.isEmpty()) {
			stacks.add(new ItemStack(item));
		}
		return stacks;
	}

	public static class Wrapper implements IRecipeWrapper {
		private final PorcelainLiquids.LiquidDefinition definition;
		private final IDrawableStatic slot;
		private final HeaterRenderer heaters;
		@Nullable
		private final FluidStack fluid;
		private final List<ItemStack> fluidContainers;
		private final List<List<ItemStack>> ingredientStacks;
		private final ItemStack output;

		Wrapper(PorcelainLiquids.LiquidDefinition definition, IDrawableStatic slot, HeaterRenderer heaters) {
			this.definition = definition;
			this.slot = slot;
			this.heaters = heaters;
			this.fluid = getFluid(definition.forgeFluidName);
			// Containers are only looked up when there is no fluid. Otherwise the list stays
			// empty.
			this.fluidContainers = fluid == null ? getFluidContainers(definition.forgeFluidName) : Collections.emptyList();
			this.ingredientStacks = getIngredientStacks(definition);
			this.output = TileEntityPorcelainVessel.createCupStack(definition.type);
		}

		boolean isDisplayable() {
			// A recipe is shown only if it has a liquid source, at least one ingredient slot and a
			// non-empty cup. ingredientStacks is also empty when any single matcher fails to
			// resolve.
			return (fluid != null || !fluidContainers.isEmpty()) && !ingredientStacks.isEmpty() && !output.isEmpty();
		}

		int getIngredientCount() {
			return ingredientStacks.size();
		}

		@Override
		public void getIngredients(IIngredients ingredients) {
			List<List<ItemStack>> inputs = new ArrayList<>();
			if (fluid != null) {
				ingredients.setInput(FluidStack.class, fluid);
			} else {
				// The container list becomes the first item input, so item inputs keep the same
				// order as the slot indexes in setRecipe.
				inputs.add(fluidContainers);
			}
			inputs.addAll(ingredientStacks);
			ingredients.setInputLists(ItemStack.class, inputs);
			ingredients.setOutput(ItemStack.class, output);
		}

		@Override
		public void drawInfo(Minecraft minecraft, int recipeWidth, int recipeHeight, int mouseX, int mouseY) {
			slot.draw(minecraft, FLUID_X, SLOT_Y);
			for (int i = 0; i < ingredientStacks.size(); i++) {
				slot.draw(minecraft, ingredientX(i), SLOT_Y);
			}
			slot.draw(minecraft, OUTPUT_X, SLOT_Y);

			minecraft.field_71466_p.drawString(I18n.format("jei.totf:teapot.heat"), HEAT_TEXT_X, HEAT_TEXT_Y, TEXT_COLOR);
			String effect = getEffectText();
			// Centres the effect line horizontally. With a width of 140 and text 60 pixels wide, x
			// = (140 - 60) / 2 = 40.
			minecraft.field_71466_p.drawString(effect, (recipeWidth - minecraft.field_71466_p.getStringWidth(effect)) / 2, EFFECT_TEXT_Y, SUBTEXT_COLOR);
		}

		@Override
		public List<String> getTooltipStrings(int mouseX, int mouseY) {
			// The heat tooltip covers everything right of x = 26 within the 28 pixel rows of the
			// heater area, y 34 to 61. It is checked first, but it cannot overlap the effect
			// region, which starts at y = 65.
			if (mouseX >= HEAT_TEXT_X - 1 && mouseY >= HEATER_Y && mouseY < HEATER_Y + HeaterRenderer.HEIGHT) {
				return Collections.singletonList(I18n.format("jei.totf:teapot.heat.tooltip"));
			}
			if (mouseY >= EFFECT_TEXT_Y - 1) {
				// Anywhere on or below the effect line shows the number of servings instead.
				return Collections.singletonList(I18n.format("jei.totf:teapot.servings", TileEntityPorcelainVessel.getMaxServings()));
			}
			return Collections.emptyList();
		}

		private String getEffectText() {
			// Built only so that the vanilla duration formatter can be called. A multiplier of 1.0
			// leaves the definition's tick count unchanged.
			PotionEffect effect = new PotionEffect(definition.potion, definition.durationTicks, definition.amplifier);
			String name = I18n.format(definition.potion.getName());
			if (definition.amplifier > 0) {
				String level = "potion.potency." + definition.amplifier;
				name += " " + (I18n.hasKey(level) ? I18n.format(level) : String.valueOf(definition.amplifier + 1));
			}
			return name + " (" + Potion.getPotionDurationString(effect, 1.0F) + ")";
		}

		@Nullable
		private static FluidStack getFluid(String fluidName) {
			// A null or empty name falls back to water. Names are lowercased with the root locale
			// so the registry lookup does not depend on the user's locale. The 1000 mB amount is
			// what JEI displays.
			String name = fluidName == null || fluidName.isEmpty() ? "water" : fluidName.toLowerCase(Locale.ROOT);
			Fluid registered = FluidRegistry.getFluid(name);
			return registered == null ? null : new FluidStack(registered, 1000);
		}

		private static List<ItemStack> getFluidContainers(String fluidName) {
			// A null name becomes empty here, and both empty and "water" give a water bottle and a
			// water bucket. Milk gives only the milk bucket. Any other name gives a filled bucket
			// only when one can be made.
			String fluid = fluidName == null ? "" : fluidName.toLowerCase(Locale.ROOT);
			List<ItemStack> containers = new ArrayList<>();
			if (fluid.isEmpty() || fluid.equals("water")) {
				// The bottle stack's count equals the maximum number of servings.
				containers.add(PotionUtils.addPotionToItemStack(new ItemStack(Items.POTIONITEM, TileEntityPorcelainVessel.getMaxServings()), PotionTypes.WATER));
				containers.add(new ItemStack(Items.WATER_BUCKET));
			} else if (fluid.equals("milk")) {
				containers.add(new ItemStack(Items.MILK_BUCKET));
			} else if (FluidRegistry.isFluidRegistered(fluid)) {
				Fluid registered = FluidRegistry.getFluid(fluid);
				ItemStack bucket = FluidUtil.getFilledBucket(new FluidStack(registered, 1000));
				if (!bucket.isEmpty()) {
					containers.add(bucket);
				}
			}
			return containers;
		}

		private static List<List<ItemStack>> getIngredientStacks(PorcelainLiquids.LiquidDefinition definition) {
			List<List<ItemStack>> slots = new ArrayList<>();
			// One unresolvable matcher discards every slot and returns an empty list, which makes
			// the whole recipe undisplayable.
			for (PorcelainLiquids.IngredientMatcher matcher : definition.ingredients) {
				List<ItemStack> stacks = getIngredientStacks(matcher);
				if (stacks.isEmpty()) {
					return Collections.emptyList();
				}
				slots.add(stacks);
			}
			return slots;
		}

		private static List<ItemStack> getIngredientStacks(PorcelainLiquids.IngredientMatcher matcher) {
			// An unknown item id yields no stacks. A non-negative meta pins one exact stack, while
			// a negative meta shows every variant of the item.
			Item item = Item.REGISTRY.getObject(new ResourceLocation(matcher.itemId));
			if (item == null) {
				return Collections.emptyList();
			}
			if (matcher.meta >= 0) {
				return Collections.singletonList(new ItemStack(item, 1, matcher.meta));
			}
			return getVariants(item);
		}
	}
}
