/*
 * The mod's entry point. Pre-init builds the biome lists from the config strings, registers the
 * structure ids, the mineshaft handler, the capability and the packets; init registers the world
 * generators, the GUI handler and the Baubles integration. Blocks, items and the other registry
 * entries are registered by the init classes through the registry events.
 */
package com.rennevo.tracesofthefallen;

import com.rennevo.tracesofthefallen.capability.HauntingCapability;
import com.rennevo.tracesofthefallen.compat.baubles.TotfBaublesIntegration;
import com.rennevo.tracesofthefallen.debug.ProfileHarness;
import com.rennevo.tracesofthefallen.network.PacketHandler;
import com.rennevo.tracesofthefallen.totf.Tags;
import com.rennevo.tracesofthefallen.world.WorldGenBeachedGlassFloat;
import com.rennevo.tracesofthefallen.world.WorldGenBushCrate;
import com.rennevo.tracesofthefallen.world.WorldGenLostPit;
import com.rennevo.tracesofthefallen.world.WorldGenMinecrawlerLair;
import com.rennevo.tracesofthefallen.world.WorldGenPotionCrate;
import com.rennevo.tracesofthefallen.world.WorldGenSubterfugeShop;
import com.rennevo.tracesofthefallen.world.WorldGenTent;
import com.rennevo.tracesofthefallen.world.structure.MinecrawlerMineshaftHandler;
import com.rennevo.tracesofthefallen.world.structure.StructureRegistry;
import com.rennevo.tracesofthefallen.world.structure.WorldGenGoblinCavernDelegate;
import com.rennevo.tracesofthefallen.world.structure.WorldGenGoblinWarrenDelegate;
import com.rennevo.tracesofthefallen.world.structure.WorldGenMultipartDelegate;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.GameRegistry;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(modid = Tags.MOD_ID, name = Tags.MOD_NAME, version = Tags.VERSION)
public class TracesOfTheFallen {

	public static final Logger LOGGER = LogManager.getLogger(Tags.MOD_ID);

	@Mod.Instance(Tags.MOD_ID)
	public static TracesOfTheFallen instance;

	/**
	 * Forge fills proxy with the class named for the running side, by these strings; renaming
	 * either proxy class without updating them breaks loading.
	 */
	@SidedProxy(clientSide = "com.rennevo.tracesofthefallen.client.ClientProxy", serverSide = "com.rennevo.tracesofthefallen.CommonProxy")
	public static CommonProxy proxy;

	/**
	 * Built once when this class loads and rebuilt in preInit; the generators read these lists
	 * instead of the raw config strings.
	 */
	public static BiomeLists settings = new BiomeLists();

	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent event) {
		// Replaces the lists built at class load with ones taken from Settings at pre-init;
		// nothing else here rebuilds them, so later changes to the biome strings do not reach
		// these lists.
		settings = new BiomeLists();
		// Packets are registered in pre-init, before any message can be sent.
		PacketHandler.registerMessages();
		HauntingCapability.register();
		StructureRegistry.registerStructures();
		// This handler goes on the terrain generation bus, not the main event bus, so it receives
		// only the events posted there.
		MinecraftForge.TERRAIN_GEN_BUS.register(new MinecrawlerMineshaftHandler());
		// The profiling harness is registered only when it reports itself enabled.
		if (ProfileHarness.isEnabled()) ProfileHarness.register();
	}

	@Mod.EventHandler
	public void init(FMLInitializationEvent event) {
		// Uses the instance injected by Forge; the block classes then open screens by the ids in
		// GuiHandler.
		NetworkRegistry.INSTANCE.registerGuiHandler(instance, new GuiHandler());
		// Every generator has weight 0, so none is placed ahead of another by weight.
		GameRegistry.registerWorldGenerator(new WorldGenTent(), 0);
		GameRegistry.registerWorldGenerator(new WorldGenBushCrate(), 0);
		GameRegistry.registerWorldGenerator(new WorldGenPotionCrate(), 0);
		GameRegistry.registerWorldGenerator(new WorldGenBeachedGlassFloat(), 0);
		GameRegistry.registerWorldGenerator(new WorldGenLostPit(), 0);
		GameRegistry.registerWorldGenerator(new WorldGenMinecrawlerLair(), 0);
		GameRegistry.registerWorldGenerator(new WorldGenSubterfugeShop(), 0);
		GameRegistry.registerWorldGenerator(new WorldGenGoblinCavernDelegate(), 0);
		GameRegistry.registerWorldGenerator(new WorldGenGoblinWarrenDelegate(), 0);
		GameRegistry.registerWorldGenerator(new WorldGenMultipartDelegate(), 0);
		// Runs last in init, after the generators and GUI handler are registered.
		TotfBaublesIntegration.init();
	}

	/**
	 * The worldgen biome lists, read once from the config strings.
	 */
	public static class BiomeLists {
		/**
		 * Field initialisers read Settings when a BiomeLists is constructed, so each instance is a
		 * snapshot held in modifiable ArrayLists.
		 */
		public final List<ResourceLocation> tentBiomeWhitelist = parse(Settings.worldgenSettings.tentBiomeWhitelist);
		public final List<ResourceLocation> tentBiomeBlacklist = parse(Settings.worldgenSettings.tentBiomeBlacklist);
		public final List<ResourceLocation> bushWithCrateBiomeWhitelist = parse(Settings.worldgenSettings.bushWithCrateBiomeWhitelist);
		public final List<ResourceLocation> bushWithCrateBiomeBlacklist = parse(Settings.worldgenSettings.bushWithCrateBiomeBlacklist);
		public final List<ResourceLocation> potionCrateBiomeWhitelist = parse(Settings.worldgenSettings.potionCrateBiomeWhitelist);
		public final List<ResourceLocation> potionCrateBiomeBlacklist = parse(Settings.worldgenSettings.potionCrateBiomeBlacklist);

		/**
		 * Trims each name and builds a ResourceLocation from it; an empty array gives an empty
		 * list, and a null entry throws on trim.
		 */
		private static List<ResourceLocation> parse(String[] names) {
			List<ResourceLocation> list = new ArrayList<>();
			for (String name : names) {
				list.add(new ResourceLocation(name.trim()));
			}
			return list;
		}
	}
}
