// Stand-in for net.minecraft.util.registry.RegistrySimple: only what this mod calls.
package net.minecraft.util.registry;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** A map from keys to values kept in insertion order; iterating gives the values. */
public class RegistrySimple<K, V> implements IRegistry<K, V>, Iterable<V> {
	private final Map<K, V> objects = new LinkedHashMap<>();

	@Override public V func_82594_a(K key) { return objects.get(key); }
	@Override public void func_82595_a(K key, V value) { objects.put(key, value); }
	public boolean func_148741_d(K key) { return objects.containsKey(key); }
	@Override public Iterator<V> iterator() { return objects.values().iterator(); }
}
