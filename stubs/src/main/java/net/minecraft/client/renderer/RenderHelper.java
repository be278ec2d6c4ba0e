// Stand-in for net.minecraft.client.renderer.RenderHelper: only what this mod calls. Accepts calls and draws nothing.
package net.minecraft.client.renderer;

public class RenderHelper {
	public static void func_74518_a() {}
	public static void func_74519_b() {}
	public static void func_74520_c() {}
}
