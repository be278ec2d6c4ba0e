// Stand-in for Forge's net.minecraftforge.server.timings.TimeTracker: only what this mod calls.
package net.minecraftforge.server.timings;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.MapMaker;
import java.util.Map;
import net.minecraft.entity.Entity;
import net.minecraft.tileentity.TileEntity;

/**
 * Times each object's update while enabled (the world wraps every tile entity and entity update in
 * trackStart/trackEnd). Each object keeps its last 100 update times.
 */
public class TimeTracker<T> {
	public static final TimeTracker<TileEntity> TILE_ENTITY_UPDATE = new TimeTracker<>();
	public static final TimeTracker<Entity> ENTITY_UPDATE = new TimeTracker<>();

	private static final class Record { final int[] slots = new int[100]; int count; }

	private boolean enabled;
	private long endNanos;
	private Map<T, Record> records = new MapMaker().weakKeys().makeMap();
	private T current;
	private long start;

	/** Tracks for the given number of seconds from now. */
	public void enable(int duration) {
		endNanos = System.nanoTime() + duration * 1_000_000_000L;
		enabled = true;
	}

	/** Stops tracking and forgets every record. */
	public void reset() {
		enabled = false;
		current = null;
		records = new MapMaker().weakKeys().makeMap();
	}

	public void trackStart(T obj) {
		if (!enabled) return;
		if (System.nanoTime() > endNanos) {
			enabled = false;
			return;
		}
		current = obj;
		start = System.nanoTime();
	}

	public void trackEnd(T obj) {
		if (!enabled || current != obj) return;
		long elapsed = System.nanoTime() - start;
		current = null;
		Record r = records.computeIfAbsent(obj, o -> new Record());
		r.slots[r.count++ % r.slots.length] = (int) Math.max(1, Math.min(Integer.MAX_VALUE, elapsed));
	}

	public ImmutableList<ForgeTimings<T>> getTimingData() {
		ImmutableList.Builder<ForgeTimings<T>> b = ImmutableList.builder();
		for (Map.Entry<T, Record> e : records.entrySet()) b.add(new ForgeTimings<>(e.getKey(), e.getValue().slots.clone()));
		return b.build();
	}
}
