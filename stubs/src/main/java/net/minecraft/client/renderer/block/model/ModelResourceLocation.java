// Stand-in for net.minecraft.client.renderer.block.model.ModelResourceLocation: only what this mod calls.
// "domain:path#variant"; the variant is part of equality.
package net.minecraft.client.renderer.block.model;

import java.util.Locale;

import net.minecraft.util.ResourceLocation;

public class ModelResourceLocation extends ResourceLocation {
	private final String variant;

	public ModelResourceLocation(String location) {
		this(location.indexOf('#') < 0 ? location : location.substring(0, location.indexOf('#')),
				location.indexOf('#') < 0 ? "normal" : location.substring(location.indexOf('#') + 1));
	}

	public ModelResourceLocation(String location, String variant) {
		super(location);
		// An empty variant, as in "a:b#", stays empty in this stub, whereas the game's
		// ModelResourceLocation falls back to "normal".
		this.variant = variant.toLowerCase(Locale.ROOT);
	}

	public ModelResourceLocation(ResourceLocation location, String variant) { this(location.toString(), variant); }

	public String func_177518_c() { return variant; }

	@Override public boolean equals(Object o) {
		return o instanceof ModelResourceLocation && super.equals(o) && variant.equals(((ModelResourceLocation) o).variant);
	}
	@Override public int hashCode() { return 31 * super.hashCode() + variant.hashCode(); }
	@Override public String toString() { return super.toString() + '#' + variant; }
}
