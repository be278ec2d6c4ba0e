// Stand-in for JEI 4.x mezz.jei.api.ingredients.IIngredientBlacklist: only what this mod calls.
package mezz.jei.api.ingredients;

/** Ingredients hidden from JEI's ingredient list. */
public interface IIngredientBlacklist {
	<V> void addIngredientToBlacklist(V ingredient);
}
