/*
 * Builds a goblin warren around a hall placed at a seeded height within the configured range.
 * assemble chooses the hall's orientation, shuffles its exits and hangs rooms off them through
 * attach. attach aims each room at a point beyond the parent's exit, aligns one of the room's
 * exits with that point and links the two with a connector tunnel, using a list of occupied boxes
 * to reject overlaps. A failed attempt discards all its parts; the constructor retries with fresh
 * rolls, then falls back to a hall with approach tunnels only, and empties the start if the
 * finished warren touches an exposed biome.
 */
package com.rennevo.tracesofthefallen.world.structure;

import com.rennevo.tracesofthefallen.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.util.EnumFacing;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.StructureStart;
import net.minecraft.world.gen.structure.template.PlacementSettings;
import net.minecraft.world.gen.structure.template.Template;
import net.minecraft.world.gen.structure.template.TemplateManager;

/**
 * Grows a subterranean warren: a hall with a works room (optionally reached
 * through a bore), an optional vault below the works and an optional den off
 * the hall. Hall exits left unused get approach tunnels.
 */
public class StructureGoblinWarrenStart extends StructureStart {

	private static final String HALL_TEMPLATE = "goblin_warren_hall";
	private static final String BORE_TEMPLATE = "goblin_warren_bore";
	private static final String WORKS_TEMPLATE = "goblin_warren_works";
	private static final String VAULT_TEMPLATE = "goblin_warren_vault";
	private static final String DEN_TEMPLATE = "goblin_warren_den";
	// gap between the parent's mouth and the attached room
	private static final int MIN_GAP = 8;
	/**
	 * Before the drop term applies, the gap is 8 + nextInt(7), so 8..14 blocks.
	 */
	private static final int GAP_RANGE = 7;
	private static final int GAP_PER_DROP = 2; // steep drop = longer run-up
	/**
	 * Vault drops are drawn from 3..8 blocks.
	 */
	private static final int MIN_VAULT_DROP = 3;
	private static final int MAX_VAULT_DROP = 8;
	private static final int MIN_ROOM_BASE_Y = 7;
	/**
	 * Approach tunnels are 22 + nextInt(13) blocks long, so 22..34.
	 */
	private static final int MIN_APPROACH_LENGTH = 22;
	private static final int APPROACH_EXTRA_LENGTH = 13;
	/**
	 * Added to the hall's base y and handed to each approach tunnel.
	 */
	private static final int APPROACH_HEADROOM = 6;
	/**
	 * Number of full assemblies tried before falling back to a hall without rooms.
	 */
	private static final int ATTEMPTS = 8;

	public StructureGoblinWarrenStart() {
	}

	public StructureGoblinWarrenStart(World world, Random random, int chunkX, int chunkZ) {
		super(chunkX, chunkZ);
		TemplateManager templateManager = world.func_72860_G().func_186340_h();
		int configuredMinY = Settings.worldgenSettings.goblinWarrenMinY;
		int configuredMaxY = Settings.worldgenSettings.goblinWarrenMaxY;
		int minY = Math.min(configuredMinY, configuredMaxY);
		int maxY = Math.max(configuredMinY, configuredMaxY);
		BlockPos pos = new BlockPos(chunkX * 16 + 8, minY + random.nextInt(maxY - minY + 1), chunkZ * 16 + 8);

		List<StructureComponent> parts = null;
		// Each attempt draws a new rotation, mirror and seeds from the same random, so a retry can
		// succeed where the previous layout overlapped.
		for (int attempt = 0; attempt < ATTEMPTS && parts == null; attempt++) {
			parts = assemble(templateManager, random, pos, true);
		}
		if (parts == null) {
			// Without rooms, assemble returns null only when the hall has fewer than two exits,
			// and then the start stays empty.
			parts = assemble(templateManager, random, pos, false); // fall back to the hall with approaches only
		}
		if (parts != null) {
			this.field_75075_a.addAll(parts);
			// Bounds are computed before the biome test so the test sees the box covering every
			// part.
			this.func_75072_c();
			// discard warrens that reach into ocean, river or beach biomes
			if (MapGenMinecrawlerMineshaft.isExposedBiome(world, this.field_75074_b)) {
				this.field_75075_a.clear();
			}
		}
		this.func_75072_c();
	}

	@Override
	public boolean func_75069_d() {
		return !this.field_75075_a.isEmpty();
	}

	/**
	 * Returns the parts of one warren, or null when the hall has fewer than two exits or, with
	 * rooms, when the works cannot be placed. The shuffled exit order assigns roles: the first
	 * exit carries the bore and works and the third the den. Every exit not marked used gets an
	 * approach, so the second always does.
	 */
	private static List<StructureComponent> assemble(TemplateManager templateManager, Random random,
			BlockPos pos, boolean withRooms) {
		Settings.WorldgenSettings settings = Settings.worldgenSettings;
		Rotation rotation = Rotation.values()[random.nextInt(Rotation.values().length)];
		Mirror mirror = Mirror.values()[random.nextInt(Mirror.values().length)];
		ComponentGoblinWarrenRoom hall = new ComponentGoblinWarrenRoom(templateManager, ComponentGoblinWarrenRoom.Role.HALL,
				HALL_TEMPLATE, pos, rotation, mirror, random.nextLong());
		int exitCount = hall.exitCount();
		if (exitCount < 2) return null;

		List<StructureComponent> parts = new ArrayList<>();
		parts.add(hall);
		// Boxes of placed rooms. attach tests new rooms and tunnels against this list and adds
		// each room it places.
		List<StructureBoundingBox> occupied = new ArrayList<>();
		occupied.add(hall.func_74874_b());

		List<Integer> order = new ArrayList<>();
		for (int index = 0; index < exitCount; index++) {
			order.add(index);
		}
		Collections.shuffle(order, random);
		boolean[] used = new boolean[exitCount];

		if (withRooms) {
			ComponentGoblinWarrenRoom worksParent = hall;
			int worksParentExit = order.get(0);
			// when a bore with a far exit was placed, the works attaches behind it
			if (settings.goblinWarrenBoreEnabled) {
				Attached bore = attach(templateManager, random, hall, order.get(0),
						ComponentGoblinWarrenRoom.Role.BORE, BORE_TEMPLATE, 0, occupied, parts);
				// The works moves behind the bore only when the bore was placed and has a second
				// exit.
				if (bore != null && bore.farExit >= 0) {
					worksParent = bore.room;
					worksParentExit = bore.farExit;
				}
			}
			Attached works = attach(templateManager, random, worksParent, worksParentExit,
					ComponentGoblinWarrenRoom.Role.WORKS, WORKS_TEMPLATE, 0, occupied, parts);
			// Returning null discards the bore and anything else placed in this attempt, because
			// parts is local to this call.
			if (works == null) return null; // a warren always needs its works
			used[order.get(0)] = true;

			// vault: attached lower down at the works' far exit
			if (settings.goblinWarrenVaultEnabled && works.farExit >= 0) {
				BlockPos farMouth = works.room.worldMouth(works.farExit);
				// The random drop is capped at the far mouth's y minus 8. A mouth at y 10 caps it
				// at 2, which is below MIN_VAULT_DROP, so no vault is tried.
				int drop = Math.min(MIN_VAULT_DROP + random.nextInt(MAX_VAULT_DROP - MIN_VAULT_DROP + 1),
						farMouth.func_177956_o() - 8);
				if (drop >= MIN_VAULT_DROP) {
					attach(templateManager, random, works.room, works.farExit, ComponentGoblinWarrenRoom.Role.VAULT,
							VAULT_TEMPLATE, drop, occupied, parts);
				}
			}
			// The setting is a percentage: 25 makes nextInt(100) < 25 hold for 25 of the 100
			// values. The den attach runs only when this roll passes and the hall has a third
			// exit.
			boolean wantDen = random.nextInt(100) < settings.goblinWarrenDenChance;
			if (wantDen && exitCount > 2 && attach(templateManager, random, hall, order.get(2),
					ComponentGoblinWarrenRoom.Role.DEN, DEN_TEMPLATE, 0, occupied, parts) != null) {
				used[order.get(2)] = true;
			}
		}

		for (int index : order) {
			if (used[index]) continue;
			BlockPos mouth = hall.worldMouth(index);
			EnumFacing outward = hall.worldOutward(index);
			// Each approach starts at the unused exit's mouth, heads outward and receives only the
			// hall's box as its list.
			int length = MIN_APPROACH_LENGTH + random.nextInt(APPROACH_EXTRA_LENGTH);
			parts.add(ComponentGoblinWarrenTunnel.approach(mouth, outward, length,
					pos.func_177956_o() + APPROACH_HEADROOM, random.nextLong(),
					Collections.singletonList(hall.func_74874_b())));
		}
		return parts;
	}

	private static final class Attached {

		final ComponentGoblinWarrenRoom room;
		final int farExit; // -1 when the room has only one exit

		Attached(ComponentGoblinWarrenRoom room, int farExit) {
			this.room = room;
			this.farExit = farExit;
		}
	}

	/**
	 * Places a room in a random orientation in which one of its exits faces back
	 * towards the parent's mouth, aligns that exit's mouth with the target point
	 * and joins the two with a connector tunnel. Fails when no orientation fits,
	 * the room would sit too low, or the room or tunnel overlaps occupied space.
	 */
	private static Attached attach(TemplateManager templateManager, Random random,
			ComponentGoblinWarrenRoom parent, int parentExit, ComponentGoblinWarrenRoom.Role role,
			String template, int drop, List<StructureBoundingBox> occupied, List<StructureComponent> parts) {
		BlockPos mouth = parent.worldMouth(parentExit);
		EnumFacing direction = parent.worldOutward(parentExit);
		// A deep drop lengthens the gap: drop 8 gives max(8..14, 16) = 16, while drop 0 keeps the
		// random 8..14.
		int gap = Math.max(MIN_GAP + random.nextInt(GAP_RANGE), drop * GAP_PER_DROP);
		// The target lies gap blocks out along the parent exit's direction, then drop blocks down.
		BlockPos target = mouth.func_177967_a(direction, gap).func_177979_c(drop);

		WarrenLayout layout = ComponentGoblinWarrenRoom.layoutOf(templateManager, template);
		List<int[]> options = new ArrayList<>();
		// Collects every exit, rotation and mirror combination under which the exit's transformed
		// outward direction equals func_176734_d of the parent's outward direction. One
		// combination is then picked uniformly.
		for (int exit = 0; exit < layout.exits.size(); exit++) {
			for (Rotation rotation : Rotation.values()) {
				for (Mirror mirror : Mirror.values()) {
					PlacementSettings settings = new PlacementSettings().func_186220_a(rotation).func_186214_a(mirror);
					if (ComponentGoblinWarrenRoom.outwardOf(layout.exits.get(exit), settings) == direction.func_176734_d()) {
						options.add(new int[] {exit, rotation.ordinal(), mirror.ordinal()});
					}
				}
			}
		}
		if (options.isEmpty()) return null;
		int[] pick = options.get(random.nextInt(options.size()));
		Rotation rotation = Rotation.values()[pick[1]];
		Mirror mirror = Mirror.values()[pick[2]];
		PlacementSettings settings = new PlacementSettings().func_186220_a(rotation).func_186214_a(mirror);

		// Subtracts the chosen exit's mouth, transformed by the same settings, from the target so
		// that the mouth lands on the target. Target (100, 30, 50) with transformed mouth (4, 1,
		// 0) gives origin (96, 29, 50).
		BlockPos origin = target.func_177973_b(Template.func_186266_a(settings, layout.exits.get(pick[0]).mouth));
		if (origin.func_177956_o() < MIN_ROOM_BASE_Y) return null; // too close to the bottom of the world
		ComponentGoblinWarrenRoom room = new ComponentGoblinWarrenRoom(templateManager, role, template,
				origin, rotation, mirror, random.nextLong());

		ComponentGoblinWarrenTunnel tunnel = ComponentGoblinWarrenTunnel.connector(mouth, target, random.nextLong(),
				Arrays.asList(parent.func_74874_b(), room.func_74874_b()));
		// The room must miss every occupied box. The tunnel may cross the parent's box, which it
		// joins, but no other; the parent's box is recognised by reference equality.
		for (StructureBoundingBox box : occupied) {
			boolean isParent = box == parent.func_74874_b();
			if (!box.func_78884_a(room.func_74874_b()) && (isParent || !box.func_78884_a(tunnel.func_74874_b()))) {
				continue;
			}
			return null;
		}
		// Only the room's box joins occupied, and the tunnel goes into parts before the room.
		occupied.add(room.func_74874_b());
		parts.add(tunnel);
		parts.add(room);

		// The far exit is 1 when the connecting exit is 0, and 0 otherwise. A three-exit layout
		// connected through exit 2 therefore gets far exit 0.
		int farExit = layout.exits.size() > 1
				? (pick[0] == 0 ? 1 : 0) : -1;
		return new Attached(room, farExit);
	}
}
