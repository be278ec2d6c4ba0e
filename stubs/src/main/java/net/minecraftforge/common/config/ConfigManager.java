// Stand-in for Forge's net.minecraftforge.common.config.ConfigManager: only what this mod calls.
package net.minecraftforge.common.config;

public class ConfigManager {
	/** No config files in the stand-in: the @Config fields keep their defaults, so there is nothing to sync. */
	public static void sync(String modid, Config.Type type) {}
}
