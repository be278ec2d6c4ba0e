// Stand-in for net.minecraft.client.model.ModelRenderer: only what this mod calls. A part keeps its boxes, children,
// rotation point and angles; rendering applies its transform around its boxes and children and draws nothing.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;

public class ModelRenderer {
	private static final float DEG = 180.0F / (float) Math.PI;

	public float field_78801_a, field_78799_b;
	public float field_78800_c, field_78797_d, field_78798_e;
	public float field_78795_f, field_78796_g, field_78808_h;
	public float field_82906_o, field_82908_p, field_82907_q;
	public boolean field_78809_i, field_78806_j = true, field_78807_k;
	public List<ModelBox> field_78804_l = new ArrayList<>();
	public List<ModelRenderer> field_78805_m;
	private int texU, texV;

	public ModelRenderer(ModelBase model) {
		field_78801_a = model.field_78090_t;
		field_78799_b = model.field_78089_u;
		model.field_78092_r.add(this);
	}

	public ModelRenderer(ModelBase model, int texU, int texV) {
		this(model);
		func_78784_a(texU, texV);
	}

	public ModelRenderer func_78784_a(int u, int v) {
		texU = u;
		texV = v;
		return this;
	}

	public ModelRenderer func_78789_a(float x, float y, float z, int dx, int dy, int dz) {
		field_78804_l.add(new ModelBox(this, texU, texV, x, y, z, dx, dy, dz, 0.0F, field_78809_i));
		return this;
	}

	public void func_78790_a(float x, float y, float z, int dx, int dy, int dz, float delta) {
		field_78804_l.add(new ModelBox(this, texU, texV, x, y, z, dx, dy, dz, delta, field_78809_i));
	}

	public void func_78793_a(float x, float y, float z) {
		field_78800_c = x;
		field_78797_d = y;
		field_78798_e = z;
	}

	public void func_78792_a(ModelRenderer child) {
		if (field_78805_m == null) field_78805_m = new ArrayList<>();
		field_78805_m.add(child);
	}

	/**
	 * Pushes and pops a matrix on every call and sends the boxes to the tessellator each time; the
	 * game pushes only when an angle is nonzero, and draws the boxes through a display list
	 * compiled on first render.
	 */
	public void func_78785_a(float scale) {
		if (field_78807_k || !field_78806_j) return;
		GlStateManager.func_179094_E();
		GlStateManager.func_179109_b(field_82906_o, field_82908_p, field_82907_q);
		func_78794_c(scale);
		for (ModelBox box : field_78804_l) box.func_178780_a(Tessellator.func_178181_a().func_178180_c(), scale);
		if (field_78805_m != null) for (ModelRenderer child : field_78805_m) child.func_78785_a(scale);
		GlStateManager.func_179121_F();
	}

	/** Applies this part's rotation point and angles, so what is drawn next sits on the part. */
	public void func_78794_c(float scale) {
		if (field_78807_k || !field_78806_j) return;
		GlStateManager.func_179109_b(field_78800_c * scale, field_78797_d * scale, field_78798_e * scale);
		if (field_78808_h != 0.0F) GlStateManager.func_179114_b(field_78808_h * DEG, 0.0F, 0.0F, 1.0F);
		if (field_78796_g != 0.0F) GlStateManager.func_179114_b(field_78796_g * DEG, 0.0F, 1.0F, 0.0F);
		if (field_78795_f != 0.0F) GlStateManager.func_179114_b(field_78795_f * DEG, 1.0F, 0.0F, 0.0F);
	}
}
