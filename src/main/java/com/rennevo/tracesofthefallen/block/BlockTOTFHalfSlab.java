/*
 * This slab subclass changes only func_176552_j, which returns false, and everything else comes
 * from BlockTOTFSlab.
 */
package com.rennevo.tracesofthefallen.block;

import net.minecraft.block.material.Material;

public class BlockTOTFHalfSlab extends BlockTOTFSlab {

	public BlockTOTFHalfSlab(Material material) {
		super(material);
	}

	@Override
	public boolean func_176552_j() {
		return false;
	}

}
