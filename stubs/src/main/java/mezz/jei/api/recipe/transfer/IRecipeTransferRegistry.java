// Stand-in for JEI 4.x mezz.jei.api.recipe.transfer.IRecipeTransferRegistry: only what this mod calls.
package mezz.jei.api.recipe.transfer;

import net.minecraft.inventory.Container;

public interface IRecipeTransferRegistry {
	/** Moving a recipe of the category into containerClass fills its slots recipeSlotStart.. from slots inventorySlotStart.. */
	<C extends Container> void addRecipeTransferHandler(Class<C> containerClass, String recipeCategoryUid, int recipeSlotStart, int recipeSlotCount, int inventorySlotStart, int inventorySlotCount);
}
