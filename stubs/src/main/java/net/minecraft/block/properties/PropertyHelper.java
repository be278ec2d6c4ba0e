// Stand-in for net.minecraft.block.properties.PropertyHelper: only what this mod calls.
package net.minecraft.block.properties;

/**
 * No equals or hashCode is defined here, so properties compare by identity, while vanilla treats
 * two as equal when both name and value class match.
 */
public abstract class PropertyHelper<T extends Comparable<T>> implements IProperty<T> {
	private final Class<T> valueClass;
	private final String name;

	protected PropertyHelper(String name, Class<T> valueClass) {
		this.name = name;
		this.valueClass = valueClass;
	}

	public String func_177701_a() { return name; }
	public Class<T> func_177699_b() { return valueClass; }

	@Override
	public String toString() { return name + "=" + func_177700_c(); }
}
