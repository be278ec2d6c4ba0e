/*
 * A pane block is built with false passed to BlockPane and fixed 0.3 and sound settings, and it
 * renders in the translucent layer.
 */
package com.rennevo.tracesofthefallen.block;

import net.minecraft.block.BlockPane;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.util.BlockRenderLayer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockTOTFGlassPane extends BlockPane {

	public BlockTOTFGlassPane() {
		super(Material.field_151592_s, false);
		func_149711_c(0.3F);
		func_149672_a(SoundType.field_185853_f);
	}

	@SideOnly(Side.CLIENT)
	@Override
	public BlockRenderLayer func_180664_k() {
		return BlockRenderLayer.TRANSLUCENT;
	}
}
