// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent: only what this mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;

/** Posted after a mob set its attack target (target may be null). */
public class LivingSetAttackTargetEvent extends LivingEvent {
	private final EntityLivingBase target;

	public LivingSetAttackTargetEvent(EntityLivingBase entity, EntityLivingBase target) {
		super(entity);
		this.target = target;
	}

	public EntityLivingBase getTarget() { return target; }
}
