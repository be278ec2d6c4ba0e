/*
 * The mod's potion effects. Their behaviour lives in the code that checks for them: bliss is given
 * for burying remains, serenity keeps specters calm and static vulnerability blocks zap charges.
 */
package com.rennevo.tracesofthefallen.init;

import com.rennevo.tracesofthefallen.totf.Tags;

import net.minecraft.potion.Potion;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = Tags.MOD_ID)
public class ModPotions {

	public static final Potion bliss = new PotionTOTF(false, 0xF5D76E, "bliss");
	public static final Potion serenity = new PotionTOTF(false, 0x8FD3F5, "serenity");
	public static final Potion static_vulnerability = new PotionTOTF(true, 0x4A6FD6, "static_vulnerability");

	@SubscribeEvent
	public static void registerPotions(RegistryEvent.Register<Potion> event) {
		event.getRegistry().registerAll(bliss, serenity, static_vulnerability);
	}

	private static class PotionTOTF extends Potion {
		PotionTOTF(boolean isBadEffect, int liquidColor, String name) {
			super(isBadEffect, liquidColor);
			setRegistryName(Tags.MOD_ID, name);
			func_76390_b("effect." + Tags.MOD_ID + ":" + name);
		}
	}
}
