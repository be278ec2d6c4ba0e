// Stand-in for net.minecraft.world.WorldProvider: only what this mod calls (dimension id and type).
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

	public void setDimension(int dimension) {
		this.dimension = dimension;
	}

	public DimensionType func_186058_p() {
		return dimension == -1 ? DimensionType.NETHER : dimension == 1 ? DimensionType.THE_END : DimensionType.OVERWORLD;
	}
}
