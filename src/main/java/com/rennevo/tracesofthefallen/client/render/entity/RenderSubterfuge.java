/*
 * Draws the Subterfuge with ModelSubterFuge and one fixed texture from the totf domain, adding
 * nothing per entity beyond what the parent renderer does.
 */
package com.rennevo.tracesofthefallen.client.render.entity;

import com.rennevo.tracesofthefallen.client.model.ModelSubterFuge;
import com.rennevo.tracesofthefallen.entity.living.EntitySubterfuge;

import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;

public class RenderSubterfuge extends RenderLiving<EntitySubterfuge> {
	
	private static final ResourceLocation TEXTURE = new ResourceLocation("totf", "textures/entity/subterfuge.png");
	
	public RenderSubterfuge(RenderManager rendermanagerIn) {
		// The 0.5F passed with the model matches the value the Gnossic and Sidhe renderers use.
		super(rendermanagerIn, new ModelSubterFuge(), 0.5F);
	}
	
	/**
	 * Returns the location of an entity's texture.
	 */
	@Override
	protected ResourceLocation func_110775_a(EntitySubterfuge entity) {
		return TEXTURE;
	}
}
