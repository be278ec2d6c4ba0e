// Stand-in for net.minecraft.block.BlockSkull: only what this mod calls.
// FACING UP stands on the floor, a horizontal facing hangs on the wall behind; the skull kind
// and floor rotation live in TileEntitySkull. Meta: facing index, NODROP bit 3.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntitySkull;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * The game's skull overrides its drops to give a skull item of the tile entity's kind, and none
 * when NODROP is set; this stub has no such override.
 */
public class BlockSkull extends BlockContainer {
	public static final PropertyDirection field_176418_a = PropertyDirection.func_177714_a("facing");
	public static final PropertyBool field_176417_b = PropertyBool.func_177716_a("nodrop");

	public BlockSkull() {
		super(Material.field_151594_q);
		func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176418_a, EnumFacing.NORTH).func_177226_a(field_176417_b, false));
	}

	@Override
	protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176418_a, field_176417_b); }

	@Override
	public TileEntity func_149915_a(World world, int meta) { return new TileEntitySkull(); }

	@Override
	public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
		return func_176223_P().func_177226_a(field_176418_a, facing == EnumFacing.DOWN ? EnumFacing.UP : facing);
	}

	@Override
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) {
		switch (state.func_177229_b(field_176418_a)) {
			case NORTH: return new AxisAlignedBB(0.25D, 0.25D, 0.5D, 0.75D, 0.75D, 1.0D);
			case SOUTH: return new AxisAlignedBB(0.25D, 0.25D, 0.0D, 0.75D, 0.75D, 0.5D);
			case WEST: return new AxisAlignedBB(0.5D, 0.25D, 0.25D, 1.0D, 0.75D, 0.75D);
			case EAST: return new AxisAlignedBB(0.0D, 0.25D, 0.25D, 0.5D, 0.75D, 0.75D);
			default: return new AxisAlignedBB(0.25D, 0.0D, 0.25D, 0.75D, 0.5D, 0.75D);
		}
	}

	@Override
	public IBlockState func_176203_a(int meta) {
		return func_176223_P().func_177226_a(field_176418_a, EnumFacing.func_82600_a(meta & 7)).func_177226_a(field_176417_b, (meta & 8) != 0);
	}

	@Override
	public int func_176201_c(IBlockState state) { return state.func_177229_b(field_176418_a).func_176745_a() | (state.func_177229_b(field_176417_b) ? 8 : 0); }

	@Override
	public IBlockState func_185499_a(IBlockState state, Rotation rot) {
		EnumFacing f = state.func_177229_b(field_176418_a);
		return f.func_176740_k() == EnumFacing.Axis.Y ? state : state.func_177226_a(field_176418_a, rot.func_185831_a(f));
	}

	@Override
	public IBlockState func_185471_a(IBlockState state, Mirror mirror) {
		EnumFacing f = state.func_177229_b(field_176418_a);
		return f.func_176740_k() == EnumFacing.Axis.Y ? state : state.func_185907_a(mirror.func_185800_a(f));
	}

	@Override public boolean func_149662_c(IBlockState state) { return false; }
	@Override public boolean func_149686_d(IBlockState state) { return false; }
	@Override public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.UNDEFINED; }
}
