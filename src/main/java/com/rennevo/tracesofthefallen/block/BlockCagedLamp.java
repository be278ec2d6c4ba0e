/*
 * Lamp block built on BlockLampBase with hardness 3.5 and a metal sound, reporting light level 12
 * for every state.
 */
package com.rennevo.tracesofthefallen.block;

import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;

public class BlockCagedLamp extends BlockLampBase {

	public BlockCagedLamp() {
		super(Material.field_151573_f);
		func_149711_c(3.5f);
		func_149672_a(SoundType.field_185852_e);
	}

	@Override
	public int func_149750_m(IBlockState state) {
		return 12;
	}
}
