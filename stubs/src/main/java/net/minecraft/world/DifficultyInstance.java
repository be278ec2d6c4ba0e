// Stand-in for net.minecraft.world.DifficultyInstance: only what this mod calls (the type, passed to onInitialSpawn).
package net.minecraft.world;

public class DifficultyInstance {
}
