/*
 * Declares a tile entity type with no fields or behavior of its own.
 */
package com.rennevo.tracesofthefallen.block;

import net.minecraft.tileentity.TileEntity;

public class TileEntityLostLoot extends TileEntity {
}
