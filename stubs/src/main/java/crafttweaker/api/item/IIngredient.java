// Stand-in for CraftTweaker's crafttweaker.api.item.IIngredient: only what this mod calls.
package crafttweaker.api.item;

import java.util.List;
import javax.annotation.Nullable;

/** Something a script names as a recipe input: it lists example items and tells whether a stack matches it. */
public interface IIngredient {
	List<IItemStack> getItems();

	/** Whether item (null for the empty stack) is this ingredient. */
	boolean matches(@Nullable IItemStack item);
}
