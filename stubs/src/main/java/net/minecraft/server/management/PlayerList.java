// Stand-in for net.minecraft.server.management.PlayerList: only what this mod calls. The joined players, and moving a
// player to another dimension's world through a Forge ITeleporter.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class PlayerList {
	private final MinecraftServer server;
	private final List<EntityPlayerMP> players = new ArrayList<>();

	public PlayerList(MinecraftServer server) {
		this.server = server;
	}

	public List<EntityPlayerMP> func_181057_v() {
		return players;
	}

	@Nullable
	public EntityPlayerMP func_152612_a(String name) {
		for (EntityPlayerMP player : players) {
			if (player.func_70005_c_().equalsIgnoreCase(name)) return player;
		}
		return null;
	}

	/** Adds the player to the list and its world, then posts PlayerLoggedInEvent. */
	public void func_72377_c(EntityPlayerMP player) {
		players.add(player);
		player.field_70170_p.func_72838_d(player);
		FMLCommonHandler.instance().firePlayerLoggedIn(player);
	}

	public void func_72367_e(EntityPlayerMP player) {
		FMLCommonHandler.instance().firePlayerLoggedOut(player);
		player.field_70170_p.func_72973_f(player);
		players.remove(player);
	}

	/** Moves the player into the world of that dimension (made if needed); the teleporter places it there. */
	public void transferPlayerToDimension(EntityPlayerMP player, int dimension, ITeleporter teleporter) {
		int from = player.field_71093_bK;
		WorldServer target = server.func_71218_a(dimension);
		player.field_70170_p.func_72973_f(player);
		player.field_70128_L = false;
		player.field_71093_bK = dimension;
		player.field_70170_p = target;
		teleporter.placeEntity(target, player, player.field_70177_z);
		target.func_72838_d(player);
		FMLCommonHandler.instance().firePlayerChangedDimensionEvent(player, from, dimension);
	}
}
