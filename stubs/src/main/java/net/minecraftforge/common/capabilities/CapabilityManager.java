// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityManager: only what this mod calls.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.Callable;

/**
 * Registered capabilities by interface name. Registering one injects it into every @CapabilityInject target seen so
 * far for that interface (host.Host hands over the classes that carry the annotation); a target seen after the
 * registration is injected at once.
 */
public enum CapabilityManager {
	INSTANCE;

	private final Map<String, Capability<?>> providers = new HashMap<>();
	private final Map<String, List<Member>> targets = new HashMap<>();

	public <T> void register(Class<T> type, Capability.IStorage<T> storage, Callable<? extends T> factory) {
		String name = type.getName().intern();
		if (providers.containsKey(name)) throw new IllegalArgumentException("Can't register capability " + name + " twice");
		Capability<T> cap = new Capability<>(name, storage);
		providers.put(name, cap);
		for (Member m : targets.getOrDefault(name, Collections.emptyList())) inject(m, cap);
	}

	// --- host plumbing ---
	/** Notes every static @CapabilityInject field and method of cls; injects those whose capability exists already. */
	public void injectInto(Class<?> cls) {
		List<Member> members = new ArrayList<>();
		Collections.addAll(members, cls.getDeclaredFields());
		Collections.addAll(members, cls.getDeclaredMethods());
		for (Member m : members) {
			CapabilityInject a = ((AnnotatedElement) m).getAnnotation(CapabilityInject.class);
			if (a == null) continue;
			if (!Modifier.isStatic(m.getModifiers())) throw new IllegalArgumentException("@CapabilityInject on non-static " + m);
			String name = a.value().getName();
			targets.computeIfAbsent(name, k -> new ArrayList<>()).add(m);
			Capability<?> cap = providers.get(name);
			if (cap != null) inject(m, cap);
		}
	}

	private static void inject(Member m, Capability<?> cap) {
		try {
			if (m instanceof Field) {
				((Field) m).setAccessible(true);
				((Field) m).set(null, cap);
			} else {
				((Method) m).setAccessible(true);
				((Method) m).invoke(null, cap);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Can't inject capability " + cap.getName() + " into " + m + " (a static final field can't be set)", e);
		}
	}
}
