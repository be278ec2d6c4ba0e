// Stand-in for net.minecraft.entity.player.PlayerCapabilities: only what this mod calls.
package net.minecraft.entity.player;

public class PlayerCapabilities {
	public boolean field_75102_a;
	public boolean field_75098_d;
	public boolean field_75099_e = true;
}
