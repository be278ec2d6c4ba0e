/*
 * Moves a plain EntityGoblin toward a chosen point for a short burst when it has a func_70643_av
 * entity or func_70027_ad is true, unless a higher-tier goblin is nearby. func_75250_a chooses the
 * destination and stores it in randPos fields. When func_70027_ad is true, that is the nearest
 * block of one material; otherwise it is a point past the attacker or a random spot. func_75249_e
 * starts the path, and func_75246_d re-paths whenever navigation reports true from func_75500_f.
 * func_75251_c stops movement and arms a cooldown, which func_75250_a counts down on each call.
 */
package com.rennevo.tracesofthefallen.entity.ai;

import com.rennevo.tracesofthefallen.entity.living.EntityGoblin;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinBrute;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinEngineer;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinShaman;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinWarrior;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinWayfarer;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.RandomPositionGenerator;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class GoblinAIRunBehindTarget extends EntityAIBase {

	protected final EntityCreature creature;
	protected double speed;
	protected double randPosX;
	protected double randPosY;
	protected double randPosZ;
	private int panicTimer;
	private int cooldownTimer;

	public GoblinAIRunBehindTarget(EntityCreature creature, double speedIn) {
		this.creature = creature;
		this.speed = speedIn;
		this.func_75248_a(1);
	}

	public boolean func_75250_a() {
		// Exact class match, so any subclass of EntityGoblin never runs this task.
		if (this.creature.getClass() != EntityGoblin.class) {
			return false;
		}

		// Use the cooldown timer to prevent repeatedly triggering straight back to executing
		if (cooldownTimer > 0) {
			// Counts down once per func_75250_a call, so 40 calls must fail before the task can
			// start again.
			cooldownTimer--;
			return false;
		}
		if (this.creature.func_70643_av() == null && !this.creature.func_70027_ad()) return false;

		// Skip if a living higher-tier goblin is nearby
		boolean hasHighTier = false;
		// Search box is the goblin's bounding box grown by 16 blocks in every direction.
		List<EntityGoblin> nearby = this.creature.field_70170_p.func_72872_a(EntityGoblin.class, this.creature.func_174813_aQ().func_186662_g(16.0));
		for (EntityGoblin gob : nearby) {
			// Goblins with field_70128_L set are ignored.
			if (!gob.field_70128_L && (gob instanceof EntityGoblinShaman || gob instanceof EntityGoblinEngineer || gob instanceof EntityGoblinWarrior || gob instanceof EntityGoblinWayfarer || gob instanceof EntityGoblinBrute)) {
				hasHighTier = true;
				break;
			}
		}
		if (hasHighTier) return false;

		if (this.creature.func_70027_ad()) {
			// If no matching block is found, control falls through to findRandomPosition.
			BlockPos randPos = this.getRandPos(this.creature.field_70170_p, this.creature, 5, 4);
			if (randPos != null) {
				this.randPosX = (double) randPos.func_177958_n();
				this.randPosY = (double) randPos.func_177956_o();
				this.randPosZ = (double) randPos.func_177952_p();
				return true;
			}
		}
		return this.findRandomPosition();
	}

	protected boolean findRandomPosition() {
		// Reads the entity fresh each time, so func_75246_d follows an attacker that has moved.
		if (this.creature.func_70643_av() != null) {
			Entity attacker = this.creature.func_70643_av();
			double dx = attacker.field_70165_t - this.creature.field_70165_t;
			double dy = attacker.field_70163_u - this.creature.field_70163_u;
			double dz = attacker.field_70161_v - this.creature.field_70161_v;
			// Target is the attacker plus twice the goblin-to-attacker offset. For example, with
			// the goblin at x=10 and the attacker at x=13, dx=3 and randPosX=19, on the far side of
			// the attacker.
			this.randPosX = attacker.field_70165_t + dx * 2.0;
			this.randPosY = attacker.field_70163_u + dy * 2.0;
			this.randPosZ = attacker.field_70161_v + dz * 2.0;
			return true;
		}
		// Used only without an attacker; a null result makes the task not start or not re-path.
		Vec3d randomPos = RandomPositionGenerator.func_75463_a(this.creature, 5, 4);
		if (randomPos == null) return false;
		this.randPosX = randomPos.field_72450_a;
		this.randPosY = randomPos.field_72448_b;
		this.randPosZ = randomPos.field_72449_c;
		return true;
	}

	public void func_75249_e() {
		this.creature.func_70661_as().func_75492_a(this.randPosX, this.randPosY, this.randPosZ, this.speed);
		// Restarts the run length counted by func_75246_d.
		this.panicTimer = 0;
	}

	public boolean func_75253_b() {
		return this.panicTimer < 30; // run for 1.5 seconds
	}

	public void func_75246_d() {
		++this.panicTimer;
		// A new destination is set only when func_75500_f is true, so an active path is never
		// interrupted.
		if (this.creature.func_70661_as().func_75500_f()) {
			if (this.findRandomPosition()) {
				this.creature.func_70661_as().func_75492_a(this.randPosX, this.randPosY, this.randPosZ, this.speed);
			}
		}
	}

	public void func_75251_c() {
		// Clears the path and calls func_70604_c with null, so the next check sees whatever
		// func_70643_av then returns.
		this.creature.func_70661_as().func_75499_g();
		this.creature.func_70604_c(null);
		this.panicTimer = 0;
		this.cooldownTimer = 40; // 2 second cooldown
	}

	@Nullable
	private BlockPos getRandPos(World worldIn, Entity entityIn, int horizontalRange, int verticalRange) {
		BlockPos center = new BlockPos(entityIn);
		int centerX = center.func_177958_n();
		int centerY = center.func_177956_o();
		int centerZ = center.func_177952_p();
		// With ranges 5 and 4 this is 5*5*4*2 = 200. The largest squared distance in the box is
		// 25+16+25 = 66, so every matching block beats the initial bound.
		float bestDistSq = horizontalRange * horizontalRange * verticalRange * 2;
		BlockPos closest = null;
		BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
		for (int x = centerX - horizontalRange; x <= centerX + horizontalRange; ++x) {
			for (int y = centerY - verticalRange; y <= centerY + verticalRange; ++y) {
				for (int z = centerZ - horizontalRange; z <= centerZ + horizontalRange; ++z) {
					mutablePos.func_181079_c(x, y, z);
					IBlockState state = worldIn.func_180495_p(mutablePos);
					// Only blocks whose material is Material.field_151586_h are considered.
					if (state.func_185904_a() != Material.field_151586_h) continue;
					float distSq = (float) ((x - centerX) * (x - centerX) + (y - centerY) * (y - centerY) + (z - centerZ) * (z - centerZ));
					// Strict less-than keeps the first block found in x, y, z scan order when
					// distances tie.
					if (!(distSq < bestDistSq)) continue;
					bestDistSq = distSq;
					// Copied because mutablePos is reused for every block in the loop.
					closest = new BlockPos(mutablePos);
				}
			}
		}
		// Null when no block in the box matched.
		return closest;
	}
}
