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

	/** Mean of the recorded slots, in ns. */
	public double getAverageTimings() {
		long sum = 0;
		int n = 0;
		for (int t : rawTimingData) if (t > 0) { sum += t; n++; }
		return n == 0 ? 0 : (double) sum / n;
	}
}
