/*
 * Registers the structure start classes through one call and the component piece classes through
 * another, each under a fixed string id. Saved structure data refers to these ids, so they must
 * stay stable and unique. Every class that a start or piece can produce must be listed here before
 * structures are generated or loaded.
 */
package com.rennevo.tracesofthefallen.world.structure;

import net.minecraft.world.gen.structure.MapGenStructureIO;

public class StructureRegistry {

	/**
	 * Must run before any of these starts or pieces is created, saved or read back.
	 */
	public static void registerStructures() {
		// Start classes
		MapGenStructureIO.func_143034_b(StructureMultipartStart.class, "TOTF_MultipartDungeon");
		MapGenStructureIO.func_143034_b(StructureGoblinCavernStart.class, "TOTF_GoblinCavern");
		MapGenStructureIO.func_143034_b(StructureGoblinWarrenStart.class, "TOTF_GoblinWarren");

		// Component/piece classes
		MapGenStructureIO.func_143031_a(ComponentNbtPiece.class, "TOTF_NbtPiece");
		MapGenStructureIO.func_143031_a(ComponentMinecrawlerNest.class, "TOTF_MinecrawlerNest");
		MapGenStructureIO.func_143031_a(ComponentMinecrawlerShaft.class, "TOTF_MinecrawlerShaft");
		MapGenStructureIO.func_143031_a(ComponentGoblinCavern.class, "TOTF_GoblinCavernPiece");
		MapGenStructureIO.func_143031_a(ComponentGoblinWarrenRoom.class, "TOTF_GoblinWarrenRoom");
		MapGenStructureIO.func_143031_a(ComponentGoblinWarrenTunnel.class, "TOTF_GoblinWarrenTunnel");
	}
}
