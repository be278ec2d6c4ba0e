// Stand-in for JEI 4.x mezz.jei.api.gui.IDrawableStatic: only what this mod calls.
package mezz.jei.api.gui;

/** A drawable that looks the same every frame. */
public interface IDrawableStatic extends IDrawable {}
