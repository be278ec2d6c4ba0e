// Stand-in for Forge's net.minecraftforge.fml.common.ModContainer: only what this mod calls.
package net.minecraftforge.fml.common;

import java.io.File;

public interface ModContainer {
	String getModId();

	/** The mod's code source: a classes folder or a jar. */
	File getSource();

	Object getMod();
}
