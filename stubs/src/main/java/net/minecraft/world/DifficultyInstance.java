// Stand-in for net.minecraft.world.DifficultyInstance: only what this mod calls. A plain local difficulty from the
// world difficulty and the world's age.
package net.minecraft.world;

public class DifficultyInstance {
	private final EnumDifficulty difficulty;
	private final float additional;

	public DifficultyInstance(EnumDifficulty difficulty, long worldTime) {
		this.difficulty = difficulty;
		// Plain: the difficulty level, growing by up to a quarter over the first days of the world.
		additional = difficulty.ordinal() * (0.75F + 0.25F * Math.min(1.0F, Math.max(0L, worldTime) / 1440000.0F));
	}

	public EnumDifficulty func_187668_a() {
		return difficulty;
	}

	public float func_180168_b() {
		return additional;
	}

	public float func_180170_c() {
		return Math.min(1.0F, Math.max(0.0F, (additional - 2.0F) / 2.0F));
	}
}
