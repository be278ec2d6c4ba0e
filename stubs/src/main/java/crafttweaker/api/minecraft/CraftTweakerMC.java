// Stand-in for CraftTweaker's crafttweaker.api.minecraft.CraftTweakerMC: only what this mod calls.
package crafttweaker.api.minecraft;

import crafttweaker.api.item.IItemStack;
import java.util.Collections;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.item.ItemStack;

/** Converts between script item stacks and game item stacks. */
public final class CraftTweakerMC {
	/** The damage value that matches any damage. */
	private static final int WILDCARD = 32767;

	private CraftTweakerMC() {}

	/** The game stack a script stack wraps (not a copy); the empty stack for null. */
	public static ItemStack getItemStack(@Nullable IItemStack item) {
		if (item == null) return ItemStack.field_190927_a;
		if (!(item instanceof MCItemStack)) throw new IllegalArgumentException("Not a game item stack: " + item);
		return ((MCItemStack) item).stack;
	}

	/** A script stack wrapping a copy of stack; null for the empty stack. */
	@Nullable
	public static IItemStack getIItemStack(ItemStack stack) {
		return stack == null || stack.func_190926_b() ? null : new MCItemStack(stack.func_77946_l());
	}

	private static final class MCItemStack implements IItemStack {
		final ItemStack stack;

		MCItemStack(ItemStack stack) { this.stack = stack; }

		@Override public List<IItemStack> getItems() { return Collections.singletonList(this); }

		/** Same item; same damage unless this one's is the wildcard; and, when this one has NBT, the same NBT. */
		@Override public boolean matches(@Nullable IItemStack item) {
			if (!(item instanceof MCItemStack)) return false;
			ItemStack o = ((MCItemStack) item).stack;
			return !o.func_190926_b() && o.func_77973_b() == stack.func_77973_b()
					&& (stack.func_77952_i() == WILDCARD || stack.func_77952_i() == o.func_77952_i())
					&& (stack.func_77978_p() == null || stack.func_77978_p().equals(o.func_77978_p()));
		}

		@Override public String toString() { return "<" + stack + ">"; }
	}
}
