/*
 * The brass fabricator: a crafting station. Right-clicking it opens its crafting screen
 * (ContainerBrassFabricator) on the server.
 */
package com.rennevo.tracesofthefallen.block;

import com.rennevo.tracesofthefallen.GuiHandler;
import com.rennevo.tracesofthefallen.TracesOfTheFallen;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Has no tile entity; GuiHandler recognises the fabricator by the block at the clicked position.
 */
public class BlockBrassFabricator extends Block {

	public BlockBrassFabricator() {
		super(Material.field_151573_f);
		this.func_149711_c(3.0F);
		this.func_149672_a(SoundType.field_185852_e);
	}

	@Override
	public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
		// openGui runs only on the server; Forge then has the client open the matching screen, so
		// the client does not call it itself.
		if (!worldIn.field_72995_K) {
			playerIn.openGui(TracesOfTheFallen.instance, GuiHandler.BRASS_FABRICATOR, worldIn, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
		}
		// Returns true on both sides, so the click is consumed there as well and no held-item use
		// follows.
		return true;
	}
}
