/*
 * Places multipart dungeons during Forge chunk decoration through a MapGenMultipart kept for each
 * World, in the dimensions of the configured list.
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
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.IWorldGenerator;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.apache.commons.lang3.ArrayUtils;

public class WorldGenMultipartDelegate implements IWorldGenerator {

	/**
	 * One generator per World. The weak keys let a world that is no longer referenced be collected
	 * even without an unload event, and the synchronized wrapper serialises access from separate
	 * threads.
	 */
	private final Map<World, MapGenMultipart> generators = Collections.synchronizedMap(new WeakHashMap<>());

	public WorldGenMultipartDelegate() {
		// This registration is what lets onWorldUnload receive unload events.
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	public void onWorldUnload(WorldEvent.Unload event) {
		generators.remove(event.getWorld());
	}

	@Override
	public void generate(Random random, int chunkX, int chunkZ, World world, IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {
		// Chunks in other dimensions get nothing, and no generator is made for them.
		if (ArrayUtils.contains(Settings.worldgenSettings.dimensionList, world.field_73011_w.getDimension())) {
			MapGenMultipart generator = generators.computeIfAbsent(world, ignored -> new MapGenMultipart());
			// Null stands where a chunk primer would go, since decoration runs after the terrain
			// exists. The call after it places the pieces that fall within this chunk.
			generator.func_186125_a(world, chunkX, chunkZ, null);
			generator.func_175794_a(world, random, new ChunkPos(chunkX, chunkZ));
		}
	}
}
