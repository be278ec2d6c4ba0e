/*
 * Draws the specter translucent with a pulsing alpha, and not at all while it is dashing.
 */
package com.rennevo.tracesofthefallen.client.renderer;

import com.rennevo.tracesofthefallen.client.model.ModelSpecter;
import com.rennevo.tracesofthefallen.entity.living.EntitySpecter;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;

public class RenderSpecter extends RenderLiving<EntitySpecter> {
	public static final ResourceLocation TEXTURE = new ResourceLocation("totf", "textures/entity/specter.png");

	public RenderSpecter(RenderManager rendermanagerIn) {
		super(rendermanagerIn, new ModelSpecter(), 0);
	}

	@Nullable
	@Override
	protected ResourceLocation func_110775_a(EntitySpecter entity) {
		return TEXTURE;
	}

	@Override
	public void func_76986_a(EntitySpecter entity, double x, double y, double z, float entityYaw, float partialTicks) {
		// The early return comes before blending is enabled, so no state needs undoing.
		if (entity.isDashing()) {
			return; // Skip rendering during dash
		}
		GlStateManager.func_179147_l();
		GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
		// Here alpha = 0.4 + (v + 1) × 0.25, where v is MathHelper.func_76126_a of (field_70173_aa
		// + partialTicks) / 10. So v = -1 gives 0.4 and v = 1 gives 0.9.
		float alpha = 0.4F + (MathHelper.func_76126_a((entity.field_70173_aa + partialTicks) / 10F) + 1) * 0.25F;
		GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, alpha);
		super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
		// The colour is reset to opaque white after the parent draws, so later renders are not
		// tinted by this alpha.
		GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
		GlStateManager.func_179084_k();
	}

}
