// Stand-in for net.minecraft.client.renderer.BlockRendererDispatcher: only what this mod calls.
package net.minecraft.client.renderer;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.util.EnumBlockRenderType;

public class BlockRendererDispatcher {
	private final BlockModelShapes shapes;
	private final BlockModelRenderer renderer = new BlockModelRenderer();

	public BlockRendererDispatcher(BlockModelShapes shapes) { this.shapes = shapes; }

	public BlockModelShapes func_175023_a() { return shapes; }

	public BlockModelRenderer func_175019_b() { return renderer; }

	public IBakedModel func_184389_a(IBlockState state) { return shapes.func_178125_b(state); }

	/** Draws a block as an item would be: only blocks rendered as a model have anything to draw. */
	public void func_175016_a(IBlockState state, float brightness) {
		if (state.func_185901_i() == EnumBlockRenderType.MODEL) renderer.func_178266_a(func_184389_a(state), state, brightness, true);
	}
}
