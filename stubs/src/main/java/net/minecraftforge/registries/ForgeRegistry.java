// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry: only what this mod calls.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.util.ResourceLocation;

/** A registry in registration order; a name registered again is replaced by the newer object (an override). */
public class ForgeRegistry<V extends IForgeRegistryEntry<V>> implements IForgeRegistry<V> {
	private final Class<V> type;
	private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
	private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

	public ForgeRegistry(Class<V> type) { this.type = type; }

	@Override
	public Class<V> getRegistrySuperType() { return type; }

	@Override
	public synchronized void register(V value) {
		ResourceLocation name = value.getRegistryName();
		if (name == null) throw new IllegalArgumentException("Can't register an object without a registry name: " + value);
		if (keys.containsKey(value)) throw new IllegalArgumentException("The object " + value + " has been registered twice under " + name);
		V old = entries.put(name, value);
		if (old != null) keys.remove(old);
		keys.put(value, name);
	}

	@SafeVarargs
	@Override
	public final void registerAll(V... values) { for (V v : values) register(v); }

	@Override
	public synchronized boolean containsKey(ResourceLocation key) { return entries.containsKey(key); }

	/**
	 * A missing key gives null in this stub, whereas Forge gives the registry's default value if
	 * it has one.
	 */
	@Override
	public synchronized V getValue(ResourceLocation key) { return key == null ? null : entries.get(key); }

	@Override
	public synchronized ResourceLocation getKey(V value) { return keys.get(value); }

	@Override
	public synchronized Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(new LinkedHashSet<>(entries.keySet())); }

	@Override
	public synchronized Collection<V> getValuesCollection() { return Collections.unmodifiableList(new ArrayList<>(entries.values())); }

	@Override
	public Iterator<V> iterator() { return getValuesCollection().iterator(); }
}
