/*
 * Consumable item that restores spent uses on blocks implementing IRechargeableBlock. It works
 * through a right-click-block event handler rather than the item's own use method. A setting lists
 * which blocks accept it and what fraction of their maximum uses each gets back; it is parsed once
 * into a cached map keyed by registry name, and clearRechargeCache forces a rebuild. The handler
 * takes over the click only when the block is listed, rechargeable and has spent uses. The server
 * then lowers the spent count and consumes one item outside creative mode.
 */
package com.rennevo.tracesofthefallen.item;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.TracesOfTheFallen;
import com.rennevo.tracesofthefallen.block.IRechargeableBlock;
import com.rennevo.tracesofthefallen.client.ClientProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@Mod.EventBusSubscriber(modid = "totf")
public class ItemMinecrawlerGland extends Item {

	/**
	 * Null until the first lookup or after clearRechargeCache; once built, it holds only positive
	 * fractions capped at 1.0.
	 */
	private static Map<ResourceLocation, Double> rechargeFractions = null;

	/**
	 * Clears the cached recharge map so it is rebuilt from Settings on next use.
	 */
	public static void clearRechargeCache() {
		rechargeFractions = null;
	}

	private static Map<ResourceLocation, Double> getRechargeFractions() {
		if (rechargeFractions == null) {
			rechargeFractions = new HashMap<>();
			// Entries have the form "registry_name,fraction"; malformed entries are skipped.
			for (String entry : Settings.miscSettings.minecrawlerGlandRechargeableBlocks) {
				String[] parts = entry.split(",");
				// Entries with a missing or extra comma are dropped; "mod:block,0.25" yields key
				// mod:block with fraction 0.25.
				if (parts.length != 2) continue;
				try {
					double fraction = Double.parseDouble(parts[1].trim());
					// Zero or negative fractions are dropped, and values above 1 are capped, so a
					// block never regains more than its full uses at once.
					if (fraction <= 0) continue;
					rechargeFractions.put(new ResourceLocation(parts[0].trim().toLowerCase(Locale.ROOT)), Math.min(fraction, 1.0));
				} catch (NumberFormatException ignored) {}
			}
		}
		return rechargeFractions;
	}

	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		ItemStack stack = event.getItemStack();
		if (!(stack.func_77973_b() instanceof ItemMinecrawlerGland)) return;

		World world = event.getWorld();
		BlockPos pos = event.getPos();
		IBlockState state = world.func_180495_p(pos);

		// Blocks not named in the setting keep their normal click handling.
		Double fraction = getRechargeFractions().get(state.func_177230_c().getRegistryName());
		if (fraction == null) return;

		// A listed block that does not implement the interface is ignored as well.
		if (!(state.func_177230_c() instanceof IRechargeableBlock)) return;

		IRechargeableBlock block = (IRechargeableBlock) state.func_177230_c();
		int spent = block.getUsesSpent(world, pos, state);
		// With nothing spent there is nothing to restore, so the click falls through and no item
		// is used.
		if (spent <= 0) return;

		// Take over the interaction so the block does not also receive its normal use handling.
		event.setCanceled(true);
		event.setCancellationResult(EnumActionResult.SUCCESS);
		EntityPlayer player = event.getEntityPlayer();

		if (world.field_72995_K) {
			// Client only shows the activation; the restoration itself happens on the server.
			TracesOfTheFallen.proxy.renderItemActivation(stack.func_77946_l());
			return;
		}

		// Restores the rounded fraction of the maximum, with a minimum of one. Maximum 10 at 0.25
		// gives round(2.5) = 3; maximum 3 at 0.1 gives round(0.3) = 0, which is raised to 1.
		int restored = Math.max(1, (int) Math.round(fraction * block.getMaxUses()));
		// Spent uses are clamped at zero, so restoring 3 with only 2 spent leaves 0.
		block.setUsesSpent(world, pos, state, Math.max(0, spent - restored));

		if (!player.field_71075_bZ.field_75098_d) {
			stack.func_190918_g(1);
		}

		world.func_184133_a(null, pos, SoundEvents.field_187886_fs, SoundCategory.BLOCKS, 1.0F, 0.8F);
		if (world instanceof WorldServer) {
			((WorldServer) world).func_175739_a(
					EnumParticleTypes.SPELL_WITCH,
					pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.6, pos.func_177952_p() + 0.5,
					15, 0.3, 0.3, 0.3, 0.0);
		}
	}

	@Override
	@SideOnly(Side.CLIENT)
	public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
		ClientProxy.addMultiLineDescription(tooltip, TextFormatting.GRAY + I18n.func_135052_a("item.totf:minecrawler_gland.desc"));
	}
}
