/*
 * The mod's stone slab: stone hardness and sound, any pickaxe. Whether it is the single or the
 * double form is left to the subclass (BlockTOTFHalfSlab is the single slab). A single slab keeps
 * its half in meta bit 8; there is one kind of slab, so VARIANT has the one value DEFAULT.
 */
package com.rennevo.tracesofthefallen.block;

import net.minecraft.block.BlockSlab;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IStringSerializable;

public abstract class BlockTOTFSlab extends BlockSlab {

	public enum Variant implements IStringSerializable {
		DEFAULT;

		@Override
		public String func_176610_l() {
			return "default";
		}
	}

	public static final PropertyEnum<Variant> VARIANT = PropertyEnum.func_177709_a("variant", Variant.class);

	public BlockTOTFSlab(Material material) {
		super(material);
		if (!func_176552_j()) {
			func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176554_a, EnumBlockHalf.BOTTOM));
		}
		func_149711_c(1.5F);
		func_149752_b(10.0F);
		func_149672_a(SoundType.field_185851_d);
		setHarvestLevel("pickaxe", 0);
	}

	@Override
	protected BlockStateContainer func_180661_e() {
		return func_176552_j() ? new BlockStateContainer(this, VARIANT) : new BlockStateContainer(this, field_176554_a, VARIANT);
	}

	@Override
	public IBlockState func_176203_a(int meta) {
		return func_176552_j() ? func_176223_P() : func_176223_P().func_177226_a(field_176554_a, (meta & 8) != 0 ? EnumBlockHalf.TOP : EnumBlockHalf.BOTTOM);
	}

	@Override
	public int func_176201_c(IBlockState state) {
		return !func_176552_j() && state.func_177229_b(field_176554_a) == EnumBlockHalf.TOP ? 8 : 0;
	}

	@Override
	public String func_150002_b(int meta) {
		return func_149739_a();
	}

	@Override
	public IProperty<?> func_176551_l() {
		return VARIANT;
	}

	@Override
	public Comparable<?> func_185674_a(ItemStack stack) {
		return Variant.DEFAULT;
	}
}
