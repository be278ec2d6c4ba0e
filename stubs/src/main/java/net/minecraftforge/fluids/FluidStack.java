// Stand-in for Forge's net.minecraftforge.fluids.FluidStack: only what this mod calls.
package net.minecraftforge.fluids;

public class FluidStack {
	public int amount;
	private final Fluid fluid;

	public FluidStack(Fluid fluid, int amount) {
		if (fluid == null) throw new IllegalArgumentException("Cannot create a FluidStack from a null fluid");
		this.fluid = fluid;
		this.amount = amount;
	}

	public final Fluid getFluid() { return fluid; }

	/** The fluid's name for display: no fluid lang entries here, so its id in words ("water" -> "Water"). */
	public String getLocalizedName() {
		StringBuilder b = new StringBuilder();
		for (String w : fluid.getName().split("_")) if (!w.isEmpty()) b.append(b.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
		return b.toString();
	}

	@Override
	public String toString() { return amount + "mB " + fluid.getName(); }
}
