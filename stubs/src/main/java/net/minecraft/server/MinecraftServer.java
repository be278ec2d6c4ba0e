// Stand-in for net.minecraft.server.MinecraftServer: only what this mod calls. Holds the worlds by dimension (made
// on demand, sharing one WorldInfo), the player list and the running flag; func_71217_p is one server tick.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementManager;
import net.minecraft.server.management.PlayerList;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class MinecraftServer {
	private final WorldInfo worldInfo;
	private final Map<Integer, WorldServer> worlds = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList(this);
	private boolean running = true;
	private AdvancementManager advancements;

	public MinecraftServer(long seed) {
		this(seed, false);
	}

	public MinecraftServer(long seed, boolean hardcore) {
		worldInfo = new WorldInfo(seed);
		worldInfo.func_176119_g(hardcore);
	}

	/** The world of a dimension, made (with the plain generator) the first time it is asked for. */
	public WorldServer func_71218_a(int dimension) {
		WorldServer world = worlds.get(dimension);
		if (world == null) {
			world = new WorldServer(this, worldInfo, dimension);
			worlds.put(dimension, world);
		}
		return world;
	}

	/** Posts ServerTickEvent START, ticks each world between its WorldTickEvent START and END, posts END. */
	public void func_71217_p() {
		FMLCommonHandler.instance().onPreServerTick();
		for (WorldServer world : new ArrayList<>(worlds.values())) {
			FMLCommonHandler.instance().onPreWorldTick(world);
			world.func_72835_b();
			world.func_72939_s();
			FMLCommonHandler.instance().onPostWorldTick(world);
		}
		FMLCommonHandler.instance().onPostServerTick();
	}

	public boolean func_71278_l() {
		return running;
	}

	public void func_71263_m() {
		running = false;
	}

	/** Stops the server: it no longer runs and the players leave. */
	public void func_71260_j() {
		running = false;
		for (net.minecraft.entity.player.EntityPlayerMP player : new ArrayList<>(playerList.func_181057_v())) {
			playerList.func_72367_e(player);
		}
		for (WorldServer world : worlds.values()) MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(world));
	}

	public PlayerList func_184103_al() {
		return playerList;
	}

	public void func_147139_a(EnumDifficulty difficulty) {
		worldInfo.func_176144_a(worldInfo.func_76093_s() ? EnumDifficulty.HARD : difficulty);
	}

	public AdvancementManager func_191949_aK() {
		if (advancements == null) advancements = new AdvancementManager();
		return advancements;
	}
}
