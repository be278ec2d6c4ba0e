// Stand-in for net.minecraft.block.material.Material: only what this mod calls.
package net.minecraft.block.material;

public class Material {
	public static final Material field_151579_a = new Material(MapColor.field_151660_b, false, false, true, false, true);
	public static final Material field_151577_b = new Material(MapColor.field_151661_c, true, true, false, true, true);
	public static final Material field_151578_c = new Material(MapColor.field_151664_l, true, true, false, true, true);
	public static final Material field_151575_d = new Material(MapColor.field_151663_o, true, true, false, true, true);
	public static final Material field_151576_e = new Material(MapColor.field_151665_m, true, true, false, true, false);
	public static final Material field_151573_f = new Material(MapColor.field_151668_h, true, true, false, true, false);
	public static final Material field_151586_h = new Liquid(MapColor.field_151662_n);
	public static final Material field_151587_i = new Liquid(MapColor.field_151656_f);
	public static final Material field_151581_o = new Material(MapColor.field_151660_b, false, false, true, false, true);
	public static final Material field_151585_k = new Material(MapColor.field_151669_i, false, false, false, false, true);
	public static final Material field_151582_l = new Material(MapColor.field_151669_i, false, false, true, false, true);
	public static final Material field_151595_p = new Material(MapColor.field_151658_d, true, true, false, true, true);
	public static final Material field_151594_q = new Material(MapColor.field_151660_b, false, false, false, false, true);
	public static final Material field_151592_s = new Material(MapColor.field_151660_b, true, true, false, false, true);
	/**
	 * This constant takes the same colour entry as field_151569_G here, while vanilla gives
	 * crafted snow its white snow colour.
	 */
	public static final Material field_151596_z = new Material(MapColor.field_151659_e, true, true, false, true, false);
	public static final Material field_151571_B = new Material(MapColor.field_151667_k, true, true, false, true, true);
	public static final Material field_151569_G = new Material(MapColor.field_151659_e, true, false, false, false, false);

	public static final Material AIR = field_151579_a;
	public static final Material GRASS = field_151577_b;
	public static final Material GROUND = field_151578_c;
	public static final Material ROCK = field_151576_e;
	public static final Material SAND = field_151595_p;
	public static final Material CLAY = field_151571_B;
	public static final Material CRAFTED_SNOW = field_151596_z;

	private final MapColor color;
	private final boolean solid, blocksMovement, replaceable, opaque, toolNotRequired;

	public Material(MapColor color) { this(color, true, true, false, true, true); }

	private Material(MapColor color, boolean solid, boolean blocksMovement, boolean replaceable, boolean opaque, boolean toolNotRequired) {
		this.color = color;
		this.solid = solid;
		this.blocksMovement = blocksMovement;
		this.replaceable = replaceable;
		this.opaque = opaque;
		this.toolNotRequired = toolNotRequired;
	}

	public boolean func_76224_d() { return false; }
	public boolean isLiquid() { return func_76224_d(); }
	public boolean func_76220_a() { return solid; }
	public boolean func_76230_c() { return blocksMovement; }
	public boolean func_76222_j() { return replaceable; }
	public boolean func_76218_k() { return opaque; }
	public boolean func_76229_l() { return toolNotRequired; }
	public MapColor func_151565_r() { return color; }

	private static class Liquid extends Material {
		Liquid(MapColor color) { super(color, false, false, true, false, true); }
		@Override public boolean func_76224_d() { return true; }
	}
}
