/*
 * Builds one structure piece for a goblin cavern: it pastes a named template, carves wandering
 * tunnels outward from each opening in the template's sides, then spawns nests and goblins on
 * walkable cells. The template is parsed into a walkable layout and a terrain layout, and the
 * tunnel paths are rebuilt from the stored seed each time the piece is built or read back from
 * NBT. Only the name, rotation, seed and finished chunks are saved. Generation runs one region at
 * a time; each call touches only blocks and spawns inside its region, then records that chunk so a
 * repeat call does nothing.
 */
package com.rennevo.tracesofthefallen.world.structure;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinNest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponentTemplate;
import net.minecraft.world.gen.structure.template.PlacementSettings;
import net.minecraft.world.gen.structure.template.Template;
import net.minecraft.world.gen.structure.template.TemplateManager;

public class ComponentGoblinCavern extends StructureComponentTemplate {

	private String templateName;
	private Rotation rotation;
	/**
	 * Drives both the tunnel shapes and the population choices, so saving it is enough to
	 * reproduce them exactly.
	 */
	private long seed;

	/**
	 * Packed chunk keys of regions already generated; saved so a chunk handled before a reload is
	 * not generated a second time.
	 */
	private final Set<Long> generatedSections = new HashSet<>();

	private Layout layout;
	private WarrenLayout terrain;
	/**
	 * One point list per exit, in exit order; never saved, always rebuilt in loadTemplate.
	 */
	private final List<List<CavePoint>> tunnels = new ArrayList<>();

	/**
	 * Order matters: index 0 goes to the first garrison cell, which is the cell beside the fire
	 * rune when one exists.
	 */
	private static final String[] GARRISON = {"goblin_shaman", "goblin_brute", "goblin_trapper"};

	/**
	 * Block names accepted as solid ground beneath a stand cell.
	 */
	private static final Set<String> FLOOR_BLOCKS = new HashSet<>(Arrays.asList(
			"minecraft:stone", "minecraft:dirt", "minecraft:grass"));

	private static final String FIRE_RUNE_BLOCK = "totf:bonepile_fire_rune";

	// Shape of the tunnels carved out of the rock around the cavern. The tunnel floor may drift up to
	// TUNNEL_MAX_DRIFT blocks below or above the mouth, kept within the world y bounds.
	private static final int TUNNEL_MIN_LENGTH = 45;
	/**
	 * Main tunnels are 45 to 80 steps long, since nextInt(36) yields 0 to 35.
	 */
	private static final int TUNNEL_EXTRA_LENGTH = 36;
	private static final int TUNNEL_MAX_DRIFT = 10;
	private static final int TUNNEL_MIN_WORLD_Y = 6;
	private static final int TUNNEL_MAX_WORLD_Y = 46;
	private static final float TUNNEL_MIN_RADIUS = 1.5F;
	private static final float TUNNEL_MAX_RADIUS = 3.2F;
	private static final float CHAMBER_MAX_RADIUS = 4.6F;
	private static final int TUNNEL_MIN_HEIGHT = 3;
	private static final int TUNNEL_MAX_HEIGHT = 6;
	private static final int TUNNEL_MIN_CLEARANCE = 8;
	/**
	 * Only the first 8 steps of a main tunnel use the tight limit, so each mouth starts roughly
	 * straight before the path wanders up to 80 degrees off the outward direction.
	 */
	private static final double STRAIGHT_TURN_LIMIT = Math.toRadians(25.0);
	private static final double CAVE_TURN_LIMIT = Math.toRadians(80.0);
	private static final int MAX_BRANCHES = 2;

	/**
	 * Used when the piece is restored from NBT; func_143011_b then fills every field.
	 */
	public ComponentGoblinCavern() {

	}

	public ComponentGoblinCavern(TemplateManager templateManager, String templateName, BlockPos templatePosition, Rotation rotation, long seed) {
		super(0);
		this.templateName = templateName;
		this.field_186178_c = templatePosition;
		this.rotation = rotation;
		this.seed = seed;
		// Must run last, because it reads the template name, position, rotation and seed set
		// above.
		loadTemplate(templateManager);
	}

	/**
	 * Rebuilds everything derived from the template and seed: placement, layouts, the bounding box
	 * and the tunnel paths.
	 */
	private void loadTemplate(TemplateManager templateManager) {
		Template template = templateManager.func_186237_a(null, new ResourceLocation("totf", templateName));
		// Stores the template and its rotated placement settings; toWorld uses those settings, so
		// this must come before any toWorld call below.
		func_186173_a(template, field_186178_c, new PlacementSettings().func_186220_a(rotation));
		layout = Layout.read(template);
		terrain = WarrenLayout.read(template);
		BlockPos size = template.func_186259_a();
		BlockPos near = toWorld(BlockPos.field_177992_a);
		// Size minus one gives the last block index, so near and far are opposite corners of the
		// rotated template.
		BlockPos far = toWorld(new BlockPos(size.func_177958_n() - 1, size.func_177956_o() - 1, size.func_177952_p() - 1));
		// the whole cavern (footprint and tunnels) must fit the box for vanilla's chunk-intersection test
		this.field_74887_e = new StructureBoundingBox(
				Math.min(near.func_177958_n(), far.func_177958_n()),
				Math.min(near.func_177956_o(), far.func_177956_o()),
				Math.min(near.func_177952_p(), far.func_177952_p()),
				Math.max(near.func_177958_n(), far.func_177958_n()),
				Math.max(near.func_177956_o(), far.func_177956_o()),
				Math.max(near.func_177952_p(), far.func_177952_p()));

		// Cleared because this method runs again when the piece is read from NBT.
		tunnels.clear();
		for (int i = 0; i < layout.exits.size(); i++) {
			// Each exit gets its own random stream from the seed, so tunnel shapes depend only on
			// the seed and the exit order; using i + 1 keeps exit 0 from multiplying to zero and
			// reusing the bare seed.
			tunnels.add(buildTunnel(layout.exits.get(i), field_186178_c.func_177956_o(), new Random(this.seed ^ (0x2545F4914F6CDD1DL * (i + 1)))));
		}
		for (List<CavePoint> tunnel : tunnels) {
			for (CavePoint point : tunnel) {
				BlockPos p = toWorld(point.floor);
				int reach = point.reach();
				// Grows the box to cover each tunnel point, e.g. a point at world floor (5, 10,
				// -3) with reach 4 and height 6 adds x 1..9, y 10..15, z -7..1.
				this.field_74887_e.func_78888_b(new StructureBoundingBox(
						p.func_177958_n() - reach, p.func_177956_o(), p.func_177952_p() - reach,
						p.func_177958_n() + reach, p.func_177956_o() + point.height - 1, p.func_177952_p() + reach));
			}
		}
	}

	/**
	 * Saves only the inputs needed to rebuild the piece plus the list of finished chunks; tunnels
	 * and layouts are recomputed on load.
	 */
	@Override
	protected void func_143012_a(NBTTagCompound tagCompound) {
		super.func_143012_a(tagCompound);
		tagCompound.func_74778_a("Template", templateName);
		tagCompound.func_74778_a("Rot", rotation.name());
		tagCompound.func_74772_a("CavernSeed", seed);

		NBTTagList sections = new NBTTagList();
		for (long pos : generatedSections) {
			NBTTagCompound tag = new NBTTagCompound();
			tag.func_74772_a("Pos", pos);
			sections.func_74742_a(tag);
		}
		tagCompound.func_74782_a("GeneratedSections", sections);
	}

	@Override
	protected void func_143011_b(NBTTagCompound tagCompound, TemplateManager templateManager) {
		super.func_143011_b(tagCompound, templateManager);
		this.templateName = tagCompound.func_74779_i("Template");
		this.rotation = Rotation.valueOf(tagCompound.func_74779_i("Rot"));
		this.seed = tagCompound.func_74763_f("CavernSeed");

		generatedSections.clear();
		// Type 10 selects compound entries, matching how each chunk key was wrapped when saved.
		NBTTagList sections = tagCompound.func_150295_c("GeneratedSections", 10);
		for (int i = 0; i < sections.func_74745_c(); i++) {
			generatedSections.add(sections.func_150305_b(i).func_74763_f("Pos"));
		}

		// Tunnels come out identical to before the save, since the seed and the template's exit
		// order are unchanged.
		loadTemplate(templateManager);
	}

	/**
	 * Rotates a template-local position by the placement settings, then offsets it by the
	 * template's world position.
	 */
	private BlockPos toWorld(BlockPos local) {
		return Template.func_186266_a(field_186177_b, local).func_177971_a(field_186178_c);
	}

	@Override
	public boolean func_74875_a(World world, Random random, StructureBoundingBox region) {
		// The chunk that holds the region's minimum corner identifies this call.
		long chunk = ChunkPos.func_77272_a(region.field_78897_a >> 4, region.field_78896_c >> 4);
		if (generatedSections.contains(chunk)) {
			return true;
		}

		// Carving runs after the paste, and population runs last, so spawn collision checks see
		// the finished blocks and the hollowed tunnels.
		placeTemplate(world, region);
		carveTunnels(world, region);
		populate(world, region);

		// Recorded only after all three steps have run for this region.
		generatedSections.add(chunk);
		return true;
	}

	/**
	 * Pastes only the template blocks that fall inside the given region, then handles the data
	 * markers placed there.
	 */
	private void placeTemplate(World world, StructureBoundingBox region) {
		// Limits the paste to the current region so each chunk writes only its own blocks.
		this.field_186177_b.func_186223_a(region);
		// Terrain cells other than floor cells are skipped; floor cells are skipped where the world
		// already has an opaque block, a tile entity or an unbreakable block.
		field_186176_a.func_189960_a(world, this.field_186178_c, (w, pos, data) -> {
			if (!region.func_175898_b(pos)) {
				return null;
			}
			if (terrain.terrainCells.contains(data.field_186242_a)) {
				if (!terrain.floorCells.contains(data.field_186242_a)) {
					return null;
				}
				IBlockState existing = w.func_180495_p(pos);
				if (existing.func_185896_q() || existing.func_177230_c().hasTileEntity(existing) || existing.func_185887_b(w, pos) < 0) {
					return null;
				}
			}
			// Blocks outside the terrain set are always pasted as they are.
			return data;
		}, this.field_186177_b, 18);

		// Marker positions are transformed by the same settings, and each one inside the region is
		// cleared to air.
		for (Map.Entry<BlockPos, String> marker : field_186176_a.func_186258_a(this.field_186178_c, this.field_186177_b).entrySet()) {
			if (region.func_175898_b(marker.getKey())) {
				this.func_186175_a(marker.getValue(), marker.getKey(), world, new Random(), region);
			}
		}
	}

	/**
	 * Flag 3 both notifies neighbours and sends the change to clients.
	 */
	@Override
	protected void func_186175_a(String function, BlockPos pos, World worldIn, Random rand, StructureBoundingBox sbb) {
		// Data markers are cleared to air.
		worldIn.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
	}

	// ---------------------------------------------------------------------------
	// Cave carving
	// ---------------------------------------------------------------------------

	/**
	 * A tunnel point: the floor position plus the radius and height of the passage there.
	 */
	private static final class CavePoint {
		/**
		 * Template-local position, with y relative to the template origin rather than the world.
		 */
		final BlockPos floor;
		final float radius;
		final int height;
		CavePoint(BlockPos floor, float radius, int height) {
			this.floor = floor;
			this.radius = radius;
			this.height = height;
		}
		/** Horizontal half-width in whole blocks covering the radius. */
		int reach() {
			// Rounds up, e.g. radius 3.2 gives reach 4 and 1.5 gives 2, so the carve loop covers
			// the whole disc.
			return MathHelper.func_76123_f(radius);
		}
	}

	/**
	 * Builds one main passage from the exit mouth plus up to two side branches, all as
	 * template-local points in a single list.
	 */
	private static List<CavePoint> buildTunnel(Exit exit, int baseY, Random random) {
		List<CavePoint> path = new ArrayList<>();
		// The angle lies in the x/z plane with x along cos and z along sin, matching how walkCave
		// steps.
		double outwardAngle = StrictMath.atan2(exit.outward.func_82599_e(), exit.outward.func_82601_c());
		int length = TUNNEL_MIN_LENGTH + random.nextInt(TUNNEL_EXTRA_LENGTH);
		// Floor bounds relative to the template, around the mouth's world height.
		int mouthWorldY = exit.mouth.func_177956_o() + baseY;
		// Example: base y 30 and mouth y 2 give world 32, so lowY = max(6, 22) - 30 = -8 and highY
		// = max(32, min(42, 46)) - 30 = 12.
		int lowY = Math.max(TUNNEL_MIN_WORLD_Y, mouthWorldY - TUNNEL_MAX_DRIFT) - baseY;
		// The outer max means that when the mouth sits above 46 the floor may drop but never rise
		// above the mouth.
		int highY = Math.max(mouthWorldY, Math.min(mouthWorldY + TUNNEL_MAX_DRIFT, TUNNEL_MAX_WORLD_Y)) - baseY;

		// Side branches forking off the main passage.
		int branchCount = random.nextInt(MAX_BRANCHES + 1);
		List<int[]> forks = new ArrayList<>(); // { stepIndex, branchIndex }
		for (int b = 0; b < branchCount; b++) {
			// Fork steps fall in 14 .. length - 9, e.g. length 45 gives 14 to 36, so branches
			// leave after the straight start and before the tip.
			forks.add(new int[]{14 + random.nextInt(Math.max(1, length - 8 - 14)), b});
		}

		List<CavePoint> main = walkCave(exit.mouth, outwardAngle, outwardAngle, length, lowY, highY, true, random);
		path.addAll(main);

		for (int[] fork : forks) {
			if (fork[0] >= main.size()) {
				continue;
			}
			CavePoint from = main.get(fork[0]);
			double side = random.nextBoolean() ? 1.0 : -1.0;
			// Branches split off 40 to 69 degrees to either side of the outward direction and run
			// 12 to 25 steps.
			double angle = outwardAngle + side * Math.toRadians(40 + random.nextInt(30));
			int branchLength = 12 + random.nextInt(14);
			// The branch stays anchored to the outward angle, so its wander is limited relative to
			// the mouth direction, not to its own first heading.
			path.addAll(walkCave(from.floor, angle, outwardAngle, branchLength, lowY, highY, false, random));
		}
		return path;
	}

	/**
	 * Walks a wandering chord through the rock: the heading random-walks from {@code startAngle}
	 * inside a turn limit around {@code anchorAngle}, the radius moves toward occasional
	 * chamber-grade targets, and the floor drifts between {@code lowY}/{@code highY} by random-walked
	 * slope, bouncing off the bounds.
	 */
	private static List<CavePoint> walkCave(BlockPos start, double startAngle, double anchorAngle, int length, int lowY, int highY, boolean straightStart, Random random) {
		List<CavePoint> path = new ArrayList<>();
		double x = start.func_177958_n();
		double z = start.func_177952_p();
		// The start height is clamped into range, so a mouth above highY begins at highY.
		double y = Math.max(lowY, Math.min(highY, start.func_177956_o()));
		double angle = startAngle;
		double slope = 0;
		// The starting radius is a plain tunnel size from 1.5 to 3.2.
		float radius = TUNNEL_MIN_RADIUS + random.nextFloat() * (TUNNEL_MAX_RADIUS - TUNNEL_MIN_RADIUS);
		float radiusTarget = radius;
		int radiusHold = 4 + random.nextInt(8);
		for (int i = 0; i < length; i++) {
			// Height follows radius, clamped to 3..6; e.g. radius 1.5 gives round(2.9) = 3, and
			// 4.6 gives round(7.86) = 8, clamped to 6.
			int height = Math.max(TUNNEL_MIN_HEIGHT, Math.min(TUNNEL_MAX_HEIGHT, Math.round(radius * 1.6F + 0.5F)));
			path.add(new CavePoint(new BlockPos(MathHelper.func_76128_c(x + 0.5), (int) Math.round(y), MathHelper.func_76128_c(z + 0.5)), radius, height));

			// Every 4 to 12 steps a new target radius is drawn, and about one time in six it is a
			// chamber size from 3.2 to 4.6.
			if (--radiusHold <= 0) {
				radiusHold = 4 + random.nextInt(9);
				radiusTarget = random.nextInt(6) == 0
						? TUNNEL_MAX_RADIUS + random.nextFloat() * (CHAMBER_MAX_RADIUS - TUNNEL_MAX_RADIUS)
						: TUNNEL_MIN_RADIUS + random.nextFloat() * (TUNNEL_MAX_RADIUS - TUNNEL_MIN_RADIUS);
			}
			// The radius eases toward its target by at most 0.2 per step, so chambers widen and
			// narrow gradually.
			radius += Math.max(-0.2F, Math.min(0.2F, radiusTarget - radius));

			double turnLimit = straightStart && i < 8 ? STRAIGHT_TURN_LIMIT : CAVE_TURN_LIMIT;
			// The heading gets a random turn of up to 0.25 radians, then is clamped back within
			// the turn limit around the anchor.
			angle += (random.nextDouble() - 0.5) * 0.5;
			angle = anchorAngle + Math.max(-turnLimit, Math.min(turnLimit, angle - anchorAngle));
			x += StrictMath.cos(angle);
			z += StrictMath.sin(angle);

			// The slope changes by up to 0.15 per step and stays within 0.4, so the floor climbs
			// at most 0.4 blocks per step.
			slope = Math.max(-0.4, Math.min(0.4, slope + (random.nextDouble() - 0.5) * 0.3));
			y += slope;
			if (y < lowY || y > highY) {
				y = Math.max(lowY, Math.min(highY, y)); // bounce
				slope = -slope;
			}
		}
		return path;
	}

	/**
	 * Hollows an ellipsoid around each tunnel point, touching only blocks inside the current
	 * region and outside the template footprint.
	 */
	private void carveTunnels(World world, StructureBoundingBox region) {
		for (List<CavePoint> path : tunnels) {
			for (CavePoint point : path) {
				int reach = point.reach();
				// For height 4, the centre is 1.5 above the floor and the vertical semi-axis is 2.
				double centreY = (point.height - 1) / 2.0;
				double heightRadius = point.height / 2.0;
				for (int dx = -reach; dx <= reach; dx++) {
					for (int dz = -reach; dz <= reach; dz++) {
						for (int dy = 0; dy < point.height; dy++) {
							// Example with radius 2 and height 4: at dy 0 the vertical term is
							// 0.5625, so dx² + dz² must be at most 1.75, which clears the centre
							// and its four side neighbours but no diagonals.
							double harmonic = (double) (dx * dx + dz * dz) / (point.radius * point.radius) + ((dy - centreY) / heightRadius) * ((dy - centreY) / heightRadius);
							if (harmonic > 1.0) {
								continue; // outside the ellipsoid
							}
							BlockPos local = point.floor.func_177982_a(dx, dy, dz);
							if (layout.isInsideFootprint(local)) {
								continue; // the warren footprint is never hollowed out
							}
							BlockPos worldPos = toWorld(local);
							if (region.func_175898_b(worldPos)) {
								IBlockState current = world.func_180495_p(worldPos);
								// Blocks with tile entities, blocks with negative hardness and
								// liquids are left in place.
								if (!current.func_177230_c().hasTileEntity(current) && !(current.func_185887_b(world, worldPos) < 0) && !current.func_185904_a().func_76224_d()) {
									// Flag 2 sends the change to clients without neighbour
									// updates, so carving does not trigger block updates.
									world.func_180501_a(worldPos, Blocks.field_150350_a.func_176223_P(), 2);
								}
							}
						}
					}
				}
			}
		}
	}

	// ---------------------------------------------------------------------------
	// Population
	// ---------------------------------------------------------------------------

	/**
	 * Spawns nests and the garrison on the cavern's stand cells. Everything derives from this piece's
	 * seed, so the same cells are chosen on every call.
	 */
	private void populate(World world, StructureBoundingBox region) {
		// Runs once per region, but every choice comes from a fresh seeded random, and each spawn
		// happens only in the region that holds it, so each entity appears once overall.
		Settings.WorldgenSettings settings = Settings.worldgenSettings;
		Random random = new Random(this.seed ^ 0x9E3779B97F4A7C15L);

		List<BlockPos> relaxedCells = new ArrayList<>(layout.standCells);
		// The seeded shuffle gives the same cell order on every call.
		Collections.shuffle(relaxedCells, random);

		int nestTarget = randomBetween(random, settings.goblinCavernMinNests, settings.goblinCavernMaxNests);
		BlockPos totemCell = layout.cellBesideFireRune();

		// Nests: spread out, never crowding the fire rune, up to the configured target.
		List<BlockPos> nestCells = new ArrayList<>();
		List<BlockPos> reserved = new ArrayList<>();
		if (totemCell != null) {
			reserved.add(totemCell);
		}
		for (BlockPos cell : relaxedCells) {
			if (nestCells.size() >= nestTarget) {
				break;
			}
			// The distance test rejects squared distances below 25, so nests sit at least 5 blocks
			// apart and at least 4 from the shaman's cell.
			if (layout.hasNestPatch(cell) && isFarFrom(cell, nestCells, 5) && isFarFrom(cell, reserved, 4)) {
				nestCells.add(cell);
			}
		}

		// Garrison: shaman beside the fire rune, brute and trapper apart from every nest.
		List<BlockPos> garrisonCells = new ArrayList<>();
		if (totemCell != null) {
			garrisonCells.add(totemCell);
		}
		for (BlockPos cell : relaxedCells) {
			if (garrisonCells.size() >= GARRISON.length) {
				break;
			}
			// The totem cell is at distance 0 from itself in garrisonCells, so it is never picked
			// twice.
			if (isFarFrom(cell, nestCells, 3) && isFarFrom(cell, garrisonCells, 2)) {
				garrisonCells.add(cell);
			}
		}

		for (BlockPos cell : nestCells) {
			spawnNest(world, region, cell);
		}
		// Cell i gets GARRISON[i], so without a fire rune the first shuffled cell still gets the
		// shaman.
		for (int i = 0; i < garrisonCells.size(); i++) {
			float yaw = random.nextFloat() * 360.0F;
			spawnGoblin(world, region, garrisonCells.get(i), GARRISON[i], yaw);
		}
	}

	/**
	 * Negative minimums become 0 and a maximum below the minimum collapses to it, e.g. (2, 4)
	 * yields 2 to 4 and (3, 1) yields 3.
	 */
	private static int randomBetween(Random random, int min, int max) {
		int lo = Math.max(0, min);
		int hi = Math.max(lo, max);
		return lo + (hi > lo ? random.nextInt(hi - lo + 1) : 0);
	}

	/**
	 * The test is strict, so a cell exactly `blocks` away counts as far enough; an empty list
	 * always passes.
	 */
	private static boolean isFarFrom(BlockPos cell, List<BlockPos> others, int blocks) {
		for (BlockPos other : others) {
			if (cell.func_177951_i(other) < blocks * blocks) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Example: if rotation puts the corner at world x 10 and the opposite cell at x 9, the spawn x
	 * is (10 + 9) / 2 + 0.5 = 10.0, the shared edge of the 2x2 patch.
	 */
	private void spawnNest(World world, StructureBoundingBox region, BlockPos localCell) {
		// Nests claim a 2x2 floor patch; center the spawn on it.
		BlockPos corner = toWorld(localCell);
		BlockPos far = toWorld(localCell.func_177982_a(1, 0, 1));
		double spawnX = (corner.func_177958_n() + far.func_177958_n()) / 2.0 + 0.5;
		double spawnZ = (corner.func_177952_p() + far.func_177952_p()) / 2.0 + 0.5;
		// Only the region holding the spawn point adds the nest, so neighbouring chunks never
		// duplicate it.
		if (!region.func_175898_b(new BlockPos(MathHelper.func_76128_c(spawnX), corner.func_177956_o(), MathHelper.func_76128_c(spawnZ)))) {
			return;
		}
		EntityGoblinNest nest = new EntityGoblinNest(world, spawnX, corner.func_177956_o(), spawnZ);
		// The facing is computed in template space, then rotated to match the placed template.
		nest.setFacing(rotation.func_185831_a(layout.facingTowardCenter(localCell)));
		nest.setPersistentBroods(true);
		world.func_72838_d(nest);
	}

	private void spawnGoblin(World world, StructureBoundingBox region, BlockPos localCell, String name, float yaw) {
		BlockPos pos = toWorld(localCell);
		if (!region.func_175898_b(pos)) {
			return;
		}
		Entity entity = EntityList.func_188429_b(new ResourceLocation("totf", name), world);
		if (!(entity instanceof EntityLiving)) {
			return; // entity unavailable: the cavern still generates intact
		}
		// Keeps the spawn inside the region's x/z range, clamped to within 0.4 to 0.6 of its
		// edges.
		double x = Math.max(region.field_78897_a + 0.6, Math.min(region.field_78893_d + 0.4, pos.func_177958_n() + 0.5));
		double z = Math.max(region.field_78896_c + 0.6, Math.min(region.field_78892_f + 0.4, pos.func_177952_p() + 0.5));
		entity.func_70012_b(x, pos.func_177956_o(), z, yaw, 0.0F);
		// Spawns only when the entity's box hits no blocks and no liquid, and marks it persistent
		// so it is not despawned.
		if (world.func_184144_a(entity, entity.func_174813_aQ()).isEmpty() && !world.func_72953_d(entity.func_174813_aQ())) {
			((EntityLiving) entity).func_110163_bv();
			world.func_72838_d(entity);
		}
	}

	// ---------------------------------------------------------------------------
	// Layout
	// ---------------------------------------------------------------------------

	/**
	 * Walkable structure parsed from the template: the cells entities can stand in (three blocks of
	 * air, floor block below), the fire rune position and the cave-mouth exits on the four template
	 * faces.
	 */
	private static final class Layout {
		final int sizeX;
		final int sizeZ;
		final List<BlockPos> standCells = new ArrayList<>();
		/**
		 * A set copy of standCells for fast membership checks in hasNestPatch.
		 */
		final Set<BlockPos> standSet = new HashSet<>();
		final List<Exit> exits = new ArrayList<>();
		/**
		 * Null when the template has no fire rune block.
		 */
		BlockPos fireRune;

		private Layout(int sizeX, int sizeZ) {
			this.sizeX = sizeX;
			this.sizeZ = sizeZ;
		}

		/**
		 * Reads the template's saved NBT directly, mapping palette indices to air, floor and
		 * fire-rune flags.
		 */
		static Layout read(Template template) {
			NBTTagCompound nbt = template.func_189552_a(new NBTTagCompound());
			NBTTagList palette = nbt.func_150295_c("palette", 10);
			boolean[] isAir = new boolean[palette.func_74745_c()];
			boolean[] isFloor = new boolean[palette.func_74745_c()];
			boolean[] isFireRune = new boolean[palette.func_74745_c()];
			for (int i = 0; i < palette.func_74745_c(); i++) {
				String name = palette.func_150305_b(i).func_74779_i("Name");
				isAir[i] = name.equals("minecraft:air");
				isFloor[i] = FLOOR_BLOCKS.contains(name);
				isFireRune[i] = name.equals(FIRE_RUNE_BLOCK);
			}

			BlockPos size = template.func_186259_a();
			int sizeX = size.func_177958_n();
			int sizeY = size.func_177956_o();
			int sizeZ = size.func_177952_p();
			// Positions missing from the block list keep -1 and count as neither air nor floor.
			int[][][] states = new int[sizeX][sizeY][sizeZ];
			for (int[][] plane : states) {
				for (int[] column : plane) {
					Arrays.fill(column, -1);
				}
			}
			NBTTagList blocks = nbt.func_150295_c("blocks", 10);
			for (int i = 0; i < blocks.func_74745_c(); i++) {
				NBTTagCompound block = blocks.func_150305_b(i);
				NBTTagList pos = block.func_150295_c("pos", 3);
				// Each block's pos is a three-int list (x, y, z) in template space.
				states[pos.func_186858_c(0)][pos.func_186858_c(1)][pos.func_186858_c(2)] = block.func_74762_e("state");
			}

			Layout layout = new Layout(sizeX, sizeZ);

			for (int i = 0; i < blocks.func_74745_c(); i++) {
				NBTTagCompound block = blocks.func_150305_b(i);
				if (isFireRune[block.func_74762_e("state")]) {
					NBTTagList pos = block.func_150295_c("pos", 3);
					layout.fireRune = new BlockPos(pos.func_186858_c(0), pos.func_186858_c(1), pos.func_186858_c(2));
					break; // only the first fire rune is used
				}
			}

			for (int x = 0; x < sizeX; x++) {
				// y starts at 1 so the floor below is in range; cells within 2 of the top fail,
				// since positions above the template are not air.
				for (int y = 1; y < sizeY; y++) {
					for (int z = 0; z < sizeZ; z++) {
						if (isAir(states, isAir, x, y, z) && isAir(states, isAir, x, y + 1, z)
								&& isAir(states, isAir, x, y + 2, z) && isFloor(states, isFloor, x, y - 1, z)) {
							BlockPos cell = new BlockPos(x, y, z);
							layout.standCells.add(cell);
							layout.standSet.add(cell);
						}
					}
				}
			}

			// One exit per template face that has air on it: the mouth is centred on the air span at
			// its lowest air level, one block outside the face.
			for (EnumFacing face : EnumFacing.Plane.HORIZONTAL) {
				int mouthBottom = Integer.MAX_VALUE;
				int mouthMinI = Integer.MAX_VALUE;
				int mouthMaxI = Integer.MIN_VALUE;
				// North and south faces run along x, east and west faces run along z.
				boolean alongX = face.func_176740_k() == EnumFacing.Axis.Z;
				// The first or last index on the axis across the face, depending on which way the
				// face points.
				int faceCoord = face.func_176743_c() == EnumFacing.AxisDirection.POSITIVE ? (alongX ? sizeZ : sizeX) - 1 : 0;
				int span = alongX ? sizeX : sizeZ;
				for (int i = 0; i < span; i++) {
					for (int y = 1; y < sizeY; y++) {
						int x = alongX ? i : faceCoord;
						int z = alongX ? faceCoord : i;
						if (isAir(states, isAir, x, y, z)) {
							// Keeps the lowest air y found on the face.
							mouthBottom = Math.min(mouthBottom, y);
							mouthMinI = Math.min(mouthMinI, i);
							mouthMaxI = Math.max(mouthMaxI, i);
						}
					}
				}
				if (mouthBottom == Integer.MAX_VALUE) {
					continue; // no mouth on this face
				}
				// The midpoint of the outermost air columns, even when the air on the face is not
				// one continuous span.
				int centre = (mouthMinI + mouthMaxI) / 2;
				int x = alongX ? centre : faceCoord + face.func_82601_c();
				int z = alongX ? faceCoord + face.func_82599_e() : centre;
				layout.exits.add(new Exit(face, new BlockPos(x, mouthBottom, z)));
			}

			return layout;
		}

		/**
		 * Out-of-range positions count as not air, so checks above the template fail.
		 */
		private static boolean isAir(int[][][] states, boolean[] isAir, int x, int y, int z) {
			if (x < 0 || y < 0 || z < 0 || x >= states.length || y >= states[0].length || z >= states[0][0].length) {
				return false;
			}
			int state = states[x][y][z];
			return state >= 0 && isAir[state];
		}

		private static boolean isFloor(int[][][] states, boolean[] isFloor, int x, int y, int z) {
			if (x < 0 || y < 0 || z < 0 || x >= states.length || y >= states[0].length || z >= states[0][0].length) {
				return false;
			}
			int state = states[x][y][z];
			return state >= 0 && isFloor[state];
		}

		/** Whether the cell lies within the template's x/z footprint, which cave carving leaves alone. */
		boolean isInsideFootprint(BlockPos cell) {
			return cell.func_177958_n() >= 0 && cell.func_177958_n() < sizeX && cell.func_177952_p() >= 0 && cell.func_177952_p() < sizeZ;
		}

		/** The stand cell nearest the block above the fire rune, for the shaman. */
		BlockPos cellBesideFireRune() {
			if (fireRune == null) {
				return null;
			}
			// Distances are measured to the block above the rune.
			BlockPos fire = fireRune.func_177984_a();
			BlockPos best = null;
			for (BlockPos cell : standCells) {
				// The strict comparison keeps the first cell found when distances tie; null if
				// there are no stand cells.
				if (best == null || cell.func_177951_i(fire) < best.func_177951_i(fire)) {
					best = cell;
				}
			}
			return best;
		}

		/** Whether the 2x2 patch starting at the cell and extending south/east is all stand cells. */
		boolean hasNestPatch(BlockPos cell) {
			for (int dx = 0; dx <= 1; dx++) {
				for (int dz = 0; dz <= 1; dz++) {
					// Positive x is east and positive z is south, in template-local coordinates
					// before rotation.
					if (!standSet.contains(cell.func_177982_a(dx, 0, dz))) {
						return false;
					}
				}
			}
			return true;
		}

		/** The dominant horizontal axis from the cell toward the footprint centre, so a nest's
		 * entrance faces into the warren. */
		EnumFacing facingTowardCenter(BlockPos cell) {
			double dx = sizeX / 2.0 - (cell.func_177958_n() + 0.5);
			double dz = sizeZ / 2.0 - (cell.func_177952_p() + 0.5);
			// Ties go to the z axis, e.g. with sizeX 20 and cell x 2, dx is 7.5, which gives EAST
			// unless |dz| is at least as large.
			if (Math.abs(dx) > Math.abs(dz)) {
				return dx > 0 ? EnumFacing.EAST : EnumFacing.WEST;
			}
			return dz > 0 ? EnumFacing.SOUTH : EnumFacing.NORTH;
		}
	}

	/**
	 * A cave mouth: the horizontal face it opens from and its template-local position one block
	 * outside that face.
	 */
	private static final class Exit {
		final EnumFacing outward;
		final BlockPos mouth;

		Exit(EnumFacing outward, BlockPos mouth) {
			this.outward = outward;
			this.mouth = mouth;
		}
	}
}
