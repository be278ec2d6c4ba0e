/*
 * Renderer for the seat entity that draws nothing at all and supplies no texture.
 */
package com.rennevo.tracesofthefallen.client.renderer;

import com.rennevo.tracesofthefallen.entity.EntityDioptraSeat;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;

public class RenderDioptraSeat extends Render<EntityDioptraSeat> {
	public RenderDioptraSeat(RenderManager renderManager) {
		super(renderManager);
	}
	
	/**
	 * The body is empty and never calls the parent, so nothing is drawn and no GL state is
	 * touched.
	 */
	@Override
	public void func_76986_a(EntityDioptraSeat entity, double x, double y, double z, float entityYaw, float partialTicks) {
	}
	
	@Nullable
	@Override
	protected ResourceLocation func_110775_a(EntityDioptraSeat entity) {
		// Returns null, which the @Nullable mark allows, since nothing here binds a texture.
		return null;
	}
}
