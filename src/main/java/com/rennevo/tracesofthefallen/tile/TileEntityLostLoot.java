/*
 * A tile entity with no fields or overrides of its own beyond the base class.
 */
package com.rennevo.tracesofthefallen.tile;

import net.minecraft.tileentity.TileEntity;

@SuppressWarnings("WeakerAccess")
public class TileEntityLostLoot extends TileEntity {
}
