/*
 * The mod's sound events, each named after its sounds.json entry under the "totf" domain.
 */
package com.rennevo.tracesofthefallen.init;

import com.rennevo.tracesofthefallen.totf.Tags;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = Tags.MOD_ID)
public class ModSounds {

	/**
	 * Each constant is built while the class initialises, before the registry event fires. It
	 * still has to be listed in registerSounds to be registered at all.
	 */
	public static final SoundEvent GOBLIN_AGGRO = create("goblin_aggro");
	public static final SoundEvent GOBLIN_IDLE = create("goblin_idle");
	public static final SoundEvent GOBLIN_DIE = create("goblin_die");
	public static final SoundEvent GOBLIN_HURT = create("goblin_hurt");
	public static final SoundEvent SPECTER_AMBIENT = create("specter_ambient");
	public static final SoundEvent SPECTER_HOSTILE = create("specter_hostile");
	public static final SoundEvent SPECTER_HURT = create("specter_hurt");
	public static final SoundEvent STONE_SLIDE = create("stone_slide");

	/**
	 * One ResourceLocation serves as both the sound's id and its registry name, so "goblin_aggro"
	 * becomes totf:goblin_aggro in both places.
	 */
	private static SoundEvent create(String name) {
		ResourceLocation id = new ResourceLocation(Tags.MOD_ID, name);
		return new SoundEvent(id).setRegistryName(id);
	}

	@SubscribeEvent
	public static void registerSounds(RegistryEvent.Register<SoundEvent> event) {
		// Registers all eight constants in one call. A new constant left out of this list is never
		// registered.
		event.getRegistry().registerAll(GOBLIN_AGGRO, GOBLIN_IDLE, GOBLIN_DIE, GOBLIN_HURT, SPECTER_AMBIENT, SPECTER_HOSTILE, SPECTER_HURT, STONE_SLIDE);
	}
}
