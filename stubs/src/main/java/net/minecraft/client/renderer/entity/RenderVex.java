// Stand-in for net.minecraft.client.renderer.entity.RenderVex: the vanilla vex renderer the mod binds to its allied vex.
// A small biped with the vex texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.monster.EntityVex;
import net.minecraft.util.ResourceLocation;

public class RenderVex extends RenderBiped<EntityVex> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/illager/vex.png");

	public RenderVex(RenderManager renderManager) { super(renderManager, new ModelBiped(0.0F, 0.0F, 64, 64), 0.3F); }

	@Override
	protected ResourceLocation func_110775_a(EntityVex entity) { return TEXTURE; }

	@Override
	protected void func_77041_b(EntityVex entity, float partialTickTime) { GlStateManager.func_179152_a(0.4F, 0.4F, 0.4F); }
}
