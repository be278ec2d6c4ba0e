// Stand-in for net.minecraft.world.gen.structure.StructureMineshaftStart: only what this mod calls.
package net.minecraft.world.gen.structure;

import java.util.Random;

import net.minecraft.world.World;

/** A plain mineshaft: one room with corridors branching off it underground. */
public class StructureMineshaftStart extends StructureStart {
	public StructureMineshaftStart() {}

	public StructureMineshaftStart(World world, Random rand, int chunkX, int chunkZ) {
		super(chunkX, chunkZ);
		StructureMineshaftPieces.Room room = new StructureMineshaftPieces.Room(rand, (chunkX << 4) + 2, 10 + rand.nextInt(30), (chunkZ << 4) + 2);
		field_75075_a.add(room);
		room.func_74861_a(room, field_75075_a, rand);
		func_75072_c();
	}
}
