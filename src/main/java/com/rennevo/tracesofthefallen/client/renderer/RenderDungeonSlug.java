/*
 * Draws the dungeon slug through RenderSlug with ModelDungeonSlug, a 0.4F size argument and a
 * fixed texture, which is all it adds to the parent.
 */
package com.rennevo.tracesofthefallen.client.renderer;

import com.rennevo.tracesofthefallen.client.model.ModelDungeonSlug;
import com.rennevo.tracesofthefallen.entity.living.EntityDungeonSlug;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;

public class RenderDungeonSlug extends RenderSlug<EntityDungeonSlug> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("totf", "textures/entity/dungeon_slug.png");
	
	public RenderDungeonSlug(RenderManager rendermanagerIn) {
		// 0.4F is smaller than the 0.5F the other renderers here pass.
		super(rendermanagerIn, new ModelDungeonSlug(), 0.4F);
	}
	
	@Override
	@Nullable
	protected ResourceLocation func_110775_a(EntityDungeonSlug entity) {
		return TEXTURE;
	}
}
