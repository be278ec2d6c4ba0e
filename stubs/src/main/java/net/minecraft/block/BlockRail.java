// Stand-in for net.minecraft.block.BlockRail: only what this mod calls.
// SHAPE is stored as its ordinal in meta; placement runs along the placer's facing; rotation and
// mirroring turn the shape with the structure.
package net.minecraft.block;

import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockRail extends BlockRailBase {
	public static final PropertyEnum<EnumRailDirection> field_176565_b = PropertyEnum.func_177709_a("shape", EnumRailDirection.class);
	// index = shape ordinal: clockwise quarter turn, north<->south flip, east<->west flip
	private static final int[] CW = {1, 0, 5, 4, 2, 3, 7, 8, 9, 6};
	private static final int[] FLIP_Z = {0, 1, 2, 3, 5, 4, 9, 8, 7, 6};
	private static final int[] FLIP_X = {0, 1, 3, 2, 4, 5, 7, 6, 9, 8};

	public BlockRail() {
		super(false);
		func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176565_b, EnumRailDirection.NORTH_SOUTH));
	}

	@Override
	protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176565_b); }

	/**
	 * In the game a new rail takes its shape from neighbouring rails, curving or sloping to join
	 * them; this stub picks only a straight shape from the placer's facing.
	 */
	@Override
	public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
		boolean alongX = placer != null && placer.func_174811_aO().func_176740_k() == EnumFacing.Axis.X;
		return func_176223_P().func_177226_a(field_176565_b, alongX ? EnumRailDirection.EAST_WEST : EnumRailDirection.NORTH_SOUTH);
	}

	/**
	 * Meta 10 or more wraps here, so 12 gives ASCENDING_EAST where the game gives NORTH_SOUTH.
	 */
	@Override
	public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(field_176565_b, EnumRailDirection.values()[meta % 10]); }

	@Override
	public int func_176201_c(IBlockState state) { return state.func_177229_b(field_176565_b).ordinal(); }

	@Override
	public IBlockState func_185499_a(IBlockState state, Rotation rot) {
		int turns = rot == Rotation.CLOCKWISE_90 ? 1 : rot == Rotation.CLOCKWISE_180 ? 2 : rot == Rotation.COUNTERCLOCKWISE_90 ? 3 : 0;
		int s = state.func_177229_b(field_176565_b).ordinal();
		for (int i = 0; i < turns; i++) s = CW[s];
		return state.func_177226_a(field_176565_b, EnumRailDirection.values()[s]);
	}

	@Override
	public IBlockState func_185471_a(IBlockState state, Mirror mirror) {
		int s = state.func_177229_b(field_176565_b).ordinal();
		if (mirror == Mirror.LEFT_RIGHT) s = FLIP_Z[s];
		else if (mirror == Mirror.FRONT_BACK) s = FLIP_X[s];
		return state.func_177226_a(field_176565_b, EnumRailDirection.values()[s]);
	}
}
