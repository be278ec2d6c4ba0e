// Stand-in for net.minecraft.entity.ai.EntityJumpHelper: only what this mod calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

public class EntityJumpHelper {
	private final EntityLiving entity;
	protected boolean field_75662_b;

	public EntityJumpHelper(EntityLiving entity) {
		this.entity = entity;
	}

	public void func_75660_a() {
		this.field_75662_b = true;
	}

	/** doJump: hands the request to the entity for this tick. */
	public void func_75661_b() {
		entity.func_70637_d(field_75662_b);
		field_75662_b = false;
	}
}
