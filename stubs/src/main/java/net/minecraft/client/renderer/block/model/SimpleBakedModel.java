// Stand-in for net.minecraft.client.renderer.block.model.SimpleBakedModel: the model the stand-in bakes for every block
// state and item. There are no model files, so it has no quads; it is 3D when it stands for a block, and its particle
// sprite is named after what it shows.
package net.minecraft.client.renderer.block.model;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.EnumFacing;

public class SimpleBakedModel implements IBakedModel {
	private final boolean gui3d;
	private final TextureAtlasSprite particle;

	public SimpleBakedModel(boolean gui3d, TextureAtlasSprite particle) {
		this.gui3d = gui3d;
		this.particle = particle;
	}

	public List<BakedQuad> func_188616_a(@Nullable IBlockState state, @Nullable EnumFacing side, long rand) { return Collections.emptyList(); }
	public boolean func_177556_c() { return gui3d; }
	public boolean func_188618_c() { return false; }
	public TextureAtlasSprite func_177554_e() { return particle; }
	public ItemOverrideList func_188617_f() { return ItemOverrideList.field_188022_a; }
}
