// Stand-in for JEI 4.x mezz.jei.api.IGuiHelper: only what this mod calls.
package mezz.jei.api;

import mezz.jei.api.gui.IDrawable;
import mezz.jei.api.gui.IDrawableStatic;
import net.minecraft.util.ResourceLocation;

/** Makes drawables; in the stand-in they keep their size and draw nothing. */
public interface IGuiHelper {
	IDrawableStatic createDrawable(ResourceLocation resourceLocation, int u, int v, int width, int height);

	IDrawableStatic createBlankDrawable(int width, int height);

	<V> IDrawable createDrawableIngredient(V ingredient);

	IDrawableStatic getSlotDrawable();
}
