/*
 * Builds a small trap from two identical plates under one root, with the lower plate rotated by
 * about pi on x and z so it faces the upper one. The render method runs the pose method itself
 * before drawing, so the jaws always match the entity's snapped state in that frame.
 */
package com.rennevo.tracesofthefallen.client.model;

import com.rennevo.tracesofthefallen.entity.EntityJawTrap;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

public class ModelJawTrap extends ModelBase {

    /**
     * Angle in radians that each jaw turns away from its open angle once the trap has snapped.
     */
    private static final float SNAPPED_ANGLE = 1.5F;

	private final ModelRenderer jaw_trap;
	private final ModelRenderer upperJaw;
	private final ModelRenderer lowerJaw;

	public ModelJawTrap() {
		field_78090_t = 32;
		field_78089_u = 32;

		jaw_trap = new ModelRenderer(this);
		jaw_trap.func_78793_a(0.0F, 23.0F, 0.0F);

		upperJaw = new ModelRenderer(this);
		upperJaw.func_78793_a(0.0F, 0.0F, 0.0F);
		jaw_trap.func_78792_a(upperJaw);
		upperJaw.field_78804_l.add(new ModelBox(upperJaw, 5, 4, -2.0F, -0.9F, -4.0F, 4, 1, 4, 0.0F, false));

		lowerJaw = new ModelRenderer(this);
		lowerJaw.func_78793_a(0.0F, 0.0F, 0.0F);
		jaw_trap.func_78792_a(lowerJaw);
		setRotationAngle(lowerJaw, 3.1416F, 0.0F, 3.1416F);
		// The 0.01 growth keeps the lower plate's faces from lying in the same plane as the upper
		// plate's.
		lowerJaw.field_78804_l.add(new ModelBox(lowerJaw, 5, 4, -2.0F, -0.9F, -4.0F, 4, 1, 4, 0.01F, false));
	}

	@Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		this.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
		jaw_trap.func_78785_a(scale);
	}

	@Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entityIn) {
		// Any entity that is not a snapped jaw trap gets the open pose; when snapped, the lower
		// jaw goes from 3.1416 to about 1.6416.
		if (entityIn instanceof EntityJawTrap && ((EntityJawTrap)entityIn).isSnapped()) {
			this.upperJaw.field_78795_f = -SNAPPED_ANGLE;
			this.lowerJaw.field_78795_f = 3.1416F - SNAPPED_ANGLE;
		} else {
			this.upperJaw.field_78795_f = 0.0F;
			this.lowerJaw.field_78795_f = 3.1416F;
		}
	}

	public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
		modelRenderer.field_78795_f = x;
		modelRenderer.field_78796_g = y;
		modelRenderer.field_78808_h = z;
	}
}
