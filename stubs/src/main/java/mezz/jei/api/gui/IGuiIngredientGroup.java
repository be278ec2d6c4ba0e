// Stand-in for JEI 4.x mezz.jei.api.gui.IGuiIngredientGroup: only what this mod calls.
package mezz.jei.api.gui;

import java.util.List;
import mezz.jei.api.ingredients.IIngredients;

/** The slots of one ingredient type in a recipe layout. */
public interface IGuiIngredientGroup<T> {
	/** Fills the initialised input slots with the recipe's inputs and the output slots with its outputs, in slot order. */
	void set(IIngredients ingredients);

	/** Sets the ingredients one slot cycles through. */
	void set(int slotIndex, List<T> ingredients);

	void addTooltipCallback(ITooltipCallback<T> tooltipCallback);
}
