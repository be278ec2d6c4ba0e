// Stand-in for JEI 4.x mezz.jei.api.ingredients.IIngredientRegistry: only what this mod calls.
package mezz.jei.api.ingredients;

public interface IIngredientRegistry {
	<V> IIngredientRenderer<V> getIngredientRenderer(Class<? extends V> ingredientClass);
}
