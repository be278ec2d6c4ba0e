// Stand-in for net.minecraft.client.model.ModelBox: only what this mod calls. Keeps its corners (grown by delta);
// drawing it sends its six faces to the buffer, which shows nothing.
package net.minecraft.client.model;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;

public class ModelBox {
	public final float field_78252_a, field_78250_b, field_78251_c, field_78248_d, field_78249_e, field_78246_f;

	public ModelBox(ModelRenderer renderer, int texU, int texV, float x, float y, float z, int dx, int dy, int dz, float delta, boolean mirror) {
		field_78252_a = x - delta;
		field_78250_b = y - delta;
		field_78251_c = z - delta;
		field_78248_d = x + dx + delta;
		field_78249_e = y + dy + delta;
		field_78246_f = z + dz + delta;
	}

	/** Each face is a quad begun and drawn on its own, as the game does (so a box drawn inside an open batch fails). */
	public void func_178780_a(BufferBuilder buffer, float scale) {
		for (int face = 0; face < 6; face++) {
			buffer.func_181668_a(7, null);
			for (int v = 0; v < 4; v++) buffer.func_181662_b(field_78252_a * scale, field_78250_b * scale, field_78251_c * scale).func_181675_d();
			Tessellator.func_178181_a().func_78381_a();
		}
	}
}
