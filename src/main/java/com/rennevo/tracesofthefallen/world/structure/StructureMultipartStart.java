/*
 * Builds one multipart structure start for a chunk. An origin piece from a fixed template goes at
 * the chunk centre with a random height and rotation, and is added to the start's component list.
 * That piece is then asked to grow further pieces into the same list. The four-argument
 * constructor builds at once, after the superclass has recorded the chunk; the no-argument one
 * leaves the list empty.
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
 * Structure start: places an origin piece and lets it build the rest of the structure.
 */
public class StructureMultipartStart extends StructureStart {

	public StructureMultipartStart() {}

	public StructureMultipartStart(World worldIn, Random random, int chunkX, int chunkZ) {
		super(chunkX, chunkZ);
		this.create(worldIn, random, chunkX, chunkZ);
	}

	private void create(World worldIn, Random random, int chunkX, int chunkZ) {
		TemplateManager templateManager = worldIn.func_72860_G().func_186340_h();

		String originTemplate = "x21_10_origin_teleporter_1";

		// Random Y within configured range
		int configuredMinY = Settings.worldgenSettings.multipartStructureMinY;
		int configuredMaxY = Settings.worldgenSettings.multipartStructureMaxY;
		// Reordering lets a swapped configuration still work: min 60 and max 20 become the range
		// 20..60. Equal values give nextInt(1), so y is exactly that value.
		int minY = Math.min(configuredMinY, configuredMaxY);
		int maxY = Math.max(configuredMinY, configuredMaxY);
		int y = minY + random.nextInt(maxY - minY + 1);
		// Chunk 3, 5 puts the origin at x 56, z 88, which is block 8 of the chunk on both axes.
		BlockPos pos = new BlockPos(chunkX * 16 + 8, y, chunkZ * 16 + 8);

		// Random rotation of the origin piece
		Rotation rotation = Rotation.values()[random.nextInt(Rotation.values().length)];

		ComponentNbtPiece startPiece = new ComponentNbtPiece(templateManager, originTemplate, pos, rotation, 0);
		this.field_75075_a.add(startPiece);
		// The piece receives the very list it was just added to, so every piece it creates ends up
		// in this start.
		startPiece.buildComponent(startPiece, this.field_75075_a, random, templateManager);

		// This runs only after every piece is in the list, so it sees the whole set of components.
		this.func_75072_c();
	}
}
