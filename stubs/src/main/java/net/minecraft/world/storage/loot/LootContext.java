// Stand-in for net.minecraft.world.storage.loot.LootContext: only what this mod calls.
package net.minecraft.world.storage.loot;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.WorldServer;

public class LootContext {
	final float luck;
	final WorldServer world;
	@Nullable
	final EntityPlayer player;
	/** Tables being rolled right now, so a table that names itself is not rolled forever. */
	final Set<LootTable> rolling = new HashSet<>();

	LootContext(Builder b) {
		luck = b.luck;
		world = b.world;
		player = b.player;
	}

	public static class Builder {
		private final WorldServer world;
		private float luck;
		private EntityPlayer player;

		public Builder(WorldServer world) {
			this.world = world;
		}

		public Builder func_186469_a(float luck) {
			this.luck = luck;
			return this;
		}

		public Builder func_186470_a(EntityPlayer player) {
			this.player = player;
			return this;
		}

		public LootContext func_186471_a() {
			return new LootContext(this);
		}
	}
}
