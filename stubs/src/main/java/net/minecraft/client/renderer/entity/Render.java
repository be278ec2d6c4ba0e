// Stand-in for net.minecraft.client.renderer.entity.Render: only what this mod calls.
package net.minecraft.client.renderer.entity;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class Render<T extends Entity> {
	protected final RenderManager field_76990_c;
	protected float field_76989_e;

	protected Render(RenderManager renderManager) { this.field_76990_c = renderManager; }

	/** The base draw: only the name tag, which is asked for and drawn as nothing. */
	public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
		func_177070_b(entity);
	}

	protected boolean func_177070_b(T entity) { return entity.func_94059_bO() && entity.func_145818_k_(); }

	@Nullable
	protected abstract ResourceLocation func_110775_a(T entity);

	/** Binds the entity's texture; false when it has none. */
	protected boolean func_180548_c(T entity) {
		ResourceLocation texture = func_110775_a(entity);
		if (texture == null) return false;
		func_110776_a(texture);
		return true;
	}

	public void func_110776_a(ResourceLocation location) { field_76990_c.field_78724_e.func_110577_a(location); }
}
