// Stand-in for Forge's net.minecraftforge.fluids.Fluid: only what this mod calls.
package net.minecraftforge.fluids;

import net.minecraft.block.Block;
import net.minecraft.util.ResourceLocation;

public class Fluid {
	public static final int BUCKET_VOLUME = 1000;

	protected final String fluidName;
	protected final ResourceLocation still, flowing;
	/**
	 * Lacks Forge's setBlock, so null unless a subclass sets it.
	 */
	protected Block block;

	public Fluid(String fluidName, ResourceLocation still, ResourceLocation flowing) {
		this.fluidName = fluidName.toLowerCase(java.util.Locale.ROOT);
		this.still = still;
		this.flowing = flowing;
	}

	public final String getName() { return fluidName; }

	public final Block getBlock() { return block; }
}
