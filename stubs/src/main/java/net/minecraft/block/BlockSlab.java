// Stand-in for net.minecraft.block.BlockSlab: only what this mod calls.
// A single slab is placed with HALF (top/bottom); a double slab (func_176552_j) is a full block
// without it and drops two. As in the game, the state container, the default state and the
// meta <-> state mapping are the subclass's, and so are the abstract members below.
package net.minecraft.block;

import java.util.Locale;
import java.util.Random;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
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
	}

	public abstract boolean func_176552_j();

	/** The translation key of the slab item with this metadata. */
	public abstract String func_150002_b(int meta);

	/** The property that tells the slab kinds of this block apart (what ItemSlab matches on). */
	public abstract IProperty<?> func_176551_l();

	/** The value of that property for a slab item stack. */
	public abstract Comparable<?> func_185674_a(ItemStack stack);

	private boolean top(IBlockState state) { return !func_176552_j() && state.func_177229_b(field_176554_a) == EnumBlockHalf.TOP; }

	@Override
	public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
		IBlockState state = func_176203_a(meta);
		if (func_176552_j()) return state;
		boolean bottom = facing != EnumFacing.DOWN && (facing == EnumFacing.UP || hitY <= 0.5F);
		return state.func_177226_a(field_176554_a, bottom ? EnumBlockHalf.BOTTOM : EnumBlockHalf.TOP);
	}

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
