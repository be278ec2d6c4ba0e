/*
 * Places goblin warrens during Forge chunk decoration through a MapGenGoblinWarren kept for each
 * World. It runs only when the warren spacing is positive and the world's dimension id is in the
 * configured list, so zero spacing or an empty list turns it off.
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

public class WorldGenGoblinWarrenDelegate implements IWorldGenerator {

	/**
	 * Weak keys let a World that is no longer referenced elsewhere drop its generator.
	 */
	private final Map<World, MapGenGoblinWarren> generators = Collections.synchronizedMap(new WeakHashMap<>());

	@Override
	public void generate(Random random, int chunkX, int chunkZ, World world, IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {
		if(Settings.worldgenSettings.goblinWarrenSpacing > 0 && ArrayUtils.contains(Settings.worldgenSettings.dimensionList, world.field_73011_w.getDimension())) {
			MapGenGoblinWarren generator = generators.computeIfAbsent(world, ignored -> new MapGenGoblinWarren());
			try {
				generator.func_186125_a(world, chunkX, chunkZ, null);
				generator.func_175794_a(world, random, new ChunkPos(chunkX, chunkZ));
			} finally {
				// Because this sits in finally, detachWorld is always reached, even when either
				// call above throws.
				generator.detachWorld();
			}
		}
	}
}
