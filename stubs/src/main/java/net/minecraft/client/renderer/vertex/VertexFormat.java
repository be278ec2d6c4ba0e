// Stand-in for net.minecraft.client.renderer.vertex.VertexFormat: only what this mod calls (its size).
package net.minecraft.client.renderer.vertex;

public class VertexFormat {
	private final int bytes;

	VertexFormat(int bytes) { this.bytes = bytes; }

	/** Ints per vertex. */
	public int func_181719_f() { return bytes / 4; }
}
