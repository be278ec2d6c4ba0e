// Stand-in for JEI 4.x mezz.jei.api.IModPlugin: only what this mod calls.
package mezz.jei.api;

import mezz.jei.api.recipe.IRecipeCategoryRegistration;

/** JEI calls registerItemSubtypes of every plugin, then registerCategories of every plugin, then register. */
public interface IModPlugin {
	default void registerItemSubtypes(ISubtypeRegistry subtypeRegistry) {}

	default void registerCategories(IRecipeCategoryRegistration registry) {}

	default void register(IModRegistry registry) {}
}
