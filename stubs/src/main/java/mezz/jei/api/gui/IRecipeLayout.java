// Stand-in for JEI 4.x mezz.jei.api.gui.IRecipeLayout: only what this mod calls.
package mezz.jei.api.gui;

/** One recipe laid out on a page: its item slots and its fluid slots, numbered separately. */
public interface IRecipeLayout {
	IGuiItemStackGroup getItemStacks();

	IGuiFluidStackGroup getFluidStacks();
}
