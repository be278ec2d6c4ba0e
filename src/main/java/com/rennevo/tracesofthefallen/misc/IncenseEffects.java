/*
 * The reach of an incense aura: the block's own cell grown by the radius on every side, so radius
 * 2 covers a 5x5x5 cube centred on the source.
 */
package com.rennevo.tracesofthefallen.misc;

import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;

public class IncenseEffects {

	public static AxisAlignedBB getAuraArea(BlockPos pos, int radius) {
		return new AxisAlignedBB(pos).func_186662_g(radius);
	}
}
