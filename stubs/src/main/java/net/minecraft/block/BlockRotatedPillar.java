// Stand-in for net.minecraft.block.BlockRotatedPillar: only what this mod calls.
// AXIS follows the clicked face; meta: Y 0, X 4, Z 8.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockRotatedPillar extends Block {
	public static final PropertyEnum<EnumFacing.Axis> field_176298_M = PropertyEnum.func_177709_a("axis", EnumFacing.Axis.class);

	protected BlockRotatedPillar(Material material) {
		super(material);
		// This stub makes AXIS Y the default state itself, while the game's pillar block leaves
		// setting a default state to its subclasses.
		func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176298_M, EnumFacing.Axis.Y));
	}

	@Override
	protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176298_M); }

	@Override
	public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
		return func_176203_a(meta).func_177226_a(field_176298_M, facing.func_176740_k());
	}

	@Override
	public IBlockState func_185499_a(IBlockState state, Rotation rot) {
		EnumFacing.Axis axis = state.func_177229_b(field_176298_M);
		if ((rot == Rotation.CLOCKWISE_90 || rot == Rotation.COUNTERCLOCKWISE_90) && axis != EnumFacing.Axis.Y)
			return state.func_177226_a(field_176298_M, axis == EnumFacing.Axis.X ? EnumFacing.Axis.Z : EnumFacing.Axis.X);
		return state;
	}

	@Override
	public IBlockState func_176203_a(int meta) {
		int a = meta & 12;
		return func_176223_P().func_177226_a(field_176298_M, a == 4 ? EnumFacing.Axis.X : a == 8 ? EnumFacing.Axis.Z : EnumFacing.Axis.Y);
	}

	@Override
	public int func_176201_c(IBlockState state) {
		EnumFacing.Axis a = state.func_177229_b(field_176298_M);
		return a == EnumFacing.Axis.X ? 4 : a == EnumFacing.Axis.Z ? 8 : 0;
	}
}
