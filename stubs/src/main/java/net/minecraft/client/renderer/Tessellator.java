// Stand-in for net.minecraft.client.renderer.Tessellator: only what this mod calls. Draws nothing.
package net.minecraft.client.renderer;

public class Tessellator {
	private static final Tessellator INSTANCE = new Tessellator();
	private final BufferBuilder buffer = new BufferBuilder();

	public static Tessellator func_178181_a() { return INSTANCE; }

	public BufferBuilder func_178180_c() { return buffer; }

	/** Ends the buffer's current batch (its vertices are dropped). */
	public void func_78381_a() { buffer.finish(); }
}
