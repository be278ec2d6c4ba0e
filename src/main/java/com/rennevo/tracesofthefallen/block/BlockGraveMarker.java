/*
 * The marker left where remains were buried, turned to face the burier. A flower (any plant
 * block's item) right-clicked onto a bare marker is laid on it, one at a time; the tile keeps it
 * and its renderer draws it. Breaking the marker drops the flower.
 */
package com.rennevo.tracesofthefallen.block;

import javax.annotation.Nullable;

import net.minecraft.block.BlockBush;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockGraveMarker extends BlockDecoration {

	public BlockGraveMarker() {
		super(Material.field_151576_e);
		this.func_149711_c(1.5F);
	}

	@Override
	public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
		TileEntity te = world.func_175625_s(pos);
		ItemStack held = player.func_184586_b(hand);
		if (!(te instanceof TileEntityGraveMarker) || !((TileEntityGraveMarker) te).getFlowerItemStack().func_190926_b()
				|| !(held.func_77973_b() instanceof ItemBlock) || !(((ItemBlock) held.func_77973_b()).func_179223_d() instanceof BlockBush)) {
			return false;
		}
		if (!world.field_72995_K) {
			ItemStack flower = held.func_77946_l();
			flower.func_190920_e(1);
			((TileEntityGraveMarker) te).setFlowerItemStack(flower);
			if (!player.field_71075_bZ.field_75098_d) held.func_190918_g(1);
		}
		return true;
	}

	@Override
	public void func_180663_b(World world, BlockPos pos, IBlockState state) {
		TileEntity te = world.func_175625_s(pos);
		if (te instanceof TileEntityGraveMarker && !((TileEntityGraveMarker) te).getFlowerItemStack().func_190926_b()) {
			InventoryHelper.func_180173_a(world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), ((TileEntityGraveMarker) te).getFlowerItemStack());
		}
		super.func_180663_b(world, pos, state);
	}

	@Override
	public boolean hasTileEntity(IBlockState state) {
		return true;
	}

	@Nullable
	@Override
	public TileEntity createTileEntity(World world, IBlockState state) {
		return new TileEntityGraveMarker();
	}
}
