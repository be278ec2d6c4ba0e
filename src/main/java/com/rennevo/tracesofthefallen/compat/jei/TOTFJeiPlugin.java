/*
 * Registers the mod's JEI content: porcelain cup subtypes, five recipe categories with their
 * recipes and catalysts, hidden ingredients, and crafting support for the brass fabricator. JEI
 * calls registerItemSubtypes and registerCategories before register, so each category id used in
 * register must name a category created here. One HeaterRenderer serves both the teapot recipes
 * and the teapot catalyst list.
 */
package com.rennevo.tracesofthefallen.compat.jei;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.client.gui.GuiBrassFabricator;
import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.init.ModItems;
import com.rennevo.tracesofthefallen.inventory.ContainerBrassFabricator;
import com.rennevo.tracesofthefallen.tile.TileEntityPorcelainVessel;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.IModRegistry;
import mezz.jei.api.ISubtypeRegistry;
import mezz.jei.api.JEIPlugin;
import mezz.jei.api.ingredients.IIngredientBlacklist;
import mezz.jei.api.recipe.IRecipeCategoryRegistration;
import mezz.jei.api.recipe.VanillaRecipeCategoryUid;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * The mod's JEI entry point, discovered through the {@code @JEIPlugin} annotation. Porcelain cups are told apart by
 * their content in {@link #registerItemSubtypes}.
 */
@JEIPlugin
public class TOTFJeiPlugin implements IModPlugin {

	@Override
	public void registerItemSubtypes(ISubtypeRegistry subtypeRegistry) {
		// Split the porcelain cup into one entry per stored content type.
		subtypeRegistry.registerSubtypeInterpreter(Item.func_150898_a(ModBlocks.porcelain_cup),
				// An empty cup maps to the empty key.
				stack -> { String type = TileEntityPorcelainVessel.getStoredCupContentType(stack); return type.isEmpty() ? "" : type; });
	}

	@Override
	public void registerCategories(IRecipeCategoryRegistration registry) {
		// Every category is built from the same GUI helper; their UIDs are what addRecipes and
		// addRecipeCatalyst refer to below.
		registry.addRecipeCategories(
				new SpinningWheelCategory(registry.getJeiHelpers().getGuiHelper()),
				new SidheCategory(registry.getJeiHelpers().getGuiHelper()),
				new TeapotCategory(registry.getJeiHelpers().getGuiHelper()),
				new GlassFloatCategory(registry.getJeiHelpers().getGuiHelper()),
				new SifterCategory(registry.getJeiHelpers().getGuiHelper())
		);
	}

	@Override
	public void register(IModRegistry registry) {
		// The recipe list and its catalyst both use the category's UID constant, so they cannot
		// drift apart.
		registry.addRecipes(SpinningWheelCategory.getRecipes(), SpinningWheelCategory.UID);
		registry.addRecipeCatalyst(new ItemStack(ModBlocks.spinning_wheel), SpinningWheelCategory.UID);

		registry.addRecipes(SidheCategory.getRecipes(), "totf.sidhe");

		// Shared with TeapotCategory; its stacks are also the teapot catalysts.
		HeaterRenderer heaters = new HeaterRenderer(registry.getIngredientRegistry().getIngredientRenderer(ItemStack.class));

		// The same heaters instance is passed in, so the heaters shown in recipes and the
		// catalysts added below come from one source.
		registry.addRecipes(TeapotCategory.getRecipes(registry.getJeiHelpers().getGuiHelper(), heaters), "totf.teapot");
		registry.addRecipeCatalyst(new ItemStack(ModBlocks.porcelain_pot), "totf.teapot");
		for (ItemStack heater : heaters.getStacks()) {
			registry.addRecipeCatalyst(heater, "totf.teapot");
		}

		registry.addRecipes(GlassFloatCategory.getRecipes(), "totf.glass_float");
		// Each float stack becomes its own catalyst for the glass float category.
		for (ItemStack floatStack : GlassFloatCategory.getFloatStacks()) {
			registry.addRecipeCatalyst(floatStack, "totf.glass_float");
		}

		// Both ancestral sifters are catalysts; either block may be absent.
		registry.addRecipes(SifterCategory.getRecipes(registry.getJeiHelpers().getGuiHelper()), "totf.sifter");
		for (Block sifter : new Block[] {ModBlocks.ancestral_sifter_golden, ModBlocks.ancestral_sifter_red}) {
			if (sifter != null) {
				registry.addRecipeCatalyst(new ItemStack(sifter), "totf.sifter");
			}
		}

		IIngredientBlacklist blacklist = registry.getJeiHelpers().getIngredientBlacklist();
		// Technical blocks are hidden only when the client setting asks for it.
		if (Settings.clientSettings.hideTechnicalBlocks) {
			for (Block technical : ModBlocks.getTechnicalBlocks()) {
				blacklist.addIngredientToBlacklist(new ItemStack(technical));
			}
		}
		// Always hidden, whatever the client setting says.
		blacklist.addIngredientToBlacklist(new ItemStack(ModItems.sidhe_unknown_reward));

		// Fabricator is also a crafting catalyst + click-area + transfer target.
		registry.addRecipeCatalyst(new ItemStack(ModBlocks.brass_fabricator), VanillaRecipeCategoryUid.CRAFTING);
		// Clicking the 24 by 17 region at 89, 35 in the fabricator GUI opens the crafting
		// category.
		registry.addRecipeClickArea(GuiBrassFabricator.class, 89, 35, 24, 17, VanillaRecipeCategoryUid.CRAFTING);
		// Transfers fill recipe slots 0 to 8 of the fabricator container and pull ingredients from
		// its slots 18 to 53 (start 18, count 36).
		registry.getRecipeTransferRegistry().addRecipeTransferHandler(ContainerBrassFabricator.class, VanillaRecipeCategoryUid.CRAFTING, 0, 9, 18, 36);
	}
}
