// Stand-in for net.minecraft.entity.ai.EntitySenses: only what this mod calls.
package net.minecraft.entity.ai;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;

/** Line-of-sight answers, remembered for the rest of the tick. */
public class EntitySenses {
	private final EntityLiving entity;
	private final Map<Entity, Boolean> cache = new HashMap<>();

	public EntitySenses(EntityLiving entity) {
		this.entity = entity;
	}

	public void func_75523_a() {
		cache.clear();
	}

	public boolean func_75522_a(Entity other) {
		return cache.computeIfAbsent(other, entity::func_70685_l);
	}
}
