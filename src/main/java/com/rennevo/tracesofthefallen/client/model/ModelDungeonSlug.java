/*
 * A plain box model of the dungeon slug: a low body the length of its 0.9 block box, a head in
 * front carrying two eye stalks. The head turns with the look and the stalks sway with age.
 */
package com.rennevo.tracesofthefallen.client.model;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;

public class ModelDungeonSlug extends ModelBase {
	/**
	 * The two stalks are never drawn on their own: they are children of the head, so they follow
	 * its turn.
	 */
	private final ModelRenderer body;
	private final ModelRenderer head;
	private final ModelRenderer stalkRight;
	private final ModelRenderer stalkLeft;

	public ModelDungeonSlug() {
		this.field_78090_t = 64;
		this.field_78089_u = 32;

		this.body = new ModelRenderer(this, 0, 0);
		this.body.func_78789_a(-4.0F, -6.0F, -7.0F, 8, 6, 14);
		this.body.func_78793_a(0.0F, 24.0F, 0.0F);

		// The head's pivot is the body's front face (z -7), and its box runs z -4 to 0, so the
		// head juts out in front of the body.
		this.head = new ModelRenderer(this, 0, 20);
		this.head.func_78789_a(-3.0F, -5.0F, -4.0F, 6, 5, 4);
		this.head.func_78793_a(0.0F, 24.0F, -7.0F);

		this.stalkRight = new ModelRenderer(this, 44, 0);
		this.stalkRight.func_78789_a(-0.5F, -5.0F, -0.5F, 1, 5, 1);
		// Stalk pivots are relative to the head: y -5 is the head's top face, and x ±2 keeps both
		// stalks inside its 6 wide span.
		this.stalkRight.func_78793_a(-2.0F, -5.0F, -2.0F);
		this.head.func_78792_a(this.stalkRight);

		this.stalkLeft = new ModelRenderer(this, 44, 0);
		this.stalkLeft.func_78789_a(-0.5F, -5.0F, -0.5F, 1, 5, 1);
		this.stalkLeft.func_78793_a(2.0F, -5.0F, -2.0F);
		this.head.func_78792_a(this.stalkLeft);
	}

	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		// Posing comes first, so this frame's angles are used when the parts are drawn.
		this.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
		this.body.func_78785_a(scale);
		// Drawing the head also draws both stalks.
		this.head.func_78785_a(scale);
	}

	@Override
	public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entityIn) {
		// Degrees to radians (pi / 180). Only yaw is applied, so the head never tilts up or down.
		this.head.field_78796_g = netHeadYaw * 0.017453292F;
		// The sway repeats about every 63 ticks and is at most ±0.15. It is added to both stalks,
		// so at age 0 they rest at -0.2 and 0.2 and then lean together, keeping their 0.4 spread.
		float sway = MathHelper.func_76126_a(ageInTicks * 0.1F) * 0.15F;
		this.stalkRight.field_78808_h = -0.2F + sway;
		this.stalkLeft.field_78808_h = 0.2F + sway;
	}
}
