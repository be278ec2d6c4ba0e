// Stand-in for net.minecraft.network.datasync.EntityDataManager: only what this mod calls.
package net.minecraft.network.datasync;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.entity.Entity;

/** Keyed entity values; keys are numbered per class hierarchy. */
public class EntityDataManager {
	private static final Map<Class<? extends Entity>, Integer> NEXT_ID = new HashMap<>();
	private final Entity entity;
	private final Map<Integer, Object> values = new LinkedHashMap<>();

	public EntityDataManager(Entity entity) {
		this.entity = entity;
	}

	public static <T> DataParameter<T> func_187226_a(Class<? extends Entity> clazz, DataSerializer<T> serializer) {
		int id;
		synchronized (NEXT_ID) {
			if (NEXT_ID.containsKey(clazz)) {
				id = NEXT_ID.get(clazz) + 1;
			} else {
				id = 0;
				for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) {
					if (NEXT_ID.containsKey(c)) {
						id = NEXT_ID.get(c) + 1;
						break;
					}
				}
			}
			// Ids have no ceiling here; Minecraft's createKey throws once an id would pass 254.
			NEXT_ID.put(clazz, id);
		}
		return new DataParameter<>(id, serializer);
	}

	public <T> void func_187214_a(DataParameter<T> key, T value) {
		if (values.containsKey(key.func_187155_a())) throw new IllegalArgumentException("Duplicate id value for " + key.func_187155_a() + " on " + entity.getClass());
		values.put(key.func_187155_a(), value);
	}

	@SuppressWarnings("unchecked")
	public <T> T func_187225_a(DataParameter<T> key) {
		if (!values.containsKey(key.func_187155_a())) throw new IllegalArgumentException("Unregistered data key " + key.func_187155_a() + " on " + entity.getClass());
		return (T) values.get(key.func_187155_a());
	}

	public <T> void func_187227_b(DataParameter<T> key, T value) {
		Object old = func_187225_a(key);
		if (old == null ? value != null : !old.equals(value)) {
			values.put(key.func_187155_a(), value);
			entity.func_184206_a(key);
		}
	}
}
