/*
 * The void slash: one flat 16 x 16 plane lying level at the entity's position. Its texture holds
 * six frames stacked vertically and the renderer shifts V by a sixth per frame, so the plane's UVs
 * (a 16 high strip of a 96 high texture) stay inside the top sixth.
 */
package com.rennevo.tracesofthefallen.client.model;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

public class ModelVoidSlash extends ModelBase {
	private final ModelRenderer slash;

	public ModelVoidSlash() {
		this.field_78090_t = 64;
		this.field_78089_u = 96;

		this.slash = new ModelRenderer(this, 0, 0);
		this.slash.func_78789_a(-8.0F, 0.0F, -8.0F, 16, 0, 16);
	}

	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		this.slash.func_78785_a(scale);
	}
}
