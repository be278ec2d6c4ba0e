// Stand-in for Forge's net.minecraftforge.fluids.FluidRegistry: only what this mod calls.
package net.minecraftforge.fluids;

import java.util.*;
import net.minecraft.block.Block;
import net.minecraft.util.ResourceLocation;

/** Fluids by name; water and lava always, others as mods register them. */
public class FluidRegistry {
	private static final Map<String, Fluid> fluids = new LinkedHashMap<>();
	public static final Fluid WATER = new Fluid("water", new ResourceLocation("blocks/water_still"), new ResourceLocation("blocks/water_flow"));
	public static final Fluid LAVA = new Fluid("lava", new ResourceLocation("blocks/lava_still"), new ResourceLocation("blocks/lava_flow"));

	static {
		registerFluid(WATER);
		registerFluid(LAVA);
	}

	public static boolean registerFluid(Fluid fluid) { return fluids.putIfAbsent(fluid.getName(), fluid) == null; }

	public static boolean isFluidRegistered(String fluidName) { return fluids.containsKey(fluidName); }

	public static boolean isFluidRegistered(Fluid fluid) { return fluid != null && fluids.get(fluid.getName()) == fluid; }

	public static Fluid getFluid(String fluidName) { return fluids.get(fluidName); }

	/** The registered fluid whose block is block, or null. */
	public static Fluid lookupFluidForBlock(Block block) {
		for (Fluid f : fluids.values()) if (f.getBlock() != null && f.getBlock() == block) return f;
		return null;
	}
}
