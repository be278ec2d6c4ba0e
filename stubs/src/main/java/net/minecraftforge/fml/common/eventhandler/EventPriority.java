// Stand-in for Forge's net.minecraftforge.fml.common.eventhandler.EventPriority: only what this mod calls.
package net.minecraftforge.fml.common.eventhandler;

/** Listeners run from HIGHEST to LOWEST (declaration order). */
public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
