// Stand-in for net.minecraft.client.renderer.OpenGlHelper: only what this mod calls. Accepts calls and draws nothing.
package net.minecraft.client.renderer;

public class OpenGlHelper {
	/** The lightmap texture unit (GL_TEXTURE1). */
	public static int field_77476_b = 33985;

	public static void func_77475_a(int target, float x, float y) {}
}
