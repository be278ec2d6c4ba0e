/*
 * Registers every entity of the mod under "totf:<name>", with a network id in registration order.
 */
package com.rennevo.tracesofthefallen.init;

import com.rennevo.tracesofthefallen.entity.EntityZapLightning;
import com.rennevo.tracesofthefallen.totf.Tags;

import net.minecraft.entity.Entity;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;
import net.minecraftforge.registries.IForgeRegistry;

@Mod.EventBusSubscriber(modid = Tags.MOD_ID)
public class ModEntities {

	private static int nextId = 0;

	@SubscribeEvent
	public static void registerEntities(RegistryEvent.Register<EntityEntry> event) {
		IForgeRegistry<EntityEntry> registry = event.getRegistry();
		add(registry, EntityZapLightning.class, "zap_lightning");
	}

	private static void add(IForgeRegistry<EntityEntry> registry, Class<? extends Entity> type, String name) {
		registry.register(EntityEntryBuilder.create().entity(type).id(new net.minecraft.util.ResourceLocation(Tags.MOD_ID, name), nextId++).name(Tags.MOD_ID + "." + name).tracker(64, 3, true).build());
	}
}
