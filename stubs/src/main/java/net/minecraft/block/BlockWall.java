// Stand-in for net.minecraft.block.BlockWall: only what this mod calls.
// Takes material, hardness, resistance and sound from its model block; joins walls and solid
// faces on each side; collides 1.5 high.
package net.minecraft.block;

import javax.annotation.Nullable;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

/**
 * Only the up flag and the four side flags exist here, while vanilla walls also carry a variant
 * property for the mossy kind.
 */
public class BlockWall extends Block {
	public static final PropertyBool field_176256_a = PropertyBool.func_177716_a("up");
	public static final PropertyBool field_176254_b = PropertyBool.func_177716_a("north");
	public static final PropertyBool field_176257_M = PropertyBool.func_177716_a("east");
	public static final PropertyBool field_176258_N = PropertyBool.func_177716_a("south");
	public static final PropertyBool field_176259_O = PropertyBool.func_177716_a("west");

	public BlockWall(Block model) {
		super(model.func_149688_q(model.func_176223_P()));
		IBlockState m = model.func_176223_P();
		func_149711_c(model.func_176195_g(m, null, null));
		func_149752_b(model.func_149638_a(null) * 5.0F / 3.0F);
		func_149672_a(model.getSoundType(m, null, null, null));
		func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176256_a, false).func_177226_a(field_176254_b, false)
				.func_177226_a(field_176257_M, false).func_177226_a(field_176258_N, false).func_177226_a(field_176259_O, false));
	}

	@Override
	protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176256_a, field_176254_b, field_176257_M, field_176259_O, field_176258_N); }

	private static boolean joins(IBlockAccess world, BlockPos pos, EnumFacing side) {
		BlockPos at = pos.func_177972_a(side);
		IBlockState s = world.func_180495_p(at);
		return s.func_177230_c() instanceof BlockWall || s.func_193401_d(world, at, side.func_176734_d()) == BlockFaceShape.SOLID;
	}

	@Override
	public IBlockState func_176221_a(IBlockState state, IBlockAccess world, BlockPos pos) {
		boolean n = joins(world, pos, EnumFacing.NORTH), e = joins(world, pos, EnumFacing.EAST), s = joins(world, pos, EnumFacing.SOUTH), w = joins(world, pos, EnumFacing.WEST);
		boolean straight = (n && s && !e && !w) || (e && w && !n && !s);
		boolean up = !straight || !world.func_180495_p(pos.func_177984_a()).func_185904_a().equals(net.minecraft.block.material.Material.field_151579_a);
		return state.func_177226_a(field_176256_a, up).func_177226_a(field_176254_b, n).func_177226_a(field_176257_M, e).func_177226_a(field_176258_N, s).func_177226_a(field_176259_O, w);
	}

	@Override
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) { return box(func_176221_a(state, world, pos), 1.0D); }

	@Nullable
	@Override
	public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) { return box(func_176221_a(state, world, pos), 1.5D); }

	private static AxisAlignedBB box(IBlockState s, double height) {
		double lo = 0.25D, hi = 0.75D;
		return new AxisAlignedBB(s.func_177229_b(field_176259_O) ? 0 : lo, 0, s.func_177229_b(field_176254_b) ? 0 : lo,
				s.func_177229_b(field_176257_M) ? 1 : hi, height, s.func_177229_b(field_176258_N) ? 1 : hi);
	}

	@Override public boolean func_149662_c(IBlockState state) { return false; }
	@Override public boolean func_149686_d(IBlockState state) { return false; }
	/**
	 * Every face reports UNDEFINED here, while vanilla walls report a thick middle pole on their
	 * sides and a big centre on top and bottom.
	 */
	@Override public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.UNDEFINED; }
}
