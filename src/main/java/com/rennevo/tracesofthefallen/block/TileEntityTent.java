/*
 * Turns a loot block into a one-time goblin ambush. On the server, once a second, it looks for the
 * nearest player in range who is not in creative or spectator mode, then spawns a random number of
 * goblins at the block. A saved flag blocks any repeat, even after a reload, and bush crates may
 * skip the ambush.
 */
package com.rennevo.tracesofthefallen.block;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblin;
import com.rennevo.tracesofthefallen.init.ModBlocks;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ITickable;

public class TileEntityTent extends TileEntityLostLoot implements ITickable {

	/**
	 * Set after the first spawn attempt, whether goblins appeared or a bush crate skipped them.
	 */
	private boolean hasSpawnedGoblins = false;

	@Override
	public void func_73660_a() {

		// Client copies never spawn entities, and once the flag is set ticking does nothing more.
		if (this.field_145850_b.field_72995_K || hasSpawnedGoblins) {
			return;
		}

		// spawns goblins once a player comes into range
		if (this.field_145850_b.func_82737_E() % 20 == 0) { // check every second
			EntityPlayer closestPlayer = field_145850_b.func_184137_a((double) this.field_174879_c.func_177958_n() + 0.5, (double) this.field_174879_c.func_177956_o() + 0.5, (double) this.field_174879_c.func_177952_p() + 0.5, Settings.miscSettings.tentGoblinDetectionRange, false);

			if (closestPlayer != null && !closestPlayer.func_184812_l_() && !closestPlayer.func_175149_v()) {
				spawnGoblins();
			}
		}
	}

	private void spawnGoblins() {

		Block block = this.field_145850_b.func_180495_p(this.func_174877_v()).func_177230_c();
		if (block == ModBlocks.bush_crate) {
			// nextDouble lies in [0,1), so a chance of 0.25 lets about a quarter of bush crates
			// spawn goblins.
			if (this.field_145850_b.field_73012_v.nextDouble() > Settings.miscSettings.bushCrateGoblinSpawnChance) { // do not spawn goblins
				hasSpawnedGoblins = true;
				this.func_70296_d();
				return;
			}
		}

		// Uniform pick from min to max inclusive: with min 2 and max 4, nextInt(3) adds 0 to 2. A
		// max below min makes nextInt throw.
		int goblinCount = Settings.miscSettings.tentGoblinMinCount + this.field_145850_b.field_73012_v.nextInt((Settings.miscSettings.tentGoblinMaxCount - Settings.miscSettings.tentGoblinMinCount) + 1);

		for (int i = 0; i < goblinCount; i ++) {
			EntityGoblin goblin = new EntityGoblin(field_145850_b);
			// Every goblin starts at the same spot, centred horizontally and slightly above the
			// block's base.
			goblin.func_70107_b(this.field_174879_c.func_177958_n() + 0.5, this.field_174879_c.func_177956_o() + 0.3, this.field_174879_c.func_177952_p() + 0.5);
			field_145850_b.func_72838_d(goblin);
		}

		hasSpawnedGoblins = true;
		// Marks the tile entity dirty so the flag reaches the next save.
		this.func_70296_d();
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound compound) {
		super.func_189515_b(compound);
		compound.func_74757_a("hasSpawnedGoblins", hasSpawnedGoblins);
		return compound;
	}

	@Override
	public void func_145839_a(NBTTagCompound compound) {
		super.func_145839_a(compound);
		hasSpawnedGoblins = compound.func_74767_n("hasSpawnedGoblins");
	}
}
