// Stand-in for net.minecraft.block.BlockTorch: only what this mod calls.
// FACING points away from the supporting block (UP: standing on the block below, which needs a
// solid material; a side: a solid face behind). Drops when the support goes.
// Meta: EAST 1, WEST 2, SOUTH 3, NORTH 4, UP 5.
package net.minecraft.block;

import javax.annotation.Nullable;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockTorch extends Block {
	public static final PropertyDirection field_176596_a = PropertyDirection.func_177712_a("facing", f -> f != EnumFacing.DOWN);
	public static final PropertyDirection FACING = field_176596_a;
	private static final EnumFacing[] BY_META = {EnumFacing.UP, EnumFacing.EAST, EnumFacing.WEST, EnumFacing.SOUTH, EnumFacing.NORTH, EnumFacing.UP};

	public BlockTorch() {
		super(Material.field_151594_q);
		func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176596_a, EnumFacing.UP));
		func_149675_a(true);
	}

	@Override
	protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176596_a); }

	private static boolean supported(World world, BlockPos pos, EnumFacing facing) {
		BlockPos on = pos.func_177972_a(facing.func_176734_d());
		IBlockState s = world.func_180495_p(on);
		// A standing torch counts any solid material below as support here, while vanilla needs
		// the block below to be top-solid or one of its listed exceptions such as fences, walls
		// and glass; a bottom slab, for example, holds a torch here but not in vanilla.
		if (facing == EnumFacing.UP) return s.func_185904_a().func_76220_a() || s.func_185896_q();
		return s.func_193401_d(world, on, facing) == BlockFaceShape.SOLID;
	}

	@Override
	public boolean func_176196_c(World world, BlockPos pos) {
		if (!super.func_176196_c(world, pos)) return false;
		for (EnumFacing f : field_176596_a.func_177700_c()) if (supported(world, pos, f)) return true;
		return false;
	}

	@Override
	public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
		if (facing != EnumFacing.DOWN && supported(world, pos, facing)) return func_176223_P().func_177226_a(field_176596_a, facing);
		for (EnumFacing f : EnumFacing.Plane.HORIZONTAL) if (supported(world, pos, f)) return func_176223_P().func_177226_a(field_176596_a, f);
		return func_176223_P();
	}

	@Override
	public void func_176213_c(World world, BlockPos pos, IBlockState state) { checkSupport(world, pos, state); }

	@Override
	public void func_189540_a(IBlockState state, World world, BlockPos pos, Block fromBlock, BlockPos fromPos) { checkSupport(world, pos, state); }

	private void checkSupport(World world, BlockPos pos, IBlockState state) {
		if (world.field_72995_K || supported(world, pos, state.func_177229_b(field_176596_a))) return;
		func_176226_b(world, pos, state, 0);
		world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
	}

	@Override
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) {
		switch (state.func_177229_b(field_176596_a)) {
			case NORTH: return new AxisAlignedBB(0.35D, 0.2D, 0.7D, 0.65D, 0.8D, 1.0D);
			case SOUTH: return new AxisAlignedBB(0.35D, 0.2D, 0.0D, 0.65D, 0.8D, 0.3D);
			case WEST: return new AxisAlignedBB(0.7D, 0.2D, 0.35D, 1.0D, 0.8D, 0.65D);
			case EAST: return new AxisAlignedBB(0.0D, 0.2D, 0.35D, 0.3D, 0.8D, 0.65D);
			default: return new AxisAlignedBB(0.4D, 0.0D, 0.4D, 0.6D, 0.6D, 0.6D);
		}
	}

	/**
	 * A negative meta throws an index error here, while vanilla's switch sends every value it does
	 * not list, negative ones included, to UP.
	 */
	@Override
	public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(field_176596_a, BY_META[meta > 5 ? 5 : meta]); }

	@Override
	public int func_176201_c(IBlockState state) {
		EnumFacing f = state.func_177229_b(field_176596_a);
		for (int i = 1; i < BY_META.length; i++) if (BY_META[i] == f) return i;
		return 5;
	}

	@Override
	public IBlockState func_185499_a(IBlockState state, Rotation rot) {
		EnumFacing f = state.func_177229_b(field_176596_a);
		return f == EnumFacing.UP ? state : state.func_177226_a(field_176596_a, rot.func_185831_a(f));
	}

	@Override
	public IBlockState func_185471_a(IBlockState state, Mirror mirror) {
		EnumFacing f = state.func_177229_b(field_176596_a);
		return f == EnumFacing.UP ? state : state.func_185907_a(mirror.func_185800_a(f));
	}

	@Nullable @Override public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) { return field_185506_k; }
	@Override public boolean func_149662_c(IBlockState state) { return false; }
	@Override public boolean func_149686_d(IBlockState state) { return false; }
	@Override public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.UNDEFINED; }
	@Override public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT; }
}
