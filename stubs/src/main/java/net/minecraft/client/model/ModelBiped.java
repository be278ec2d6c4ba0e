// Stand-in for net.minecraft.client.model.ModelBiped: only what this mod calls. The six biped parts; limbs swing with
// the walk and the head follows the look.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;

public class ModelBiped extends ModelBase {
	public ModelRenderer field_78116_c, field_178720_f, field_78115_e, field_178723_h, field_178724_i, field_178721_j, field_178722_k;

	public ModelBiped() { this(0.0F); }

	public ModelBiped(float modelSize) { this(modelSize, 0.0F, 64, 32); }

	public ModelBiped(float modelSize, float yOffset, int textureWidth, int textureHeight) {
		field_78090_t = textureWidth;
		field_78089_u = textureHeight;
		field_78116_c = part(0, 0, -4, -8, -4, 8, 8, 8, modelSize, 0, yOffset);
		field_178720_f = part(32, 0, -4, -8, -4, 8, 8, 8, modelSize + 0.5F, 0, yOffset);
		field_78115_e = part(16, 16, -4, 0, -2, 8, 12, 4, modelSize, 0, yOffset);
		field_178723_h = part(40, 16, -3, -2, -2, 4, 12, 4, modelSize, -5, 2 + yOffset);
		field_178724_i = part(40, 16, -1, -2, -2, 4, 12, 4, modelSize, 5, 2 + yOffset);
		field_178724_i.field_78809_i = true;
		field_178721_j = part(0, 16, -2, 0, -2, 4, 12, 4, modelSize, -1.9F, 12 + yOffset);
		field_178722_k = part(0, 16, -2, 0, -2, 4, 12, 4, modelSize, 1.9F, 12 + yOffset);
		field_178722_k.field_78809_i = true;
	}

	private ModelRenderer part(int u, int v, float x, float y, float z, int dx, int dy, int dz, float size, float px, float py) {
		ModelRenderer r = new ModelRenderer(this, u, v);
		r.func_78790_a(x, y, z, dx, dy, dz, size);
		r.func_78793_a(px, py, 0.0F);
		return r;
	}

	/**
	 * Ignores the child flag, which in the game scales the head and body down before drawing.
	 */
	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
		for (ModelRenderer r : new ModelRenderer[] {field_78116_c, field_78115_e, field_178723_h, field_178724_i, field_178721_j, field_178722_k, field_178720_f})
			r.func_78785_a(scale);
	}

	/**
	 * Sets only the head look and the walking swing, and ignores ageInTicks; the game also applies
	 * sneaking, riding, held-item arm poses, the attack swing and idle arm sway, none of which
	 * happens here.
	 */
	@Override
	public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity) {
		field_78116_c.field_78796_g = netHeadYaw * 0.017453292F;
		field_78116_c.field_78795_f = headPitch * 0.017453292F;
		field_178720_f.field_78796_g = field_78116_c.field_78796_g;
		field_178720_f.field_78795_f = field_78116_c.field_78795_f;
		float swing = MathHelper.func_76134_b(limbSwing * 0.6662F) * limbSwingAmount;
		field_178723_h.field_78795_f = -swing;
		field_178724_i.field_78795_f = swing;
		field_178721_j.field_78795_f = swing * 1.4F;
		field_178722_k.field_78795_f = -swing * 1.4F;
	}
}
