// Stand-in for net.minecraft.entity.ai.EntityAISwimming: only what this mod calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

/** Keeps the entity afloat: jumps (swims up) most ticks while in water or lava. */
public class EntityAISwimming extends EntityAIBase {
	private final EntityLiving entity;

	public EntityAISwimming(EntityLiving entity) {
		this.entity = entity;
		func_75248_a(4);
	}

	public boolean func_75250_a() {
		return entity.func_70090_H() || entity.func_180799_ab();
	}

	public void func_75246_d() {
		if (entity.func_70681_au().nextFloat() < 0.8F) entity.func_70683_ar().func_75660_a();
	}
}
