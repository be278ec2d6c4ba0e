// Stand-in for net.minecraft.world.storage.WorldInfo: only what this mod calls (seed, hardcore flag, spawn point,
// total time, difficulty, game rules).
package net.minecraft.world.storage;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.GameRules;

public class WorldInfo {
	private final long seed;
	private boolean hardcore;
	private BlockPos spawn;
	private long totalTime;
	private EnumDifficulty difficulty = EnumDifficulty.NORMAL;
	private final GameRules rules = new GameRules();

	public WorldInfo(long seed) {
		this.seed = seed;
	}

	public long func_76063_b() {
		return seed;
	}

	public boolean func_76093_s() {
		return hardcore;
	}

	public void func_176119_g(boolean hardcore) {
		this.hardcore = hardcore;
	}

	/** Null until the world picks a spawn point. */
	public BlockPos getSpawnPoint() {
		return spawn;
	}

	public void func_176143_a(BlockPos spawn) {
		this.spawn = new BlockPos(spawn.func_177958_n(), spawn.func_177956_o(), spawn.func_177952_p());
	}

	public long func_82573_f() {
		return totalTime;
	}

	public void func_82572_b(long time) {
		totalTime = time;
	}

	public EnumDifficulty func_176130_y() {
		return difficulty;
	}

	public void func_176144_a(EnumDifficulty difficulty) {
		this.difficulty = difficulty;
	}

	public GameRules func_82574_x() {
		return rules;
	}
}
