// Stand-in for net.minecraft.world.gen.structure.StructureMineshaftPieces: only what this mod calls.
package net.minecraft.world.gen.structure;

import java.util.List;
import java.util.Random;

import net.minecraft.block.BlockRail;
import net.minecraft.block.BlockRailBase;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.template.TemplateManager;

/** Plain mineshaft pieces: a room and 3-wide, 3-high corridors that run on, turn or stop. */
public class StructureMineshaftPieces {
	/** Adds a corridor starting at the given floor-level entrance, unless it is too deep, too far or overlaps a piece. */
	static void addCorridor(List<StructureComponent> list, Random rand, int x, int y, int z, EnumFacing f, int depth) {
		StructureBoundingBox start = list.get(0).func_74874_b();
		// Vanilla measures the 80-block limit from the start piece's minimum x and z; this stub
		// measures from its centre.
		if (depth > 8 || Math.abs(x - (start.field_78897_a + start.field_78893_d) / 2) > 80 || Math.abs(z - (start.field_78896_c + start.field_78892_f) / 2) > 80) return;
		int len = 5 * (2 + rand.nextInt(3));
		StructureBoundingBox box;
		switch (f) {
			case NORTH: box = new StructureBoundingBox(x - 1, y, z - len + 1, x + 1, y + 2, z); break;
			case SOUTH: box = new StructureBoundingBox(x - 1, y, z, x + 1, y + 2, z + len - 1); break;
			case WEST: box = new StructureBoundingBox(x - len + 1, y, z - 1, x, y + 2, z + 1); break;
			default: box = new StructureBoundingBox(x, y, z - 1, x + len - 1, y + 2, z + 1); break;
		}
		if (StructureComponent.func_74883_a(list, box) != null) return;
		// Only corridors are ever added; vanilla also picks crossings and stairs here.
		Corridor c = new Corridor(depth, rand, box, f);
		list.add(c);
		c.func_74861_a(list.get(0), list, rand);
	}

	static boolean hasLiquid(World world, StructureBoundingBox b, StructureBoundingBox region) {
		for (int x = Math.max(b.field_78897_a, region.field_78897_a); x <= Math.min(b.field_78893_d, region.field_78893_d); x++)
			for (int z = Math.max(b.field_78896_c, region.field_78896_c); z <= Math.min(b.field_78892_f, region.field_78892_f); z++)
				for (int y = b.field_78895_b; y <= b.field_78894_e; y++)
					if (world.func_180495_p(new BlockPos(x, y, z)).func_185904_a().func_76224_d()) return true;
		return false;
	}

	public static class Room extends StructureComponent {
		public Room() {}

		/** A room 8-13 wide and deep: a dirt floor at y and 3-5 blocks of air above it. */
		public Room(Random rand, int x, int y, int z) {
			super(0);
			field_74887_e = new StructureBoundingBox(x, y, z, x + 7 + rand.nextInt(6), y + 3 + rand.nextInt(3), z + 7 + rand.nextInt(6));
		}

		/** One or two corridors leave each side at floor level plus one. */
		@Override
		public void func_74861_a(StructureComponent start, List<StructureComponent> list, Random rand) {
			StructureBoundingBox b = field_74887_e;
			int y = b.field_78895_b + 1;
			for (EnumFacing f : EnumFacing.Plane.HORIZONTAL) {
				for (int n = 1 + rand.nextInt(2); n > 0; n--) {
					int x = f == EnumFacing.WEST ? b.field_78897_a - 1 : f == EnumFacing.EAST ? b.field_78893_d + 1 : b.field_78897_a + 1 + rand.nextInt(b.func_78883_b() - 2);
					int z = f == EnumFacing.NORTH ? b.field_78896_c - 1 : f == EnumFacing.SOUTH ? b.field_78892_f + 1 : b.field_78896_c + 1 + rand.nextInt(b.func_78880_d() - 2);
					addCorridor(list, rand, x, y, z, f, 1);
				}
			}
		}

		@Override
		public boolean func_74875_a(World world, Random rand, StructureBoundingBox region) {
			if (hasLiquid(world, field_74887_e, region)) return false;
			StructureBoundingBox b = field_74887_e;
			for (int x = Math.max(b.field_78897_a, region.field_78897_a); x <= Math.min(b.field_78893_d, region.field_78893_d); x++)
				for (int z = Math.max(b.field_78896_c, region.field_78896_c); z <= Math.min(b.field_78892_f, region.field_78892_f); z++)
					for (int y = b.field_78895_b; y <= b.field_78894_e; y++)
						world.func_180501_a(new BlockPos(x, y, z), (y == b.field_78895_b ? Blocks.field_150346_d : Blocks.field_150350_a).func_176223_P(), 2);
			return true;
		}

		/**
		 * Nothing is saved, where vanilla stores the room's corridor openings under "Entrances".
		 */
		@Override
		protected void func_143012_a(NBTTagCompound tag) {}

		@Override
		protected void func_143011_b(NBTTagCompound tag, TemplateManager templateManager) {}
	}

	public static class Corridor extends StructureComponent {
		private boolean hasRails;

		public Corridor() {}

		public Corridor(int type, Random rand, StructureBoundingBox box, EnumFacing facing) {
			super(type);
			field_74887_e = box;
			func_186164_a(facing);
			hasRails = rand.nextInt(3) == 0;
		}

		private int length() {
			EnumFacing f = func_186165_e();
			return f.func_176740_k() == EnumFacing.Axis.Z ? field_74887_e.func_78880_d() : field_74887_e.func_78883_b();
		}

		/** The corridor runs on (half the time) or turns left or right at its far end. */
		@Override
		public void func_74861_a(StructureComponent start, List<StructureComponent> list, Random rand) {
			EnumFacing f = func_186165_e();
			int len = length(), y = field_74887_e.field_78895_b, pick = rand.nextInt(4);
			if (pick < 2) {
				addCorridor(list, rand, func_74865_a(1, len), y, func_74873_b(1, len), f, field_74886_g + 1);
			} else {
				EnumFacing turn = pick == 2 ? f.func_176746_e() : f.func_176746_e().func_176734_d();
				addCorridor(list, rand, func_74865_a(1, len - 2) + 2 * turn.func_82601_c(), y, func_74873_b(1, len - 2) + 2 * turn.func_82599_e(), turn, field_74886_g + 1);
			}
		}

		/** Air with a plank and fence support every 5 blocks, planks bridging gaps in the floor, rails if it has them. */
		@Override
		public boolean func_74875_a(World world, Random rand, StructureBoundingBox region) {
			if (hasLiquid(world, field_74887_e, region)) return false;
			IBlockState air = Blocks.field_150350_a.func_176223_P(), plank = Blocks.field_150344_f.func_176223_P(), fence = Blocks.field_180407_aO.func_176223_P();
			IBlockState rail = Blocks.field_150448_aq.func_176223_P().func_177226_a(BlockRail.field_176565_b, BlockRailBase.EnumRailDirection.NORTH_SOUTH);
			for (int z = 0; z < length(); z++) {
				for (int x = 0; x < 3; x++) {
					BlockPos below = new BlockPos(func_74865_a(x, z), func_74862_a(-1), func_74873_b(x, z));
					if (region.func_175898_b(below) && world.func_175623_d(below)) world.func_180501_a(below, plank, 2);
					for (int y = 0; y < 3; y++) func_175811_a(world, air, x, y, z, region);
				}
				if (z % 5 == 2) {
					for (int y = 0; y < 2; y++) {
						func_175811_a(world, fence, 0, y, z, region);
						func_175811_a(world, fence, 2, y, z, region);
					}
					for (int x = 0; x < 3; x++) func_175811_a(world, plank, x, 2, z, region);
				} else if (hasRails && rand.nextInt(10) < 7) {
					func_175811_a(world, rail, 1, 0, z, region);
				}
			}
			return true;
		}

		@Override
		protected void func_143012_a(NBTTagCompound tag) {
			// Only the rails flag is saved; vanilla also stores the spawner flags and the section
			// count.
			tag.func_74757_a("hr", hasRails);
		}

		@Override
		protected void func_143011_b(NBTTagCompound tag, TemplateManager templateManager) {
			hasRails = tag.func_74767_n("hr");
		}
	}
}
