// Stand-in for Forge's net.minecraftforge.fluids.IFluidBlock: only what this mod calls.
package net.minecraftforge.fluids;

public interface IFluidBlock {
	Fluid getFluid();
}
