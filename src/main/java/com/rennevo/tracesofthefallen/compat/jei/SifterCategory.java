/*
 * Lists what ancestral sifters can yield, grouped by where they stand and what medium surrounds
 * them. getRecipes loads the loot tables and resolves each table's medium to a fluid, dropping
 * tables whose fluid can't be found. It turns drops into stacks and splits each table into pages
 * of up to ten drops, one Wrapper per page. setRecipe lays out the sifter slot, an optional fluid
 * slot beneath it and a five-by-two drop grid, with tooltips built from the loot data. drawExtras
 * draws the fixed frames and arrow; each Wrapper draws and explains the place line along the
 * bottom.
 */
package com.rennevo.tracesofthefallen.compat.jei;

import com.rennevo.tracesofthefallen.entity.EntityAncestralSifter;
import com.rennevo.tracesofthefallen.init.ModBlocks;

import java.util.ArrayList;
import java.util.Arrays;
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

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.DimensionType;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.IFluidBlock;

public class SifterCategory implements IRecipeCategory<SifterCategory.Wrapper> {

	public static final String UID = "totf.sifter";
	private static final ResourceLocation FURNACE_TEXTURE = new ResourceLocation("textures/gui/container/furnace.png");
	private static final int SIFTER_SLOT = 0;
	private static final int FIRST_DROP_SLOT = 1;
	private static final int FLUID_SLOT = 0;
	private static final int WIDTH = 150, HEIGHT = 54;
	private static final int TEXT_COLOR = 0x404040;
	private static final int SLOT_SIZE = 18;
	private static final int SIFTER_X = 4, SIFTER_Y = 4;
	private static final int MEDIUM_Y = 22;
	private static final int ARROW_X = 28, ARROW_Y = 14;
	private static final int GRID_X = 54, GRID_Y = 4;
	private static final int GRID_COLUMNS = 5, GRID_ROWS = 2;
	/**
	 * Ten drops per page; getRecipes splits larger tables into several wrappers.
	 */
	static final int MAX_DROPS = GRID_COLUMNS * GRID_ROWS;
	private static final int PLACE_Y = 44;
	private final IDrawable background;
	private final IDrawable icon;
	private final IDrawableStatic slot;
	private final IDrawableStatic arrow;

	public SifterCategory(IGuiHelper guiHelper) {
		this.background = guiHelper.createBlankDrawable(WIDTH, HEIGHT);
		this.icon = guiHelper.createDrawableIngredient(new ItemStack(ModBlocks.ancestral_sifter_golden));
		this.slot = guiHelper.getSlotDrawable();
		// The progress arrow is the 24x17 region at 79,34 of the vanilla furnace texture.
		this.arrow = guiHelper.createDrawable(FURNACE_TEXTURE, 79, 34, 24, 17);
	}

	@Override
	public String getUid() {
		return UID;
	}

	@Override
	public String getTitle() {
		return I18n.func_135052_a("jei.totf:sifter.title");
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
		slot.draw(minecraft, SIFTER_X, SIFTER_Y);
		// All ten frames are drawn even on short pages, so every page has the same grid.
		for (int i = 0; i < MAX_DROPS; i++) {
			slot.draw(minecraft, dropX(i), dropY(i));
		}
		arrow.draw(minecraft, ARROW_X, ARROW_Y);
	}

	@Override
	public void setRecipe(IRecipeLayout layout, Wrapper wrapper, IIngredients ingredients) {
		IGuiItemStackGroup stacks = layout.getItemStacks();
		stacks.init(SIFTER_SLOT, true, SIFTER_X, SIFTER_Y);
		// Only occupied drop slots are initialised, as indices 1 to the page's drop count.
		for (int i = 0; i < wrapper.drops.size(); i++) {
			stacks.init(FIRST_DROP_SLOT + i, false, dropX(i), dropY(i));
		}
		// The callback fires for every slot, so the index is range-checked before looking up the
		// drop it belongs to.
		stacks.addTooltipCallback((slotIndex, input, ingredient, tooltip) -> {
			if (slotIndex == SIFTER_SLOT) {
				addSifterTooltip(tooltip);
			} else if (slotIndex >= FIRST_DROP_SLOT && slotIndex - FIRST_DROP_SLOT < wrapper.drops.size()) {
				addDropTooltip(tooltip, wrapper.drops.get(slotIndex - FIRST_DROP_SLOT).drop);
			}
		});
		// Fills the sifter slot with the input list and the drop slots with the outputs, in slot
		// order.
		stacks.set(ingredients);

		if (wrapper.fluid != null) {
			IGuiFluidStackGroup fluids = layout.getFluidStacks();
			// Sits one pixel inside the frame drawn by drawInfo, 16x16, with capacity equal to the
			// amount so the gauge always shows full.
			fluids.init(FLUID_SLOT, true, SIFTER_X + 1, MEDIUM_Y + 1, 16, 16, wrapper.fluid.amount, false, null);
			fluids.addTooltipCallback((slotIndex, input, ingredient, tooltip) -> tooltip.add(TextFormatting.GRAY + wrapper.getMediumText()));
			fluids.set(ingredients);
		}
	}

	private static int dropX(int index) {
		// Index 7 lands in column 2, row 1: x = 54 + 2*18 = 90, and dropY gives 4 + 18 = 22.
		return GRID_X + (index % GRID_COLUMNS) * SLOT_SIZE;
	}

	private static int dropY(int index) {
		return GRID_Y + (index / GRID_COLUMNS) * SLOT_SIZE;
	}

	private static void addSifterTooltip(List<String> tooltip) {
		tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("jei.totf:sifter.interval",
				formatSeconds(EntityAncestralSifter.getConfiguredLootInterval())));
		tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("jei.totf:sifter.durability",
				EntityAncestralSifter.getConfiguredDurability(), 8, 2));
		tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("jei.totf:sifter.collect",
				EntityAncestralSifter.getConfiguredSlots()));
	}

	private static void addDropTooltip(List<String> tooltip, SifterLootTables.Drop drop) {
		tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("jei.totf:sifter.chance", formatPercent(drop.chance)));
		// The amount line appears only when the count can vary.
		if (drop.maxCount != drop.minCount)
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("jei.totf:sifter.amount", drop.minCount, drop.maxCount));
		if (drop.minRolls != 1 || drop.maxRolls != 1) {
			// Shows "3" for a fixed roll count or "1-3" for a range; the line is skipped when
			// exactly one roll is made.
			String rolls = drop.minRolls == drop.maxRolls ? String.valueOf(drop.minRolls) : drop.minRolls + "-" + drop.maxRolls;
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("jei.totf:sifter.rolls", rolls));
		}
		if (drop.conditional)
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("jei.totf:sifter.conditional"));
	}

	private static String formatSeconds(int ticks) {
		// Whole seconds print without decimals: 100 ticks give "5", 30 ticks give "1.5".
		return ticks % 20 == 0 ? String.valueOf(ticks / 20) : String.format(Locale.ROOT, "%.1f", ticks / 20f);
	}

	static String formatPercent(double chance) {
		double percent = chance * 100.0;
		// From 10% up, and for whole percentages, the value is rounded to an integer; below that
		// one decimal is kept: 0.125 gives "13", 0.05 gives "5", 0.025 gives "2.5".
		if (percent >= 10.0 || percent == Math.rint(percent))
			return String.valueOf(Math.round(percent));
		return String.format(Locale.ROOT, "%.1f", percent);
	}

	public static List<Wrapper> getRecipes(IGuiHelper guiHelper) {
		IDrawableStatic slot = guiHelper.getSlotDrawable();
		List<ItemStack> sifters = new ArrayList<>();
		// Both sifter variants share one input list; unregistered (null) blocks are skipped, and
		// with neither present no recipes are made.
		for (Block block : Arrays.asList(ModBlocks.ancestral_sifter_golden, ModBlocks.ancestral_sifter_red)) {
			if (block != null)
				sifters.add(new ItemStack(block));
		}
		if (sifters.isEmpty())
			return Collections.emptyList();

		List<Wrapper> wrappers = new ArrayList<>();
		for (SifterLootTables.Table table : SifterLootTables.load()) {
			FluidStack fluid = null;
			// Air tables need no fluid; a non-air table whose fluid can't be resolved is left out
			// entirely.
			if (table.medium != SifterLootTables.Medium.AIR) {
				fluid = getFluid(table);
				if (fluid == null)
					continue;
			}

			List<DisplayedDrop> drops = new ArrayList<>();
			for (SifterLootTables.Drop drop : table.drops) {
				Item item = Item.field_150901_e.func_82594_a(drop.item);
				// Unknown item ids are skipped; the shown stack size is the minimum count.
				if (item != null)
					drops.add(new DisplayedDrop(drop, new ItemStack(item, drop.minCount, drop.meta)));
			}
			// 23 drops become pages of 0-9, 10-19 and 20-22, all sharing the same table and fluid.
			for (int start = 0; start < drops.size(); start += MAX_DROPS) {
				wrappers.add(new Wrapper(table, fluid, sifters, slot,
						drops.subList(start, Math.min(drops.size(), start + MAX_DROPS))));
			}
		}
		return wrappers;
	}

	@Nullable
	private static FluidStack getFluid(SifterLootTables.Table table) {
		Fluid fluid;
		switch (table.medium) {
			case WATER:
				fluid = FluidRegistry.WATER;
				break;
			case LAVA:
				fluid = FluidRegistry.LAVA;
				break;
			default:
				// Any medium other than water or lava goes here, and it needs a fluid block id
				// that is present in the block registry.
				if (table.fluidBlock == null || !Block.field_149771_c.func_148741_d(table.fluidBlock))
					return null;
				Block fluidBlock = Block.field_149771_c.func_82594_a(table.fluidBlock);
				fluid = FluidRegistry.lookupFluidForBlock(fluidBlock);
				// Falls back to the block's own fluid when the registry has no fluid mapped to it.
				if (fluid == null && fluidBlock instanceof IFluidBlock)
					fluid = ((IFluidBlock) fluidBlock).getFluid();
				break;
		}
		// Always one bucket volume, so the slot's gauge is full.
		return fluid == null ? null : new FluidStack(fluid, Fluid.BUCKET_VOLUME);
	}

	private static final class DisplayedDrop {
		final SifterLootTables.Drop drop;
		final ItemStack stack;

		DisplayedDrop(SifterLootTables.Drop drop, ItemStack stack) {
			this.drop = drop;
			this.stack = stack;
		}
	}

	public static class Wrapper implements IRecipeWrapper {

		private final SifterLootTables.Table table;
		@Nullable
		private final FluidStack fluid;
		private final List<ItemStack> sifters;
		private final IDrawableStatic slot;
		private final List<DisplayedDrop> drops;
		@Nullable
		private String place;

		Wrapper(SifterLootTables.Table table, @Nullable FluidStack fluid, List<ItemStack> sifters,
				IDrawableStatic slot, List<DisplayedDrop> drops) {
			this.table = table;
			this.fluid = fluid;
			this.sifters = sifters;
			this.slot = slot;
			// The list passed in is a subList view of the table's drops, so it is copied.
			this.drops = new ArrayList<>(drops);
		}

		@Override
		public void getIngredients(IIngredients ingredients) {
			ingredients.setInputLists(ItemStack.class, Collections.singletonList(sifters));
			if (fluid != null)
				ingredients.setInput(FluidStack.class, fluid);
			List<List<ItemStack>> outputs = new ArrayList<>();
			for (DisplayedDrop drop : drops) {
				outputs.add(Collections.singletonList(drop.stack));
			}
			ingredients.setOutputLists(ItemStack.class, outputs);
		}

		@Override
		public void drawInfo(Minecraft minecraft, int recipeWidth, int recipeHeight, int mouseX, int mouseY) {
			// Only the fluid slot's frame is drawn here; drawExtras draws the others for every
			// page.
			if (fluid != null)
				slot.draw(minecraft, SIFTER_X, MEDIUM_Y);

			FontRenderer font = minecraft.field_71466_p;
			String text = getDisplayedPlace(font, recipeWidth);
			// Centred across the full recipe width on the bottom line.
			font.func_78276_b(text, (recipeWidth - font.func_78256_a(text)) / 2, PLACE_Y, TEXT_COLOR);
		}

		@Override
		public List<String> getTooltipStrings(int mouseX, int mouseY) {
			// Tooltips appear only over the bottom strip, from y 43 down.
			if (mouseY < PLACE_Y - 1)
				return Collections.emptyList();

			FontRenderer font = Minecraft.func_71410_x().field_71466_p;
			List<String> lines = new ArrayList<>();
			// The full place is added only when the drawn line was truncated.
			if (!getDisplayedPlace(font, WIDTH).equals(getPlace()))
				lines.add(getPlace());
			lines.add(TextFormatting.GRAY + getMediumText());
			lines.add(TextFormatting.GRAY + I18n.func_135052_a(table.isDefault()
					? "jei.totf:sifter.default.tooltip" : "jei.totf:sifter.specific.tooltip"));
			// A negative chance means none is configured, and the line is skipped.
			if (table.nothingChance >= 0.0)
				lines.add(TextFormatting.GRAY + I18n.func_135052_a("jei.totf:sifter.nothing",
						formatPercent(table.nothingChance)));
			return lines;
		}

		String getMediumText() {
			if (fluid == null)
				return I18n.func_135052_a("jei.totf:sifter.medium.air");
			return I18n.func_135052_a("jei.totf:sifter.medium.fluid", fluid.getLocalizedName());
		}

		private String getDisplayedPlace(FontRenderer font, int width) {
			String full = getPlace();
			// Leaves two pixels on each side; truncation trims enough extra to fit the "..." after
			// the text.
			int maxWidth = width - 4;
			if (font.func_78256_a(full) <= maxWidth)
				return full;
			String ellipsis = "...";
			return font.func_78269_a(full, maxWidth - font.func_78256_a(ellipsis)) + ellipsis;
		}

		private String getPlace() {
			// Built once per wrapper and then reused by both drawing and tooltips.
			if (place == null)
				place = buildPlace();
			return place;
		}

		private String buildPlace() {
			List<String> parts = new ArrayList<>();
			if (table.biome != null) {
				Biome biome = Biome.field_185377_q.func_82594_a(table.biome);
				// A biome id that isn't registered falls back to the path part of the id.
				parts.add(biome != null ? biome.func_185359_l() : table.biome.func_110623_a());
			} else if (table.biomeType != null) {
				parts.add(I18n.func_135052_a("jei.totf:sifter.biometype", capitalize(table.biomeType)));
			}
			if (table.dimension != null)
				parts.add(getDimensionName(table.dimension));
			// A biome plus a dimension give something like "Desert, Nether"; with neither the
			// "anywhere" text is used.
			return parts.isEmpty() ? I18n.func_135052_a("jei.totf:sifter.anywhere") : String.join(", ", parts);
		}

		private static String getDimensionName(int id) {
			String key = "jei.totf:sifter.dimension." + id;
			// A per-dimension language key wins; otherwise the dimension type's name is used with
			// underscores turned into spaces and capitalized, so "the_nether" becomes "The
			// Nether". An unknown id throws and gets the generic numbered label.
			if (I18n.func_188566_a(key))
				return I18n.func_135052_a(key);
			try {
				return capitalize(DimensionType.func_186069_a(id).func_186065_b().replace('_', ' '));
			} catch (IllegalArgumentException e) {
				return I18n.func_135052_a("jei.totf:sifter.dimension", id);
			}
		}

		private static String capitalize(String text) {
			StringBuilder result = new StringBuilder();
			// Empty words from repeated spaces are skipped, and the rest of each word is
			// lowercased, so "DESERT  hills" becomes "Desert Hills".
			for (String word : text.split(" ")) {
				if (word.isEmpty())
					continue;
				if (result.length() > 0)
					result.append(' ');
				result.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase(Locale.ROOT));
			}
			return result.toString();
		}
	}
}
