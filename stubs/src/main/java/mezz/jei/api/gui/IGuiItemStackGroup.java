// Stand-in for JEI 4.x mezz.jei.api.gui.IGuiItemStackGroup: only what this mod calls.
package mezz.jei.api.gui;

import mezz.jei.api.ingredients.IIngredientRenderer;
import net.minecraft.item.ItemStack;

public interface IGuiItemStackGroup extends IGuiIngredientGroup<ItemStack> {
	/** A standard 18x18 slot frame at x, y holding a 16x16 stack. */
	void init(int slotIndex, boolean input, int xPosition, int yPosition);

	void init(int slotIndex, boolean input, IIngredientRenderer<ItemStack> ingredientRenderer, int xPosition, int yPosition, int width, int height, int xPadding, int yPadding);
}
