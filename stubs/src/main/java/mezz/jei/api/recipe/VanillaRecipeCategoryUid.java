// Stand-in for JEI 4.x mezz.jei.api.recipe.VanillaRecipeCategoryUid: only what this mod calls.
package mezz.jei.api.recipe;

public final class VanillaRecipeCategoryUid {
	public static final String CRAFTING = "minecraft.crafting";

	private VanillaRecipeCategoryUid() {}
}
