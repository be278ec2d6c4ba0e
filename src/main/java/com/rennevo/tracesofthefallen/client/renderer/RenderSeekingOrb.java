/*
 * Draws the seeking orb projectile as a blended, full-bright model at x, y, z, then hands off to
 * the base renderer. The model is lifted and flipped, drawn with light forced to 240/240, and then
 * the entity's own light, the default lighting and the transform are restored before super is
 * called.
 */
package com.rennevo.tracesofthefallen.client.renderer;

import com.rennevo.tracesofthefallen.client.model.ModelSeekingOrb;
import com.rennevo.tracesofthefallen.entity.projectile.EntitySeekingOrb;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;

public class RenderSeekingOrb extends Render<EntitySeekingOrb> {
	public static final ResourceLocation TEXTURE = new ResourceLocation("totf", "textures/entity/seeking_orb.png");

	private final ModelSeekingOrb model;

	public RenderSeekingOrb(RenderManager renderManager) {
		super(renderManager);
		this.model = new ModelSeekingOrb();
		this.field_76989_e = 0.2F;
	}

	@Nullable
	@Override
	protected ResourceLocation func_110775_a(EntitySeekingOrb entity) {
		return TEXTURE;
	}

	@Override
	public void func_76986_a(EntitySeekingOrb entity, double x, double y, double z, float entityYaw, float partialTicks) {
		GlStateManager.func_179094_E();
		GlStateManager.func_179109_b((float) x, (float) y, (float) z);

		this.func_180548_c(entity);

		// The lift comes before the flip, so it is in unflipped units. The -1 scale on X and Y
		// then turns the model half a turn about Z.
		GlStateManager.func_179109_b(0.0F, 1.5F, 0.0F);
		GlStateManager.func_179152_a(-1.0F, -1.0F, 1.0F);

		GlStateManager.func_179147_l();
		GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);

		// Disable lighting and set full bright
		GlStateManager.func_179140_f();
		OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);

		GlStateManager.func_179129_p();
		// The fourth argument is the animation age, field_70173_aa plus partialTicks, and 0.0625
		// is a 1/16 scale.
		this.model.func_78088_a(entity, 0.0F, 0.0F, entity.field_70173_aa + partialTicks, 0.0F, 0.0F, 0.0625F);
		GlStateManager.func_179089_o();

		int i = entity.func_70070_b();
		// The packed light value keeps one coordinate in its low 16 bits and the other above them.
		// For example, 15728880 splits into j = 240 and k = 240.
		int j = i % 65536;
		int k = i / 65536;
		OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, j, k);

		// Restore model default
		GlStateManager.func_179145_e();
		GlStateManager.func_179084_k();

		GlStateManager.func_179121_F();
		super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
	}
	

}
