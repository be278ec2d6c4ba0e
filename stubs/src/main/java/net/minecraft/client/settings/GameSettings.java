// Stand-in for net.minecraft.client.settings.GameSettings: only what this mod calls.
package net.minecraft.client.settings;

public class GameSettings {
	/** 0 all particles, 1 decreased, 2 minimal. */
	public int field_74362_aa;
}
