// Stand-in for net.minecraft.world.gen.structure.MapGenStructureIO: only what this mod calls.
package net.minecraft.world.gen.structure;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/** Saved structure data names each start and piece by a registered id; these maps turn ids back into classes. */
public class MapGenStructureIO {
	private static final Map<String, Class<? extends StructureStart>> STARTS = new HashMap<>();
	private static final Map<Class<? extends StructureStart>, String> START_IDS = new HashMap<>();
	private static final Map<String, Class<? extends StructureComponent>> PIECES = new HashMap<>();
	private static final Map<Class<? extends StructureComponent>, String> PIECE_IDS = new HashMap<>();

	static {
		// Only the mineshaft start and its two pieces are registered here; the game's class
		// registers many more structures.
		func_143034_b(StructureMineshaftStart.class, "Mineshaft");
		func_143031_a(StructureMineshaftPieces.Room.class, "MSRoom");
		func_143031_a(StructureMineshaftPieces.Corridor.class, "MSCorridor");
	}

	public static void func_143034_b(Class<? extends StructureStart> type, String id) {
		STARTS.put(id, type);
		START_IDS.put(type, id);
	}

	public static void func_143031_a(Class<? extends StructureComponent> type, String id) {
		PIECES.put(id, type);
		PIECE_IDS.put(type, id);
	}

	static String func_143033_a(StructureStart start) {
		return START_IDS.get(start.getClass());
	}

	static String func_143036_a(StructureComponent piece) {
		return PIECE_IDS.get(piece.getClass());
	}

	@Nullable
	static StructureStart func_143035_a(NBTTagCompound tag, World world) {
		StructureStart start = create(STARTS.get(tag.func_74779_i("id")));
		if (start != null) start.func_143020_a(world, tag);
		return start;
	}

	@Nullable
	static StructureComponent func_143032_b(NBTTagCompound tag, World world) {
		StructureComponent piece = create(PIECES.get(tag.func_74779_i("id")));
		if (piece != null) piece.func_143009_a(world, tag);
		return piece;
	}

	@Nullable
	private static <T> T create(@Nullable Class<? extends T> type) {
		if (type == null) return null;
		try {
			return type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			// Here a failed construction throws; the game's class logs a warning and returns null
			// instead.
			throw new IllegalStateException("Cannot create " + type.getName(), e);
		}
	}
}
