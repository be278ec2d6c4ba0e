/*
 * Draws the specter grasper with its tied texture, translucent with an alpha that pulses with the
 * entity's age. Unlike the specter renderer, it never skips a frame.
 */
package com.rennevo.tracesofthefallen.client.renderer;

import com.rennevo.tracesofthefallen.client.model.ModelSpecterGrasper;
import com.rennevo.tracesofthefallen.entity.living.EntitySpecterGrasper;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;

public class RenderSpecterGrasper extends RenderLiving<EntitySpecterGrasper> {
	public static final ResourceLocation TEXTURE = new ResourceLocation("totf", "textures/entity/tied_specter_grasper.png");

	public RenderSpecterGrasper(RenderManager rendermanagerIn) {
		super(rendermanagerIn, new ModelSpecterGrasper(), 0);
	}

	@Nullable
	@Override
	protected ResourceLocation func_110775_a(EntitySpecterGrasper entity) {
		return TEXTURE;
	}

	@Override
	public void func_76986_a(EntitySpecterGrasper entity, double x, double y, double z, float entityYaw, float partialTicks) {
		GlStateManager.func_179147_l();
		GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
		// This is the same pulse as the specter: alpha = 0.4 + (v + 1) × 0.25, with v taken from
		// (field_70173_aa + partialTicks) / 10, so v = 0 gives 0.65.
		float alpha = 0.4F + (MathHelper.func_76126_a((entity.field_70173_aa + partialTicks) / 10F) + 1) * 0.25F;
		GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, alpha);
		super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
		// Colour and blending are restored only after the parent has drawn with them, so the
		// translucency covers just this entity.
		GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
		GlStateManager.func_179084_k();
	}

}
