// Stand-in for net.minecraft.block.properties.PropertyBool: only what this mod calls.
package net.minecraft.block.properties;

import com.google.common.collect.ImmutableSet;
import java.util.Collection;

public class PropertyBool extends PropertyHelper<Boolean> {
	private static final ImmutableSet<Boolean> VALUES = ImmutableSet.of(true, false);

	protected PropertyBool(String name) { super(name, Boolean.class); }

	public static PropertyBool func_177716_a(String name) { return new PropertyBool(name); }

	public Collection<Boolean> func_177700_c() { return VALUES; }
	public String func_177702_a(Boolean value) { return value.toString(); }
}
