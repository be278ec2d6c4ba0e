/*
 * Places entities into a warren during generation. Each spawn is dropped when its position lies
 * outside the bounding box passed in. Mob and trap x and z are clamped to 0.6 past the low edges
 * and 0.4 past the high edges of the box. isFarFrom and randomBetween help callers pick spots and
 * counts.
 */
package com.rennevo.tracesofthefallen.world.structure;

import com.rennevo.tracesofthefallen.entity.EntityJawTrap;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinNest;

import java.util.List;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.StructureBoundingBox;

/**
 * Spawns mobs, jaw traps and goblin nests into a warren during generation.
 */
final class WarrenSpawner {

	private WarrenSpawner() {
	}

	static boolean isFarFrom(BlockPos pos, List<BlockPos> taken, int distance) {
		for (BlockPos other : taken) {
			// Compares squared distances, so a spot exactly distance away passes; an empty taken
			// list always passes.
			if (pos.func_177951_i(other) < distance * distance) {
				return false;
			}
		}
		return true;
	}

	static int randomBetween(Random rand, int min, int max) {
		// A negative min becomes 0 and a max below min becomes min: (2, 5) gives 2..5, and (4, 1)
		// always gives 4.
		min = Math.max(0, min);
		max = Math.max(min, max);
		return min + (max > min ? rand.nextInt(max - min + 1) : 0);
	}

	/** Spawns a persistent mob by its totf id, clamped into the region; skipped if it would collide or sit in liquid. */
	static void spawnMob(World world, StructureBoundingBox bbox, BlockPos pos, String id, float yaw) {
		if (!bbox.func_175898_b(pos)) {
			return;
		}
		// Ids are looked up under the totf namespace; an unknown id or a non-living entity is
		// skipped.
		Entity entity = EntityList.func_188429_b(new ResourceLocation("totf", id), world);
		if (!(entity instanceof EntityLiving)) {
			return;
		}
		// With a box from x 10 to 20, pos x 10 gives 10.6 and pos x 20 gives 20.4; other blocks
		// keep their centre.
		double x = Math.max(bbox.field_78897_a + 0.6, Math.min(bbox.field_78893_d + 0.4, pos.func_177958_n() + 0.5));
		double z = Math.max(bbox.field_78896_c + 0.6, Math.min(bbox.field_78892_f + 0.4, pos.func_177952_p() + 0.5));
		entity.func_70012_b(x, pos.func_177956_o(), z, yaw, 0);
		if (!world.func_184144_a(entity, entity.func_174813_aQ()).isEmpty()
				|| world.func_72953_d(entity.func_174813_aQ())) {
			return;
		}
		((EntityLiving) entity).func_110163_bv();
		world.func_72838_d(entity);
	}

	/**
	 * Unlike spawnMob, no collision or liquid check is made.
	 */
	static void spawnJawTrap(World world, StructureBoundingBox bbox, BlockPos pos) {
		if (!bbox.func_175898_b(pos)) {
			return;
		}
		double x = Math.max(bbox.field_78897_a + 0.6, Math.min(bbox.field_78893_d + 0.4, pos.func_177958_n() + 0.5));
		double z = Math.max(bbox.field_78896_c + 0.6, Math.min(bbox.field_78892_f + 0.4, pos.func_177952_p() + 0.5));
		world.func_72838_d(new EntityJawTrap(world, x, pos.func_177956_o(), z));
	}

	/**
	 * Places a nest with persistent broods midway between two cells, facing the given way,
	 * if that spot lies inside the region.
	 */
	static void spawnNest(World world, StructureBoundingBox bbox, BlockPos near, BlockPos far, EnumFacing facing) {
		// Near x 4 and far x 7 give x 6.0, so the centre block is 6.
		double x = (near.func_177958_n() + far.func_177958_n()) / 2.0 + 0.5;
		double z = (near.func_177952_p() + far.func_177952_p()) / 2.0 + 0.5;
		// The height always comes from near; far's y is ignored.
		BlockPos centre = new BlockPos(MathHelper.func_76128_c(x), near.func_177956_o(), MathHelper.func_76128_c(z));
		if (!bbox.func_175898_b(centre)) {
			return;
		}
		EntityGoblinNest nest = new EntityGoblinNest(world, x, near.func_177956_o(), z);
		nest.setFacing(facing);
		nest.setPersistentBroods(true);
		world.func_72838_d(nest);
	}
}
