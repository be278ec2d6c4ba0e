// Stand-in for net.minecraft.client.renderer.BufferBuilder: only what this mod calls. Takes vertex chains and draws nothing;
// like the game it refuses a second begin before the batch is drawn.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;

public class BufferBuilder {
	private boolean drawing;
	private int vertices;

	public void func_181668_a(int mode, VertexFormat format) {
		if (drawing) throw new IllegalStateException("Already building!");
		drawing = true;
	}

	public BufferBuilder func_181662_b(double x, double y, double z) { return this; }
	public BufferBuilder func_187315_a(double u, double v) { return this; }
	public BufferBuilder func_181666_a(float r, float g, float b, float a) { return this; }
	public BufferBuilder func_187314_a(int sky, int block) { return this; }
	public void func_181675_d() { vertices++; }

	/** Host record: the vertices ended so far. */
	public int vertexCount() { return vertices; }

	void finish() {
		if (!drawing) throw new IllegalStateException("Not building!");
		drawing = false;
	}
}
