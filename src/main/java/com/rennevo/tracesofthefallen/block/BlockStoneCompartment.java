/*
 * A stone block carries an "open" level from 0 to 3 in its block state and stores that level
 * directly as metadata, with a tile entity created for every placed block. Right-clicking opens
 * GUI 2 for the player only on the server and only at level 3; lower levels do nothing.
 */
package com.rennevo.tracesofthefallen.block;

import com.rennevo.tracesofthefallen.GuiHandler;
import com.rennevo.tracesofthefallen.TracesOfTheFallen;
import com.rennevo.tracesofthefallen.tile.TileEntityStoneCompartment;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockStoneCompartment extends Block implements ITileEntityProvider {

	/**
	 * Four values fit in the block's metadata, so each level maps one-to-one to a meta number.
	 */
	public static final PropertyInteger OPEN = PropertyInteger.func_177719_a("open",0,3);


	public BlockStoneCompartment() {
		super(Material.field_151576_e);
		func_149711_c(2.0F);
		func_149752_b(10.0F);
		func_149672_a(SoundType.field_185851_d);
		// New blocks start at level 0.
		func_180632_j(field_176227_L.func_177621_b().func_177226_a(OPEN, 0));
	}

	/**
	 * Called when the block is right clicked by a player.
	 */
	@Override
	public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ)
	{
		if (!worldIn.field_72995_K && state.func_177229_b(OPEN) == 3)
		{
			playerIn.openGui(TracesOfTheFallen.instance, GuiHandler.STONE_COMPARTMENT, worldIn, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
		}



		// Always true, so the click counts as handled on both sides even when no GUI opens.
		return true;
	}

	@Override
	protected BlockStateContainer func_180661_e()
	{
		return new BlockStateContainer(this, OPEN);
	}

	@Override
	public IBlockState func_176203_a(int meta)
	{
		// Reverses the mapping below, so meta 3 gives level 3.
		return func_176223_P().func_177226_a(OPEN, meta);
	}

	@Override
	public int func_176201_c(IBlockState state)
	{
		return state.func_177229_b(OPEN);
	}


	@Override
	public TileEntity func_149915_a(World worldIn, int meta) {
		// Meta is ignored, and every level gets the same kind of tile entity.
		return new TileEntityStoneCompartment();
	}
}
