// Stand-in for net.minecraft.client.renderer.texture.ITextureObject: only what this mod calls.
package net.minecraft.client.renderer.texture;

public interface ITextureObject {
	void func_174936_b(boolean blur, boolean mipmap);

	void func_174935_a();
}
