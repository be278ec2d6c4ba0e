// Stand-in for net.minecraft.entity.player.EntityPlayerMP: only what this mod calls.
package net.minecraft.entity.player;

import net.minecraft.advancements.PlayerAdvancements;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.NetworkManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.world.WorldServer;

/** A joined player: built plainly by the host, with its connection and interaction manager. */
public class EntityPlayerMP extends EntityPlayer {
	public NetHandlerPlayServer field_71135_a;
	public final MinecraftServer field_71133_b;
	public final PlayerInteractionManager field_71134_c;
	private final PlayerAdvancements advancements = new PlayerAdvancements();

	public EntityPlayerMP(MinecraftServer server, WorldServer world, String name) {
		super(world, name);
		this.field_71133_b = server;
		this.field_71134_c = new PlayerInteractionManager(world);
		this.field_71134_c.field_73090_b = this;
		this.field_71135_a = new NetHandlerPlayServer(server, new NetworkManager(), this);
	}

	public PlayerAdvancements func_192039_O() {
		return advancements;
	}

	public MinecraftServer func_184102_h() {
		return field_71133_b;
	}

	/** setPositionAndUpdate: also places the player where the client would be told it is. */
	public void func_70634_a(double x, double y, double z) {
		super.func_70634_a(x, y, z);
		this.field_70159_w = this.field_70181_x = this.field_70179_y = 0;
		this.field_70143_R = 0;
	}
}
