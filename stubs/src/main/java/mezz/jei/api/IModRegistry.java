// Stand-in for JEI 4.x mezz.jei.api.IModRegistry: only what this mod calls.
package mezz.jei.api;

import java.util.Collection;
import mezz.jei.api.ingredients.IIngredientRegistry;
import mezz.jei.api.recipe.transfer.IRecipeTransferRegistry;
import net.minecraft.client.gui.inventory.GuiContainer;

public interface IModRegistry {
	IJeiHelpers getJeiHelpers();

	IIngredientRegistry getIngredientRegistry();

	/** recipes are the category's recipe wrappers. */
	void addRecipes(Collection<?> recipes, String recipeCategoryUid);

	/** An ingredient (e.g. an ItemStack) that makes the recipes of these categories. */
	void addRecipeCatalyst(Object catalystIngredient, String... recipeCategoryUids);

	/** Clicking that area of the gui shows these categories. */
	void addRecipeClickArea(Class<? extends GuiContainer> guiContainerClass, int xPos, int yPos, int width, int height, String... recipeCategoryUids);

	IRecipeTransferRegistry getRecipeTransferRegistry();
}
