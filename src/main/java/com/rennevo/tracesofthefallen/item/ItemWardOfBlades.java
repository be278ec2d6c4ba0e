/*
 * Implements a handheld item that, when used, hits every living entity near the player with a
 * potion effect and damage attributed to the player, then puts the item on cooldown and wears it
 * down by one point. All the numbers except the search radius come from Settings.miscSettings, so
 * they are fixed for the item, not per stack. The tooltip adds two localized lines.
 */
package com.rennevo.tracesofthefallen.item;

import com.rennevo.tracesofthefallen.Settings;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ActionResult;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemWardOfBlades extends Item {

	public ItemWardOfBlades() {
		super();
		// Stack size is set to 1 and durability is taken from settings, so uses are counted one
		// point at a time by the damage call in func_77659_a.
		this.field_77777_bU = 1;
		this.func_77656_e(Settings.miscSettings.idolOfBladesDurability);
	}

	@Override
	public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
		ItemStack itemstack = player.func_184586_b(hand);

		// Only the server applies effects, sets the cooldown and damages the stack; the client
		// skips straight to the SUCCESS result.
		if (!world.field_72995_K) {
			if (player.func_184811_cZ().func_185141_a(this)) {
				return new ActionResult<>(EnumActionResult.FAIL, itemstack);
			} else {
				double radius = 4.5D;
				// The player's bounding box is grown by 4.5 on every axis; the user, also in the
				// list, is skipped.
				List<EntityLivingBase> nearbyEntities = world.func_72872_a(EntityLivingBase.class, player.func_174813_aQ().func_72314_b(radius, radius, radius));
				for (EntityLivingBase entity : nearbyEntities) {
					if (entity == player) continue;
					// The effect's amplifier is 1, which is level two, and its duration in ticks
					// comes from settings.
					entity.func_70690_d(new PotionEffect(MobEffects.field_76421_d, Settings.miscSettings.idolOfBladesSlownessDuration, 1));
					entity.func_70097_a(DamageSource.func_76365_a(player), (float) Settings.miscSettings.idolOfBladesDamage);
				}

				// The cooldown starts only after a successful use, so a use blocked by the check
				// above never resets it.
				player.func_184811_cZ().func_185145_a(this, Settings.miscSettings.idolOfBladesCooldown);
				itemstack.func_77972_a(1, player);
			}
		}
		return new ActionResult<>(EnumActionResult.SUCCESS, itemstack);
	}

	@Override
	@SideOnly(Side.CLIENT)
	public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
		super.func_77624_a(stack, worldIn, tooltip, flagIn);
		tooltip.add(TextFormatting.BOLD + "" + TextFormatting.GRAY + I18n.func_135052_a("item.totf:ward_of_blades.desc"));
		tooltip.add(TextFormatting.DARK_GRAY + I18n.func_135052_a("item.totf:ward_of_blades.desc2"));
	}
}
