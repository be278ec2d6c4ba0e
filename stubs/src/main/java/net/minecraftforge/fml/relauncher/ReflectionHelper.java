// Stand-in for Forge's net.minecraftforge.fml.relauncher.ReflectionHelper: only what this mod calls.
package net.minecraftforge.fml.relauncher;

import java.lang.reflect.Field;

public class ReflectionHelper {
	public static class UnableToAccessFieldException extends RuntimeException {
		public UnableToAccessFieldException(String[] fieldNames, Exception e) { super("Can't read any of " + String.join(", ", fieldNames), e); }
	}

	/** The value of the first of fieldNames that classToAccess declares, read from instance (null for a static field). */
	@SuppressWarnings("unchecked")
	public static <T, E> T getPrivateValue(Class<? super E> classToAccess, E instance, String... fieldNames) {
		for (String name : fieldNames) {
			try {
				Field f = classToAccess.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(instance);
			} catch (NoSuchFieldException ignored) {
			} catch (IllegalAccessException e) {
				throw new UnableToAccessFieldException(fieldNames, e);
			}
		}
		throw new UnableToAccessFieldException(fieldNames, new NoSuchFieldException(classToAccess.getName()));
	}
}
