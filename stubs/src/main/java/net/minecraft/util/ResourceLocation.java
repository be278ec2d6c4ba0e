// Stand-in for net.minecraft.util.ResourceLocation: only what this mod calls.
package net.minecraft.util;

import java.util.Locale;

/** "namespace:path"; a name without ':' is in the minecraft namespace. Both parts are lower-cased. */
public class ResourceLocation implements Comparable<ResourceLocation> {
	private final String namespace, path;

	public ResourceLocation(String namespace, String path) {
		this.namespace = (namespace == null || namespace.isEmpty() ? "minecraft" : namespace).toLowerCase(Locale.ROOT);
		this.path = path.toLowerCase(Locale.ROOT);
	}
	public ResourceLocation(String name) {
		// Keeps a one-letter namespace ("a:b"), unlike the game, which reads minecraft:b whenever
		// the part before ':' is shorter than two characters.
		this(name.indexOf(':') < 0 ? null : name.substring(0, name.indexOf(':')), name.substring(name.indexOf(':') + 1));
	}

	public String func_110624_b() { return namespace; }
	public String func_110623_a() { return path; }

	@Override public String toString() { return namespace + ':' + path; }
	@Override public boolean equals(Object o) {
		return o instanceof ResourceLocation && namespace.equals(((ResourceLocation) o).namespace) && path.equals(((ResourceLocation) o).path);
	}
	@Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
	@Override public int compareTo(ResourceLocation o) {
		int c = namespace.compareTo(o.namespace);
		return c != 0 ? c : path.compareTo(o.path);
	}
}
