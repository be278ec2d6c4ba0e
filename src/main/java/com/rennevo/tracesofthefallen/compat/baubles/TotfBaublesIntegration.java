/*
 * Connects relic items to the Baubles mod. init records once whether Baubles is loaded, and
 * enabled requires both that flag and the config toggle. getEquippedRelics reads a player's
 * Baubles charm slots for relics flagged as charms. createRelicProvider gives a relic stack a
 * capability that makes Baubles treat it as a charm. baublesLoaded stays false until init runs, so
 * enabled reports false before then.
 */
package com.rennevo.tracesofthefallen.compat.baubles;

import baubles.api.BaubleType;
import baubles.api.BaublesApi;
import baubles.api.IBauble;
import baubles.api.cap.BaublesCapabilities;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.item.ItemArcaneRelic;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fml.common.Loader;

public final class TotfBaublesIntegration {

	public static final String BAUBLES_MOD_ID = "baubles";

	private static boolean baublesLoaded;

	private TotfBaublesIntegration() {}

	public static void init() {
		baublesLoaded = Loader.isModLoaded(BAUBLES_MOD_ID);
	}

	public static boolean enabled() {
		return Settings.miscSettings.baublesIntegration && baublesLoaded;
	}

	public static List<ItemStack> getEquippedRelics(EntityPlayer player) {
		List<ItemStack> relics = new ArrayList<>();
		// Only charm slots are scanned, so a relic held in any other bauble slot is never
		// returned; an empty list means no charm relic is worn.
		for (int slot : BaubleType.CHARM.getValidSlots()) {
			ItemStack stack = BaublesApi.getBaublesHandler(player).getStackInSlot(slot);
			if (stack.func_77973_b() instanceof ItemArcaneRelic && ((ItemArcaneRelic) stack.func_77973_b()).isCharm()) {
				relics.add(stack);
			}
		}
		return relics;
	}

	public static ICapabilityProvider createRelicProvider() {
		return new RelicBaubleProvider();
	}

	private static final class RelicBaubleProvider implements ICapabilityProvider {

		@Override
		public boolean hasCapability(@Nonnull Capability<?> capability, @Nullable EnumFacing facing) {
			return capability == BaublesCapabilities.CAPABILITY_ITEM_BAUBLE;
		}

		@Override
		public <T> T getCapability(@Nonnull Capability<T> capability, @Nullable EnumFacing facing) {
			// Each call returns a new lambda IBauble whose type is always CHARM, whatever the
			// stack; every other capability yields null, matching hasCapability.
			return capability == BaublesCapabilities.CAPABILITY_ITEM_BAUBLE ? (T) (IBauble) itemStack -> BaubleType.CHARM : null;
		}
	}
}
