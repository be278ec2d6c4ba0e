// Stand-in for net.minecraft.client.renderer.BlockModelRenderer: only what this mod calls. Walks the model's quads
// (every side, then the unsided ones) and draws nothing.
package net.minecraft.client.renderer;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.util.EnumFacing;

public class BlockModelRenderer {
	public void func_178266_a(IBakedModel model, IBlockState state, float brightness, boolean applyColor) { walk(model, state); }

	public void func_178262_a(IBakedModel model, float brightness, float red, float green, float blue) { walk(model, null); }

	static void walk(IBakedModel model, @Nullable IBlockState state) {
		for (EnumFacing side : EnumFacing.values()) for (BakedQuad quad : model.func_188616_a(state, side, 0L)) quad.func_178209_a();
		for (BakedQuad quad : model.func_188616_a(state, null, 0L)) quad.func_178209_a();
	}
}
