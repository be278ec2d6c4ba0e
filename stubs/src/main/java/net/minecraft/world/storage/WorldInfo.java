// Stand-in for net.minecraft.world.storage.WorldInfo: only what this mod calls (seed, hardcore flag, spawn point,
// times, difficulty, game rules).
package net.minecraft.world.storage;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.GameRules;

public class WorldInfo {
	private final long seed;
	private final String name;
	private boolean hardcore;
	private BlockPos spawn;
	private long totalTime;
	private long worldTime;
	private EnumDifficulty difficulty = EnumDifficulty.NORMAL;
	private final GameRules rules = new GameRules();

	public WorldInfo(long seed, String name) {
		this.seed = seed;
		this.name = name;
	}

	public long func_76063_b() {
		return seed;
	}

	public String func_76065_j() {
		return name;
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

	public long func_76073_f() {
		return worldTime;
	}

	public void func_76068_b(long time) {
		worldTime = time;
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
