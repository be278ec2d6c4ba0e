// Stand-in for net.minecraft.client.renderer.vertex.DefaultVertexFormats: only what this mod calls.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {
	/** Position (3 floats) and colour (4 bytes). */
	public static final VertexFormat field_181706_f = new VertexFormat(16);
}
