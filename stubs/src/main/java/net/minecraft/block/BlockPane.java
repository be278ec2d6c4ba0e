// Stand-in for net.minecraft.block.BlockPane: only what this mod calls.
// Connects on each side to another pane or a solid face; drops itself only when built with
// canDrop (otherwise only silk touch keeps it).
package net.minecraft.block;

import java.util.Random;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockPane extends Block {
	public static final PropertyBool field_176241_b = PropertyBool.func_177716_a("north");
	public static final PropertyBool field_176242_M = PropertyBool.func_177716_a("east");
	public static final PropertyBool field_176243_N = PropertyBool.func_177716_a("south");
	public static final PropertyBool field_176244_O = PropertyBool.func_177716_a("west");
	private final boolean canDrop;

	protected BlockPane(Material material, boolean canDrop) {
		super(material);
		this.canDrop = canDrop;
		func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176241_b, false).func_177226_a(field_176242_M, false)
				.func_177226_a(field_176243_N, false).func_177226_a(field_176244_O, false));
	}

	@Override
	protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176241_b, field_176242_M, field_176244_O, field_176243_N); }

	private static boolean connects(IBlockAccess world, BlockPos pos, EnumFacing side) {
		BlockPos at = pos.func_177972_a(side);
		IBlockState s = world.func_180495_p(at);
		// The game joins a side whose face shape is MIDDLE_POLE_THIN, or SOLID unless the block is
		// on its exception list; this stub joins any BlockPane and any SOLID face, with no
		// exceptions.
		return s.func_177230_c() instanceof BlockPane || s.func_193401_d(world, at, side.func_176734_d()) == BlockFaceShape.SOLID;
	}

	@Override
	public IBlockState func_176221_a(IBlockState state, IBlockAccess world, BlockPos pos) {
		return state.func_177226_a(field_176241_b, connects(world, pos, EnumFacing.NORTH)).func_177226_a(field_176242_M, connects(world, pos, EnumFacing.EAST))
				.func_177226_a(field_176243_N, connects(world, pos, EnumFacing.SOUTH)).func_177226_a(field_176244_O, connects(world, pos, EnumFacing.WEST));
	}

	@Override
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) {
		IBlockState s = func_176221_a(state, world, pos);
		double lo = 7.0D / 16.0D, hi = 9.0D / 16.0D;
		return new AxisAlignedBB(s.func_177229_b(field_176244_O) ? 0 : lo, 0, s.func_177229_b(field_176241_b) ? 0 : lo,
				s.func_177229_b(field_176242_M) ? 1 : hi, 1, s.func_177229_b(field_176243_N) ? 1 : hi);
	}

	@Override public Item func_180660_a(IBlockState state, Random rand, int fortune) { return canDrop ? super.func_180660_a(state, rand, fortune) : Items.field_190931_a; }
	@Override public boolean canSilkHarvest(World world, BlockPos pos, IBlockState state, net.minecraft.entity.player.EntityPlayer player) { return true; }
	@Override public boolean func_149662_c(IBlockState state) { return false; }
	@Override public boolean func_149686_d(IBlockState state) { return false; }
	/**
	 * The game's pane reports MIDDLE_POLE_THIN on its sides and CENTER_SMALL on top and bottom;
	 * this stub reports UNDEFINED on every face.
	 */
	@Override public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.UNDEFINED; }
	@Override public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT; }
}
