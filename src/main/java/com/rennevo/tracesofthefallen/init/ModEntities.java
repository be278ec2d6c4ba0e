/*
 * Registers every entity of the mod under "totf:<name>", with a network id in registration order.
 */
package com.rennevo.tracesofthefallen.init;

import com.rennevo.tracesofthefallen.entity.EntityBloodTotem;
import com.rennevo.tracesofthefallen.entity.EntityDioptraSeat;
import com.rennevo.tracesofthefallen.entity.EntityJawTrap;
import com.rennevo.tracesofthefallen.entity.EntityMagmaPool;
import com.rennevo.tracesofthefallen.entity.EntityTelescopeSeat;
import com.rennevo.tracesofthefallen.entity.EntityZapLightning;
import com.rennevo.tracesofthefallen.entity.living.EntityAlliedVex;
import com.rennevo.tracesofthefallen.entity.living.EntityDungeonSlug;
import com.rennevo.tracesofthefallen.entity.living.EntityFamiliarSpecter;
import com.rennevo.tracesofthefallen.entity.living.EntityGnossic;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblin;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinBrute;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinEngineer;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinNest;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinSapper;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinShaman;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinStarved;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinTrapper;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinTunneler;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinWarrior;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinWayfarer;
import com.rennevo.tracesofthefallen.entity.living.EntityInkSlug;
import com.rennevo.tracesofthefallen.entity.living.EntityLamphead;
import com.rennevo.tracesofthefallen.entity.living.EntityLost;
import com.rennevo.tracesofthefallen.entity.living.EntityMinecrawler;
import com.rennevo.tracesofthefallen.entity.living.EntitySidhe;
import com.rennevo.tracesofthefallen.entity.living.EntitySpecter;
import com.rennevo.tracesofthefallen.entity.living.EntitySpecterGrasper;
import com.rennevo.tracesofthefallen.entity.living.EntitySubterfuge;
import com.rennevo.tracesofthefallen.entity.projectile.EntityFireOrb;
import com.rennevo.tracesofthefallen.entity.projectile.EntityMagmaBlast;
import com.rennevo.tracesofthefallen.entity.projectile.EntityNestRock;
import com.rennevo.tracesofthefallen.entity.projectile.EntitySeekingOrb;
import com.rennevo.tracesofthefallen.entity.projectile.EntityVoidSlash;
import com.rennevo.tracesofthefallen.entity.projectile.EntityWillOWisp;
import com.rennevo.tracesofthefallen.totf.Tags;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;
import net.minecraftforge.fml.common.registry.EntityRegistry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * The annotation makes Forge call registerEntities when the EntityEntry registry event fires, with
 * no explicit registration elsewhere.
 */
@Mod.EventBusSubscriber(modid = Tags.MOD_ID)
public class ModEntities {

	/**
	 * A static counter shared by every add call, so network ids follow call order: goblin gets 0,
	 * goblin_shaman 1, and telescope_seat, the 34th call, gets 33. Client and server run the same
	 * list, so reordering or inserting a call shifts the ids of every entity after it.
	 */
	private static int nextId = 0;

	@SubscribeEvent
	public static void registerEntities(RegistryEvent.Register<EntityEntry> event) {
		IForgeRegistry<EntityEntry> registry = event.getRegistry();
		// This call order is the id order. Adding a new entity at the end leaves existing ids
		// unchanged.
		add(registry, EntityGoblin.class, "goblin");
		add(registry, EntityGoblinShaman.class, "goblin_shaman");
		add(registry, EntityGoblinBrute.class, "goblin_brute");
		add(registry, EntityGoblinEngineer.class, "goblin_engineer");
		add(registry, EntityGoblinSapper.class, "goblin_sapper");
		add(registry, EntityGoblinStarved.class, "goblin_starved");
		add(registry, EntityGoblinTrapper.class, "goblin_trapper");
		add(registry, EntityGoblinWarrior.class, "goblin_warrior");
		add(registry, EntityGoblinWayfarer.class, "goblin_wayfarer");
		add(registry, EntityGoblinTunneler.class, "goblin_tunneler");
		add(registry, EntityMinecrawler.class, "minecrawler");
		add(registry, EntityGoblinNest.class, "goblin_nest");
		add(registry, EntityLost.class, "lost");
		add(registry, EntityJawTrap.class, "jaw_trap");
		add(registry, EntityBloodTotem.class, "blood_totem");
		add(registry, EntityMagmaPool.class, "magma_pool");
		add(registry, EntityFireOrb.class, "fire_orb");
		add(registry, EntityMagmaBlast.class, "magma_blast");
		add(registry, EntityNestRock.class, "nest_rock");
		add(registry, EntitySeekingOrb.class, "seeking_orb");
		add(registry, EntityVoidSlash.class, "void_slash");
		add(registry, EntityWillOWisp.class, "will_o_wisp");
		add(registry, EntityZapLightning.class, "zap_lightning");
		add(registry, EntitySpecter.class, "specter");
		add(registry, EntitySpecterGrasper.class, "specter_grasper");
		add(registry, EntityFamiliarSpecter.class, "familiar_specter");
		add(registry, EntityDungeonSlug.class, "dungeon_slug");
		add(registry, EntityInkSlug.class, "ink_slug");
		add(registry, EntityAlliedVex.class, "allied_vex");
		add(registry, EntitySidhe.class, "sidhe");
		add(registry, EntitySubterfuge.class, "subterfuge");
		add(registry, EntityGnossic.class, "gnossic");
		add(registry, EntityLamphead.class, "lamphead");
		add(registry, EntityDioptraSeat.class, "dioptra_seat");
		add(registry, EntityTelescopeSeat.class, "telescope_seat");
		// Slugs spawn in the dark underground of every biome (their own rule keeps them below y 55).
		Biome[] biomes = ForgeRegistries.BIOMES.getValuesCollection().toArray(new Biome[0]);
		// The arguments after the class are spawn weight, minimum group and maximum group. Dungeon
		// slugs spawn at weight 20 in groups of 1 to 2, and ink slugs alone at half that weight.
		// The biome array is copied once, so only biomes registered by the time this event runs
		// receive the spawns.
		EntityRegistry.addSpawn(EntityDungeonSlug.class, 20, 1, 2, EnumCreatureType.MONSTER, biomes);
		EntityRegistry.addSpawn(EntityInkSlug.class, 10, 1, 1, EnumCreatureType.MONSTER, biomes);
	}

	/**
	 * The post-increment hands out the current counter and then raises it. The entry gets registry
	 * id totf:<name> and the name "totf.<name>". tracker(64, 3, true) has clients track it within
	 * 64 blocks, send position updates every 3 ticks and include velocity.
	 */
	private static void add(IForgeRegistry<EntityEntry> registry, Class<? extends Entity> type, String name) {
		registry.register(EntityEntryBuilder.create().entity(type).id(new net.minecraft.util.ResourceLocation(Tags.MOD_ID, name), nextId++).name(Tags.MOD_ID + "." + name).tracker(64, 3, true).build());
	}
}
