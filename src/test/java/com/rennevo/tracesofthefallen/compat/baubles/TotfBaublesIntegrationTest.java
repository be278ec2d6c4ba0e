/*
 * Checks that, while the Baubles integration setting is on, the arcane relic counts as a charm
 * bauble, fits only the charm slot, and is found by getEquippedRelics only when worn there.
 * Turning the setting off removes the bauble capability from new relic stacks, and the setting is
 * restored afterwards so later runs see it on.
 */
package com.rennevo.tracesofthefallen.compat.baubles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import baubles.api.BaubleType;
import baubles.api.BaublesApi;
import baubles.api.cap.BaublesCapabilities;
import baubles.api.cap.IBaublesItemHandler;
import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.TestHost;
import com.rennevo.tracesofthefallen.init.ModItems;

import host.Host;
import java.util.Collections;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** X3: relics are charms to Baubles while the integration is on, and the worn ones are found. */
class TotfBaublesIntegrationTest {

	@AfterAll
	static void stop() {
		Host.stop();
	}

	@Test
	void relicsWornInTheCharmSlotAreFound() {
		// Started without the client, since only server-side capabilities and the Baubles handler
		// are needed.
		TestHost.start(false);
		EntityPlayerMP player = TestHost.player(0, 0);
		IBaublesItemHandler baubles = BaublesApi.getBaublesHandler(player);
		ItemStack relic = new ItemStack(ModItems.arcane_relic);

		assertTrue(TotfBaublesIntegration.enabled());
		assertEquals(BaubleType.CHARM, relic.getCapability(BaublesCapabilities.CAPABILITY_ITEM_BAUBLE, null).getBaubleType(relic));
		// Slot 6 takes charms and accepts the relic; slot 1 is another bauble type and refuses it.
		assertTrue(baubles.isItemValidForSlot(6, relic, player));
		assertFalse(baubles.isItemValidForSlot(1, relic, player));
		assertTrue(TotfBaublesIntegration.getEquippedRelics(player).isEmpty());

		// Stacks are set directly, skipping the validity check, so a relic in slot 1 and a
		// non-relic in slot 6 both exist; neither is reported.
		baubles.setStackInSlot(1, new ItemStack(ModItems.arcane_relic));
		baubles.setStackInSlot(6, new ItemStack(ModItems.silk_rope));
		assertTrue(TotfBaublesIntegration.getEquippedRelics(player).isEmpty());
		baubles.setStackInSlot(6, relic);
		// Only the relic in the charm slot is returned, as a one-element list.
		assertEquals(Collections.singletonList(relic), TotfBaublesIntegration.getEquippedRelics(player));

		Settings.miscSettings.baublesIntegration = false;
		try {
			assertFalse(TotfBaublesIntegration.enabled());
			// A fresh stack is used because the capability is checked on a stack created while the
			// setting is off.
			assertFalse(new ItemStack(ModItems.arcane_relic).hasCapability(BaublesCapabilities.CAPABILITY_ITEM_BAUBLE, null));
		} finally {
			// Restored in finally so a failed assertion cannot leave the integration off for other
			// tests.
			Settings.miscSettings.baublesIntegration = true;
		}
	}
}
