// Stand-in for net.minecraft.client.renderer.GlStateManager: only what this mod calls. Accepts every call and draws nothing;
// it counts the matrices pushed and not yet popped per matrix mode, so a draw that leaves the stack changed shows, and
// records the alpha of each colour set.
package net.minecraft.client.renderer;

public class GlStateManager {
	public enum SourceFactor { ONE, ZERO, SRC_ALPHA }
	public enum DestFactor { ONE, ZERO, ONE_MINUS_SRC_ALPHA }

	private static final java.util.Map<Integer, Integer> pushed = new java.util.HashMap<>();
	private static int matrixMode = 5888; // GL_MODELVIEW

	public static void func_179094_E() { pushed.merge(matrixMode, 1, Integer::sum); }
	public static void func_179121_F() { pushed.merge(matrixMode, -1, Integer::sum); }
	public static void func_179096_D() {}
	public static void func_179128_n(int mode) { matrixMode = mode; }

	/** Host record: how far the matrix stacks are off, pushes minus pops summed per mode as distances (0 when restored). */
	public static int pushedMatrices() { return pushed.values().stream().mapToInt(Math::abs).sum(); }

	public static void func_179109_b(float x, float y, float z) {}
	public static void func_179137_b(double x, double y, double z) {}
	public static void func_179114_b(float angle, float x, float y, float z) {}
	public static void func_179152_a(float x, float y, float z) {}
	public static void func_179139_a(double x, double y, double z) {}

	private static final java.util.List<Float> alphas = new java.util.ArrayList<>();

	public static void func_179131_c(float r, float g, float b, float a) { alphas.add(a); }

	/** Host record: the alpha of each colour set since the last call, oldest first. */
	public static java.util.List<Float> takeAlphas() {
		java.util.List<Float> taken = new java.util.ArrayList<>(alphas);
		alphas.clear();
		return taken;
	}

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
