/*
 * Draws the ink slug through RenderSlug with ModelInkSlug and a fixed texture.
 */
package com.rennevo.tracesofthefallen.client.renderer;

import com.rennevo.tracesofthefallen.client.model.ModelInkSlug;
import com.rennevo.tracesofthefallen.entity.living.EntityInkSlug;

import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;

public class RenderInkSlug extends RenderSlug<EntityInkSlug> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("totf", "textures/entity/ink_slug.png");

	public RenderInkSlug(RenderManager rendermanagerIn) {
		// Each renderer builds its own ModelInkSlug. The third argument goes to RenderSlug.
		super(rendermanagerIn, new ModelInkSlug(), 0.5F);
	}

	@Override
	protected ResourceLocation func_110775_a(EntityInkSlug entity) {
		// Every ink slug gets this same texture; no variant is chosen per entity.
		return TEXTURE;
	}
}
