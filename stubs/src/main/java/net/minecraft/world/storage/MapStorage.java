// Stand-in for net.minecraft.world.storage.MapStorage: only what this mod calls. Data objects kept in memory, keyed by name.
package net.minecraft.world.storage;

import java.util.HashMap;
import java.util.Map;

public class MapStorage {
	private final Map<String, WorldSavedData> data = new HashMap<>();

	/** The object stored under this name, or null when there is none (or it is of another class). */
	public WorldSavedData func_75742_a(Class<? extends WorldSavedData> clazz, String name) {
		WorldSavedData found = data.get(name);
		return clazz.isInstance(found) ? found : null;
	}

	public void func_75745_a(String name, WorldSavedData value) {
		data.put(name, value);
	}
}
