// Stand-in for net.minecraft.advancements.Advancement: only what this mod calls.
package net.minecraft.advancements;

import java.util.List;
import net.minecraft.util.ResourceLocation;

/** An advancement: its id, its criterion names and the requirements (each inner list: any one of these). */
public class Advancement {
	private final ResourceLocation id;
	final List<String> criteria;
	final List<List<String>> requirements;

	Advancement(ResourceLocation id, List<String> criteria, List<List<String>> requirements) {
		this.id = id;
		this.criteria = criteria;
		this.requirements = requirements;
	}

	@Override public String toString() { return id.toString(); }
}
