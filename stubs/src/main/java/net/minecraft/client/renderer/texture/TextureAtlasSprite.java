// Stand-in for net.minecraft.client.renderer.texture.TextureAtlasSprite: only what this mod calls. Its UVs are the cell
// the TextureMap gave it.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
	private final String name;
	private float minU, maxU, minV, maxV;

	protected TextureAtlasSprite(String name) { this.name = name; }

	void place(float u0, float v0, float size) {
		minU = u0;
		maxU = u0 + size;
		minV = v0;
		maxV = v0 + size;
	}

	public String func_94215_i() { return name; }
	public float func_94209_e() { return minU; }
	public float func_94212_f() { return maxU; }
	public float func_94206_g() { return minV; }
	public float func_94210_h() { return maxV; }

	/** U at a position 0..16 across the sprite. */
	public float func_94214_a(double u) { return minU + (maxU - minU) * (float) u / 16.0F; }

	/** V at a position 0..16 down the sprite. */
	public float func_94207_b(double v) { return minV + (maxV - minV) * (float) v / 16.0F; }

	@Override
	public String toString() { return "TextureAtlasSprite{" + name + "}"; }
}
