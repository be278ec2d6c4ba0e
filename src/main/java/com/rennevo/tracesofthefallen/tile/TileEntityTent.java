/*
 * Spawns a one-time group of goblins, or sometimes a single Lost, when a survival player first
 * comes near a tent or bush crate. The server checks for players once per second. The saved
 * hasSpawnedGoblins flag stops all later spawning once it is set, even when a spawn roll fails.
 */
package com.rennevo.tracesofthefallen.tile;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblin;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinStarved;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinWayfarer;
import com.rennevo.tracesofthefallen.entity.living.EntityLost;
import com.rennevo.tracesofthefallen.init.ModBlocks;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ITickable;

public class TileEntityTent extends TileEntityLostLoot implements ITickable {

	private boolean hasSpawnedGoblins = false;

	@Override
	public void func_73660_a() {

		// Clients never spawn, and after the single spawn every tick returns here at once.
		if (this.field_145850_b.field_72995_K || this.hasSpawnedGoblins) {
			return;
		}

		// Check for nearby players every second (20 ticks)
		if (this.field_145850_b.func_82737_E() % 20 != 0) {
			return;
		}

		EntityPlayer nearestPlayer = this.field_145850_b.func_184137_a(
				this.field_174879_c.func_177958_n() + 0.5D,
				this.field_174879_c.func_177956_o() + 0.5D,
				this.field_174879_c.func_177952_p() + 0.5D,
				Settings.miscSettings.tentGoblinDetectionRange,
				true
		);

		// Creative and spectator players never set it off.
		if (nearestPlayer != null && !nearestPlayer.func_184812_l_() && !nearestPlayer.func_175149_v()) {
			this.spawnGoblins();
		}
	}

	private void spawnGoblins() {

		IBlockState blockState = this.field_145850_b.func_180495_p(this.field_174879_c);
		Block block = blockState.func_177230_c();

		// Bush crates roll first; a roll above the chance uses up the one-time spawn with nothing
		// spawned, so a chance of 0.3 spawns goblins about 30% of the time.
		if (block == ModBlocks.bush_crate) {
			if (this.field_145850_b.field_73012_v.nextDouble() > Settings.miscSettings.bushCrateGoblinSpawnChance) {
				this.hasSpawnedGoblins = true;
				this.func_70296_d();
				return;
			}
		}

		// The range includes both ends: min 2 and max 4 give nextInt(3), so 2 to 4 goblins; a max
		// below the min makes the bound zero or less and nextInt throws.
		int count = Settings.miscSettings.tentGoblinMinCount
				+ this.field_145850_b.field_73012_v.nextInt(Settings.miscSettings.tentGoblinMaxCount - Settings.miscSettings.tentGoblinMinCount + 1);

		boolean isAbandoned = block == ModBlocks.tent_abandoned || block == ModBlocks.tent_abandoned_idol;

		// An abandoned tent may spawn one Lost in place of any goblins.
		if (isAbandoned
				&& this.field_145850_b.field_73012_v.nextDouble() < Settings.miscSettings.abandonedTentLostChance) {
			EntityLost lost = new EntityLost(this.field_145850_b);
			lost.func_70107_b(
					this.field_174879_c.func_177958_n() + 0.5D,
					this.field_174879_c.func_177956_o() + 0.3D,
					this.field_174879_c.func_177952_p() + 0.5D
			);
			// Persistence keeps spawned mobs from despawning when players move away.
			lost.func_110163_bv();
			this.field_145850_b.func_72838_d(lost);

			this.hasSpawnedGoblins = true;
			this.func_70296_d();
			return;
		}

		for (int i = 0; i < count; i++) {
			EntityGoblin goblin;

			if (isAbandoned) {
				goblin = new EntityGoblinStarved(this.field_145850_b);
			} else {
				// Only the first of a group of two or more can be a wayfarer, with a 35% chance,
				// so a group has at most one.
				if (i == 0 && count > 1 && this.field_145850_b.field_73012_v.nextFloat() < 0.35f) {
					goblin = new EntityGoblinWayfarer(this.field_145850_b);
				} else {
					goblin = new EntityGoblin(this.field_145850_b);
				}
			}

			goblin.func_70107_b(
					this.field_174879_c.func_177958_n() + 0.5D,
					this.field_174879_c.func_177956_o() + 0.3D,
					this.field_174879_c.func_177952_p() + 0.5D
			);

			goblin.func_110163_bv();
			this.field_145850_b.func_72838_d(goblin);
		}

		// Marking dirty saves the flag, so reloading the chunk does not spawn again.
		this.hasSpawnedGoblins = true;
		this.func_70296_d();
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound compound) {
		super.func_189515_b(compound);
		compound.func_74757_a("hasSpawnedGoblins", this.hasSpawnedGoblins);
		return compound;
	}

	@Override
	public void func_145839_a(NBTTagCompound compound) {
		super.func_145839_a(compound);
		this.hasSpawnedGoblins = compound.func_74767_n("hasSpawnedGoblins");
	}
}
