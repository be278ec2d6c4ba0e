// Stand-in for Forge's net.minecraftforge.server.timings.ForgeTimings: only what this mod calls.
package net.minecraftforge.server.timings;

import java.lang.ref.WeakReference;

/** The recorded update times (ns) of one object: a ring of 100 slots, 0 = no record. */
public class ForgeTimings<T> {
	private final WeakReference<T> object;
	private final int[] rawTimingData;

	public ForgeTimings(T object, int[] rawTimingData) {
		this.object = new WeakReference<>(object);
		this.rawTimingData = rawTimingData;
	}

	public WeakReference<T> getObject() { return object; }

	public int[] getRawTimingData() { return rawTimingData; }
}
