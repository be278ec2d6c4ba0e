// Stand-in for net.minecraft.client.model.ModelBase: only what this mod calls.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public abstract class ModelBase {
	public float field_78095_p;
	public boolean field_78093_q;
	public boolean field_78091_s;
	/** Every part made for this model. */
	public List<ModelRenderer> field_78092_r = new ArrayList<>();
	public int field_78090_t = 64;
	public int field_78089_u = 32;

	/** Poses the model and draws its parts; the base model has no parts of its own. */
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {}

	public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity) {}

	public void func_78086_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks) {}

	/** Copies the swing, riding and child flags from another model. */
	public void func_178686_a(ModelBase model) {
		field_78095_p = model.field_78095_p;
		field_78093_q = model.field_78093_q;
		field_78091_s = model.field_78091_s;
	}
}
