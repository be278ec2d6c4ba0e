/*
 * A relic item. While the Baubles integration is enabled each relic stack carries the bauble
 * capability that lets it be worn in the charm slot; relics made as charms are the ones that count
 * there (TotfBaublesIntegration.getEquippedRelics).
 */
package com.rennevo.tracesofthefallen.item;

import com.rennevo.tracesofthefallen.compat.baubles.TotfBaublesIntegration;

import javax.annotation.Nullable;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public class ItemArcaneRelic extends Item {

	private final boolean charm;

	public ItemArcaneRelic(boolean charm) {
		this.charm = charm;
		this.func_77625_d(1);
	}

	public boolean isCharm() {
		return charm;
	}

	@Nullable
	@Override
	public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable NBTTagCompound nbt) {
		return TotfBaublesIntegration.enabled() ? TotfBaublesIntegration.createRelicProvider() : null;
	}
}
