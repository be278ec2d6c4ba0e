// Stand-in for net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher: the renderers bound through
// ClientRegistry, found by the tile entity's class or nearest superclass.
package net.minecraft.client.renderer.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.tileentity.TileEntity;

public class TileEntityRendererDispatcher {
	public static final TileEntityRendererDispatcher field_147556_a = new TileEntityRendererDispatcher();
	public final Map<Class<? extends TileEntity>, TileEntitySpecialRenderer<? extends TileEntity>> field_147559_m = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <T extends TileEntity> TileEntitySpecialRenderer<T> func_147546_a(Class<? extends TileEntity> type) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			TileEntitySpecialRenderer<? extends TileEntity> renderer = field_147559_m.get(c);
			if (renderer != null) return (TileEntitySpecialRenderer<T>) renderer;
		}
		return null;
	}

	public <T extends TileEntity> TileEntitySpecialRenderer<T> func_147547_b(TileEntity te) { return te == null ? null : func_147546_a(te.getClass()); }

	/** Draws the tile entity with its renderer at x, y, z relative to the viewer; one with none is skipped. */
	public void func_147549_a(TileEntity te, double x, double y, double z, float partialTicks) {
		TileEntitySpecialRenderer<TileEntity> renderer = func_147547_b(te);
		if (renderer != null) renderer.func_192841_a(te, x, y, z, partialTicks, -1, 1.0F);
	}
}
