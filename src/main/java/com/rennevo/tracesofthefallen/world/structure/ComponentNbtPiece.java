/*
 * Builds a branching dungeon out of NBT structure templates. Each piece loads its template at a
 * given rotation and works out its own rotated bounding box. buildComponent then grows the layout
 * recursively, attaching child pieces at door markers and recording the doorways it could not
 * connect. When a piece is placed in the world, its data markers become doorways, brick walls,
 * guillotine traps, mob spawns, chests, corpses and masks. After placement, each piece gives loot
 * to chests built into the template, may spawn a Gnossic, and fills goblin rooms. The closed
 * doorways and the one-time roll flags are saved to NBT so a reloaded piece places the same way
 * without rolling again.
 */
package com.rennevo.tracesofthefallen.world.structure;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.block.BlockBonepile;
import com.rennevo.tracesofthefallen.block.BlockGnossicMask;
import com.rennevo.tracesofthefallen.block.BlockGuillotine;
import com.rennevo.tracesofthefallen.block.BlockSkeletonCorpse;
import com.rennevo.tracesofthefallen.block.BlockStoneChest;
import com.rennevo.tracesofthefallen.block.BlockStonePressurePlate;
import com.rennevo.tracesofthefallen.entity.living.EntityGnossic;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinNest;
import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.tile.TileEntitySkeletonCorpse;
import com.rennevo.tracesofthefallen.tile.TileEntityStoneChest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.BlockStairs;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.StructureComponentTemplate;
import net.minecraft.world.gen.structure.template.PlacementSettings;
import net.minecraft.world.gen.structure.template.Template;
import net.minecraft.world.gen.structure.template.TemplateManager;

/**
 * One template-backed piece of the dungeon. The component type passed to the constructor is the
 * piece's depth from the root: buildComponent gives each child its parent's value plus one and
 * compares it against MAX_DEPTH.
 */
public class ComponentNbtPiece extends StructureComponentTemplate {

	/**
	 * Path of the template in the "totf" resource namespace. containsTemplate also reads it on
	 * other pieces to keep a room unique.
	 */
	private String templateName;
	/**
	 * Rotation the template is placed with. It decides both the bounding box footprint and how
	 * template-local facings in markers map to world facings.
	 */
	private Rotation rotation;
	/**
	 * World positions of door markers whose doorway buildComponent could not connect to a
	 * neighbour. The marker handler bricks these up fully instead of opening them. A set, so
	 * adding the same marker twice is harmless.
	 */
	private final Set<BlockPos> closedDoorways = new HashSet<>();

	/**
	 * Whether the trap roll for this piece has already been made. Guards against repeated
	 * door-marker handling rolling the trap odds multiple times.
	 */
	private boolean trapGenerated = false;

	/**
	 * Whether the single "will a Gnossic stalk this room?" roll has already been made.
	 * Only used by templates that are eligible for a Gnossic ambush.
	 */
	private boolean gnossicSpawnRollMade = false;

	/** The result of the roll tracked by {@link #gnossicSpawnRollMade}, cleared once the Gnossic spawns. */
	private boolean gnossicSpawnPending = false;

	/**
	 * Hall templates. buildComponent picks from this pool with replacement, so the same hall can
	 * appear several times in one candidate list.
	 */
	private final static String[] HALLS = new String[]{"x11_5_hall", "x11_5_cross", "x11_5_t-junction", "x11_5_corner"};
	/**
	 * Room templates offered to halls. The set below marks every one of them as a Gnossic ambush
	 * room.
	 */
	private final static String[] ROOMS = new String[]{"x21_7_hall_factory", "x21_9_cross_claustrophobic", "x21_9_cross_pots", "x21_10_cross_moon", "x11_9_goblin_camp", "x21_10_goblin_infestation"};

	/**
	 * Templates that serve as a Gnossic ambush room: Gnossics sometimes lurk here.
	 */
	private static final Set<String> GNOSSIC_ROOMS = new HashSet<>(Arrays.asList(ROOMS));

	/**
	 * Room allowed at most once per structure: after any piece uses it, buildComponent offers
	 * ROOMS_WITHOUT_MOON instead.
	 */
	private final static String MOON_ROOM = "x21_10_cross_moon";
	/**
	 * Template that gets nests and goblin inhabitants added after placement, through
	 * infestGoblinRoom.
	 */
	private final static String GOBLIN_INFESTATION = "x21_10_goblin_infestation";

	/**
	 * ROOMS minus the moon room, built once when the class loads.
	 */
	private static final String[] ROOMS_WITHOUT_MOON = Arrays.stream(ROOMS)
			.filter(room -> !room.equals(MOON_ROOM))
			.toArray(String[]::new);

	/**
	 * Terminal templates. buildComponent returns at once for these, so they never grow children.
	 */
	private final static String[] DEAD_ENDS = new String[]{"x11_5_deadend", "x11_5_deadend_library", "x11_5_deadend_collapsed"};

	/** Plain corridor templates eligible for a guillotine trap. */
	private static final Set<String> CORRIDOR_TRAP_TEMPLATES = new HashSet<>(
			Arrays.asList("x11_5_hall", "x21_7_hall_factory"));

	/** Templates whose stone chests are filled with the rich loot table. */
	private static final Set<String> RICH_LOOT_ROOMS = new HashSet<>(Arrays.asList(
			"x21_10_origin_teleporter_1", "x21_9_cross_pots"));

	/** Rooms whose stone chests are baked into the template (no marker). */
	private static final Set<String> BAKED_CHEST_ROOMS = new HashSet<>(Arrays.asList(
			"x21_10_origin_teleporter_1", "x21_9_cross_pots", "x21_10_cross_moon",
			"x21_7_hall_factory", "x21_9_cross_claustrophobic"));

	/** Chance (1/n) that a baked chest in a non-rich room still gets the rich loot table. */
	private static final int RICH_LOOT_CHANCE_DENOMINATOR = 6;

	/**
	 * Pieces whose depth is at least this value only get a dead end or the seal as children, which
	 * caps how far branches reach.
	 */
	private static final int MAX_DEPTH = 20;
	/**
	 * Once the shared component list holds this many entries, every further open doorway is
	 * closed. Each doorway adds at most one piece and is checked first, so this path never pushes
	 * the list past 20.
	 */
	private static final int MAX_PIECES = 20;

	/** Random positions tried when placing a trap or a dungeon Gnossic before giving up. */
	private static final int TRAP_SEARCH_ATTEMPTS = 24;

	/** How many guillotine + pressure plate pairs are placed per triggered corridor room. */
	private static final int GUILLOTINE_ROW_SIZE = 3;

	/**
	 * Leaves every field unset. The NBT read override fills them and reloads the template, so an
	 * instance made this way is only usable after that read.
	 */
	public ComponentNbtPiece() {

	}

	/**
	 * Stores the placement data and loads the template at once. Building a candidate piece
	 * therefore already costs a template lookup and fixes its bounding box.
	 */
	public ComponentNbtPiece(TemplateManager templateManager, String templateName, BlockPos templatePosition, Rotation rotation, int componentType) {
		super(componentType);
		this.templateName = templateName;
		// The template origin: the corner the rotation pivots around and the position the template
		// is placed from.
		this.field_186178_c = templatePosition;
		this.rotation = rotation;
		// Kept as the piece depth, read by buildComponent for the MAX_DEPTH check and the child
		// depth.
		this.field_74886_g = componentType;
		// Must come last, because loadTemplate reads templateName, rotation and the origin set
		// above.
		loadTemplate(templateManager);
	}

	/**
	 * Looks up the template, hands it to the inherited template piece with this piece's rotation,
	 * and computes the world bounding box that rotation covers.
	 */
	private void loadTemplate(TemplateManager templateManager) {
		Template template = templateManager.func_186237_a(null, new ResourceLocation("totf", templateName));
		PlacementSettings placementsettings = (new PlacementSettings()).func_186220_a(rotation);
		// Registers the template, origin and placement settings with the superclass, so the
		// inherited placement puts down this exact rotated template.
		this.func_186173_a(template, this.field_186178_c, placementsettings);

		BlockPos size = template.func_186259_a();
		int sizeX = size.func_177958_n();
		int sizeZ = size.func_177952_p();

		// A quarter turn swaps the X and Z extents. For example, a template 11 wide in X and 21
		// deep in Z covers 21 in X and 11 in Z after CLOCKWISE_90.
		if (rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90) {
			sizeX = size.func_177952_p();
			sizeZ = size.func_177958_n();
		}

		int minX = field_186178_c.func_177958_n();
		int minZ = field_186178_c.func_177952_p();

		// The origin stays fixed while the template turns around it, so for some rotations the
		// origin is no longer the minimum corner. Example: CLOCKWISE_90 with origin x=100 and
		// rotated sizeX=21 gives minX=80, so the box spans x 80..100.
		if (rotation == Rotation.CLOCKWISE_90) {
			minX = minX - (sizeX - 1);
		} else if (rotation == Rotation.CLOCKWISE_180) {
			minX = minX - (sizeX - 1);
			minZ = minZ - (sizeZ - 1);
		} else if (rotation == Rotation.COUNTERCLOCKWISE_90) {
			minZ = minZ - (sizeZ - 1);
		}

		// Height is never affected by rotation, so the Y range is the origin's Y up to origin Y
		// plus template height minus one, inclusive.
		this.field_74887_e = new StructureBoundingBox(minX, field_186178_c.func_177956_o(), minZ, minX + sizeX - 1, field_186178_c.func_177956_o() + size.func_177956_o() - 1, minZ + sizeZ - 1);
	}

	/**
	 * Saves what is needed to rebuild the piece identically: template name, rotation, closed
	 * doorways and the one-time roll flags, added on top of the superclass data.
	 */
	@Override
	protected void func_143012_a(NBTTagCompound tagCompound) {
		super.func_143012_a(tagCompound);
		tagCompound.func_74778_a("Template", this.templateName);
		// Stored by enum constant name and restored with Rotation.valueOf, so the saved string
		// must match a constant exactly or the read throws.
		tagCompound.func_74778_a("Rot", this.rotation.name());
		// Each closed doorway becomes a compound tag with integer X, Y and Z keys, the layout the
		// read override expects.
		NBTTagList closedDoorwayTags = new NBTTagList();
		for (BlockPos doorway : closedDoorways) {
			NBTTagCompound doorwayTag = new NBTTagCompound();
			doorwayTag.func_74768_a("X", doorway.func_177958_n());
			doorwayTag.func_74768_a("Y", doorway.func_177956_o());
			doorwayTag.func_74768_a("Z", doorway.func_177952_p());
			closedDoorwayTags.func_74742_a(doorwayTag);
		}
		tagCompound.func_74782_a("ClosedDoorways", closedDoorwayTags);
		tagCompound.func_74757_a("TrapGenerated", this.trapGenerated);
		tagCompound.func_74757_a("GnossicSpawnRollMade", this.gnossicSpawnRollMade);
		tagCompound.func_74757_a("GnossicSpawnPending", this.gnossicSpawnPending);
	}

	/**
	 * Restores the fields written above, then reloads the template. The template and bounding box
	 * are not read from NBT but recomputed from name and rotation.
	 */
	@Override
	protected void func_143011_b(NBTTagCompound tagCompound, TemplateManager templateManager) {
		super.func_143011_b(tagCompound, templateManager);
		this.templateName = tagCompound.func_74779_i("Template");
		this.rotation = Rotation.valueOf(tagCompound.func_74779_i("Rot"));
		// Cleared first so an instance that is read twice does not keep doorways from an earlier
		// state.
		closedDoorways.clear();
		// 10 is the NBT compound tag type, matching the compound tags the write override appends.
		NBTTagList closedDoorwayTags = tagCompound.func_150295_c("ClosedDoorways", 10);
		for (int i = 0; i < closedDoorwayTags.func_74745_c(); i++) {
			NBTTagCompound doorwayTag = closedDoorwayTags.func_150305_b(i);
			closedDoorways.add(new BlockPos(doorwayTag.func_74762_e("X"), doorwayTag.func_74762_e("Y"), doorwayTag.func_74762_e("Z")));
		}
		// Restoring these flags keeps a trap roll or Gnossic roll that was already made from being
		// made again after a reload.
		this.trapGenerated = tagCompound.func_74767_n("TrapGenerated");
		this.gnossicSpawnRollMade = tagCompound.func_74767_n("GnossicSpawnRollMade");
		this.gnossicSpawnPending = tagCompound.func_74767_n("GnossicSpawnPending");
		// Must run after templateName and rotation are restored. It also replaces the bounding box
		// with one recomputed from them.
		loadTemplate(templateManager);
	}

	/**
	 * Places the template through the superclass first, so the blocks and tile entities the
	 * follow-up steps look for already exist. The follow-up steps limit themselves to region or
	 * use persisted flags, so calling this for several regions of the same piece does not double
	 * them up.
	 */
	@Override
	public boolean func_74875_a(World worldIn, Random rand, StructureBoundingBox region) {
		boolean placed = super.func_74875_a(worldIn, rand, region);
		assignStoneChestLoot(worldIn, rand, region);
		maybeSpawnDungeonGnossic(worldIn, rand, region);
		// infestGoblinRoom itself only acts for the region that contains the room centre.
		if (templateName.equals(GOBLIN_INFESTATION)) {
			infestGoblinRoom(worldIn, rand, region);
		}
		return placed;
	}

	/**
	 * Assigns a loot table to stone chests baked into the template (no marker) that don't have
	 * one yet, within the part of the piece covered by {@code region}.
	 */
	private void assignStoneChestLoot(World worldIn, Random rand, StructureBoundingBox region) {
		// Only rooms listed as having chests built into the template are scanned. Marker chests
		// are handled in the marker handler instead.
		if (!BAKED_CHEST_ROOMS.contains(templateName)) {
			return;
		}
		boolean richRoom = RICH_LOOT_ROOMS.contains(templateName);
		// Walks the part of the bounding box that overlaps region in X and Z, over the piece's
		// full height. Blocks outside the current region are never touched.
		for (BlockPos pos : BlockPos.func_191532_a(
				Math.max(field_74887_e.field_78897_a, region.field_78897_a), field_74887_e.field_78895_b,
				Math.max(field_74887_e.field_78896_c, region.field_78896_c),
				Math.min(field_74887_e.field_78893_d, region.field_78893_d), field_74887_e.field_78894_e,
				Math.min(field_74887_e.field_78892_f, region.field_78892_f))) {
			// Cheap block check before the tile entity lookup and NBT write below.
			if (worldIn.func_180495_p(pos).func_177230_c() != ModBlocks.stone_chest) {
				continue;
			}
			TileEntity tileEntity = worldIn.func_175625_s(pos);
			// A chest whose written NBT already has a LootTable key is left alone. This skips
			// marker chests that already got a table and keeps later passes from rolling again.
			if (tileEntity instanceof TileEntityStoneChest
					&& !tileEntity.func_189515_b(new NBTTagCompound()).func_74764_b("LootTable")) {
				// Rich rooms always get the rich table. Elsewhere nextInt(6)==0 gives roughly a 1
				// in 6 chance of the rich table, otherwise the common one.
				boolean rich = richRoom || rand.nextInt(RICH_LOOT_CHANCE_DENOMINATOR) == 0;
				((TileEntityStoneChest) tileEntity).func_189404_a(
						rich ? TileEntityStoneChest.LOOT_RICH : TileEntityStoneChest.LOOT_COMMON,
						rand.nextLong());
			}
		}
	}

	/**
	 * On templates eligible for a Gnossic ambush, rolls once whether a Gnossic stalks this room,
	 * then places it on the first suitable random floor spot inside the region.
	 */
	private void maybeSpawnDungeonGnossic(World worldIn, Random rand, StructureBoundingBox region) {
		// Runs only for templates in GNOSSIC_ROOMS, which is every entry in ROOMS.
		if (!GNOSSIC_ROOMS.contains(templateName)) {
			return;
		}
		// The chance is rolled once per piece and saved. Later passes only act on the stored
		// result.
		if (!gnossicSpawnRollMade) {
			gnossicSpawnRollMade = true;
			// Compared against nextDouble in [0,1), so a configured chance of 0.25 makes about a
			// quarter of eligible rooms pending.
			gnossicSpawnPending = rand.nextDouble() < Settings.worldgenSettings.dungeonGnossicSpawnChance;
		}
		if (!gnossicSpawnPending) {
			return;
		}
		// The spawn floor is the bottom layer of the bounding box, and the Gnossic stands one
		// block above it.
		int floorY = field_74887_e.field_78895_b;
		for (int attempt = 0; attempt < TRAP_SEARCH_ATTEMPTS; attempt++) {
			// X is picked from minX+1 up to maxX-1, which keeps it off the outer walls: a 21-wide
			// box gives offsets 1..19. Math.max(1, ...) keeps the nextInt bound positive for boxes
			// two or fewer blocks wide. Z is picked the same way.
			BlockPos floorPos = new BlockPos(
					field_74887_e.field_78897_a + 1 + rand.nextInt(Math.max(1, field_74887_e.func_78883_b() - 2)),
					floorY,
					field_74887_e.field_78896_c + 1 + rand.nextInt(Math.max(1, field_74887_e.func_78880_d() - 2)));
			// Spots outside the region being placed are skipped. If all attempts miss, the Gnossic
			// stays pending and a later pass for another region tries again.
			if (!contains(region, floorPos)) {
				continue;
			}
			// Needs a full floor block and two air blocks above it, enough room for the spawned
			// mob.
			if (!worldIn.func_180495_p(floorPos).func_185913_b()
					|| !worldIn.func_175623_d(floorPos.func_177984_a())
					|| !worldIn.func_175623_d(floorPos.func_177981_b(2))) {
				continue;
			}
			EntityGnossic gnossic = new EntityGnossic(worldIn);
			// Centred on the block, feet on top of the floor, facing a random yaw.
			gnossic.func_70012_b(floorPos.func_177958_n() + 0.5, floorPos.func_177956_o() + 1, floorPos.func_177952_p() + 0.5,
					rand.nextFloat() * 360.0F, 0.0F);
			// Made persistent so the structure's Gnossic does not despawn like an ordinary mob.
			gnossic.func_110163_bv();
			worldIn.func_72838_d(gnossic);
			// Cleared once spawned, so later region passes do not add a second Gnossic.
			gnossicSpawnPending = false;
			return;
		}
	}

	/**
	 * Turns each template data marker into content, chosen by the marker text: doorways, goblin
	 * camp decor, entity spawns, stone or vanilla chests, skeleton corpses and Gnossic masks.
	 * Markers matching none of the prefixes are left unchanged here.
	 */
	@Override
	protected void func_186175_a(String function, BlockPos pos, World worldIn, Random rand, StructureBoundingBox sbb) {
		if (isDoorMarker(function)) {
			// Only the first door marker handled rolls for a trap.
			if (!trapGenerated) {
				// The flag is saved to NBT. The first door marker's position is also what
				// generateGuillotineTrap uses to tell which axis the corridor runs along.
				trapGenerated = true;
				maybeGenerateTrap(worldIn, rand, pos);
			}

			IBlockState brickState = getBrickState();

			// Doorways buildComponent could not connect get a full three-wide, full-height wall.
			// Other door markers only change their own block.
			if (closedDoorways.contains(pos)) {
				closeDoorway(worldIn, pos, brickState);
			} else if (pos.func_177956_o() == field_186178_c.func_177956_o()) {
				worldIn.func_180501_a(pos, brickState, 3);
			} else {
				worldIn.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
			}
		} else if (function.equals("goblin_camp_decor")) {
			decorateGoblinCamp(worldIn, pos, rand, sbb);
			worldIn.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
		} else if (function.startsWith("spawn_")) {
			boolean shouldSpawn = true;
			
			// Check for controlled spawn rolls
			if (function.equals("spawn_goblin_shaman") || function.endsWith("_chance")) {
				// The shaman and every _chance marker roll 50/50.
				shouldSpawn = rand.nextBoolean();
			}
			
			if (shouldSpawn) {
				String entityName = function.replace("_chance", "").replace("_guaranteed", "").replace("spawn_", "");
				// A name that is not a registered totf entity gives null, in which case nothing
				// spawns and only the marker is cleared.
				Entity entity = EntityList.func_188429_b(new ResourceLocation("totf", entityName), worldIn);
				if (entity != null) {
					// The entity stands inside the marker block, which is cleared to air right
					// after the spawn.
					entity.func_70012_b(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5, 0.0F, 0.0F);
					if (entity instanceof EntityLiving) {
						((EntityLiving) entity).func_110163_bv();
					}
					worldIn.func_72838_d(entity);
				}
			}
			// Clear the marker block
			worldIn.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
		} 
		

		else if (function.equals("stone_chest_common") || function.equals("stone_chest_rich")) {
			// A random horizontal facing is picked from the four horizontal directions. Flag 2
			// sends the change to clients without notifying neighbours.
			worldIn.func_180501_a(pos, ModBlocks.stone_chest.func_176223_P().func_177226_a(BlockStoneChest.FACING, EnumFacing.field_176754_o[rand.nextInt(EnumFacing.field_176754_o.length)]), 2);
			TileEntity tileEntity = worldIn.func_175625_s(pos);
			if (tileEntity instanceof TileEntityStoneChest) {
				((TileEntityStoneChest) tileEntity).func_189404_a(function.equals("stone_chest_rich") ? TileEntityStoneChest.LOOT_RICH : TileEntityStoneChest.LOOT_COMMON, rand.nextLong());
			}
		} else if (function.startsWith("chest_")) {
			// Also handle regular chests defined in templates
			worldIn.func_180501_a(pos, Blocks.field_150486_ae.func_176223_P(), 2);
			TileEntity tileentity = worldIn.func_175625_s(pos);
			
			if (tileentity instanceof TileEntityChest) {
				// "chest_simple_dungeon" becomes the vanilla table
				// "minecraft:chests/simple_dungeon". The suffix must name an existing vanilla
				// chest table.
				String lootTable = function.replace("chest_", "");
				((TileEntityChest)tileentity).func_189404_a(
					new ResourceLocation("minecraft", "chests/" + lootTable),
					rand.nextLong()
				);
			}
		} else if (function.startsWith("skeleton_corpse_")) {
			// Passes the text after the prefix, for example "ground" or "sit_north".
			placeSkeletonCorpse(worldIn, rand, pos, function.substring("skeleton_corpse_".length()));
		} else if (function.startsWith("gnossic_mask_chance_")) {
			// Passes the facing name after the prefix, for example "east".
			placeGnossicMask(worldIn, rand, pos, function.substring("gnossic_mask_chance_".length()));
		}
	}

	/**
	 * Chance-marker mask: the marker is cleared, and the mask only appears if the roll passes.
	 * The marker's template-local horizontal facing is rotated by the piece rotation, so the mask
	 * ends up on the same wall whichever way the piece was placed.
	 */
	private void placeGnossicMask(World worldIn, Random rand, BlockPos pos, String variant) {
		// The marker is cleared before any check, so a bad variant or a failed roll leaves plain
		// air.
		worldIn.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 2);
		// An unknown name gives null, and "up" or "down" are rejected because the mask hangs on a
		// wall.
		EnumFacing localFacing = EnumFacing.func_176739_a(variant);
		if (localFacing == null || localFacing.func_176740_k() == EnumFacing.Axis.Y) {
			return;
		}
		if (rand.nextDouble() >= Settings.worldgenSettings.dungeonGnossicMaskChance) {
			return;
		}
		// Turns the template-local facing by the piece rotation. For example, a marker facing
		// "east" in a CLOCKWISE_90 piece ends up facing SOUTH.
		EnumFacing worldFacing = rotation.func_185831_a(localFacing);
		worldIn.func_180501_a(pos, ModBlocks.gnossic_mask.func_176223_P()
				.func_177226_a(BlockGnossicMask.FLOOR, false)
				.func_177226_a(BlockGnossicMask.FACING, worldFacing), 2);
	}

	/**
	 * Places a skeleton corpse at a marker. Variants: "ground" (random fine rotation) or "sit_*"
	 * (template-local facing, rotated with the piece). The held item is rolled via
	 * {@link BlockSkeletonCorpse#rollHeldItem}.
	 */
	private void placeSkeletonCorpse(World worldIn, Random rand, BlockPos pos, String variant) {
		// Guards the cast below. If the registered block is another type, the marker is simply
		// left as it is.
		if (!(ModBlocks.skeleton_corpse instanceof BlockSkeletonCorpse)) {
			return;
		}
		BlockSkeletonCorpse block = (BlockSkeletonCorpse) ModBlocks.skeleton_corpse;
		IBlockState state;
		int fineRotation = 0;
		if (variant.equals("ground")) {
			state = block.func_176223_P().func_177226_a(BlockSkeletonCorpse.POSE, BlockSkeletonCorpse.Pose.GROUND);
			// Ground corpses get one of 16 fine rotations. Sitting corpses keep 0 and take their
			// direction from FACING instead.
			fineRotation = rand.nextInt(16);
		} else if (variant.startsWith("sit_")) {
			// The facing name follows "sit_". An unknown name places nothing.
			EnumFacing localFacing = EnumFacing.func_176739_a(variant.substring("sit_".length()));
			if (localFacing == null) {
				return;
			}
			EnumFacing worldFacing = rotation.func_185831_a(localFacing);
			state = block.func_176223_P().func_177226_a(BlockSkeletonCorpse.POSE, BlockSkeletonCorpse.Pose.SIT)
					.func_177226_a(BlockSkeletonCorpse.FACING, worldFacing);
		} else {
			return;
		}
		// The block is placed first so its tile entity exists before the rotation and held item
		// are set on it.
		worldIn.func_180501_a(pos, state, 2);
		TileEntity te = worldIn.func_175625_s(pos);
		if (te instanceof TileEntitySkeletonCorpse) {
			TileEntitySkeletonCorpse corpse = (TileEntitySkeletonCorpse) te;
			corpse.setRotation(fineRotation);
			corpse.setHeldItem(block.rollHeldItem(worldIn, rand));
		}
	}

	/**
	 * True for door markers: an empty marker or {@code "door"}.
	 */
	private static boolean isDoorMarker(String function) {
		// Shared by buildComponent and the marker handler, so both agree on which markers count as
		// doorways.
		return function.isEmpty() || function.equals("door");
	}

	/**
	 * The brick used for door sockets and closed doorways. Resolved by registry name, falling back
	 * to vanilla stone bricks if the block is missing.
	 */
	private static IBlockState getBrickState() {
		// Looked up by registry name on every call. A missing block falls back to vanilla stone
		// bricks instead of failing.
		Block brickBlock = Block.func_149684_b("totf:bricks_stone");
		return (brickBlock != null ? brickBlock : Blocks.field_150417_aV).func_176223_P();
	}

	/**
	 * Rolls once per corridor room. Trapped rooms get a row of guillotines over pressure plates
	 * across the corridor.
	 */
	private void maybeGenerateTrap(World worldIn, Random rand, BlockPos markerPos) {
		// Only the two plain corridor templates can get a trap.
		if (!CORRIDOR_TRAP_TEMPLATES.contains(templateName)) {
			return;
		}
		// With trapRoomChance set to 0.2, about one eligible corridor in five gets a trap.
		if (rand.nextDouble() >= Settings.worldgenSettings.trapRoomChance) {
			return;
		}
		generateGuillotineTrap(worldIn, rand, markerPos);
	}

	/**
	 * Tries random spots along the room's travel axis and places up to {@link #GUILLOTINE_ROW_SIZE}
	 * guillotine + pressure plate pairs in a row across the corridor. Stops at the first attempt
	 * that places at least one pair.
	 */
	private void generateGuillotineTrap(World worldIn, Random rand, BlockPos markerPos) {
		// A first door marker on the minimum or maximum X edge means the corridor runs along X.
		// Any other marker position is treated as running along Z.
		boolean travelAlongX = markerPos.func_177958_n() == field_74887_e.field_78897_a
				|| markerPos.func_177958_n() == field_74887_e.field_78893_d;

		// The row is laid out across the corridor: toward SOUTH when travel runs along X, toward
		// EAST otherwise. The blade faces along the direction of travel.
		EnumFacing widthDir = travelAlongX ? EnumFacing.SOUTH : EnumFacing.EAST;
		EnumFacing bladeFacing = travelAlongX ? EnumFacing.EAST : EnumFacing.NORTH;
		int floorY = field_74887_e.field_78895_b;
		// Guillotines hang one block below the top layer of the bounding box, and that top layer
		// holds the receiver.
		int ceilingY = field_74887_e.field_78894_e - 1;
		// With a row size of 3 this gives rowHalf 1, so offsets -1, 0 and +1 around the centre.
		int rowHalf = (GUILLOTINE_ROW_SIZE - 1) / 2;

		for (int attempt = 0; attempt < TRAP_SEARCH_ATTEMPTS; attempt++) {
			BlockPos center;
			if (travelAlongX) {
				// The travel position stays two blocks in from each end. For an 11-wide box,
				// nextInt(7) gives minX+2..minX+8, which is maxX-2 at most.
				int travelCoord = field_74887_e.field_78897_a + 2
						+ rand.nextInt(Math.max(1, field_74887_e.func_78883_b() - 4));
				// Integer midpoint across the corridor: a width span 0..4 gives 2.
				int widthCoord = (field_74887_e.field_78896_c + field_74887_e.field_78892_f) / 2;
				center = new BlockPos(travelCoord, floorY, widthCoord);
			} else {
				int travelCoord = field_74887_e.field_78896_c + 2
						+ rand.nextInt(Math.max(1, field_74887_e.func_78880_d() - 4));
				int widthCoord = (field_74887_e.field_78897_a + field_74887_e.field_78893_d) / 2;
				center = new BlockPos(widthCoord, floorY, travelCoord);
			}

			int placedCount = 0;
			for (int offset = -rowHalf; offset <= rowHalf; offset++) {
				if (placeGuillotineOverPlate(worldIn, center.func_177967_a(widthDir, offset), ceilingY, bladeFacing)) {
					placedCount++;
				}
			}
			// Any placed pair ends the search, so a trap row can be partial if some of its columns
			// failed their checks.
			if (placedCount > 0) {
				return;
			}
		}

		// No valid spot found: this room stays trap-free.
	}

	/**
	 * Places one trap column: a ceiling guillotine above {@code floorPos}, a stone receiver above
	 * the guillotine, and a pressure plate at {@code floorPos}. Returns false (placing nothing) if
	 * the floor is outside the piece or the floor, gaps or receiver spot aren't suitable.
	 */
	private boolean placeGuillotineOverPlate(World worldIn, BlockPos floorPos, int ceilingY, EnumFacing bladeFacing) {
		// The guillotine sits at the fixed ceiling height, straight above the floor position.
		BlockPos guillotinePos = new BlockPos(floorPos.func_177958_n(), ceilingY, floorPos.func_177952_p());
		BlockPos receiverPos = guillotinePos.func_177984_a();
		// Requires the floor inside the piece, a full floor block, air directly above it, air at
		// the guillotine spot and a full block at the receiver spot. Nothing is placed unless all
		// of these pass.
		if (contains(field_74887_e, floorPos) && worldIn.func_180495_p(floorPos).func_185913_b()
				&& worldIn.func_175623_d(floorPos.func_177984_a())
				&& worldIn.func_175623_d(guillotinePos)
				&& worldIn.func_180495_p(receiverPos).func_185913_b()) {
			worldIn.func_180501_a(guillotinePos, ModBlocks.guillotine.func_176223_P()
					.func_177226_a(BlockGuillotine.FACE, BlockGuillotine.EnumAttachFace.CEILING)
					.func_177226_a(BlockGuillotine.FACING, bladeFacing), 3);
			// The receiver replaces the ceiling block directly above the guillotine.
			worldIn.func_180501_a(receiverPos, ModBlocks.stone_receiver.func_176223_P(), 3);
			// The pressure plate replaces the floor block itself rather than sitting on top of it.
			worldIn.func_180501_a(floorPos, ModBlocks.stone_pressure_plate.func_176223_P()
					.func_177226_a(BlockStonePressurePlate.FACING, EnumFacing.UP), 3);
			return true;
		}
		return false;
	}

	/**
	 * Bricks up a doorway that has no connected piece: a 3-wide wall along the door's edge,
	 * from the bottom to the top of the piece.
	 */
	private void closeDoorway(World worldIn, BlockPos doorwayPos, IBlockState brickState) {
		// A marker on the minimum or maximum Z edge means the wall runs along X. Otherwise it runs
		// along Z.
		boolean northOrSouthDoorway = doorwayPos.func_177952_p() == field_74887_e.field_78896_c
				|| doorwayPos.func_177952_p() == field_74887_e.field_78892_f;

		// Three columns centred on the marker, each from the bottom to the top of the piece
		// inclusive. For example, a marker at x=10 on the north edge bricks x 9..11.
		for (int widthOffset = -1; widthOffset <= 1; widthOffset++) {
			for (int y = field_74887_e.field_78895_b; y <= field_74887_e.field_78894_e; y++) {
				BlockPos closedPos = northOrSouthDoorway
						? new BlockPos(doorwayPos.func_177958_n() + widthOffset, y, doorwayPos.func_177952_p())
						: new BlockPos(doorwayPos.func_177958_n(), y, doorwayPos.func_177952_p() + widthOffset);
				worldIn.func_180501_a(closedPos, brickState, 3);
			}
		}
	}

	private static final String[] CAMP_GUARDS = { "goblin_warrior", "goblin_trapper" };

	/**
	 * Spawns camp inhabitants: always a wayfarer, a 50/50 shaman and 1-2 guards from
	 * {@link #CAMP_GUARDS}. A spawn whose bounding box collides with blocks is skipped.
	 */
	private void spawnGoblinCampInhabitants(World worldIn, BlockPos markerPos, List<BlockPos> occupiedPositions,
			StructureBoundingBox region, Random rand) {
		// Always a wayfarer, a shaman half the time, and one or two random guards, so between two
		// and four inhabitants.
		List<String> inhabitants = new ArrayList<>();
		inhabitants.add("goblin_wayfarer");
		if (rand.nextBoolean()) {
			inhabitants.add("goblin_shaman");
		}
		int guards = 1 + rand.nextInt(2);
		for (int index = 0; index < guards; index++) {
			inhabitants.add(CAMP_GUARDS[rand.nextInt(CAMP_GUARDS.length)]);
		}
		for (String name : inhabitants) {
			// Spots must be at least two blocks apart horizontally from anything already occupied
			// and must lie inside region.
			BlockPos spot = findPositionInRegion(worldIn, markerPos, occupiedPositions, 2, false, region, rand);
			if (spot == null) {
				// The fallback may share the marker with an earlier spawn. The collision check
				// below still rejects a blocked spot.
				spot = markerPos; // fall back to the marker position
			}
			Entity entity = EntityList.func_188429_b(
					new ResourceLocation("totf", name), worldIn);
			// Also skips null, for example when the name is not registered.
			if (!(entity instanceof EntityLiving)) {
				continue;
			}
			entity.func_70012_b(spot.func_177958_n() + 0.5, spot.func_177956_o(), spot.func_177952_p() + 0.5,
					rand.nextFloat() * 360.0F, 0.0F);
			// The position must be set before the collision query, because the query uses the
			// entity's bounding box at its current position.
			if (!worldIn.func_184144_a(entity, entity.func_174813_aQ()).isEmpty()) {
				continue; // something solid is in the way
			}
			((EntityLiving) entity).func_110163_bv();
			worldIn.func_72838_d(entity);
			// Recorded so later inhabitants keep their distance from this one.
			occupiedPositions.add(spot);
		}
	}

	/**
	 * {@link #findClearDecorationPosition} restricted to positions inside {@code region}.
	 */
	private BlockPos findPositionInRegion(World worldIn, BlockPos markerPos, List<BlockPos> occupiedPositions,
			int minimumSeparation, boolean requireNestClearance, StructureBoundingBox region, Random rand) {
		return findClearDecorationPosition(worldIn, markerPos, occupiedPositions, minimumSeparation,
				requireNestClearance, region, rand);
	}

	/**
	 * Places up to {@code nestCount} goblin nests, each facing the room center.
	 */
	private void placeGoblinNests(World worldIn, BlockPos markerPos, List<BlockPos> occupiedPositions,
			StructureBoundingBox region, int nestCount, Random rand) {
		for (int index = 0; index < nestCount; index++) {
			// Nests need four blocks of separation and a clear 3x3 footprint, with that whole
			// footprint inside region.
			BlockPos nestPos = findPositionInRegion(worldIn, markerPos, occupiedPositions, 4, true, region, rand);
			if (nestPos == null) {
				continue;
			}
			EntityGoblinNest nest = new EntityGoblinNest(worldIn, nestPos.func_177958_n() + 0.5,
					nestPos.func_177956_o(), nestPos.func_177952_p() + 0.5);
			// Facing is set before spawning, pointing the nest toward the room centre.
			nest.setFacing(getFacingTowardRoomCenter(nestPos));
			worldIn.func_72838_d(nest);
			// Later nests and inhabitants read this list, so they keep their distance from this
			// nest.
			occupiedPositions.add(nestPos);
		}
	}

	/**
	 * Adds nests and inhabitants around the centre of the bounding box, one block above the floor
	 * layer. It relies on the same finders as the goblin camp decorator.
	 */
	private void infestGoblinRoom(World worldIn, Random rand, StructureBoundingBox region) {
		BlockPos centerPos = new BlockPos((field_74887_e.field_78897_a + field_74887_e.field_78893_d) / 2,
				field_74887_e.field_78895_b + 1, (field_74887_e.field_78896_c + field_74887_e.field_78892_f) / 2);
		// Only the pass whose region contains the centre acts. This keeps the infestation to a
		// single run across the piece's region passes.
		if (!region.func_175898_b(centerPos)) {
			return;
		}
		List<BlockPos> occupiedPositions = new ArrayList<>();
		// Places two to four nests before the inhabitants, so the inhabitants keep away from the
		// nests.
		placeGoblinNests(worldIn, centerPos, occupiedPositions, region, 2 + rand.nextInt(3), rand);
		spawnGoblinCampInhabitants(worldIn, centerPos, occupiedPositions, region, rand);
	}

	/**
	 * Decorates a goblin camp in a fixed order: floor weathering, optional collapse, torches,
	 * nests, bone piles, stone piles, cobwebs, a chest, then inhabitants. All steps share one
	 * occupied-position list, so each item keeps its distance from the ones placed earlier. Only
	 * nests and inhabitants are restricted to region.
	 */
	private void decorateGoblinCamp(World worldIn, BlockPos markerPos, Random rand, StructureBoundingBox region) {
		List<BlockPos> occupiedPositions = new ArrayList<>();
		
		// Remove the marker block first
		worldIn.func_180501_a(markerPos, Blocks.field_150350_a.func_176223_P(), 3);
		// The floor layer is the block under the marker.
		weatherGoblinCampFloor(worldIn, markerPos.func_177977_b(), rand);
		if (rand.nextBoolean()) {
			// Half of the camps get a rubble collapse against one wall.
			placeCollapsedArea(worldIn, markerPos, occupiedPositions, rand);
		}
		
		// One to three fence posts with a torch on top, placed near the walls and three blocks
		// apart.
		int torchCount = 1 + rand.nextInt(3);
		for (int i = 0; i < torchCount; i++) {
			BlockPos torchPos = findWallDecorationPosition(worldIn, markerPos, occupiedPositions, 3, rand);
			if (torchPos != null) {
				worldIn.func_180501_a(torchPos, Blocks.field_180407_aO.func_176223_P(), 3);
				worldIn.func_180501_a(torchPos.func_177984_a(), Blocks.field_150478_aa.func_176223_P(), 3);
				occupiedPositions.add(torchPos);
			}
		}

		placeGoblinNests(worldIn, markerPos, occupiedPositions, region, 2 + rand.nextInt(3), rand);

		// Two or three bone pile clusters, each centre at least three blocks from anything placed
		// before.
		int bonepileClusterCount = 2 + rand.nextInt(2);
		for (int i = 0; i < bonepileClusterCount; i++) {
			BlockPos bonepileCenter = findClearDecorationPosition(worldIn, markerPos, occupiedPositions, 3, false, rand);
			if (bonepileCenter != null) {
				placeBonepileCluster(worldIn, bonepileCenter, occupiedPositions, rand);
			}
		}

		// Five to eight stone piles. Only the pile's base position is recorded as occupied.
		int pileCount = 5 + rand.nextInt(4);
		for (int i = 0; i < pileCount; i++) {
			BlockPos pilePos = findStonePilePosition(worldIn, markerPos, occupiedPositions, rand);
			if (pilePos != null) {
				placeStonePile(worldIn, pilePos, rand);
				occupiedPositions.add(pilePos);
			}
		}

		// A 1 in 4 chance of one or two cobwebs.
		if (rand.nextInt(4) == 0) {
			int cobwebCount = 1 + rand.nextInt(2);
			for (int i = 0; i < cobwebCount; i++) {
				BlockPos cobwebPos = findClearDecorationPosition(worldIn, markerPos, occupiedPositions, 2, false, rand);
				if (cobwebPos != null) {
					worldIn.func_180501_a(cobwebPos, Blocks.field_150321_G.func_176223_P(), 3);
					occupiedPositions.add(cobwebPos);
				}
			}
		}

		// A 1 in 5 chance of a single stone chest, either open or closed.
		if (rand.nextInt(5) == 0) {
			BlockPos chestPos = findClearDecorationPosition(worldIn, markerPos, occupiedPositions, 2, false, rand);
			if (chestPos != null) {
				// Place stone chest
				boolean open = rand.nextBoolean();
				IBlockState chestState = ModBlocks.stone_chest.func_176223_P()
						.func_177226_a(BlockStoneChest.FACING, EnumFacing.field_176754_o[rand.nextInt(EnumFacing.field_176754_o.length)])
						.func_177226_a(BlockStoneChest.OPEN, open);
				worldIn.func_180501_a(chestPos, chestState, 3);
				
				// Set loot and open state
				TileEntity tileEntity = worldIn.func_175625_s(chestPos);
				if (tileEntity instanceof TileEntityStoneChest) {
					TileEntityStoneChest stoneChest = (TileEntityStoneChest) tileEntity;
					// The open state is set on both the block state and the tile entity, so the
					// two agree.
					stoneChest.setLidOpen(open);
					// 25% chance for rich loot, otherwise common
					stoneChest.func_189404_a(rand.nextInt(4) == 0 ? TileEntityStoneChest.LOOT_RICH : TileEntityStoneChest.LOOT_COMMON, rand.nextLong());
				}
			}
		}

		// Every camp except the x11_9_goblin_camp template gets inhabitants here.
		if (!templateName.equals("x11_9_goblin_camp")) {
			spawnGoblinCampInhabitants(worldIn, markerPos, occupiedPositions, region, rand);
		}
	}

	/**
	 * The horizontal facing along the dominant axis from {@code pos} toward the room's center.
	 */
	private EnumFacing getFacingTowardRoomCenter(BlockPos pos) {
		// The centre is taken at block edges: a box spanning x 0..10 gives 5.5. A position at x=2
		// then has deltaX 3.0, because its own centre is 2.5.
		double centerX = (field_74887_e.field_78897_a + field_74887_e.field_78893_d + 1) / 2.0;
		double centerZ = (field_74887_e.field_78896_c + field_74887_e.field_78892_f + 1) / 2.0;
		double deltaX = centerX - (pos.func_177958_n() + 0.5);
		double deltaZ = centerZ - (pos.func_177952_p() + 0.5);
		// The larger horizontal offset decides the axis. A tie picks the Z axis.
		if (Math.abs(deltaX) > Math.abs(deltaZ)) {
			return deltaX > 0 ? EnumFacing.EAST : EnumFacing.WEST;
		}
		return deltaZ > 0 ? EnumFacing.SOUTH : EnumFacing.NORTH;
	}

	/**
	 * Piles weathered brick rubble against the nearest wall of a wall position, tallest at the
	 * wall and lower further into the room. Rubble columns are added to the occupied positions.
	 */
	private void placeCollapsedArea(World worldIn, BlockPos markerPos, List<BlockPos> occupiedPositions, Random rand) {
		// The collapse is anchored at a wall spot at least four blocks from anything occupied. If
		// no spot exists, nothing collapses.
		BlockPos collapseCenter = findWallDecorationPosition(worldIn, markerPos, occupiedPositions, 4, rand);
		if (collapseCenter == null) {
			return;
		}
		EnumFacing wallFacing = getClosestWallFacing(collapseCenter);
		// A half width of 1 or 2 gives a 3- or 5-wide strip. A depth of 2 or 3 rows reaches into
		// the room.
		int halfWidth = 1 + rand.nextInt(2);
		int depth = 2 + rand.nextInt(2);

		for (int depthOffset = 0; depthOffset < depth; depthOffset++) {
			for (int widthOffset = -halfWidth; widthOffset <= halfWidth; widthOffset++) {
				BlockPos rubblePos = getCollapsedAreaPosition(collapseCenter, wallFacing, widthOffset, depthOffset);
				// Height drops by one per row of depth and by one per two blocks sideways, down to
				// a minimum of 1. Example: row 0 at the centre is 4 high, while row 1 at width
				// offset 2 is 4-1-1 = 2 high.
				int height = Math.max(1, 4 - depthOffset - Math.abs(widthOffset) / 2);
				// A column is only placed if it rests on a solid top and every block it would fill
				// is air. Otherwise that column is skipped whole.
				if (hasClearColumn(worldIn, rubblePos, height)) {
					for (int yOffset = 0; yOffset < height; yOffset++) {
						worldIn.func_180501_a(rubblePos.func_177981_b(yOffset), getCollapsedStoneState(rand), 3);
					}
					occupiedPositions.add(rubblePos);
				}
			}
		}
	}

	/**
	 * Picks the box edge nearest in X or Z. Ties are decided in the order west, east, north,
	 * south.
	 */
	private EnumFacing getClosestWallFacing(BlockPos pos) {
		int westDistance = pos.func_177958_n() - field_74887_e.field_78897_a;
		int eastDistance = field_74887_e.field_78893_d - pos.func_177958_n();
		int northDistance = pos.func_177952_p() - field_74887_e.field_78896_c;
		int southDistance = field_74887_e.field_78892_f - pos.func_177952_p();

		int nearestDistance = Math.min(Math.min(westDistance, eastDistance), Math.min(northDistance, southDistance));
		if (nearestDistance == westDistance) {
			return EnumFacing.WEST;
		}
		if (nearestDistance == eastDistance) {
			return EnumFacing.EAST;
		}

		return nearestDistance == northDistance ? EnumFacing.NORTH : EnumFacing.SOUTH;
	}

	/**
	 * Rows start one block in from the box edge and step inward by depthOffset. The position along
	 * the wall comes from the centre plus widthOffset.
	 */
	private BlockPos getCollapsedAreaPosition(BlockPos centerPos, EnumFacing wallFacing, int widthOffset, int depthOffset) {
		switch (wallFacing) {
			case WEST: return new BlockPos(field_74887_e.field_78897_a + 1 + depthOffset, centerPos.func_177956_o(), centerPos.func_177952_p() + widthOffset);
			case EAST: return new BlockPos(field_74887_e.field_78893_d - 1 - depthOffset, centerPos.func_177956_o(), centerPos.func_177952_p() + widthOffset);
			case NORTH: return new BlockPos(centerPos.func_177958_n() + widthOffset, centerPos.func_177956_o(), field_74887_e.field_78896_c + 1 + depthOffset);
			default: return new BlockPos(centerPos.func_177958_n() + widthOffset, centerPos.func_177956_o(), field_74887_e.field_78892_f - 1 - depthOffset);
		}
	}

	/**
	 * Fills a disc of radius 2 around the centre: the cells with squared distance at most 4,
	 * thirteen in total.
	 */
	private void placeBonepileCluster(World worldIn, BlockPos centerPos, List<BlockPos> occupiedPositions, Random rand) {
		int radius = 2;
		for (int xOffset = -radius; xOffset <= radius; xOffset++) {
			for (int zOffset = -radius; zOffset <= radius; zOffset++) {
				int distanceSquared = xOffset * xOffset + zOffset * zOffset;
				if (distanceSquared > radius * radius)
					continue;
				
				BlockPos bonepilePos = centerPos.func_177982_a(xOffset, 0, zOffset);
				if (!canPlaceDecorationAt(worldIn, bonepilePos)) {
					continue;
				}

				int layers = getBonepileLayers(distanceSquared, rand);
				worldIn.func_180501_a(bonepilePos, ModBlocks.bonepile.func_176223_P().func_177226_a(BlockBonepile.LAYERS, layers), 3);
				
				// A full eight-layer centre gets a bone mound on top half of the time, but only if
				// the block above is air.
				if (layers == 8 && rand.nextBoolean() && worldIn.func_175623_d(bonepilePos.func_177984_a())) {
					worldIn.func_180501_a(bonepilePos.func_177984_a(), ModBlocks.bone_mound.func_176223_P(), 3);
				}
				occupiedPositions.add(bonepilePos);
			}
		}
	}

	/**
	 * Thinner further out: the centre has 8 layers, direct neighbours 6 or 7, diagonal neighbours
	 * 4 or 5, and cells two blocks away 2 or 3. A squared distance of 3 cannot occur on this grid,
	 * so the final case covers only 4.
	 */
	private static int getBonepileLayers(int distanceSquared, Random rand) {
		if (distanceSquared == 0) {
			return 8;
		}
		if (distanceSquared == 1) {
			return 6 + rand.nextInt(2);
		}
		if (distanceSquared == 2) {
			return 4 + rand.nextInt(2);
		}
		return 2 + rand.nextInt(2);
	}

	/**
	 * Weathers the camp floor: plain bricks in the central area become dirty bricks, and random
	 * bricks outside it become one of the weathered variants.
	 */
	private void weatherGoblinCampFloor(World worldIn, BlockPos floorCenter, Random rand) {
		// The four weathered variants the scattered outer tiles are picked from.
		final IBlockState[] weatheredBricks = new IBlockState[] {
				ModBlocks.bricks_stone_dirty.func_176223_P(),
				ModBlocks.bricks_stone_mossy.func_176223_P(),
				ModBlocks.bricks_stone_carved_dirty.func_176223_P(),
				ModBlocks.bricks_stone_carved_mossy.func_176223_P()
		};
		
		// Scans the interior, two blocks in from each edge, and turns plain bricks in the central
		// square dirty. Any other block is left as it is.
		for (int x = field_74887_e.field_78897_a + 2; x <= field_74887_e.field_78893_d - 2; x++) {
			for (int z = field_74887_e.field_78896_c + 2; z <= field_74887_e.field_78892_f - 2; z++) {
				BlockPos floorPos = new BlockPos(x, floorCenter.func_177956_o(), z);
				if (isCentralGoblinCampFloor(floorPos)) {
					if (worldIn.func_180495_p(floorPos).func_177230_c() == ModBlocks.bricks_stone) {
						worldIn.func_180501_a(floorPos, ModBlocks.bricks_stone_dirty.func_176223_P(), 3);
					}
				}
			}
		}
		// Thirty random interior tiles outside the central square. A tile only changes if it is
		// still plain brick, so picking a spot twice has no further effect.
		for (int index = 0; index < 30; index++) {
			BlockPos floorPos = findInteriorPosition(floorCenter.func_177956_o(), rand);
			if (!isCentralGoblinCampFloor(floorPos) && worldIn.func_180495_p(floorPos).func_177230_c() == ModBlocks.bricks_stone) {
				worldIn.func_180501_a(floorPos, weatheredBricks[rand.nextInt(weatheredBricks.length)], 3);
			}
		}
	}

	private boolean isCentralGoblinCampFloor(BlockPos pos) {
		int centerX = (field_74887_e.field_78897_a + field_74887_e.field_78893_d) / 2;
		int centerZ = (field_74887_e.field_78896_c + field_74887_e.field_78892_f) / 2;
		// A square, not a circle, around the box centre. Its radius is a quarter of the smaller
		// horizontal size, at least 2: a box 21 by 10 gives 2, a box 21 by 21 gives 5.
		int radius = Math.max(2, Math.min(field_74887_e.func_78883_b(), field_74887_e.func_78880_d()) / 4);
		return Math.abs(pos.func_177958_n() - centerX) <= radius && Math.abs(pos.func_177952_p() - centerZ) <= radius;
	}

	private void placeStonePile(World worldIn, BlockPos pilePos, Random rand) {
		// A small pile of mixed stone pieces around the given position
		for (int index = 0, parts = 2 + rand.nextInt(3); index < parts; index++) {
			// The first part sits at pilePos. The rest land within one block of it horizontally,
			// and spots that are not placeable (for example already filled) are skipped.
			BlockPos partPos = index == 0 ? pilePos : pilePos.func_177982_a(rand.nextInt(3) - 1, 0, rand.nextInt(3) - 1);
			if (!canPlaceDecorationAt(worldIn, partPos))
				continue;
			
			worldIn.func_180501_a(partPos, getStonePileState(rand), 3);
		}
	}

	/**
	 * Each of the four weathered brick variants is equally likely.
	 */
	private IBlockState getCollapsedStoneState(Random rand) {
        // Rich variety of damaged mod bricks for collapsed areas
		switch (rand.nextInt(4)) {
			case 0:
                return ModBlocks.bricks_stone_dirty.func_176223_P();
			case 1:
                return ModBlocks.bricks_stone_mossy.func_176223_P();
			case 2:
                return ModBlocks.bricks_stone_carved_dirty.func_176223_P();
			default:
                return ModBlocks.bricks_stone_carved_mossy.func_176223_P();
		}
	}

	/**
	 * Five equally likely parts. The stair gets a random horizontal facing.
	 */
	private IBlockState getStonePileState(Random rand) {
        // Mixed rubble using brick variants
		switch (rand.nextInt(5)) {
			case 0:
                return ModBlocks.bricks_stone_stair.func_176223_P().func_177226_a(BlockStairs.field_176309_a, EnumFacing.field_176754_o[rand.nextInt(EnumFacing.field_176754_o.length)]);
			case 1:
                return ModBlocks.bricks_stone_slab.func_176223_P();
			case 2:
                return ModBlocks.bricks_stone_wall.func_176223_P();
			case 3:
                return ModBlocks.bricks_stone_dirty.func_176223_P();
			default:
                return ModBlocks.bricks_stone_mossy.func_176223_P();
		}
	}

	/**
	 * Passes a null region, which turns off the region check, so the position can land anywhere in
	 * the piece interior.
	 */
	private BlockPos findClearDecorationPosition(World worldIn, BlockPos markerPos, List<BlockPos> occupiedPositions, int minimumSeparation, boolean requireNestClearance, Random rand) {
		return findClearDecorationPosition(worldIn, markerPos, occupiedPositions, minimumSeparation, requireNestClearance, null, rand);
	}

	/**
	 * @param region when non-null, candidates must have their whole footprint inside it.
	 */
	private BlockPos findClearDecorationPosition(World worldIn, BlockPos markerPos, List<BlockPos> occupiedPositions, int minimumSeparation, boolean requireNestClearance, StructureBoundingBox region, Random rand) {
		// Up to 64 random interior tries at the marker's height, then an exhaustive scan. Returns
		// null only if no interior spot qualifies.
		for (int attempt = 0; attempt < 64; attempt++) {
			BlockPos candidate = findInteriorPosition(markerPos.func_177956_o(), rand);
			if (isValidDecorationSpot(worldIn, candidate, occupiedPositions, minimumSeparation, requireNestClearance, region)) {
				return candidate;
			}
		}

		// The scan runs X-major from the minimum corner, so this fallback tends to return spots
		// near that corner.
		for (int x = field_74887_e.field_78897_a + 2; x <= field_74887_e.field_78893_d - 2; x++) {
			for (int z = field_74887_e.field_78896_c + 2; z <= field_74887_e.field_78892_f - 2; z++) {
				BlockPos candidate = new BlockPos(x, markerPos.func_177956_o(), z);
				if (isValidDecorationSpot(worldIn, candidate, occupiedPositions, minimumSeparation, requireNestClearance, region)) {
					return candidate;
				}
			}
		}

		return null;
	}

	/**
	 * @param region when non-null, also requires the spot - plus one block around it when nest
	 * clearance is required - to lie inside it.
	 */
	private boolean isValidDecorationSpot(World worldIn, BlockPos candidate, List<BlockPos> occupiedPositions, int minimumSeparation, boolean requireNestClearance, StructureBoundingBox region) {
		// A candidate needs a solid top below, two air blocks of headroom, and the required
		// horizontal distance from every occupied position.
		if (!canPlaceDecorationAt(worldIn, candidate) || !isFarEnoughFrom(candidate, occupiedPositions, minimumSeparation)) {
			return false;
		}
		if (region != null) {
			// Because region is a box, having the two opposite corners (-1,-1) and (+1,+1) inside
			// means the whole 3x3 nest footprint is inside.
			int margin = requireNestClearance ? 1 : 0;
			if (!region.func_175898_b(candidate.func_177982_a(-margin, 0, -margin))
					|| !region.func_175898_b(candidate.func_177982_a(margin, 0, margin))) {
				return false;
			}
		}
		return !requireNestClearance || hasClearNestFootprint(worldIn, candidate);
	}

	private BlockPos findStonePilePosition(World worldIn, BlockPos markerPos, List<BlockPos> occupiedPositions, Random rand) {
		// Nine times in ten a wall spot is tried first. The interior finder is the remaining case
		// and the fallback.
		if (rand.nextInt(10) != 0) {
			BlockPos wallPos = findWallDecorationPosition(worldIn, markerPos, occupiedPositions, 2, rand);
			if (wallPos != null) {
				return wallPos;
			}
		}
		return findClearDecorationPosition(worldIn, markerPos, occupiedPositions, 2, false, rand);
	}

	private BlockPos findWallDecorationPosition(World worldIn, BlockPos markerPos, List<BlockPos> occupiedPositions, int minimumSeparation, Random rand) {
		// Up to 64 random wall-side tries, then the interior finder. Unlike the nest path, no
		// region is involved.
		for (int attempt = 0; attempt < 64; attempt++) {
			BlockPos candidate = findWallPosition(markerPos.func_177956_o(), rand);
			if (canPlaceDecorationAt(worldIn, candidate) && isFarEnoughFrom(candidate, occupiedPositions, minimumSeparation)) {
				return candidate;
			}
		}
		return findClearDecorationPosition(worldIn, markerPos, occupiedPositions, minimumSeparation, false, rand);
	}

	private BlockPos findWallPosition(int y, Random rand) {
		// Picks a spot one or two blocks in from a random side of the box, away from the middle of
		// that side.
		int edgeOffset = 1 + rand.nextInt(2);
		int minX = field_74887_e.field_78897_a + edgeOffset;
		int maxX = field_74887_e.field_78893_d - edgeOffset;
		int minZ = field_74887_e.field_78896_c + edgeOffset;
		int maxZ = field_74887_e.field_78892_f - edgeOffset;
		switch (rand.nextInt(4)) {
			case 0: return new BlockPos(getOuterWallCoordinate(minX, maxX, rand), y, minZ);
			case 1: return new BlockPos(getOuterWallCoordinate(minX, maxX, rand), y, maxZ);
			case 2: return new BlockPos(minX, y, getOuterWallCoordinate(minZ, maxZ, rand));
			default: return new BlockPos(maxX, y, getOuterWallCoordinate(minZ, maxZ, rand));
		}
	}

	/**
	 * Leaves out the three positions around the midpoint. Example: min 1 and max 19 give a
	 * midpoint of 10, so results are 1..8 or 12..19 with equal chance per half.
	 */
	private static int getOuterWallCoordinate(int min, int max, Random rand) {
		int center = (min + max) / 2;
		int leftMax = center - 2;
		int rightMin = center + 2;
		if (rand.nextBoolean()) {
			return min + rand.nextInt(leftMax - min + 1);
		}
		return rightMin + rand.nextInt(max - rightMin + 1);
	}

	private BlockPos findInteriorPosition(int y, Random rand) {
		// Uniform over the box shrunk by two on each horizontal side: minX 0 and maxX 20 give x
		// 2..18.
		int minX = field_74887_e.field_78897_a + 2;
		int maxX = field_74887_e.field_78893_d - 2;
		int minZ = field_74887_e.field_78896_c + 2;
		int maxZ = field_74887_e.field_78892_f - 2;
		return new BlockPos(minX + rand.nextInt(maxX - minX + 1), y, minZ + rand.nextInt(maxZ - minZ + 1));
	}

	private static boolean canPlaceDecorationAt(World worldIn, BlockPos pos) {
		// A spot is usable when the block below has a solid top and both the spot and the block
		// above it are air.
		return worldIn.func_180495_p(pos.func_177977_b()).func_185896_q() && worldIn.func_175623_d(pos) && worldIn.func_175623_d(pos.func_177984_a());
	}

	/**
	 * Like canPlaceDecorationAt, but checks height air blocks from pos upward instead of a fixed
	 * two.
	 */
	private static boolean hasClearColumn(World worldIn, BlockPos pos, int height) {
		if (!worldIn.func_180495_p(pos.func_177977_b()).func_185896_q())
			return false;
		
		for (int yOffset = 0; yOffset < height; yOffset++) {
			if (!worldIn.func_175623_d(pos.func_177981_b(yOffset)))
				return false;
		}
		return true;
	}

	private static boolean isFarEnoughFrom(BlockPos candidate, List<BlockPos> positions, int minimumSeparation) {
		// Squared horizontal distance, ignoring Y. Exactly the minimum distance passes: with a
		// separation of 2, an offset of (2,0) passes and (1,1) fails. An empty list always passes.
		int minimumDistanceSquared = minimumSeparation * minimumSeparation;
		for (BlockPos position : positions) {
			int deltaX = candidate.func_177958_n() - position.func_177958_n();
			int deltaZ = candidate.func_177952_p() - position.func_177952_p();
			if (deltaX * deltaX + deltaZ * deltaZ < minimumDistanceSquared) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Every cell of the 3x3 square around the nest must pass the single-spot check.
	 */
	private static boolean hasClearNestFootprint(World worldIn, BlockPos nestPos) {
		for (int xOffset = -1; xOffset <= 1; xOffset++) {
			for (int zOffset = -1; zOffset <= 1; zOffset++) {
				BlockPos footprintPos = nestPos.func_177982_a(xOffset, 0, zOffset);
				if (!canPlaceDecorationAt(worldIn, footprintPos)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Whether a piece with the given template is already part of the structure.
	 */
	private static boolean containsTemplate(List<StructureComponent> listIn, String templateName) {
		// Linear scan of the component list. Only ComponentNbtPiece entries are compared.
		for (StructureComponent component : listIn) {
			if (component instanceof ComponentNbtPiece && templateName.equals(((ComponentNbtPiece) component).templateName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Inclusive bounding-box contains check.
	 */
	private static boolean contains(StructureBoundingBox boundingBox, BlockPos pos) {
		// Checks all three axes inclusively against both ends of the box.
		return pos.func_177958_n() >= boundingBox.field_78897_a && pos.func_177958_n() <= boundingBox.field_78893_d
				&& pos.func_177956_o() >= boundingBox.field_78895_b && pos.func_177956_o() <= boundingBox.field_78894_e
				&& pos.func_177952_p() >= boundingBox.field_78896_c && pos.func_177952_p() <= boundingBox.field_78892_f;
	}

	/**
	 * Grows the dungeon depth-first. Every door marker on the bounding box edge is either the
	 * doorway back to componentIn, closed, or given a new child that is added to listIn. Once all
	 * doorways of this piece are handled, each new child builds its own branches. Must run before
	 * placement, because placement reads closedDoorways.
	 */
	public void buildComponent(StructureComponent componentIn, List<StructureComponent> listIn, Random rand, TemplateManager templateManager) {
		// The seal and the dead ends are terminal and never branch.
		if (templateName.equals("x1_5_seal")) return;
		for (String deadEnd : DEAD_ENDS) {
			if (templateName.equals(deadEnd)) return;
		}
		
		Template template = templateManager.func_186237_a(null, new ResourceLocation("totf", templateName));
		PlacementSettings placementsettings = (new PlacementSettings()).func_186220_a(rotation);
		// Marker positions in world coordinates, from this piece's origin and rotation.
		Map<BlockPos, String> dataBlocks = template.func_186258_a(field_186178_c, placementsettings);
		
		List<ComponentNbtPiece> newChildren = new ArrayList<>();

		for (Map.Entry<BlockPos, String> entry : dataBlocks.entrySet()) {
			if (!isDoorMarker(entry.getValue()))
				continue;
			
			BlockPos markerPos = entry.getKey();
			EnumFacing outFacing = null;
			StructureBoundingBox bb = this.func_74874_b();
			
			// The edge the marker sits on gives the direction out of the piece. A corner marker
			// takes the first match, checking the minimum X edge first. Markers that are on no
			// edge are ignored.
			if (markerPos.func_177958_n() == bb.field_78897_a) {
				outFacing = EnumFacing.WEST;
			} else if (markerPos.func_177958_n() == bb.field_78893_d) {
				outFacing = EnumFacing.EAST;
			} else if (markerPos.func_177952_p() == bb.field_78896_c) {
				outFacing = EnumFacing.NORTH;
			} else if (markerPos.func_177952_p() == bb.field_78892_f) {
				outFacing = EnumFacing.SOUTH;
			}

			if (outFacing == null)
				continue;
			
			// The block just outside the doorway, where a neighbour's matching marker has to sit.
			BlockPos targetMarkerPos = markerPos.func_177972_a(outFacing);
			boolean alreadyConnected = false;
			boolean blocked = false;
			
			// Any other piece covering that block blocks the doorway, unless it is the parent: the
			// parent means this doorway is the one this piece was reached through, and that takes
			// priority.
			for (StructureComponent component : listIn) {
				if (component == this || !contains(component.func_74874_b(), targetMarkerPos))
					continue;
				
				if (component == componentIn) {
					alreadyConnected = true;
					continue;
				}
				blocked = true;
			}
			
			if (alreadyConnected)
				continue;
			
			if (blocked) {
				closedDoorways.add(markerPos);
				continue;
			}

			if (listIn.size() >= MAX_PIECES) {
				closedDoorways.add(markerPos);
				continue;
			}

			// Depth is the component type. At MAX_DEPTH or deeper, only a dead end or the seal is
			// offered.
			boolean isCapping = this.field_74886_g >= MAX_DEPTH;
			List<String> templatesToTry = new ArrayList<>();
			
			if (isCapping) {
				// Force a deadend or seal if we hit max depth
				templatesToTry.add(DEAD_ENDS[rand.nextInt(DEAD_ENDS.length)]);
				templatesToTry.add("x1_5_seal");
			} else {
				// Build a shuffled list of potential pieces
				boolean forceHall = this.templateName.startsWith("x21_");
				if (forceHall) {
					// Rooms only connect to halls
					for(int i=0; i<4; i++) templatesToTry.add(HALLS[rand.nextInt(HALLS.length)]);
				} else {
					// Halls can connect to halls or rooms
					String[] rooms = containsTemplate(listIn, "x21_10_cross_moon") ? ROOMS_WITHOUT_MOON : ROOMS;
					// Six picks, each a coin flip between the hall pool and the room pool.
					for(int i=0; i<6; i++) {
						String[] pool = rand.nextBoolean() ? HALLS : rooms;
						templatesToTry.add(pool[rand.nextInt(pool.length)]);
					}
				}
				// Always add a couple dead ends and the seal as absolute fallbacks
				for (int i=0; i<2; i++) templatesToTry.add(DEAD_ENDS[rand.nextInt(DEAD_ENDS.length)]);
				templatesToTry.add("x1_5_seal");
			}
			
			boolean matched = false;
			// Templates are tried in list order. Each one is tried in all four rotations, starting
			// from a random one.
			for (String nextTemplate : templatesToTry) {
				Template nextTemp = templateManager.func_186237_a(null, new ResourceLocation("totf", nextTemplate));
				int startRot = rand.nextInt(4);
				
				for (int i = 0; i < 4; i++) {
					Rotation nextRotation = Rotation.values()[(startRot + i) % 4];
					PlacementSettings nextSettings = (new PlacementSettings()).func_186220_a(nextRotation);
					// Placing at the zero origin makes each key the marker's offset after
					// rotation. Every data marker of the candidate is tried as the attachment
					// point.
					Map<BlockPos, String> nextMarkers = nextTemp.func_186258_a(BlockPos.field_177992_a, nextSettings);
					
					for (BlockPos nextLocalMarker : nextMarkers.keySet()) {
						// Chooses the candidate's origin so the chosen marker lands exactly on
						// targetMarkerPos. Example: target (50,64,30) and local marker (0,0,5)
						// give origin (50,64,25).
						BlockPos newOrigin = targetMarkerPos.func_177973_b(nextLocalMarker);
						// Building the candidate loads its template and computes its bounding box.
						// Its depth is this piece's plus one.
						ComponentNbtPiece nextPiece = new ComponentNbtPiece(templateManager, nextTemplate, newOrigin, nextRotation, this.field_74886_g + 1);
						StructureBoundingBox nextBB = nextPiece.func_74874_b();
						boolean validEdge = false;
						
						BlockPos worldNextMarker = nextLocalMarker.func_177971_a(newOrigin);
						// The candidate's marker must sit on the edge facing back toward this
						// piece. Going NORTH, for example, it must be on the candidate's maximum Z
						// edge.
						if (outFacing == EnumFacing.NORTH && worldNextMarker.func_177952_p() == nextBB.field_78892_f) validEdge = true;
						if (outFacing == EnumFacing.SOUTH && worldNextMarker.func_177952_p() == nextBB.field_78896_c) validEdge = true;
						if (outFacing == EnumFacing.WEST && worldNextMarker.func_177958_n() == nextBB.field_78893_d) validEdge = true;
						if (outFacing == EnumFacing.EAST && worldNextMarker.func_177958_n() == nextBB.field_78897_a) validEdge = true;
						
						if (!validEdge) continue;
						
						boolean clash = false;
						// Tested against every piece already in the list, this one included. The
						// candidate starts one block outside this piece's box, so just touching it
						// is not a clash.
						for (StructureComponent comp : listIn) {
							if (comp.func_74874_b().func_78884_a(nextBB)) {
								clash = true;
								break;
							}
						}
						
						if (!clash) {
							// Added right away so later doorways of this piece, and the children's
							// own building, see the new piece as occupying its space.
							listIn.add(nextPiece);
							newChildren.add(nextPiece);
							matched = true;
							break;
						}
					}
					if (matched) break;
				}
				if (matched) break;
			}
			
			if (!matched) {
				// No template fitted in any rotation, so the doorway gets bricked up at placement.
				closedDoorways.add(markerPos);
			}
		}

		for (ComponentNbtPiece child : newChildren) {
			// This piece is passed as the parent, so each child recognises its doorway back and
			// does not treat it as blocked.
			child.buildComponent(this, listIn, rand, templateManager);
		}
	}

}
