// Stand-in for Forge's net.minecraftforge.fml.common.registry.EntityEntryBuilder: only what this mod calls.
package net.minecraftforge.fml.common.registry;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public final class EntityEntryBuilder<E extends Entity> {
	private Class<? extends E> entity;
	private ResourceLocation id;
	private String name;

	public static <E extends Entity> EntityEntryBuilder<E> create() { return new EntityEntryBuilder<>(); }

	public EntityEntryBuilder<E> entity(Class<? extends E> entity) { this.entity = entity; return this; }

	/**
	 * The network id is dropped in this stub, whereas Forge's builder keeps it.
	 */
	public EntityEntryBuilder<E> id(ResourceLocation id, int network) { this.id = id; return this; }

	public EntityEntryBuilder<E> id(String id, int network) { return id(new ResourceLocation(id), network); }

	public EntityEntryBuilder<E> name(String name) { this.name = name; return this; }

	/**
	 * These values are dropped in this stub, whereas Forge keeps them for entity tracking.
	 */
	public EntityEntryBuilder<E> tracker(int range, int updateFrequency, boolean sendVelocityUpdates) { return this; }

	/** Spawn egg colours are not kept (no spawn eggs in the stand-in). */
	public EntityEntryBuilder<E> egg(int primary, int secondary) { return this; }

	public EntityEntry build() {
		if (entity == null || id == null || name == null) throw new IllegalStateException("An entity entry needs entity, id and name");
		EntityEntry entry = new EntityEntry(entity, name);
		entry.setRegistryName(id);
		return entry;
	}
}
