/*
 * During map generator setup, swaps the mineshaft generator the event holds for a
 * MapGenMinecrawlerMineshaft that wraps it.
 */
package com.rennevo.tracesofthefallen.world.structure;

import net.minecraft.world.gen.structure.MapGenMineshaft;
import net.minecraftforge.event.terraingen.InitMapGenEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class MinecrawlerMineshaftHandler {

	@SubscribeEvent(priority = EventPriority.LOWEST) // runs last and only replaces an unmodified vanilla generator
	public void onInitMapGen(InitMapGenEvent event) {
		// The exact class check skips any subclass another handler may already have installed,
		// including this one.
		if (event.getType() != InitMapGenEvent.EventType.MINESHAFT || event.getNewGen().getClass() != MapGenMineshaft.class) {
			return;
		}
		event.setNewGen(new MapGenMinecrawlerMineshaft((MapGenMineshaft) event.getNewGen()));
	}
}
