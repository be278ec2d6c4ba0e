// Stand-in for net.minecraft.block.properties.PropertyEnum: only what this mod calls.
package net.minecraft.block.properties;

import com.google.common.collect.ImmutableSet;
import java.util.Collection;
import net.minecraft.util.IStringSerializable;

public class PropertyEnum<T extends Enum<T> & IStringSerializable> extends PropertyHelper<T> {
	private final ImmutableSet<T> values;

	protected PropertyEnum(String name, Class<T> valueClass, Collection<T> allowed) {
		super(name, valueClass);
		values = ImmutableSet.copyOf(allowed);
		// Values whose names clash are accepted here, while vanilla throws when a second value has
		// a name already used.
		if (values.isEmpty()) throw new IllegalArgumentException("No values for " + name);
	}

	public static <T extends Enum<T> & IStringSerializable> PropertyEnum<T> func_177709_a(String name, Class<T> clazz) {
		return new PropertyEnum<T>(name, clazz, java.util.Arrays.asList(clazz.getEnumConstants()));
	}

	public Collection<T> func_177700_c() { return values; }
	public String func_177702_a(T value) { return value.func_176610_l(); }
}
