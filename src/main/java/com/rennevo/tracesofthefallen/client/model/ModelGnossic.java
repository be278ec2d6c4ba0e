/*
 * A plain box model of the Gnossic: a masked head on a long robe that reaches the ground, with two
 * arms hanging from the shoulders. The head follows the look and the arms sway slowly with age.
 */
package com.rennevo.tracesofthefallen.client.model;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;

public class ModelGnossic extends ModelBase {
	private final ModelRenderer head;
	/**
	 * The robe keeps its pivot at the origin, so its box spans y 0 to 24, from the neck down to
	 * the model's ground level.
	 */
	private final ModelRenderer robe;
	private final ModelRenderer armRight;
	private final ModelRenderer armLeft;

	public ModelGnossic() {
		this.field_78090_t = 64;
		this.field_78089_u = 64;

		// With its pivot at the origin, the head's 8 high box sits just above the robe's top.
		this.head = new ModelRenderer(this, 0, 0);
		this.head.func_78789_a(-4.0F, -8.0F, -4.0F, 8, 8, 8);
		this.head.func_78793_a(0.0F, 0.0F, 0.0F);

		this.robe = new ModelRenderer(this, 0, 16);
		this.robe.func_78789_a(-5.0F, 0.0F, -3.0F, 10, 24, 6);

		this.armRight = new ModelRenderer(this, 32, 16);
		this.armRight.func_78789_a(-3.0F, -2.0F, -2.0F, 3, 12, 3);
		// Shoulder pivots at x ±5 meet the robe's sides. The right arm's box runs x -3 to 0 and
		// the left's 0 to 3, so both arms hang outside the robe.
		this.armRight.func_78793_a(-5.0F, 2.0F, 0.0F);

		this.armLeft = new ModelRenderer(this, 32, 16);
		// The left arm reuses the right arm's texture patch, flipped.
		this.armLeft.field_78809_i = true;
		this.armLeft.func_78789_a(0.0F, -2.0F, -2.0F, 3, 12, 3);
		this.armLeft.func_78793_a(5.0F, 2.0F, 0.0F);
	}

	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		// No part is a child of another, so each of the four parts is rendered separately after
		// posing.
		this.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
		this.head.func_78785_a(scale);
		this.robe.func_78785_a(scale);
		this.armRight.func_78785_a(scale);
		this.armLeft.func_78785_a(scale);
	}

	@Override
	public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entityIn) {
		this.head.field_78796_g = netHeadYaw * 0.017453292F;
		this.head.field_78795_f = headPitch * 0.017453292F;
		// This sway is half the slug's rate: it repeats about every 126 ticks and moves each arm
		// at most 0.08. At age 0 the arms rest at 0.1 and -0.1, and the opposite signs keep them
		// mirrored as they move.
		float sway = MathHelper.func_76126_a(ageInTicks * 0.05F) * 0.08F;
		this.armRight.field_78808_h = 0.1F + sway;
		this.armLeft.field_78808_h = -0.1F - sway;
	}
}
