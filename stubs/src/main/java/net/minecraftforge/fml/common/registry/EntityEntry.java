// Stand-in for Forge's net.minecraftforge.fml.common.registry.EntityEntry: only what this mod calls.
package net.minecraftforge.fml.common.registry;

import java.lang.reflect.Constructor;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

/**
 * Forge's EntityEntry also carries spawn egg info through setEgg and getEgg, which this stub does
 * not keep.
 */
public class EntityEntry extends IForgeRegistryEntry.Impl<EntityEntry> {
	private final Class<? extends Entity> cls;
	private final String name;
	private Constructor<? extends Entity> ctor;

	public EntityEntry(Class<? extends Entity> cls, String name) {
		this.cls = cls;
		this.name = name;
	}

	public Class<? extends Entity> getEntityClass() { return cls; }

	public String getName() { return name; }

	/** A new entity through the class's (World) constructor. */
	public Entity newInstance(World world) {
		try {
			if (ctor == null) ctor = cls.getConstructor(World.class);
			return ctor.newInstance(world);
		} catch (java.lang.reflect.InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Can't create " + cls.getName() + " with a (World) constructor", e);
		}
	}
}
