/*
 * Renderer for the telescope seat that draws nothing, so the entity is never visible.
 */
package com.rennevo.tracesofthefallen.client.renderer;

import com.rennevo.tracesofthefallen.entity.EntityTelescopeSeat;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;

public class RenderTelescopeSeat extends Render<EntityTelescopeSeat> {
	public RenderTelescopeSeat(RenderManager renderManager) {
		super(renderManager);
	}

	@Override
	public void func_76986_a(EntityTelescopeSeat entity, double x, double y, double z, float entityYaw, float partialTicks) {
		// No-op: the seat is never drawn
	}

	@Nullable
	@Override
	protected ResourceLocation func_110775_a(EntityTelescopeSeat entity) {
		// No texture is needed, because the render method here draws nothing at all.
		return null;
	}
}
