// Stand-in for net.minecraft.client.renderer.entity.RenderManager: only what this mod calls. Finds an entity's renderer
// by its class or nearest superclass among those registered through RenderingRegistry (read again when a class is not
// found, so renderers registered after this manager was made are found too).
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.Entity;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

public class RenderManager {
	private final Map<Class<? extends Entity>, Render<? extends Entity>> field_78729_o = new HashMap<>();
	public TextureManager field_78724_e;

	public RenderManager(TextureManager textureManager) { this.field_78724_e = textureManager; }

	@SuppressWarnings("unchecked")
	public <T extends Entity> Render<T> func_78715_a(Class<? extends Entity> entityClass) {
		Render<?> render = find(entityClass);
		if (render == null) {
			RenderingRegistry.loadEntityRenderers(this, field_78729_o);
			render = find(entityClass);
		}
		return (Render<T>) render;
	}

	public <T extends Entity> Render<T> func_78713_a(Entity entity) { return func_78715_a(entity.getClass()); }

	private Render<?> find(Class<?> type) {
		for (; type != null; type = type.getSuperclass()) {
			Render<?> render = field_78729_o.get(type);
			if (render != null) return render;
		}
		return null;
	}
}
