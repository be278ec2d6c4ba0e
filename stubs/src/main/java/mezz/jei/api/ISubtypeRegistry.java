// Stand-in for JEI 4.x mezz.jei.api.ISubtypeRegistry: only what this mod calls.
package mezz.jei.api;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public interface ISubtypeRegistry {
	/** Stacks of item whose interpreter gives different strings are shown as different entries. */
	void registerSubtypeInterpreter(Item item, ISubtypeInterpreter interpreter);

	interface ISubtypeInterpreter {
		String apply(ItemStack itemStack);
	}
}
