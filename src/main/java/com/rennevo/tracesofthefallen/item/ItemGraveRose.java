/*
 * Single-stack block item that summons and recalls a familiar specter and uses its durability bar
 * as the familiar's health gauge. The link is a UUID string in a SpecterUUID compound on the
 * stack. Its presence adds the glint, switches right-click from summoning to recalling, and drives
 * the tick update. Each inventory tick on the server maps the specter's health to damage. Once the
 * specter is dead or missing, the update empties the bar and starts a 3600-tick cooldown, and
 * after that cooldown the bar is reset.
 */
package com.rennevo.tracesofthefallen.item;

import com.rennevo.tracesofthefallen.entity.living.EntityFamiliarSpecter;

import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

public class ItemGraveRose extends ItemBlock {

	public ItemGraveRose(Block block) {
		super(block);
		this.func_77625_d(1);
		this.func_77656_e(100);
	}

	@Override
	public boolean func_77636_d(ItemStack stack) {
		return stack.func_179543_a("SpecterUUID") != null;
	}

	@Override
	public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn) {
		ItemStack itemstack = playerIn.func_184586_b(handIn);
		// While the cooldown runs, both summoning and recalling are refused.
		if (playerIn.func_184811_cZ().func_185141_a(this)) {
			return new ActionResult<>(EnumActionResult.FAIL, itemstack);
		}

		if (itemstack.func_179543_a("SpecterUUID") != null) {
			if (!worldIn.field_72995_K) { // Server side
				// Despawn stored familiar if it exists
				String uuidString = itemstack.func_179543_a("SpecterUUID").func_74779_i("UUID");
				// An entity found under the stored UUID is removed only if it is a familiar
				// specter; the tag is cleared either way.
				if (!uuidString.isEmpty() && worldIn instanceof WorldServer) {
					UUID specterUUID = UUID.fromString(uuidString);
					Entity specter = ((WorldServer) worldIn).func_175733_a(specterUUID);
					if (specter instanceof EntityFamiliarSpecter) {
						specter.func_70106_y();
					}
				}
				// Clear stored familiar UUID
				itemstack.func_190919_e("SpecterUUID");
				if (!playerIn.field_71075_bZ.field_75098_d) {
					// 3 minute cooldown after recalling the familiar
					playerIn.func_184811_cZ().func_185145_a(this, 3600);
				}
			}
			return new ActionResult<>(EnumActionResult.SUCCESS, itemstack);
		}

		// Server side: spawn a new familiar
		if (!worldIn.field_72995_K) {
			EntityFamiliarSpecter specter = new EntityFamiliarSpecter(worldIn);
			specter.setOwner(playerIn);
			specter.func_70107_b(playerIn.field_70165_t, playerIn.field_70163_u + 1.0D, playerIn.field_70161_v);
			worldIn.func_72838_d(specter);
			// The UUID is written only on the server, after the specter has been spawned.
			itemstack.func_190925_c("SpecterUUID").func_74778_a("UUID", specter.func_110124_au().toString());
		}

		return new ActionResult<>(EnumActionResult.SUCCESS, itemstack);
	}

	@Override
	public void func_77663_a(ItemStack stack, World worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
		super.func_77663_a(stack, worldIn, entityIn, itemSlot, isSelected);
		if (worldIn.field_72995_K || !(entityIn instanceof EntityPlayer)) {
			return; // Only calculate on server side
		}
		EntityPlayer player = (EntityPlayer) entityIn;
		NBTTagCompound compound = stack.func_179543_a("SpecterUUID");
		if (compound == null) {
			// If not spawned, ensure durability is reset once the cooldown is over
			if (stack.func_77952_i() != 0 && !player.func_184811_cZ().func_185141_a(this)) {
				stack.func_77964_b(0);
			}
			return;
		}
		String uuidString = compound.func_74779_i("UUID");
		if (uuidString.isEmpty()) {
			stack.func_190919_e("SpecterUUID");
			return;
		}
		UUID specterUUID = UUID.fromString(uuidString);
		// The cast relies on the early return for client worlds above.
		Entity specter = ((WorldServer) worldIn).func_175733_a(specterUUID);
		if (specter instanceof EntityFamiliarSpecter && ((EntityFamiliarSpecter) specter).func_110143_aJ() > 0) {
			// Calculate durability based on specter's current health percentage
			EntityFamiliarSpecter familiar = (EntityFamiliarSpecter) specter;
			float healthPercent = familiar.func_110143_aJ() / familiar.func_110138_aP();
			int maxDamage = stack.func_77958_k();
			// Durability is inverse of health percent remaining
			int dmg = (int) (maxDamage * (1.0F - healthPercent));
			if (dmg >= maxDamage) {
				dmg = maxDamage - 1; // Never fully break from the specter's damage
			}
			stack.func_77964_b(dmg);
		} else {
			// Familiar is dead or gone — clear UUID and empty the durability bar
			stack.func_190919_e("SpecterUUID");
			// Damage equal to the maximum leaves the bar empty until the compound == null branch
			// resets it on a later tick after the cooldown.
			stack.func_77964_b(stack.func_77958_k());
			// 3 minute cooldown before the familiar can be summoned again
			if (!player.field_71075_bZ.field_75098_d) {
				player.func_184811_cZ().func_185145_a(this, 3600);
			}
		}
	}
}
