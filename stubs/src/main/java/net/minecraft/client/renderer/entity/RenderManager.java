// Stand-in for net.minecraft.client.renderer.entity.RenderManager: only what this mod calls. Finds an entity's renderer
// by its class or nearest superclass among those registered through RenderingRegistry (read again when a class is not
// found, so renderers registered after this manager was made are found too) and keeps the viewer's position.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

public class RenderManager {
	private final Map<Class<? extends Entity>, Render<? extends Entity>> field_78729_o = new HashMap<>();
	public TextureManager field_78724_e;
	public World field_78722_g;
	public Entity field_78734_h;
	public float field_78735_i, field_78732_j;
	public GameSettings field_78733_k;
	public double field_78730_l, field_78731_m, field_78728_n;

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

	/** Draws the entity at x, y, z (relative to the viewer) with its renderer; an entity with none is skipped. */
	public void func_188391_a(Entity entity, double x, double y, double z, float yaw, float partialTicks, boolean debug) {
		Render<Entity> render = func_78713_a(entity);
		if (render != null) render.func_76986_a(entity, x, y, z, yaw, partialTicks);
	}

	/** Takes the world, the viewing entity's interpolated position and its view angles for this frame. */
	public void func_180597_a(World world, FontRenderer font, Entity viewer, Entity pointed, GameSettings settings, float partialTicks) {
		field_78722_g = world;
		field_78733_k = settings;
		field_78734_h = viewer;
		field_78735_i = viewer.field_70126_B + (viewer.field_70177_z - viewer.field_70126_B) * partialTicks;
		field_78732_j = viewer.field_70127_C + (viewer.field_70125_A - viewer.field_70127_C) * partialTicks;
		field_78730_l = viewer.field_70142_S + (viewer.field_70165_t - viewer.field_70142_S) * partialTicks;
		field_78731_m = viewer.field_70137_T + (viewer.field_70163_u - viewer.field_70137_T) * partialTicks;
		field_78728_n = viewer.field_70136_U + (viewer.field_70161_v - viewer.field_70136_U) * partialTicks;
	}
}
