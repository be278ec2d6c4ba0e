/*
 * Draws the jaw trap with ModelJawTrap, which poses its jaws from the trap's snapped state. The
 * model is turned to the trap's yaw and flipped into model space the way living models are.
 */
package com.rennevo.tracesofthefallen.client.renderer;

import com.rennevo.tracesofthefallen.client.model.ModelJawTrap;
import com.rennevo.tracesofthefallen.entity.EntityJawTrap;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;

public class RenderJawTrap extends Render<EntityJawTrap> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("totf", "textures/entity/jaw_trap.png");

	private final ModelJawTrap model = new ModelJawTrap();

	public RenderJawTrap(RenderManager renderManager) {
		super(renderManager);
		this.field_76989_e = 0.3F;
	}

	@Override
	protected ResourceLocation func_110775_a(EntityJawTrap entity) {
		return TEXTURE;
	}

	@Override
	public void func_76986_a(EntityJawTrap entity, double x, double y, double z, float entityYaw, float partialTicks) {
		GlStateManager.func_179094_E();
		GlStateManager.func_179109_b((float) x, (float) y, (float) z);
		GlStateManager.func_179114_b(180.0F - entityYaw, 0.0F, 1.0F, 0.0F);
		GlStateManager.func_179152_a(-1.0F, -1.0F, 1.0F);
		GlStateManager.func_179109_b(0.0F, -1.501F, 0.0F);
		this.func_180548_c(entity);
		this.model.func_78088_a(entity, 0.0F, 0.0F, entity.field_70173_aa + partialTicks, 0.0F, 0.0F, 0.0625F);
		GlStateManager.func_179121_F();
		super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
	}
}
