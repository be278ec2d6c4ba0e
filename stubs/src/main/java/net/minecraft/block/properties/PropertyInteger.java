// Stand-in for net.minecraft.block.properties.PropertyInteger: only what this mod calls.
package net.minecraft.block.properties;

import com.google.common.collect.ImmutableSet;
import java.util.Collection;

public class PropertyInteger extends PropertyHelper<Integer> {
	private final ImmutableSet<Integer> values;

	protected PropertyInteger(String name, int min, int max) {
		super(name, Integer.class);
		// Bad bounds throw IllegalArgumentException as in the game, but with one message for both
		// cases where the game has two.
		if (min < 0 || max <= min) throw new IllegalArgumentException("Bad range " + min + ".." + max + " for " + name);
		ImmutableSet.Builder<Integer> b = ImmutableSet.builder();
		for (int i = min; i <= max; i++) b.add(i);
		values = b.build();
	}

	public static PropertyInteger func_177719_a(String name, int min, int max) { return new PropertyInteger(name, min, max); }

	public Collection<Integer> func_177700_c() { return values; }
	public String func_177702_a(Integer value) { return value.toString(); }
}
