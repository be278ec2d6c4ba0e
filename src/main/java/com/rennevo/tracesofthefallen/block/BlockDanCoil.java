/*
 * Directional block backed by a TileEntityDanCoil. Placement points it toward the clicked face,
 * and its metadata stores that facing. It forwards redstone power changes and block events to its
 * tile entity, which does the actual work.
 */
package com.rennevo.tracesofthefallen.block;

import com.rennevo.tracesofthefallen.tile.TileEntityDanCoil;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.BlockDirectional;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockDanCoil extends BlockContainer {

	/**
	 * This is BlockDirectional's property, so all six directions, including up and down, are
	 * valid.
	 */
	public static final PropertyDirection FACING = BlockDirectional.field_176387_N;

	public BlockDanCoil(Material materialIn) {
		super(materialIn);
		this.func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(FACING, EnumFacing.NORTH));
		this.func_149711_c(3.0f);
		this.func_149752_b(15.0f);
	}

	@Override
	public boolean func_149686_d(IBlockState state) {
		return false;
	}

	@Override
	public boolean func_149662_c(IBlockState state) {
		return false;
	}

	@SideOnly(Side.CLIENT)
	public BlockRenderLayer func_180664_k() {
		return BlockRenderLayer.CUTOUT;
	}

	/**
	 * Uses the face that was clicked, so a coil placed on top of a block faces UP and one placed
	 * on a wall's north side faces NORTH.
	 */
	@Override
	public IBlockState func_180642_a(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
		return this.func_176223_P().func_177226_a(FACING, facing);
	}

	@Override
	public int func_176201_c(IBlockState state) {
		// Stores the facing's index, 0 to 5. Reading it back with meta % 6 keeps any meta inside
		// the enum; for example, meta 2 gives NORTH.
		return state.func_177229_b(FACING).func_176745_a();
	}

	@Override
	public IBlockState func_176203_a(int meta) {
		return this.func_176223_P().func_177226_a(FACING, EnumFacing.values()[meta % 6]);
	}

	@Override
	protected BlockStateContainer func_180661_e() {
		return new BlockStateContainer(this, FACING);
	}

	@Override
	public EnumBlockRenderType func_149645_b(IBlockState state) {
		return EnumBlockRenderType.MODEL;
	}

	@Nullable
	@Override
	public TileEntity func_149915_a(World worldIn, int meta) {
		return new TileEntityDanCoil();
	}

	/**
	 * Called on both Client and Server when World#addBlockEvent is called; forwards the event to the tile entity.
	 */
	@Override
	public boolean func_189539_a(IBlockState state, World worldIn, BlockPos pos, int id, int param) {
		// Returns true only when a tile entity exists and accepts the event id and param; super
		// (BlockContainer) already hands the event to it, once.
		return super.func_189539_a(state, worldIn, pos, id, param);
	}

	@Override
	public void func_189540_a(IBlockState state, World worldIn, BlockPos pos, Block blockIn, BlockPos fromPos) {
		if (!worldIn.field_72995_K) {
			// The current powered state is sent on every neighbour change, not only when it flips,
			// so the tile entity receives repeated calls with an unchanged value.
			boolean isPowered = worldIn.func_175640_z(pos);
			TileEntity te = worldIn.func_175625_s(pos);
			if (te instanceof TileEntityDanCoil) {
				((TileEntityDanCoil) te).updateRedstone(isPowered);
			}
		}
	}
}
