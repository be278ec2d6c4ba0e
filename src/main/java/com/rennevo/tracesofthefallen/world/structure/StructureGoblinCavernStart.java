/*
 * Draws a height between the configured bounds, a random rotation and a template, then keeps the
 * single cavern piece only when isExposedBiome finds no exposed sample. A start left without a
 * piece reports itself invalid.
 */
package com.rennevo.tracesofthefallen.world.structure;

import com.rennevo.tracesofthefallen.Settings;

import java.util.Random;

import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.StructureStart;
import net.minecraft.world.gen.structure.template.TemplateManager;

/**
 * Single-room starter for goblin caverns. Places one cavern template at a random
 * height within the configured range, unless it would reach into an ocean,
 * river or beach biome.
 */
public class StructureGoblinCavernStart extends StructureStart {

	private static final String[] TEMPLATES = {"goblin_cavern_medium"};

	public StructureGoblinCavernStart() {
	}

	public StructureGoblinCavernStart(World world, Random random, int chunkX, int chunkZ) {
		super(chunkX, chunkZ);
		TemplateManager templateManager = world.func_72860_G().func_186340_h();
		int configuredMinY = Settings.worldgenSettings.goblinCavernMinY;
		int configuredMaxY = Settings.worldgenSettings.goblinCavernMaxY;
		// Sorting the two settings tolerates a reversed configuration: min 40 and max 20 still
		// draw y from 20..40, and equal values always give that value.
		int minY = Math.min(configuredMinY, configuredMaxY);
		int maxY = Math.max(configuredMinY, configuredMaxY);
		int y = minY + random.nextInt(maxY - minY + 1);
		// Placed 8 blocks into the chunk on both axes, so chunk (1, -2) puts the cavern at x 24, z
		// -24.
		BlockPos pos = new BlockPos(chunkX * 16 + 8, y, chunkZ * 16 + 8);
		Rotation rotation = Rotation.values()[random.nextInt(Rotation.values().length)];
		String template = TEMPLATES[random.nextInt(TEMPLATES.length)];

		ComponentGoblinCavern cavern = new ComponentGoblinCavern(templateManager, template,
				pos, rotation, random.nextLong());
		if (!MapGenMinecrawlerMineshaft.isExposedBiome(world, cavern.func_74874_b())) {
			this.field_75075_a.add(cavern);
		}
		// Runs whether or not the cavern was added.
		this.func_75072_c();
	}

	@Override
	public boolean func_75069_d() {
		return !this.field_75075_a.isEmpty();
	}
}
