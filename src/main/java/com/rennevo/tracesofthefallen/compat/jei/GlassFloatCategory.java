/*
 * Builds the JEI page that explains glass float fishing: three input slots (float, rope, hook)
 * lead to an output slot listing possible catches. The category lays out the slots and arrow, and
 * adds per-slot tooltips whose numbers come from Settings. Wrapper collects the stacks for each
 * slot and draws two centered text lines with hover tooltips. getRecipes yields the single Wrapper
 * only when it has both floats and ropes to show.
 */
package com.rennevo.tracesofthefallen.compat.jei;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.entity.EntityGlassFloat;
import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.init.ModItems;

import java.util.ArrayList;
import java.util.Arrays;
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

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;
import net.minecraft.init.Items;
import net.minecraft.item.ItemFishFood;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;

public class GlassFloatCategory implements IRecipeCategory<GlassFloatCategory.Wrapper> {

	public static final String UID = "totf.glass_float";

	/**
	 * Slot indexes 0–2 are inputs and 3 is the output; setRecipe and the tooltip callback both key
	 * on these values.
	 */
	private static final int FLOAT_SLOT = 0;
	private static final int ROPE_SLOT = 1;
	private static final int HOOK_SLOT = 2;
	private static final int CATCH_SLOT = 3;

	/**
	 * Pixel layout of the page; the two text lines at y 28 and 40 sit under the slot row at y 4,
	 * and getTooltipStrings derives its hover bands from them.
	 */
	private static final int WIDTH = 140;
	private static final int HEIGHT = 50;
	private static final int TEXT_COLOR = 0x404040;
	private static final int SLOT_Y = 4;
	private static final int FLOAT_X = 4;
	private static final int ROPE_X = 30;
	private static final int HOOK_X = 50;
	private static final int ARROW_X = 80;
	private static final int CATCH_X = 114;
	private static final int LINE_1_Y = 28;
	private static final int LINE_2_Y = 40;

	private final IDrawable background;
	private final IDrawable icon;
	private final IDrawableStatic slot;
	private final IDrawableStatic arrow;

	public GlassFloatCategory(IGuiHelper guiHelper) {
		background = guiHelper.createBlankDrawable(WIDTH, HEIGHT);
		icon = guiHelper.createDrawableIngredient(new ItemStack(ModBlocks.glass_float_clear_blue));
		slot = guiHelper.getSlotDrawable();
		// Crops a 24×17 region at (79,34) from the vanilla furnace GUI texture to use as the arrow
		// image.
		arrow = guiHelper.createDrawable(new ResourceLocation("textures/gui/container/furnace.png"), 79, 34, 24, 17);
	}

	@Override
	public String getUid() {
		return UID;
	}

	@Override
	public String getTitle() {
		return I18n.func_135052_a("jei.totf:glass_float.title");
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
		slot.draw(minecraft, FLOAT_X, SLOT_Y);
		slot.draw(minecraft, ROPE_X, SLOT_Y);
		slot.draw(minecraft, HOOK_X, SLOT_Y);
		slot.draw(minecraft, CATCH_X, SLOT_Y);
		arrow.draw(minecraft, ARROW_X, SLOT_Y + 1);
		// The "+" lands at x 24, in the gap between the float slot at 4 and the rope slot at 30.
		minecraft.field_71466_p.func_78276_b("+", FLOAT_X + 20, SLOT_Y + 5, TEXT_COLOR);
	}

	@Override
	public void setRecipe(IRecipeLayout layout, Wrapper wrapper, IIngredients ingredients) {
		IGuiItemStackGroup stacks = layout.getItemStacks();
		stacks.init(FLOAT_SLOT, true, FLOAT_X, SLOT_Y);
		stacks.init(ROPE_SLOT, true, ROPE_X, SLOT_Y);
		stacks.init(HOOK_SLOT, true, HOOK_X, SLOT_Y);
		stacks.init(CATCH_SLOT, false, CATCH_X, SLOT_Y);
		// The rope tooltip is filled with the configured maximum rope length, and the catch
		// tooltip with the special catch chance as a percent. Both are read each time a tooltip
		// shows, so config changes appear without rebuilding the page.
		stacks.addTooltipCallback((slotIndex, input, ingredient, tooltip) -> {
			if (slotIndex == FLOAT_SLOT) {
				tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("jei.totf:glass_float.float.tooltip"));
			} else if (slotIndex == ROPE_SLOT) {
				tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("jei.totf:glass_float.rope.tooltip", Settings.miscSettings.glassFloatMaxRopeLength));
			} else if (slotIndex == HOOK_SLOT) {
				tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("jei.totf:glass_float.hook.tooltip"));
			} else if (slotIndex == CATCH_SLOT) {
				tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("jei.totf:glass_float.catch.tooltip", formatPercent(Settings.miscSettings.glassFloatFurredTroutChance)));
			}
		});
		// Fills the slots initialised above from the wrapper's input and output lists.
		stacks.set(ingredients);
	}

	/**
	 * Whole percents drop the decimal: 0.25 gives 25.0 and prints "25", while 0.125 gives 12.5 and
	 * prints "12.5".
	 */
	private static String formatPercent(double chance) {
		double percent = chance * 100.0D;
		return percent == Math.floor(percent) ? String.valueOf((int) percent) : String.valueOf(percent);
	}

	public static List<Wrapper> getRecipes() {
		Wrapper wrapper = new Wrapper();
		// Returning an empty list makes JEI show no page at all when no float blocks or rope items
		// exist.
		return wrapper.isDisplayable() ? Collections.singletonList(wrapper) : Collections.emptyList();
	}

	public static List<ItemStack> getFloatStacks() {
		List<ItemStack> stacks = new ArrayList<>();
		for (Block block : Arrays.asList(
				ModBlocks.glass_float_clear_blue,
				ModBlocks.glass_float_wine_green,
				ModBlocks.glass_float_longing_blue,
				ModBlocks.glass_float_blood_red)) {
			// Float blocks that are null (not registered) are skipped, so the list can be shorter
			// than four or empty.
			if (block != null) {
				stacks.add(new ItemStack(block));
			}
		}
		return stacks;
	}

	public static class Wrapper implements IRecipeWrapper {

		/**
		 * Filled when each Wrapper is created, so the float and rope lists reflect the registries
		 * at that time.
		 */
		private final List<ItemStack> floats = getFloatStacks();
		private final List<ItemStack> ropes = new ArrayList<>();
		private final List<ItemStack> catches;

		Wrapper() {
			for (ItemStack rope : EntityGlassFloat.getRopeItemStacks()) {
				// Each rope stack is copied and set to count 2, so the page shows two ropes needed
				// without changing the stacks EntityGlassFloat returns.
				ItemStack pair = rope.func_77946_l();
				pair.func_190920_e(2);
				ropes.add(pair);
			}
			catches = new ArrayList<>();
			// The catch list holds every vanilla fish metadata variant, then furred trout when
			// that item exists, then one more fixed item at metadata 0.
			for (ItemFishFood.FishType type : ItemFishFood.FishType.values()) {
				catches.add(new ItemStack(Items.field_151115_aP, 1, type.func_150976_a()));
			}
			if (ModItems.furred_trout != null) {
				catches.add(new ItemStack(ModItems.furred_trout));
			}
			catches.add(new ItemStack(Items.field_151100_aR, 1, 0));
		}

		boolean isDisplayable() {
			// Only floats and ropes are checked; the hook and catch lists are never empty.
			return !floats.isEmpty() && !ropes.isEmpty();
		}

		@Override
		public void getIngredients(IIngredients ingredients) {
			List<List<ItemStack>> inputs = new ArrayList<>();
			// Input order here must match the slot indexes float, rope, hook so each list lands in
			// the right slot.
			inputs.add(floats);
			inputs.add(ropes);
			inputs.add(Collections.singletonList(new ItemStack(Items.field_191525_da)));
			ingredients.setInputLists(ItemStack.class, inputs);
			// The whole catch list goes into the single output slot, which cycles through the
			// possible catches.
			ingredients.setOutputLists(ItemStack.class, Collections.singletonList(catches));
		}

		@Override
		public void drawInfo(Minecraft minecraft, int recipeWidth, int recipeHeight, int mouseX, int mouseY) {
			drawCentered(minecraft, I18n.func_135052_a("jei.totf:glass_float.water"), recipeWidth, LINE_1_Y, TEXT_COLOR);
			drawCentered(minecraft, I18n.func_135052_a("jei.totf:glass_float.hooks"), recipeWidth, LINE_2_Y, TEXT_COLOR);
		}

		@Override
		public List<String> getTooltipStrings(int mouseX, int mouseY) {
			// Hover bands start one pixel above each text line: mouseY 27–38 gives the water
			// tooltip, 39 and lower gives the hooks tooltip, and anything above 27 gives nothing.
			if (mouseY >= LINE_1_Y - 1 && mouseY < LINE_2_Y - 1) {
				return Collections.singletonList(I18n.func_135052_a("jei.totf:glass_float.water.tooltip"));
			}
			if (mouseY >= LINE_2_Y - 1) {
				return Collections.singletonList(I18n.func_135052_a("jei.totf:glass_float.hooks.tooltip",
						getMinSeconds(),
						getMaxSeconds()));
			}
			return Collections.emptyList();
		}

		private static void drawCentered(Minecraft minecraft, String text, int width, int y, int color) {
			// x is the space left after the text, halved; for example a width of 140 and text 60
			// wide put the text at x 40.
			minecraft.field_71466_p.func_78276_b(text, (width - minecraft.field_71466_p.func_78256_a(text)) / 2, y, color);
		}

		private static int getMinSeconds() {
			// Clamped to at least 1 second, so a configured 0 or negative minimum shows as 1.
			return Math.max(1, Settings.miscSettings.glassFloatMinCatchSeconds);
		}

		private static int getMaxSeconds() {
			// Never below the minimum: with min 10 and max 5 configured, the tooltip shows 10 to
			// 10.
			return Math.max(getMinSeconds(), Settings.miscSettings.glassFloatMaxCatchSeconds);
		}
	}
}
