// Stand-in for Forge's net.minecraftforge.fml.common.event.FMLPreInitializationEvent: only what this mod calls.
package net.minecraftforge.fml.common.event;

import java.io.File;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FMLPreInitializationEvent extends FMLStateEvent {
	private final String modid;
	private final File configDir;

	public FMLPreInitializationEvent(String modid, File configDir) {
		this.modid = modid;
		this.configDir = configDir;
	}

	public Logger getModLog() { return LogManager.getLogger(modid); }

	public File getModConfigurationDirectory() { return configDir; }

	public File getSuggestedConfigurationFile() { return new File(configDir, modid + ".cfg"); }
}
