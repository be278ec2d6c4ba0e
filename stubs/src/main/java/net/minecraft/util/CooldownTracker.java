// Stand-in for net.minecraft.util.CooldownTracker: only what this mod calls.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.item.Item;

/** Per-item cooldowns counted in the owner's ticks; the owner calls func_185144_a once per tick. */
public class CooldownTracker {
	private final Map<Item, Integer> endTicks = new HashMap<>();
	private int ticks;

	public boolean func_185141_a(Item item) { Integer end = endTicks.get(item); return end != null && end > ticks; }

	public void func_185145_a(Item item, int duration) { endTicks.put(item, ticks + duration); }

	public void func_185144_a() {
		ticks++;
		endTicks.values().removeIf(end -> end <= ticks);
	}
}
