// Stand-in for JEI 4.x mezz.jei.api.ingredients.IIngredients: only what this mod calls.
package mezz.jei.api.ingredients;

import java.util.List;

/** A recipe's inputs and outputs per ingredient class; each inner list is one slot's alternatives. */
public interface IIngredients {
	<T> void setInput(Class<? extends T> ingredientClass, T input);

	/** One slot per element. */
	<T> void setInputs(Class<? extends T> ingredientClass, List<T> input);

	<T> void setInputLists(Class<? extends T> ingredientClass, List<List<T>> inputs);

	<T> void setOutput(Class<? extends T> ingredientClass, T output);

	<T> void setOutputLists(Class<? extends T> ingredientClass, List<List<T>> outputs);

	<T> List<List<T>> getInputs(Class<? extends T> ingredientClass);

	<T> List<List<T>> getOutputs(Class<? extends T> ingredientClass);
}
