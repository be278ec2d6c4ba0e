/*
 * Carves one goblin warren tunnel, either joining two anchors or running outward from a room exit,
 * and fills approaches with a trapper, a starved goblin and jaw traps. The factories feed a
 * private constructor that stores the inputs and calls buildPath, which rebuilds the path and
 * bounding box from the seed through WarrenCave. Only the inputs are saved to NBT; reading
 * restores them and calls buildPath again. Each chunk pass carves, decorates and, for approaches,
 * populates inside its box, then records the chunk in generatedSections so it is not done twice.
 */
package com.rennevo.tracesofthefallen.world.structure;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.template.TemplateManager;

/**
 * A carved tunnel of a goblin warren: either a connector between two anchors or an approach
 * leading out from a room's exit. Approaches hold a goblin trapper, a starved goblin and jaw traps.
 *
 * <p>Its path is rebuilt from its seed, and carving stays out of the given keep-out boxes.
 */
public class ComponentGoblinWarrenTunnel extends StructureComponent {

	/** Passed to {@link WarrenCave#minFloorY} to bound how low an approach may run. */
	private static final int APPROACH_MAX_DRIFT = 6;

	public enum Kind {
		CONNECTOR,
		APPROACH
	}

	private Kind kind;
	private BlockPos from;
	/** The far anchor of a connector; null for approaches. */
	private BlockPos to;
	/**
	 * Null for connectors; only approaches use it.
	 */
	private EnumFacing outward;
	private int length;
	/** The upper bound for an approach's path, raised to its start height if lower. */
	private int highY;
	private long seed;
	/**
	 * Copied from the caller's list, so later changes to that list do not reach this tunnel. The
	 * boxes are saved and restored with the tunnel.
	 */
	private final List<StructureBoundingBox> keepOut = new ArrayList<>();
	private final Set<Long> generatedSections = new HashSet<>();
	/**
	 * Never saved; buildPath recreates it from the stored inputs.
	 */
	private List<WarrenCave.Point> path;

	public ComponentGoblinWarrenTunnel() {
	}

	private ComponentGoblinWarrenTunnel(Kind kind, BlockPos from, BlockPos to, EnumFacing outward, int length,
			int highY, long seed, List<StructureBoundingBox> keepOut) {
		super(0);
		this.kind = kind;
		this.from = from;
		this.to = to;
		this.outward = outward;
		this.length = length;
		this.highY = highY;
		this.seed = seed;
		this.keepOut.addAll(keepOut);
		// Runs last because it reads every field set above.
		buildPath();
	}

	/** A tunnel joining two anchors. */
	public static ComponentGoblinWarrenTunnel connector(BlockPos fromBase, BlockPos toBase, long seed,
			List<StructureBoundingBox> keepOut) {
		return new ComponentGoblinWarrenTunnel(Kind.CONNECTOR, fromBase, toBase, null, 0, 0, seed, keepOut);
	}

	/**
	 * The approach leading away from a room's exit.
	 * @param mouth where the approach starts
	 * @param maxY the upper bound for the path, raised to the mouth's height if lower
	 */
	public static ComponentGoblinWarrenTunnel approach(BlockPos mouth, EnumFacing outward, int length,
			int maxY, long seed, List<StructureBoundingBox> keepOut) {
		return new ComponentGoblinWarrenTunnel(Kind.APPROACH, mouth, null, outward, length, maxY, seed, keepOut);
	}

	private void buildPath() {
		// A fresh Random from the seed each time, so a reloaded tunnel draws the same sequence it
		// drew when first built.
		Random rng = new Random(seed);
		if (kind == Kind.CONNECTOR) {
			this.path = WarrenCave.connector(from, to, rng);
		}
		else {
			int minY = WarrenCave.minFloorY(from.func_177956_o(), APPROACH_MAX_DRIFT);
			// With highY 40 and a mouth at y 55, maxY becomes 55, so the start height always lies
			// inside the range.
			int maxY = Math.max(highY, from.func_177956_o());
			this.path = WarrenCave.approach(from, outward, length, minY, maxY, rng);
		}
		// The bounding box comes from the path, so it must be set after the path is built.
		this.field_74887_e = WarrenCave.bounds(path);
	}

	@Override
	protected void func_143012_a(NBTTagCompound tagCompound) {
		tagCompound.func_74778_a("Kind", kind.name());
		tagCompound.func_74768_a("FromX", from.func_177958_n());
		tagCompound.func_74768_a("FromY", from.func_177956_o());
		tagCompound.func_74768_a("FromZ", from.func_177952_p());
		// To and Outward are written only when present, and the read side uses their presence to
		// restore null.
		if (to != null) {
			tagCompound.func_74768_a("ToX", to.func_177958_n());
			tagCompound.func_74768_a("ToY", to.func_177956_o());
			tagCompound.func_74768_a("ToZ", to.func_177952_p());
		}
		if (outward != null) {
			tagCompound.func_74778_a("Outward", outward.func_176610_l());
		}
		tagCompound.func_74768_a("Length", length);
		tagCompound.func_74768_a("HighY", highY);
		tagCompound.func_74772_a("TunnelSeed", seed);

		NBTTagList keepOutTag = new NBTTagList();
		for (StructureBoundingBox box : keepOut) {
			keepOutTag.func_74742_a(box.func_151535_h());
		}
		tagCompound.func_74782_a("KeepOut", keepOutTag);

		NBTTagList sections = new NBTTagList();
		for (long pos : generatedSections) {
			NBTTagCompound entry = new NBTTagCompound();
			entry.func_74772_a("Pos", pos);
			sections.func_74742_a(entry);
		}
		tagCompound.func_74782_a("GeneratedSections", sections);
	}

	@Override
	protected void func_143011_b(NBTTagCompound tagCompound, TemplateManager templateManager) {
		this.kind = Kind.valueOf(tagCompound.func_74779_i("Kind"));
		this.from = new BlockPos(tagCompound.func_74762_e("FromX"), tagCompound.func_74762_e("FromY"), tagCompound.func_74762_e("FromZ"));
		this.to = tagCompound.func_74764_b("ToX") ? new BlockPos(tagCompound.func_74762_e("ToX"), tagCompound.func_74762_e("ToY"), tagCompound.func_74762_e("ToZ")) : null;
		this.outward = tagCompound.func_74764_b("Outward") ? EnumFacing.func_176739_a(tagCompound.func_74779_i("Outward")) : null;
		this.length = tagCompound.func_74762_e("Length");
		this.highY = tagCompound.func_74762_e("HighY");
		this.seed = tagCompound.func_74763_f("TunnelSeed");

		this.keepOut.clear();
		// Type 11 selects int array entries, matching how each box was written.
		NBTTagList keepOutTag = tagCompound.func_150295_c("KeepOut", 11);
		for (int i = 0; i < keepOutTag.func_74745_c(); i++) {
			this.keepOut.add(new StructureBoundingBox(keepOutTag.func_150306_c(i)));
		}

		// Cleared first so that a repeated read replaces the saved chunks rather than adding to
		// them.
		this.generatedSections.clear();
		NBTTagList sections = tagCompound.func_150295_c("GeneratedSections", 10);
		for (int i = 0; i < sections.func_74745_c(); i++) {
			this.generatedSections.add(sections.func_150305_b(i).func_74763_f("Pos"));
		}

		buildPath();
	}

	@Override
	public boolean func_74875_a(World world, Random random, StructureBoundingBox box) {
		// Uses the same chunk key as rooms: the box minimum shifted right by 4, so x = -20 gives
		// chunk -2.
		long sectionPos = ChunkPos.func_77272_a(box.field_78897_a >> 4, box.field_78896_c >> 4);
		if (generatedSections.contains(sectionPos)) {
			return true;
		}

		WarrenCave.carve(world, box, path, keepOut);

		// decoration draws from its own seed-derived random, apart from the one populate uses
		Random decorationRng = new Random(seed ^ 0x51afd7ed558ccd5bL);
		// Approaches pass 5 where connectors pass 4, and both pass 7 as the last argument.
		WarrenCave.decorate(world, box, path, decorationRng, kind == Kind.APPROACH ? 5 : 4, 7);

		if (kind == Kind.APPROACH) {
			populate(world, box);
		}

		// Recorded only after every write for this chunk.
		generatedSections.add(sectionPos);
		return true;
	}

	/**
	 * Places a goblin trapper about three fifths along the path, a starved goblin further on,
	 * and jaw traps spaced along the way, kept clear of the trapper.
	 */
	private void populate(World world, StructureBoundingBox box) {
		Random rng = new Random(seed ^ 0x9e3779b97f4a7c15L);
		// On a path of 20 points, deepest is 19, the trapper sits at index 12 and the starved
		// goblin at 16. On a 6-point path, both clamp to index 5 and share that cell.
		int deepest = path.size() - 1;
		int trapperIndex = Math.min(deepest, Math.max(8, path.size() * 3 / 5));
		int starvedIndex = Math.min(deepest, Math.max(trapperIndex + 3, path.size() * 4 / 5));
		List<Integer> trapIndexes = new ArrayList<>();
		// Traps start at index 8 and stop before the last two points, with gaps of 7 to 10. An
		// index within 2 of the trapper is skipped but still advances the loop. With 20 points and
		// a first gap of 7, traps land at 8 and 15. A 10-point path gets none.
		for (int i = 8; i < deepest - 1; i += 7 + rng.nextInt(4)) {
			if (Math.abs(i - trapperIndex) > 2) {
				trapIndexes.add(i);
			}
		}

		// both yaws are drawn after the trap spacing, before anything spawns
		float trapperYaw = rng.nextFloat() * 360;
		float starvedYaw = rng.nextFloat() * 360;
		WarrenSpawner.spawnMob(world, box, path.get(trapperIndex).floor, "goblin_trapper", trapperYaw);
		WarrenSpawner.spawnMob(world, box, path.get(starvedIndex).floor, "goblin_starved", starvedYaw);
		for (int i : trapIndexes) {
			WarrenSpawner.spawnJawTrap(world, box, path.get(i).floor);
		}
	}
}
