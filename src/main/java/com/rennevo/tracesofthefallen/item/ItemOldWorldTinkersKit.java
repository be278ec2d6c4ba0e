/*
 * Repairs a damaged tool held in the other hand by a configured fraction of its maximum
 * durability, usually spending one kit. The right-click handler reads both hands, lowers the
 * tool's damage only inside a world-flag guard, and returns SUCCESS or PASS. The tooltip shows the
 * same fraction as a percent.
 */
package com.rennevo.tracesofthefallen.item;

import com.rennevo.tracesofthefallen.Settings;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemOldWorldTinkersKit extends Item {

	public ItemOldWorldTinkersKit() {
		super();
		func_77625_d(1);
	}

	@Override
	public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
		ItemStack kit = player.func_184586_b(hand);
		// Whichever hand triggers the use, the tool is read from the opposite one, so the kit
		// works from either hand.
		EnumHand otherHand = (hand == EnumHand.MAIN_HAND) ? EnumHand.OFF_HAND : EnumHand.MAIN_HAND;
		ItemStack tool = player.func_184586_b(otherHand);

		// Check if other hand holds a damaged, damageable tool
		if (!tool.func_190926_b() && tool.func_77984_f() && tool.func_77951_h()) {
			if (!world.field_72995_K) {
				int maxDurability = tool.func_77958_k();
				// Restore rounds up: with maximum durability 250 and a setting of 0.25, 62.5
				// becomes 63, so damage 100 drops to 37 and damage 40 clamps to 0.
				int restoreAmount = (int)Math.ceil(maxDurability * Settings.miscSettings.oldWorldTinkersKitRestorePercent);
				int currentDamage = tool.func_77952_i();
				int newDamage = Math.max(0, currentDamage - restoreAmount);
				tool.func_77964_b(newDamage);

				if (!player.field_71075_bZ.field_75098_d) {
					kit.func_190918_g(1);
				}
			}
			// SUCCESS is returned even when the guard above skipped the repair.
			return new ActionResult<>(EnumActionResult.SUCCESS, kit);
		}

		return new ActionResult<>(EnumActionResult.PASS, kit);
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
		super.func_77624_a(stack, worldIn, tooltip, flagIn);
		tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("item.totf:old_world_tinkers_kit.desc"));
		// Unlike the repair, this cast truncates, so a setting of 0.255 shows 25.
		int percent = (int)(Settings.miscSettings.oldWorldTinkersKitRestorePercent * 100.0);
		tooltip.add(TextFormatting.DARK_GRAY + I18n.func_135052_a("item.totf:old_world_tinkers_kit.desc2", percent));
	}

}
