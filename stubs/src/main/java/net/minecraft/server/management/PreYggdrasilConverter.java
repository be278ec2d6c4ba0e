// Stand-in for net.minecraft.server.management.PreYggdrasilConverter: only what this mod calls.
package net.minecraft.server.management;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class PreYggdrasilConverter {
	/** An owner stored by name becomes the UUID string of the online player of that name; a UUID stays; else "". */
	public static String func_187473_a(MinecraftServer server, String owner) {
		if (owner == null || owner.isEmpty()) return "";
		try {
			return UUID.fromString(owner).toString();
		} catch (IllegalArgumentException notUuid) {
			EntityPlayerMP player = server == null ? null : server.func_184103_al().func_152612_a(owner);
			return player == null ? "" : player.func_110124_au().toString();
		}
	}
}
