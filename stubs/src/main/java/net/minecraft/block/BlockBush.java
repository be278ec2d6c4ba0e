// Stand-in for net.minecraft.block.BlockBush: only what this mod calls.
// A plant: needs grass or dirt below (see func_185514_i), no collision, drops itself when its
// support goes.
package net.minecraft.block;

import java.util.Random;
import javax.annotation.Nullable;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockBush extends Block {
	private static final AxisAlignedBB BUSH_AABB = new AxisAlignedBB(0.3D, 0.0D, 0.3D, 0.7D, 0.6D, 0.7D);

	public BlockBush() { this(Material.field_151585_k); }

	public BlockBush(Material material) {
		super(material);
		func_149675_a(true);
	}

	/** Whether this plant may stand on the given state. */
	protected boolean func_185514_i(IBlockState soil) {
		Block b = soil.func_177230_c();
		// Farmland does not count here, unlike Minecraft, where it also supports a bush.
		return b == Blocks.field_150349_c || b == Blocks.field_150346_d;
	}

	/**
	 * Only this check on the block below is used; Forge's canSustainPlant hook on that soil is not
	 * consulted.
	 */
	public boolean func_180671_f(World world, BlockPos pos, IBlockState state) { return func_185514_i(world.func_180495_p(pos.func_177977_b())); }

	@Override
	public boolean func_176196_c(World world, BlockPos pos) { return super.func_176196_c(world, pos) && func_185514_i(world.func_180495_p(pos.func_177977_b())); }

	@Override
	public void func_189540_a(IBlockState state, World world, BlockPos pos, Block fromBlock, BlockPos fromPos) { checkAndDrop(world, pos, state); }

	@Override
	public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) { checkAndDrop(world, pos, state); }

	private void checkAndDrop(World world, BlockPos pos, IBlockState state) {
		if (world.field_72995_K || func_180671_f(world, pos, state)) return;
		func_176226_b(world, pos, state, 0);
		world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
	}

	@Override public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) { return BUSH_AABB; }
	@Nullable @Override public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) { return field_185506_k; }
	@Override public boolean func_149662_c(IBlockState state) { return false; }
	@Override public boolean func_149686_d(IBlockState state) { return false; }
	@Override public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.UNDEFINED; }
	@Override public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT; }
}
