// Stand-in for net.minecraft.advancements.AdvancementProgress: only what this mod calls.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Which criteria of one advancement a player has; done when every requirement group has one of them. */
public class AdvancementProgress {
	private final Advancement advancement;
	private final Set<String> obtained = new LinkedHashSet<>();

	AdvancementProgress(Advancement advancement) { this.advancement = advancement; }

	public boolean func_192105_a() {
		if (advancement.requirements.isEmpty()) return false;
		for (List<String> any : advancement.requirements) if (any.stream().noneMatch(obtained::contains)) return false;
		return true;
	}

	/** Grants a criterion of the advancement; true when it was not had before. */
	public boolean func_192109_a(String criterion) { return advancement.criteria.contains(criterion) && obtained.add(criterion); }
}
