// Stand-in for net.minecraft.client.renderer.GlStateManager: only what this mod calls. Accepts every call and draws nothing.
package net.minecraft.client.renderer;

public class GlStateManager {
	public enum SourceFactor { ONE, ZERO, SRC_ALPHA }
	public enum DestFactor { ONE, ZERO, ONE_MINUS_SRC_ALPHA }

	public static void func_179094_E() {}
	public static void func_179121_F() {}
	public static void func_179096_D() {}
	public static void func_179128_n(int mode) {}
	public static void func_179109_b(float x, float y, float z) {}
	public static void func_179137_b(double x, double y, double z) {}
	public static void func_179114_b(float angle, float x, float y, float z) {}
	public static void func_179152_a(float x, float y, float z) {}
	public static void func_179139_a(double x, double y, double z) {}
	public static void func_179131_c(float r, float g, float b, float a) {}
	public static void func_179147_l() {}
	public static void func_179084_k() {}
	public static void func_187401_a(SourceFactor src, DestFactor dst) {}
	public static void func_187428_a(SourceFactor src, DestFactor dst, SourceFactor srcAlpha, DestFactor dstAlpha) {}
	public static void func_179145_e() {}
	public static void func_179140_f() {}
	public static void func_179098_w() {}
	public static void func_179090_x() {}
	public static void func_179089_o() {}
	public static void func_179129_p() {}
	public static void func_179126_j() {}
	public static void func_179132_a(boolean flag) {}
	public static void func_179141_d() {}
	public static void func_179118_c() {}
	public static void func_179092_a(int func, float ref) {}
	public static void func_179091_B() {}
	public static void func_179101_C() {}
}
