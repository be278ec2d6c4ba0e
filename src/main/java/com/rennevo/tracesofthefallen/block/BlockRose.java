/*
 * Declares a plant block that adds nothing to BlockBush.
 */
package com.rennevo.tracesofthefallen.block;

import net.minecraft.block.BlockBush;

public class BlockRose extends BlockBush {
}
