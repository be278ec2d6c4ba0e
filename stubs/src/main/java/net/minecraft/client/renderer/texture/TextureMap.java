// Stand-in for net.minecraft.client.renderer.texture.TextureMap: only what this mod calls. No images: each registered
// sprite gets its own cell of a 64 x 64 grid over the atlas, so its UVs are real and distinct.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class TextureMap extends AbstractTexture {
	public static final ResourceLocation field_110575_b = new ResourceLocation("textures/atlas/blocks.png");
	private static final int GRID = 64;

	private final String basePath;
	private final Map<String, TextureAtlasSprite> sprites = new LinkedHashMap<>();

	public TextureMap(String basePath) { this.basePath = basePath; }

	/** Registers a sprite by its name (e.g. "totf:particle/frost"); the same name gives the same sprite. */
	public TextureAtlasSprite func_174942_a(ResourceLocation location) {
		if (location == null) throw new IllegalArgumentException("Location cannot be null!");
		return sprites.computeIfAbsent(location.toString(), name -> {
			TextureAtlasSprite sprite = new TextureAtlasSprite(name);
			int slot = sprites.size() % (GRID * GRID);
			sprite.place((slot % GRID) / (float) GRID, (slot / GRID) / (float) GRID, 1.0F / GRID);
			return sprite;
		});
	}

	@Override
	public String toString() { return "TextureMap{" + basePath + ", " + sprites.size() + " sprites}"; }
}
