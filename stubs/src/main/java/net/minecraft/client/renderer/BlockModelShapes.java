// Stand-in for net.minecraft.client.renderer.BlockModelShapes: only what this mod calls. One model per block state,
// made when first asked for; its particle sprite is "<domain>:blocks/<block name>".
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ModelManager;
import net.minecraft.client.renderer.block.model.SimpleBakedModel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.util.ResourceLocation;

public class BlockModelShapes {
	private final ModelManager modelManager;
	private final TextureMap textures;
	private final Map<IBlockState, IBakedModel> models = new HashMap<>();

	public BlockModelShapes(ModelManager modelManager, TextureMap textures) {
		this.modelManager = modelManager;
		this.textures = textures;
	}

	public ModelManager func_178126_b() { return modelManager; }

	public TextureAtlasSprite func_178122_a(IBlockState state) { return func_178125_b(state).func_177554_e(); }

	public IBakedModel func_178125_b(IBlockState state) {
		// Builds a model here from the block's registry name; the game instead looks up the model
		// baked for that state from its model files, and falls back to the missing model.
		return models.computeIfAbsent(state, s -> {
			Block block = s.func_177230_c();
			ResourceLocation name = block.getRegistryName();
			if (name == null) return modelManager.func_174951_a();
			return new SimpleBakedModel(true, textures.func_174942_a(new ResourceLocation(name.func_110624_b(), "blocks/" + name.func_110623_a())));
		});
	}
}
