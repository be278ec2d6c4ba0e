/*
 * Draws the void slash projectile as a full-bright, blended model turned to the entity's
 * interpolated yaw and pitch. Its texture holds six frames stacked vertically, and a translation
 * on the texture matrix picks the current frame from a fixed sequence. The texture matrix is
 * changed only around the model draw and restored right after. The entity's own light and the
 * default lighting are then put back before the main transform is undone and super is called.
 */
package com.rennevo.tracesofthefallen.client.renderer;

import com.rennevo.tracesofthefallen.client.model.ModelVoidSlash;
import com.rennevo.tracesofthefallen.entity.projectile.EntityVoidSlash;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;
import org.lwjgl.opengl.GL11;

public class RenderVoidSlash extends Render<EntityVoidSlash> {
	public static final ResourceLocation TEXTURE = new ResourceLocation("totf", "textures/entity/void_slash.png");

	private final ModelVoidSlash model;

	public RenderVoidSlash(RenderManager renderManager) {
		super(renderManager);
		this.model = new ModelVoidSlash();
		this.field_76989_e = 0.3F;
	}

	@Nullable
	@Override
	protected ResourceLocation func_110775_a(EntityVoidSlash entity) {
		return TEXTURE;
	}

	@Override
	public void func_76986_a(EntityVoidSlash entity, double x, double y, double z, float entityYaw, float partialTicks) {
		GlStateManager.func_179094_E();
		GlStateManager.func_179109_b((float) x, (float) y, (float) z);

		this.func_180548_c(entity);

		// Each angle is interpolated between its previous and current value: previous 10, current
		// 20 and partialTicks 0.5 give 15.
		float yaw = entity.field_70126_B + (entity.field_70177_z - entity.field_70126_B) * partialTicks;
		float pitch = entity.field_70127_C + (entity.field_70125_A - entity.field_70127_C) * partialTicks;

		// Rotate horizontally around Y-axis
		GlStateManager.func_179114_b(yaw - 180.0F, 0.0F, 1.0F, 0.0F);

		// Apply pitch
		GlStateManager.func_179114_b(-pitch, 1.0F, 0.0F, 0.0F);

		// Scale up by 25%
		GlStateManager.func_179152_a(1.25F, 1.25F, 1.25F);

		GlStateManager.func_179147_l();
		GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);

		// Disable lighting and set full bright
		GlStateManager.func_179140_f();
		OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);

		// Update texture matrix for animation
		GlStateManager.func_179128_n(GL11.GL_TEXTURE);
		GlStateManager.func_179094_E();
		GlStateManager.func_179096_D();

		// Animation Logic
		// Six frames stacked vertically in the texture; the sequence advances every two ticks
		int[] frames = {0, 1, 2, 3, 4, 5, 3, 4, 3, 5, 3, 4, 3, 5, 3, 4, 3, 5, 3, 4, 3, 5, 3, 5};
		// Multiplying the age by 0.5 steps through the table once every two ticks, and the 24
		// entries repeat every 48 ticks. For example, an age of 7.4 gives index 3, frame 3 and a
		// vOffset of 3/6 = 0.5. The guard only matters for a negative age.
		int frameIndex = (int) ((entity.field_70173_aa + partialTicks) * 0.5F) % frames.length;
		if (frameIndex < 0) frameIndex = 0;

		float vOffset = frames[frameIndex] * (1.0F / 6.0F);
		GlStateManager.func_179109_b(0.0F, vOffset, 0.0F);

		// Switching back to model-view before drawing keeps the model's own transforms off the
		// texture matrix.
		GlStateManager.func_179128_n(GL11.GL_MODELVIEW);

		// Render model
		// We pass 0 for rotation values because the entity is already rotated by the manual transforms above
		GlStateManager.func_179129_p();
		this.model.func_78088_a(entity, 0.0F, 0.0F, entity.field_70173_aa + partialTicks, 0.0F, 0.0F, 0.0625F);
		GlStateManager.func_179089_o();

		// Restore texture matrix
		GlStateManager.func_179128_n(GL11.GL_TEXTURE);
		GlStateManager.func_179121_F();
		GlStateManager.func_179128_n(GL11.GL_MODELVIEW);

		// The entity's packed light is split into its low and high 16-bit halves to undo the
		// 240/240 full bright.
		int i = entity.func_70070_b();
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
