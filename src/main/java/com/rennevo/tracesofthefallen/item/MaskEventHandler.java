/*
 * Stops skeleton-type mobs from targeting a player who wears the veiled mask in the head slot. The
 * static handler is registered by the subscriber annotation and runs whenever a living entity sets
 * an attack target, clearing the skeleton's target when the mask matches.
 */
package com.rennevo.tracesofthefallen.item;

import com.rennevo.tracesofthefallen.init.ModItems;

import net.minecraft.entity.monster.AbstractSkeleton;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "totf")
public class MaskEventHandler {

	@SubscribeEvent
	public static void onSetAttackTarget(LivingSetAttackTargetEvent event) {
		// Other mob types and non-player targets pass through untouched.
		if (event.getEntity() instanceof AbstractSkeleton && event.getTarget() instanceof EntityPlayer) {
			EntityPlayer player = (EntityPlayer) event.getTarget();
			ItemStack headItem = player.func_184582_a(EntityEquipmentSlot.HEAD);
			// An empty head slot fails the first check before the item is compared.
			if (!headItem.func_190926_b() && headItem.func_77973_b() == ModItems.veiled_mask) {
				// Clear the skeleton's target
				AbstractSkeleton skeleton = (AbstractSkeleton) event.getEntity();
				skeleton.func_70624_b(null);
			}
		}
	}
}
