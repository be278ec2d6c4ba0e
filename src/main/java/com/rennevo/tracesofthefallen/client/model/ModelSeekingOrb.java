/*
 * The seeking orb: a small core inside a larger shell that spins with the age the renderer passes.
 * Its renderer lifts the model 1.5 blocks and flips it, so the orb is built around y 22, an eighth
 * of a block above the entity's position.
 */
package com.rennevo.tracesofthefallen.client.model;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

public class ModelSeekingOrb extends ModelBase {
	private final ModelRenderer core;
	private final ModelRenderer shell;

	public ModelSeekingOrb() {
		this.field_78090_t = 32;
		this.field_78089_u = 32;

		this.core = new ModelRenderer(this, 0, 0);
		this.core.func_78789_a(-2.0F, -2.0F, -2.0F, 4, 4, 4);
		this.core.func_78793_a(0.0F, 22.0F, 0.0F);

		this.shell = new ModelRenderer(this, 0, 8);
		this.shell.func_78789_a(-3.0F, -3.0F, -3.0F, 6, 6, 6);
		this.shell.func_78793_a(0.0F, 22.0F, 0.0F);
	}

	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		this.shell.field_78796_g = ageInTicks * 0.2F;
		this.shell.field_78795_f = ageInTicks * 0.13F;
		this.core.func_78785_a(scale);
		this.shell.func_78785_a(scale);
	}
}
