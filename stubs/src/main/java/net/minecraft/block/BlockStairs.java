// Stand-in for net.minecraft.block.BlockStairs: only what this mod calls.
// Takes material, hardness, resistance and sound from its model state. FACING is the high
// side; HALF says whether it hangs from the top. Meta: facing in bits 0-1, top half bit 2.
package net.minecraft.block;

import java.util.Locale;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * The game's stairs also carry a SHAPE property for inner and outer corners, worked out from
 * neighbouring stairs; this stub has none, so every stair acts straight.
 */
public class BlockStairs extends Block {
	public static final PropertyDirection field_176309_a = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);
	public static final PropertyDirection FACING = field_176309_a;
	public static final PropertyEnum<EnumHalf> field_176308_b = PropertyEnum.func_177709_a("half", EnumHalf.class);

	public enum EnumHalf implements IStringSerializable {
		TOP, BOTTOM;
		public String func_176610_l() { return name().toLowerCase(Locale.ROOT); }
	}

	protected BlockStairs(IBlockState model) {
		super(model.func_185904_a());
		Block b = model.func_177230_c();
		func_149711_c(b.func_176195_g(model, null, null));
		func_149752_b(b.func_149638_a(null) * 5.0F / 3.0F);
		func_149672_a(b.getSoundType(model, null, null, null));
		func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176309_a, EnumFacing.NORTH).func_177226_a(field_176308_b, EnumHalf.BOTTOM));
	}

	@Override
	protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176309_a, field_176308_b); }

	@Override
	public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
		boolean bottom = facing != EnumFacing.DOWN && (facing == EnumFacing.UP || hitY <= 0.5F);
		return func_176223_P().func_177226_a(field_176309_a, placer.func_174811_aO()).func_177226_a(field_176308_b, bottom ? EnumHalf.BOTTOM : EnumHalf.TOP);
	}

	/**
	 * Bits 0-1 go through the horizontal index here (0 SOUTH, 1 WEST, 2 NORTH, 3 EAST), while the
	 * game reads 5 minus them as a face index (0 EAST, 2 SOUTH), so one meta can face differently.
	 */
	@Override
	public IBlockState func_176203_a(int meta) {
		return func_176223_P().func_177226_a(field_176309_a, EnumFacing.func_176731_b(meta & 3)).func_177226_a(field_176308_b, (meta & 4) != 0 ? EnumHalf.TOP : EnumHalf.BOTTOM);
	}

	@Override
	public int func_176201_c(IBlockState state) {
		return state.func_177229_b(field_176309_a).func_176736_b() | (state.func_177229_b(field_176308_b) == EnumHalf.TOP ? 4 : 0);
	}

	@Override
	public IBlockState func_185499_a(IBlockState state, Rotation rot) { return state.func_177226_a(field_176309_a, rot.func_185831_a(state.func_177229_b(field_176309_a))); }

	@Override
	public IBlockState func_185471_a(IBlockState state, Mirror mirror) { return state.func_185907_a(mirror.func_185800_a(state.func_177229_b(field_176309_a))); }

	@Override
	public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) {
		EnumFacing flat = state.func_177229_b(field_176308_b) == EnumHalf.TOP ? EnumFacing.UP : EnumFacing.DOWN;
		return face == flat || face == state.func_177229_b(field_176309_a) ? BlockFaceShape.SOLID : BlockFaceShape.UNDEFINED;
	}

	@Override public boolean func_149662_c(IBlockState state) { return false; }
	@Override public boolean func_149686_d(IBlockState state) { return false; }
}
