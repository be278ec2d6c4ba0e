// Stand-in for net.minecraft.world.WorldProvider: only what this mod calls (dimension id).
package net.minecraft.world;

public class WorldProvider {
	protected World field_76579_a;
	private int dimension;

	public WorldProvider(int dimension) {
		this.dimension = dimension;
	}

	public void func_76558_a(World world) {
		this.field_76579_a = world;
	}

	public int getDimension() {
		return dimension;
	}
}
