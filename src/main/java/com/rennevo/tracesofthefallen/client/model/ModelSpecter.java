/*
 * A plain box model of a specter: a head, a torso that ends in a trailing tail instead of legs,
 * and two arms reaching forward. The head follows the look, the arms and the tail sway with age.
 * The grasper and the familiar specter use the same shape with other arm lengths.
 */
package com.rennevo.tracesofthefallen.client.model;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;

public class ModelSpecter extends ModelBase {
	private final ModelRenderer head;
	private final ModelRenderer body;
	private final ModelRenderer tail;
	private final ModelRenderer armRight;
	private final ModelRenderer armLeft;

	public ModelSpecter() {
		this(12);
	}

	protected ModelSpecter(int armLength) {
		this.field_78090_t = 64;
		this.field_78089_u = 64;

		this.head = new ModelRenderer(this, 0, 0);
		this.head.func_78789_a(-4.0F, -8.0F, -4.0F, 8, 8, 8);
		this.head.func_78793_a(0.0F, 2.0F, 0.0F);

		this.body = new ModelRenderer(this, 0, 16);
		this.body.func_78789_a(-4.0F, 0.0F, -2.0F, 8, 12, 4);
		this.body.func_78793_a(0.0F, 2.0F, 0.0F);

		this.tail = new ModelRenderer(this, 24, 16);
		this.tail.func_78789_a(-3.0F, 0.0F, -1.5F, 6, 8, 3);
		this.tail.func_78793_a(0.0F, 12.0F, 0.0F);
		this.body.func_78792_a(this.tail);

		this.armRight = new ModelRenderer(this, 0, 32);
		this.armRight.func_78789_a(-2.0F, -2.0F, -2.0F, 3, armLength, 3);
		this.armRight.func_78793_a(-5.0F, 4.0F, 0.0F);

		this.armLeft = new ModelRenderer(this, 0, 32);
		this.armLeft.field_78809_i = true;
		this.armLeft.func_78789_a(-1.0F, -2.0F, -2.0F, 3, armLength, 3);
		this.armLeft.func_78793_a(5.0F, 4.0F, 0.0F);
	}

	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		this.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
		this.head.func_78785_a(scale);
		this.body.func_78785_a(scale);
		this.armRight.func_78785_a(scale);
		this.armLeft.func_78785_a(scale);
	}

	@Override
	public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entityIn) {
		this.head.field_78796_g = netHeadYaw * 0.017453292F;
		this.head.field_78795_f = headPitch * 0.017453292F;
		float sway = MathHelper.func_76126_a(ageInTicks * 0.08F) * 0.1F;
		this.armRight.field_78795_f = -1.4F + sway;
		this.armLeft.field_78795_f = -1.4F - sway;
		this.tail.field_78795_f = 0.3F + sway;
	}
}
