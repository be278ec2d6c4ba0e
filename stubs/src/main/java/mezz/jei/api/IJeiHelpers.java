// Stand-in for JEI 4.x mezz.jei.api.IJeiHelpers: only what this mod calls.
package mezz.jei.api;

import mezz.jei.api.ingredients.IIngredientBlacklist;

public interface IJeiHelpers {
	IGuiHelper getGuiHelper();

	IIngredientBlacklist getIngredientBlacklist();
}
