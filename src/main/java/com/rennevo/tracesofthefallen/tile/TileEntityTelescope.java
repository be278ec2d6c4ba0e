/*
 * Makes the render box two blocks tall and lets the telescope be drawn from up to 64 blocks away.
 */
package com.rennevo.tracesofthefallen.tile;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.AxisAlignedBB;

public class TileEntityTelescope extends TileEntity {

	@Override
	public AxisAlignedBB getRenderBoundingBox() {
		return new AxisAlignedBB(
				field_174879_c.func_177958_n(), field_174879_c.func_177956_o(), field_174879_c.func_177952_p(),
				field_174879_c.func_177958_n() + 1.0D, field_174879_c.func_177956_o() + 2.0D, field_174879_c.func_177952_p() + 1.0D
		);
	}

	public double func_145833_n() {
		return 64.0D * 64.0D;  // squared 64 block view distance
	}
}
