// Stand-in for net.minecraft.client.renderer.entity.RenderLiving (with what 1.12 keeps on RenderLivingBase): only what
// this mod calls. doRender moves to the entity, turns it (applyRotations), flips and scales the model space
// (preRenderCallback), poses the model from the entity's walk, look and age, binds the texture, renders the model and
// then each layer in the order added.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.MathHelper;

public abstract class RenderLiving<T extends EntityLiving> extends Render<T> {
	protected ModelBase field_77045_g;
	protected List<LayerRenderer<T>> field_177097_h = new ArrayList<>();

	public RenderLiving(RenderManager renderManager, ModelBase model, float shadowSize) {
		super(renderManager);
		this.field_77045_g = model;
		this.field_76989_e = shadowSize;
	}

	public ModelBase func_177087_b() { return field_77045_g; }

	@SuppressWarnings("unchecked")
	public <V extends EntityLivingBase, U extends LayerRenderer<V>> boolean func_177094_a(U layer) {
		return field_177097_h.add((LayerRenderer<T>) layer);
	}

	@Override
	public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
		GlStateManager.func_179094_E();
		GlStateManager.func_179129_p();
		float bodyYaw = lerpYaw(entity.field_70760_ar, entity.field_70761_aq, partialTicks);
		float headYaw = lerpYaw(entity.field_70758_at, entity.field_70759_as, partialTicks) - bodyYaw;
		float pitch = entity.field_70127_C + (entity.field_70125_A - entity.field_70127_C) * partialTicks;
		float age = entity.field_70173_aa + partialTicks;
		float swingAmount = Math.min(1.0F, entity.field_70721_aZ);
		float swing = entity.field_184619_aG - entity.field_70721_aZ * (1.0F - partialTicks);
		float scale = 0.0625F;
		GlStateManager.func_179109_b((float) x, (float) y, (float) z);
		func_77043_a(entity, age, bodyYaw, partialTicks);
		GlStateManager.func_179091_B();
		GlStateManager.func_179152_a(-1.0F, -1.0F, 1.0F);
		func_77041_b(entity, partialTicks);
		GlStateManager.func_179109_b(0.0F, -1.501F, 0.0F);
		field_77045_g.func_78086_a(entity, swing, swingAmount, partialTicks);
		field_77045_g.func_78087_a(swing, swingAmount, age, headYaw, pitch, scale, entity);
		func_180548_c(entity);
		field_77045_g.func_78088_a(entity, swing, swingAmount, age, headYaw, pitch, scale);
		for (LayerRenderer<T> layer : field_177097_h) layer.func_177141_a(entity, swing, swingAmount, partialTicks, age, headYaw, pitch, scale);
		GlStateManager.func_179101_C();
		GlStateManager.func_179089_o();
		GlStateManager.func_179121_F();
		super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
	}

	/** Turns the model to the body yaw; a dying entity tips over sideways by up to getDeathMaxRotation. */
	protected void func_77043_a(T entity, float ageInTicks, float rotationYaw, float partialTicks) {
		GlStateManager.func_179114_b(180.0F - rotationYaw, 0.0F, 1.0F, 0.0F);
		if (entity.field_70725_aQ > 0) {
			float f = Math.min(1.0F, (float) Math.sqrt((entity.field_70725_aQ + partialTicks - 1.0F) / 20.0F * 1.6F));
			GlStateManager.func_179114_b(f * func_77037_a(entity), 0.0F, 0.0F, 1.0F);
		}
	}

	protected float func_77037_a(T entity) { return 90.0F; }

	protected void func_77041_b(T entity, float partialTickTime) {}

	private static float lerpYaw(float prev, float current, float partialTicks) {
		return prev + MathHelper.func_76142_g(current - prev) * partialTicks;
	}
}
