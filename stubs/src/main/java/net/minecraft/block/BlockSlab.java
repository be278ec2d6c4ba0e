// Stand-in for net.minecraft.block.BlockSlab: only what this mod calls.
// A single slab has HALF (top/bottom, meta bit 3); a double slab (func_176552_j) is a full block
// without it and drops two.
package net.minecraft.block;

import java.util.Locale;
import java.util.Random;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public abstract class BlockSlab extends Block {
	public static final PropertyEnum<EnumBlockHalf> field_176554_a = PropertyEnum.func_177709_a("half", EnumBlockHalf.class);
	private static final AxisAlignedBB BOTTOM_AABB = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, 0.5D, 1.0D);
	private static final AxisAlignedBB TOP_AABB = new AxisAlignedBB(0.0D, 0.5D, 0.0D, 1.0D, 1.0D, 1.0D);

	public enum EnumBlockHalf implements IStringSerializable {
		TOP, BOTTOM;
		public String func_176610_l() { return name().toLowerCase(Locale.ROOT); }
	}

	public BlockSlab(Material material) {
		super(material);
		if (!func_176552_j()) func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176554_a, EnumBlockHalf.BOTTOM));
	}

	public abstract boolean func_176552_j();

	private boolean top(IBlockState state) { return !func_176552_j() && state.func_177229_b(field_176554_a) == EnumBlockHalf.TOP; }

	@Override
	protected BlockStateContainer func_180661_e() { return func_176552_j() ? new BlockStateContainer(this) : new BlockStateContainer(this, field_176554_a); }

	@Override
	public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
		IBlockState state = func_176203_a(meta);
		if (func_176552_j()) return state;
		boolean bottom = facing != EnumFacing.DOWN && (facing == EnumFacing.UP || hitY <= 0.5F);
		return state.func_177226_a(field_176554_a, bottom ? EnumBlockHalf.BOTTOM : EnumBlockHalf.TOP);
	}

	@Override
	public IBlockState func_176203_a(int meta) {
		return func_176552_j() ? func_176223_P() : func_176223_P().func_177226_a(field_176554_a, (meta & 8) != 0 ? EnumBlockHalf.TOP : EnumBlockHalf.BOTTOM);
	}

	@Override
	public int func_176201_c(IBlockState state) { return top(state) ? 8 : 0; }

	@Override
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) { return func_176552_j() ? field_185505_j : top(state) ? TOP_AABB : BOTTOM_AABB; }

	@Override
	public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) {
		if (func_176552_j()) return BlockFaceShape.SOLID;
		return face == (top(state) ? EnumFacing.UP : EnumFacing.DOWN) ? BlockFaceShape.SOLID : BlockFaceShape.UNDEFINED;
	}

	@Override public boolean func_149662_c(IBlockState state) { return func_176552_j(); }
	@Override public boolean func_149686_d(IBlockState state) { return func_176552_j(); }
	@Override public int func_149745_a(Random rand) { return func_176552_j() ? 2 : 1; }
}
