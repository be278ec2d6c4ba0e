// Stand-in for net.minecraft.client.renderer.texture.TextureManager: only what this mod calls. Keeps a texture object
// per location and records the last bound location; nothing is uploaded.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
	private final Map<ResourceLocation, ITextureObject> textures = new HashMap<>();
	private ResourceLocation lastBound;

	public void func_110577_a(ResourceLocation location) {
		textures.computeIfAbsent(location, l -> new AbstractTexture() {});
		lastBound = location;
	}

	public ITextureObject func_110581_b(ResourceLocation location) { return textures.get(location); }

	public boolean func_110579_a(ResourceLocation location, ITextureObject texture) {
		textures.put(location, texture);
		return true;
	}

	/** The location given to the last bindTexture call (host record; null before any). */
	public ResourceLocation lastBound() { return lastBound; }
}
