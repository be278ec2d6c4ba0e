// Stand-in for net.minecraft.util.SoundCategory: only what this mod calls.
package net.minecraft.util;

public enum SoundCategory { NEUTRAL, HOSTILE, BLOCKS, PLAYERS }
