// Stand-in for JEI 4.x mezz.jei.api.recipe.IRecipeWrapper: only what this mod calls.
package mezz.jei.api.recipe;

import java.util.Collections;
import java.util.List;
import mezz.jei.api.ingredients.IIngredients;
import net.minecraft.client.Minecraft;

public interface IRecipeWrapper {
	/** Fills ingredients with this recipe's inputs and outputs. */
	void getIngredients(IIngredients ingredients);

	default void drawInfo(Minecraft minecraft, int recipeWidth, int recipeHeight, int mouseX, int mouseY) {}

	default List<String> getTooltipStrings(int mouseX, int mouseY) { return Collections.emptyList(); }
}
