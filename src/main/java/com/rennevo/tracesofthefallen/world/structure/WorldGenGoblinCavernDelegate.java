/*
 * Places goblin caverns during Forge chunk decoration through a MapGenGoblinCavern kept for each
 * World. It runs only when the cavern spacing is positive and the world's dimension id is in the
 * configured list.
 */
package com.rennevo.tracesofthefallen.world.structure;

import com.rennevo.tracesofthefallen.Settings;

import java.util.Collections;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.common.IWorldGenerator;

import org.apache.commons.lang3.ArrayUtils;

public class WorldGenGoblinCavernDelegate implements IWorldGenerator {

	/**
	 * Weak keys let a World that is no longer referenced elsewhere drop its generator, and the
	 * synchronized wrapper serialises lookup and creation.
	 */
	private final Map<World, MapGenGoblinCavern> generators = Collections.synchronizedMap(new WeakHashMap<>());

	@Override
	public void generate(Random random, int chunkX, int chunkZ, World world, IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {
		if(Settings.worldgenSettings.goblinCavernSpacing > 0 && ArrayUtils.contains(Settings.worldgenSettings.dimensionList, world.field_73011_w.getDimension())) {
			MapGenGoblinCavern generator = generators.computeIfAbsent(world, ignored -> new MapGenGoblinCavern());
			try {
				generator.func_186125_a(world, chunkX, chunkZ, null);
				generator.func_175794_a(world, random, new ChunkPos(chunkX, chunkZ));
			} finally {
				// Because this sits in finally, detachWorld is reached even if either generation
				// call above throws.
				generator.detachWorld();
			}
		}
	}
}
