// Stand-in for net.minecraft.client.renderer.texture.AbstractTexture: only what this mod calls (through ITextureObject).
// Keeps the blur/mipmap flags and restores the previous ones; no GL texture behind it.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements ITextureObject {
	private boolean blur, mipmap, lastBlur, lastMipmap;

	public void func_174936_b(boolean blur, boolean mipmap) {
		lastBlur = this.blur;
		lastMipmap = this.mipmap;
		this.blur = blur;
		this.mipmap = mipmap;
	}

	public void func_174935_a() {
		blur = lastBlur;
		mipmap = lastMipmap;
	}
}
