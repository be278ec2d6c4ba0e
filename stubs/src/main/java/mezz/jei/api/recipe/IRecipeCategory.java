// Stand-in for JEI 4.x mezz.jei.api.recipe.IRecipeCategory: only what this mod calls.
package mezz.jei.api.recipe;

import javax.annotation.Nullable;
import mezz.jei.api.gui.IDrawable;
import mezz.jei.api.gui.IRecipeLayout;
import mezz.jei.api.ingredients.IIngredients;
import net.minecraft.client.Minecraft;

public interface IRecipeCategory<T extends IRecipeWrapper> {
	String getUid();

	String getTitle();

	String getModName();

	IDrawable getBackground();

	@Nullable
	default IDrawable getIcon() { return null; }

	default void drawExtras(Minecraft minecraft) {}

	/** Lays out one recipe: inits the layout's slots and sets their contents (ingredients were filled by recipeWrapper). */
	void setRecipe(IRecipeLayout recipeLayout, T recipeWrapper, IIngredients ingredients);
}
