/*
 * Single-stack, damageable item. When used, it plays two sounds. On the server it also sprays
 * particles and gives a speed effect to the user, to living players within 12 blocks and to tamed
 * pets within 12 blocks. It then takes one durability and starts a 100-tick cooldown. The maximum
 * uses come from Settings, both at construction and in getMaxDamage.
 */
package com.rennevo.tracesofthefallen.item;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.init.ModCreativeTab;

import java.util.List;

import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

public class ItemBoneRattle extends Item {

	public ItemBoneRattle() {
		this.func_77625_d(1);
		this.func_77656_e(Settings.miscSettings.boneRattleMaxUses);
		this.func_77637_a(ModCreativeTab.TOTF_TAB);
	}

	@Override
	public int getMaxDamage(ItemStack stack) {
		// Reads the setting on every call rather than keeping the value stored by the constructor,
		// so a changed boneRattleMaxUses shows in the durability of existing stacks.
		return Settings.miscSettings.boneRattleMaxUses;
	}

	@Override
	public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn) {
		ItemStack itemstack = playerIn.func_184586_b(handIn);

		// Two layered sounds, the first with a slightly randomised pitch.
		worldIn.func_184148_a(null, playerIn.field_70165_t, playerIn.field_70163_u, playerIn.field_70161_v,
				SoundEvents.field_187868_fj, SoundCategory.PLAYERS,
				1.2F, 0.8F + worldIn.field_73012_v.nextFloat() * 0.2F);
		// Both sounds are issued outside the side check below, so they run on client and server
		// alike.
		worldIn.func_184148_a(null, playerIn.field_70165_t, playerIn.field_70163_u, playerIn.field_70161_v,
				SoundEvents.field_187945_hs, SoundCategory.PLAYERS, 1.0F, 1.2F);

		if (!worldIn.field_72995_K) {
			// Spawn happy-villager particles around the player.
			if (worldIn instanceof WorldServer) {
				((WorldServer) worldIn).func_175739_a(
						EnumParticleTypes.VILLAGER_HAPPY,
						playerIn.field_70165_t, playerIn.field_70163_u + 1.0, playerIn.field_70161_v,
						20, 1.5, 0.5, 1.5, 0.02);
			}

			// Short speed effect on self.
			playerIn.func_70690_d(new PotionEffect(
					MobEffects.field_76424_c, 300, 0));

			// Share the effect with nearby players and tamed pets within a 12-block radius.
			double radius = 12.0;
			// The search box reaches 12 blocks horizontally but only 6 vertically beyond the
			// player's box, and the distance test below trims it to a 12-block sphere; the user is
			// in this list too and just receives the effect again.
			List<EntityPlayer> players = worldIn.func_72872_a(EntityPlayer.class,
					playerIn.func_174813_aQ().func_72314_b(radius, radius / 2.0, radius));
			for (EntityPlayer p : players) {
				// Comparing squared distances against 144 avoids a square root; a player 10 blocks
				// away has squared distance 100 and qualifies.
				if (p.func_70089_S() && playerIn.func_70068_e(p) <= radius * radius) {
					p.func_70690_d(new PotionEffect(
							MobEffects.field_76424_c, 300, 0));
				}
			}
			List<EntityTameable> pets = worldIn.func_72872_a(
					EntityTameable.class,
					playerIn.func_174813_aQ().func_72314_b(radius, radius / 2.0, radius));
			for (EntityTameable pet : pets) {
				// Untamed animals of a tameable type are found by the search but skipped here.
				if (pet.func_70089_S() && pet.func_70909_n() && playerIn.func_70068_e(pet) <= radius * radius) {
					pet.func_70690_d(new PotionEffect(
							MobEffects.field_76424_c, 300, 0));
				}
			}

			// Consume durability.
			itemstack.func_77972_a(1, playerIn);
			// The cooldown is set only in the server branch, after durability is taken.
			playerIn.func_184811_cZ().func_185145_a(this, 100);
		}

		// SUCCESS is returned on both sides, even on the client, where only the sounds ran.
		return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, itemstack);
	}

}
