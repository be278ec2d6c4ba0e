// Stand-in for net.minecraft.world.gen.structure.template.PlacementSettings: only what this mod calls.
package net.minecraft.world.gen.structure.template;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.world.gen.structure.StructureBoundingBox;

public class PlacementSettings {
	Mirror mirror = Mirror.NONE;
	Rotation rotation = Rotation.NONE;
	/** Template entities are not spawned when set. */
	boolean ignoreEntities;
	/** Template blocks of this block are not placed. */
	@Nullable
	Block replacedBlock;
	/** Only positions inside this box are placed (and reported as data markers). */
	@Nullable
	StructureBoundingBox boundingBox;

	public PlacementSettings func_186214_a(Mirror mirror) {
		this.mirror = mirror;
		return this;
	}

	public PlacementSettings func_186220_a(Rotation rotation) {
		this.rotation = rotation;
		return this;
	}

	public PlacementSettings func_186223_a(StructureBoundingBox box) {
		this.boundingBox = box;
		return this;
	}
}
