// Stand-in for net.minecraft.block.BlockPlanks: only what this mod calls.
// VARIANT is the wood kind, stored as its ordinal in meta and in the dropped item's damage.
package net.minecraft.block;

import java.util.Locale;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.IStringSerializable;

public class BlockPlanks extends Block {
	public static final PropertyEnum<EnumType> field_176383_a = PropertyEnum.func_177709_a("variant", EnumType.class);

	public enum EnumType implements IStringSerializable {
		OAK, SPRUCE, BIRCH, JUNGLE, ACACIA, DARK_OAK;
		public String func_176610_l() { return name().toLowerCase(Locale.ROOT); }
	}

	public BlockPlanks() {
		super(Material.field_151575_d);
		func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176383_a, EnumType.OAK));
	}

	@Override
	protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176383_a); }
	/**
	 * Meta 6 or more wraps round here, so 7 gives SPRUCE where the game gives OAK, and a negative
	 * meta throws here.
	 */
	@Override
	public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(field_176383_a, EnumType.values()[meta % 6]); }
	@Override
	public int func_176201_c(IBlockState state) { return state.func_177229_b(field_176383_a).ordinal(); }
	@Override
	public int func_180651_a(IBlockState state) { return func_176201_c(state); }
}
