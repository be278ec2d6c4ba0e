// Stand-in for Forge's net.minecraftforge.fml.common.eventhandler.EventBus: only what this mod calls.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dispatches posted events to @SubscribeEvent methods: a registered Class contributes its static methods, any other
 * object its instance methods. Listeners run by priority, then registration order; canceled events reach only
 * listeners with receiveCanceled. A listener whose parameter is a parameterized GenericEvent gets only events whose
 * generic type is that argument.
 */
public class EventBus {
	private static final class Listener {
		final Object owner; final Method method; final Class<?> eventType; final Class<?> filter;
		final EventPriority priority; final boolean receiveCanceled; final long order;

		Listener(Object owner, Method method, Class<?> eventType, Class<?> filter, SubscribeEvent sub, long order) {
			this.owner = owner; this.method = method; this.eventType = eventType; this.filter = filter;
			this.priority = sub.priority(); this.receiveCanceled = sub.receiveCanceled(); this.order = order;
		}
	}

	private final List<Listener> listeners = new CopyOnWriteArrayList<>();
	private final Map<Class<?>, List<Listener>> byEvent = new java.util.concurrent.ConcurrentHashMap<>();
	private long counter;

	public synchronized void register(Object target) {
		if (listeners.stream().anyMatch(l -> l.owner == target)) return;
		boolean isClass = target instanceof Class;
		Class<?> cls = isClass ? (Class<?>) target : target.getClass();
		List<Method> methods = new ArrayList<>();
		// Scans each class's declared methods, so private and protected @SubscribeEvent methods
		// register too (they are made accessible below), unlike Forge, which takes listeners only
		// from public methods.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods())
				if (m.isAnnotationPresent(SubscribeEvent.class) && methods.stream().noneMatch(o -> o.getName().equals(m.getName())
						&& Arrays.equals(o.getParameterTypes(), m.getParameterTypes()))) methods.add(m);
		for (Method m : methods) {
			if (Modifier.isStatic(m.getModifiers()) != isClass) continue;
			Class<?>[] params = m.getParameterTypes();
			if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
				throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take exactly one Event");
			Class<?> filter = null;
			Type generic = m.getGenericParameterTypes()[0];
			if (GenericEvent.class.isAssignableFrom(params[0]) && generic instanceof ParameterizedType) {
				Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
				if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
				if (arg instanceof Class) filter = (Class<?>) arg;
			}
			m.setAccessible(true);
			listeners.add(new Listener(target, m, params[0], filter, m.getAnnotation(SubscribeEvent.class), counter++));
		}
		byEvent.clear();
	}

	/** Returns true when the event was canceled. */
	public boolean post(Event event) {
		List<Listener> list = byEvent.computeIfAbsent(event.getClass(), c -> {
			List<Listener> l = new ArrayList<>();
			for (Listener x : listeners) if (x.eventType.isAssignableFrom(c)) l.add(x);
			l.sort(Comparator.<Listener, EventPriority>comparing(x -> x.priority).thenComparingLong(x -> x.order));
			return l;
		});
		for (Listener l : list) {
			if (l.filter != null && (!(event instanceof GenericEvent) || ((GenericEvent<?>) event).getGenericType() != l.filter)) continue;
			if (event.isCanceled() && !l.receiveCanceled) continue;
			try {
				l.method.invoke(l.owner instanceof Class ? null : l.owner, event);
			} catch (InvocationTargetException e) {
				Throwable t = e.getCause();
				if (t instanceof RuntimeException) throw (RuntimeException) t;
				if (t instanceof Error) throw (Error) t;
				throw new RuntimeException(t);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return event.isCanceled();
	}
}
