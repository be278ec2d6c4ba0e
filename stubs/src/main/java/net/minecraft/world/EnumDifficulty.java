// Stand-in for net.minecraft.world.EnumDifficulty: only what this mod calls.
package net.minecraft.world;

public enum EnumDifficulty {
	PEACEFUL, EASY, NORMAL, HARD;
}
