// Stand-in for net.minecraft.util.registry.RegistryNamespaced: only what this mod calls.
package net.minecraft.util.registry;

public class RegistryNamespaced<K, V> extends RegistrySimple<K, V> {
	public V getObject(K key) { return func_82594_a(key); }
}
