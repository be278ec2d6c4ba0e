/*
 * Draws the Sidhe's glowing eyes: the model again with the eyes texture, added on top at full
 * brightness, then the entity's own light and the normal blending are put back.
 */
package com.rennevo.tracesofthefallen.client.render.entity.layers;

import com.rennevo.tracesofthefallen.client.render.entity.RenderSidhe;
import com.rennevo.tracesofthefallen.entity.living.EntitySidhe;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.util.ResourceLocation;

public class LayerSidheEyes implements LayerRenderer<EntitySidhe> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("totf", "textures/entity/sidhe_eyes.png");
	/**
	 * The renderer supplies both the texture binding and the main model, so the eyes line up with
	 * the body.
	 */
	private final RenderSidhe sidheRenderer;

	public LayerSidheEyes(RenderSidhe sidheRendererIn) {
		this.sidheRenderer = sidheRendererIn;
	}

	public void func_177141_a(EntitySidhe sidhe, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		this.sidheRenderer.func_110776_a(TEXTURE);
		GlStateManager.func_179147_l();
		// ONE, ONE blending adds the eye texture onto the colour beneath, so its black areas leave
		// the body unchanged.
		GlStateManager.func_187401_a(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE);
		GlStateManager.func_179140_f();
		// 240 on both lightmap axes draws the eyes fully bright whatever the light around them.
		OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);
		this.sidheRenderer.func_177087_b().func_78088_a(sidhe, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
		// The packed brightness keeps the block part in its low 16 bits and the sky part above
		// them. The remainder and quotient by 65536 split it back into the two lightmap
		// coordinates.
		int light = sidhe.func_70070_b();
		OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, light % 65536, light / 65536);
		// Lighting and blending are put back last, so later drawing is not affected.
		GlStateManager.func_179145_e();
		GlStateManager.func_179084_k();
	}

	public boolean func_177142_b() {
		return false;
	}
}
