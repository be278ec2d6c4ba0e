// Stand-in for Forge's net.minecraftforge.fluids.FluidUtil: only what this mod calls.
package net.minecraftforge.fluids;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

public class FluidUtil {
	/** A bucket holding the fluid: the water bucket for water; empty for others (no universal bucket here). */
	public static ItemStack getFilledBucket(FluidStack fluidStack) {
		return fluidStack.getFluid() == FluidRegistry.WATER ? new ItemStack(Items.WATER_BUCKET) : ItemStack.field_190927_a;
	}
}
