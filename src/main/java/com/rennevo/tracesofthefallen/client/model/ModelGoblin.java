/*
 * A biped cut to the goblin's one-block height: a wide head on a short body, short arms and legs.
 * The biped's rotation angles pose it; its rotation points are set again after each pose, since
 * the biped places its parts for its own proportions.
 */
package com.rennevo.tracesofthefallen.client.model;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

public class ModelGoblin extends ModelBiped {

	public ModelGoblin() {
		super(0.0F, 0.0F, 64, 32);
		shape(this.field_78116_c, 0, 0, -4.0F, -6.0F, -3.5F, 8, 6, 7, 0.0F);
		shape(this.field_178720_f, 32, 0, -4.0F, -6.0F, -3.5F, 8, 6, 7, 0.5F);
		shape(this.field_78115_e, 16, 16, -3.0F, 0.0F, -2.0F, 6, 6, 4, 0.0F);
		shape(this.field_178723_h, 40, 16, -2.0F, -1.0F, -1.5F, 3, 7, 3, 0.0F);
		shape(this.field_178724_i, 40, 16, -1.0F, -1.0F, -1.5F, 3, 7, 3, 0.0F);
		shape(this.field_178721_j, 0, 16, -1.5F, 0.0F, -1.5F, 3, 6, 3, 0.0F);
		shape(this.field_178722_k, 0, 16, -1.5F, 0.0F, -1.5F, 3, 6, 3, 0.0F);
		place();
	}

	private static void shape(ModelRenderer part, int u, int v, float x, float y, float z, int dx, int dy, int dz, float size) {
		part.field_78804_l.clear();
		part.func_78784_a(u, v);
		part.func_78790_a(x, y, z, dx, dy, dz, size);
	}

	private void place() {
		this.field_78116_c.func_78793_a(0.0F, 12.0F, 0.0F);
		this.field_178720_f.func_78793_a(0.0F, 12.0F, 0.0F);
		this.field_78115_e.func_78793_a(0.0F, 12.0F, 0.0F);
		this.field_178723_h.func_78793_a(-4.0F, 13.0F, 0.0F);
		this.field_178724_i.func_78793_a(4.0F, 13.0F, 0.0F);
		this.field_178721_j.func_78793_a(-1.5F, 18.0F, 0.0F);
		this.field_178722_k.func_78793_a(1.5F, 18.0F, 0.0F);
	}

	@Override
	public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entityIn) {
		super.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor, entityIn);
		place();
	}
}
