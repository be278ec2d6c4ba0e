// Stand-in for Forge's net.minecraftforge.fml.common.FMLCommonHandler: only what this mod calls.
package net.minecraftforge.fml.common;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

/** The physical side and the running server come from host.Host; the tick hooks post TickEvents on EVENT_BUS. */
public class FMLCommonHandler {
	private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
	/**
	 * Null until setServer is called; Forge's getMinecraftServerInstance asks its side delegate
	 * instead.
	 */
	private MinecraftServer server;
	/**
	 * SERVER until setSide is called; Forge takes the side from its side delegate.
	 */
	private Side side = Side.SERVER;

	public static FMLCommonHandler instance() { return INSTANCE; }

	public MinecraftServer getMinecraftServerInstance() { return server; }

	/** The physical side: CLIENT when the host loaded the client side. */
	public Side getSide() { return side; }

	public void onPreServerTick() { MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START)); }

	public void onPostServerTick() { MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END)); }

	public void onPreWorldTick(World world) { MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.START, world)); }

	public void onPostWorldTick(World world) { MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.END, world)); }

	public void firePlayerLoggedIn(EntityPlayer player) { MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player)); }

	public void firePlayerLoggedOut(EntityPlayer player) { MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player)); }

	public void firePlayerChangedDimensionEvent(EntityPlayer player, int fromDim, int toDim) { MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, fromDim, toDim)); }

	// --- host plumbing ---
	public void setServer(MinecraftServer server) { this.server = server; }

	public void setSide(Side side) { this.side = side; }
}
