/*
 * Places one goblin warren room from a structure template and fills it with mobs chosen by its
 * role. The constructor or the NBT read sets the origin, rotation and mirror, then loadTemplate
 * positions the template, fetches the shared marker layout and derives the bounding box. World
 * generation calls func_74875_a once per chunk. It writes template blocks through a filter that
 * protects existing floor content, clears data markers, and then populate picks stand cells and
 * spawns residents. Exit queries map the layout's door markers through the same placement so
 * tunnels can be attached at the right place and facing.
 */
package com.rennevo.tracesofthefallen.world.structure;

import com.rennevo.tracesofthefallen.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponentTemplate;
import net.minecraft.world.gen.structure.template.PlacementSettings;
import net.minecraft.world.gen.structure.template.Template;
import net.minecraft.world.gen.structure.template.TemplateManager;

/**
 * One room of a goblin warren: its template is placed from a shared layout, its {@link #role}
 * decides which mobs it holds, and its exits are where the tunnels continue.
 *
 * <p>Terrain cells of the template are left to the world, except floor cells, which are only
 * written where the world holds no full cube, tile entity or unbreakable block.
 */
public class ComponentGoblinWarrenRoom extends StructureComponentTemplate {

	/** The rooms a warren can be built of. */
	public enum Role {
		HALL,
		BORE,    // a tunneler and goblins
		WORKS,   // an engineer and sappers
		VAULT,   // a brute and a warrior
		DEN      // minecrawlers and goblins
	}

	/**
	 * The map is static and keyed by template name alone, so the first layout read for a name is
	 * reused by every room with that template for as long as the class is loaded.
	 */
	private static final Map<String, WarrenLayout> LAYOUTS = new ConcurrentHashMap<>();

	private Role role;
	private String templateName;
	private Rotation rotation;
	private Mirror mirror;
	private long seed;
	/**
	 * Chunk keys, in ChunkPos long form, of chunks this room has already generated into. They are
	 * saved to NBT so a reloaded room skips those chunks.
	 */
	private final Set<Long> generatedSections = new HashSet<>();
	/**
	 * Derived from templateName in loadTemplate and never saved, so it is rebuilt on every
	 * construction and NBT read.
	 */
	private WarrenLayout layout;

	/**
	 * Every field stays null until func_143011_b fills them and reloads the template.
	 */
	public ComponentGoblinWarrenRoom() {
	}

	public ComponentGoblinWarrenRoom(TemplateManager templateManager, Role role, String templateName,
			BlockPos pos, Rotation rotation, Mirror mirror, long seed) {
		super(0);
		this.role = role;
		this.templateName = templateName;
		this.field_186178_c = pos;
		this.rotation = rotation;
		this.mirror = mirror;
		this.seed = seed;
		// Must run last, because it reads templateName, rotation, mirror and the origin set just
		// above.
		loadTemplate(templateManager);
	}

	/** The baked markers of a warren cavern template, read once and shared. */
	static WarrenLayout layoutOf(TemplateManager templateManager, String name) {
		return LAYOUTS.computeIfAbsent(name, n -> WarrenLayout.read(
				templateManager.func_186237_a(null, new ResourceLocation("totf", n))));
	}

	private void loadTemplate(TemplateManager templateManager) {
		Template template = templateManager.func_186237_a(null, new ResourceLocation("totf", templateName));
		// Stores the template, the origin and a placement with this room's rotation and mirror.
		// toWorld and the exit queries depend on this placement being set before they run.
		func_186173_a(template, this.field_186178_c, new PlacementSettings().func_186220_a(rotation).func_186214_a(mirror));
		this.layout = layoutOf(templateManager, templateName);

		// the bounding box spans the placed template
		BlockPos size = template.func_186259_a();
		// The two opposite template corners go through rotation and mirror, so either can come out
		// smaller. If the far corner maps to x = -6 with the origin at x = 100, the box spans x 94
		// to 100, which is why min and max are taken per axis.
		BlockPos a = toWorld(BlockPos.field_177992_a);
		BlockPos b = toWorld(new BlockPos(size.func_177958_n() - 1, size.func_177956_o() - 1, size.func_177952_p() - 1));
		this.field_74887_e = new StructureBoundingBox(
				Math.min(a.func_177958_n(), b.func_177958_n()),
				Math.min(a.func_177956_o(), b.func_177956_o()),
				Math.min(a.func_177952_p(), b.func_177952_p()),
				Math.max(a.func_177958_n(), b.func_177958_n()),
				Math.max(a.func_177956_o(), b.func_177956_o()),
				Math.max(a.func_177952_p(), b.func_177952_p()));
	}

	public Role getRole() {
		return role;
	}

	public int exitCount() {
		// Valid exitIndex values for worldMouth and worldOutward run from 0 to this count minus
		// one.
		return layout.exits.size();
	}

	/** The world position a door marker resolves to: where the tunnel continues. */
	public BlockPos worldMouth(int exitIndex) {
		return toWorld(layout.exits.get(exitIndex).mouth);
	}

	/** The orientation from the cell inside a door towards its mouth, i.e. the way a tunnel faces. */
	public EnumFacing worldOutward(int exitIndex) {
		return outwardOf(layout.exits.get(exitIndex), field_186177_b);
	}

	/** Resolves an exit's outward on a room placed under {@code settings}, from the baked template. */
	static EnumFacing outwardOf(WarrenLayout.Exit exit, PlacementSettings settings) {
		// Both the mouth and the cell one step back against the baked outward go through the
		// placement, and their horizontal difference gives the facing. The origin cancels out, so
		// only rotation and mirror matter. With no rotation, a baked NORTH exit at mouth (3,1,0)
		// has its inner cell at (3,1,1), giving (0,0,-1), which is NORTH.
		BlockPos world = Template.func_186266_a(settings, exit.mouth);
		BlockPos inner = Template.func_186266_a(settings, exit.mouth.func_177972_a(exit.outward.func_176734_d()));
		return EnumFacing.func_176737_a(world.func_177958_n() - inner.func_177958_n(), 0,
				world.func_177952_p() - inner.func_177952_p());
	}

	private BlockPos toWorld(BlockPos template) {
		// Rotation and mirror are applied about the template's own corner first, and only then is
		// the placement origin added.
		return Template.func_186266_a(field_186177_b, template).func_177971_a(field_186178_c);
	}

	@Override
	protected void func_143012_a(NBTTagCompound tagCompound) {
		super.func_143012_a(tagCompound);
		// Enums are saved by name and read back with valueOf, so a renamed constant makes the read
		// throw IllegalArgumentException.
		tagCompound.func_74778_a("Role", role.name());
		tagCompound.func_74778_a("Template", templateName);
		tagCompound.func_74778_a("Rot", rotation.name());
		tagCompound.func_74778_a("Mirror", mirror.name());
		tagCompound.func_74772_a("RoomSeed", seed);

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
		super.func_143011_b(tagCompound, templateManager);
		this.role = Role.valueOf(tagCompound.func_74779_i("Role"));
		this.templateName = tagCompound.func_74779_i("Template");
		this.rotation = Rotation.valueOf(tagCompound.func_74779_i("Rot"));
		this.mirror = Mirror.valueOf(tagCompound.func_74779_i("Mirror"));
		this.seed = tagCompound.func_74763_f("RoomSeed");

		// Cleared first so that a repeated read replaces the saved chunks rather than merging with
		// them.
		generatedSections.clear();
		NBTTagList sections = tagCompound.func_150295_c("GeneratedSections", 10);
		for (int i = 0; i < sections.func_74745_c(); i++) {
			generatedSections.add(sections.func_150305_b(i).func_74763_f("Pos"));
		}

		// Runs after every field is restored, since the placement and the layout depend on them.
		loadTemplate(templateManager);
	}

	@Override
	public boolean func_74875_a(World world, Random random, StructureBoundingBox box) {
		// The chunk is taken from the box's minimum x and z. The arithmetic shift floors, so box x
		// = -20 gives chunk -2, not -1.
		long sectionPos = ChunkPos.func_77272_a(box.field_78897_a >> 4, box.field_78896_c >> 4);
		if (generatedSections.contains(sectionPos)) {
			return true;
		}

		this.field_186177_b.func_186223_a(box);

		// terrain cells are left to the world; floor cells only fill where nothing solid or protected stands
		field_186176_a.func_189960_a(world, this.field_186178_c, (worldIn, pos, blockInfo) -> {
			// Cells outside this chunk's box are skipped here and written when their own chunk
			// generates.
			if (!box.func_175898_b(pos)) {
				return null;
			}
			if (layout.terrainCells.contains(blockInfo.field_186242_a)) {
				if (!layout.floorCells.contains(blockInfo.field_186242_a)) {
					return null;
				}
				// anything already standing on or in the floor stays in the world
				IBlockState existing = worldIn.func_180495_p(pos);
				// A negative hardness is how unbreakable blocks report, so those cells keep the
				// world's block as well.
				if (existing.func_185896_q()
						|| existing.func_177230_c().hasTileEntity(existing)
						|| existing.func_185887_b(worldIn, pos) < 0) {
					return null;
				}
			}
			// Reached by every non-terrain cell and by floor cells over replaceable blocks, so the
			// template's own structure blocks overwrite whatever the world holds.
			return blockInfo;
		}, this.field_186177_b, 18);

		// Every data marker of the placed template inside the box is passed on to be cleared. The
		// marker positions are resolved with the same origin and placement as the blocks.
		for (Map.Entry<BlockPos, String> entry : field_186176_a.func_186258_a(this.field_186178_c, this.field_186177_b).entrySet()) {
			if (box.func_175898_b(entry.getKey())) {
				func_186175_a(entry.getValue(), entry.getKey(), world, random, box);
			}
		}

		// Runs in every chunk pass that reaches this room, and each time it rebuilds the same
		// choices from the room's seed.
		populate(world, box);

		// The chunk is recorded only after all writing completes, so an exception leaves it to be
		// generated again.
		generatedSections.add(sectionPos);
		return true;
	}

	/** Data markers are cleared to air. */
	protected void func_186175_a(String function, BlockPos pos, World worldIn, Random rand, StructureBoundingBox sbb) {
		// The function name is ignored, so every marker becomes air. Flag 3 notifies neighbours
		// and sends the change to clients.
		worldIn.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
	}

	/**
	 * Spawns the room's residents by role, picking from the layout's stand cells in an order
	 * shuffled from the room's seed.
	 */
	private void populate(World world, StructureBoundingBox box) {
		// The random is rebuilt from the room seed on every call, so each chunk pass repeats the
		// same shuffle, counts and yaws.
		Random rng = new Random(seed ^ 0x9e3779b97f4a7c15L);
		List<BlockPos> spots = new ArrayList<>(layout.standCells);
		Collections.shuffle(spots, rng);
		// One list is shared by every placement in the room, so later groups keep their distance
		// from earlier ones.
		List<BlockPos> occupied = new ArrayList<>();

		// The call order fixes how the random is consumed. Each count draw comes after the
		// previous group's yaws, so reordering changes the cells and counts a seed gives. 1 +
		// rng.nextInt(2) yields one or two.
		switch (role) {
			case HALL:
				populateHall(world, box, rng, spots, occupied);
				break;
			case BORE:
				placeResidents(world, box, rng, spots, occupied, "goblin_tunneler", 1);
				placeResidents(world, box, rng, spots, occupied, "goblin", 1 + rng.nextInt(2));
				break;
			case WORKS:
				placeResidents(world, box, rng, spots, occupied, "goblin_engineer", 1);
				placeResidents(world, box, rng, spots, occupied, "goblin_sapper", 1 + rng.nextInt(2));
				break;
			case VAULT:
				placeResidents(world, box, rng, spots, occupied, "goblin_brute", 1);
				placeResidents(world, box, rng, spots, occupied, "goblin_warrior", 1);
				break;
			case DEN:
				placeResidents(world, box, rng, spots, occupied, "minecrawler", 2);
				placeResidents(world, box, rng, spots, occupied, "goblin", 1 + rng.nextInt(2));
				break;
		}
	}

	private void populateHall(World world, StructureBoundingBox box, Random rng, List<BlockPos> spots,
			List<BlockPos> occupied) {
		Settings.WorldgenSettings cfg = Settings.worldgenSettings;
		int nestsWanted = WarrenSpawner.randomBetween(rng, cfg.goblinWarrenMinNests, cfg.goblinWarrenMaxNests);

		// the cell beside the fire rune is reserved for the shaman before nests are chosen
		BlockPos hearth = layout.cellBesideFireRune();
		// A layout without a fire rune gives null, so no cell is reserved and no shaman spawns.
		if (hearth != null) {
			occupied.add(hearth);
		}
		List<BlockPos> chosenNests = new ArrayList<>();
		// Walks the shuffled cells in order and stops once enough nests are found. If too few
		// cells have a nest patch and clear the distances, fewer nests are built.
		for (BlockPos cell : spots) {
			if (chosenNests.size() >= nestsWanted) {
				break;
			}
			if (layout.hasNestPatch(cell) && WarrenSpawner.isFarFrom(cell, chosenNests, 5)
					&& WarrenSpawner.isFarFrom(cell, occupied, 4)) {
				chosenNests.add(cell);
			}
		}
		for (BlockPos cell : chosenNests) {
			spawnNest(world, box, cell);
		}
		if (hearth != null) {
			WarrenSpawner.spawnMob(world, box, toWorld(hearth), "goblin_shaman",
					rng.nextFloat() * 360);
		}
		// Nests join occupied only now, so the warriors placed next avoid them as well as the
		// hearth.
		occupied.addAll(chosenNests);
		placeResidents(world, box, rng, spots, occupied, "goblin_warrior", 1 + rng.nextInt(2));
	}

	/** Places up to {@code count} of a mob spread over the spots; fewer spots means fewer goblins. */
	private void placeResidents(World world, StructureBoundingBox box, Random rng, List<BlockPos> spots,
			List<BlockPos> occupied, String mobId, int count) {
		List<BlockPos> chosen = new ArrayList<>();
		for (BlockPos cell : spots) {
			if (chosen.size() >= count) {
				break;
			}
			// A cell must clear every occupied cell at distance 3 and every cell picked in this
			// call at distance 2. The spots list is never shortened, so the occupied check alone
			// keeps groups from reusing cells.
			if (WarrenSpawner.isFarFrom(cell, occupied, 3) && WarrenSpawner.isFarFrom(cell, chosen, 2)) {
				chosen.add(cell);
			}
		}
		occupied.addAll(chosen);
		for (BlockPos cell : chosen) {
			// One yaw is drawn per placed mob, so a group that comes up short uses fewer draws and
			// shifts every value drawn after it.
			float yaw = rng.nextFloat() * 360;
			WarrenSpawner.spawnMob(world, box, toWorld(cell), mobId, yaw);
		}
	}

	private void spawnNest(World world, StructureBoundingBox box, BlockPos template) {
		BlockPos min = toWorld(template);
		// The nest covers the template cell and its +1,+1 neighbour, a two-by-two footprint. After
		// rotation or mirror, min need not be the smaller corner, but the midpoint is the same
		// either way.
		BlockPos max = toWorld(template.func_177982_a(1, 0, 1));
		double towardCenterX = (this.field_74887_e.field_78897_a + this.field_74887_e.field_78893_d) / 2.0 - (min.func_177958_n() + max.func_177958_n()) / 2.0;
		double towardCenterZ = (this.field_74887_e.field_78896_c + this.field_74887_e.field_78892_f) / 2.0 - (min.func_177952_p() + max.func_177952_p()) / 2.0;
		// The larger axis of the vector from nest centre to room centre decides the facing, and
		// equal magnitudes fall to the z axis. With the room's x centre 7.5 away and its z centre
		// 0.5 away, the result is EAST.
		EnumFacing offRoad = Math.abs(towardCenterX) > Math.abs(towardCenterZ)
				? (towardCenterX > 0 ? EnumFacing.EAST : EnumFacing.WEST)
				: (towardCenterZ > 0 ? EnumFacing.SOUTH : EnumFacing.NORTH);
		WarrenSpawner.spawnNest(world, box, min, max, offRoad);
	}

}
