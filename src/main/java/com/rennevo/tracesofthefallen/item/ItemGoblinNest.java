/*
 * Stackable item that, when used on the top face of a block, places a goblin nest entity on the
 * block above. The nest is centred on that block and faces back toward the player, and one item is
 * consumed outside creative mode.
 */
package com.rennevo.tracesofthefallen.item;

import com.rennevo.tracesofthefallen.entity.living.EntityGoblinNest;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemGoblinNest extends Item {

	public ItemGoblinNest() {
		this.func_77625_d(64);
	}

	@Override
	public EnumActionResult func_180614_a(EntityPlayer player, World worldIn, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
		if (facing != EnumFacing.UP) {
			return EnumActionResult.FAIL;
		} else {
			ItemStack itemstack = player.func_184586_b(hand);
			// The nest goes in the space above the clicked block, and the edit-permission check
			// uses that raised position.
			pos = pos.func_177984_a();

			if (!player.func_175151_a(pos, facing, itemstack)) {
				return EnumActionResult.FAIL;
			} else {
				if (!worldIn.field_72995_K) {
					// Half-block offsets centre the nest on x and z; y is the bottom of the block
					// space.
					EntityGoblinNest nest = new EntityGoblinNest(worldIn, pos.func_177958_n() + 0.5D, pos.func_177956_o(), pos.func_177952_p() + 0.5D);
					nest.setFacing(player.func_174811_aO().func_176734_d());
					worldIn.func_72838_d(nest);
					worldIn.func_184148_a(null, nest.field_70165_t, nest.field_70163_u, nest.field_70161_v, SoundEvents.field_187845_fY, SoundCategory.BLOCKS, 1.0F, 0.8F);

					if (!player.func_184812_l_()) {
						itemstack.func_190918_g(1);
					}
				}

				// Returned on both sides, though only the server spawns the nest and takes the
				// item.
				return EnumActionResult.SUCCESS;
			}
		}
	}
}
