// Stand-in for net.minecraft.entity.ai.EntityAIPanic: only what this mod calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.util.math.Vec3d;

/** Runs to a random nearby spot while hurt by something or burning. */
public class EntityAIPanic extends EntityAIBase {
	protected final EntityCreature field_75267_a;
	protected final double field_75265_b;
	protected double field_75266_c, field_75263_d, field_75264_e;

	public EntityAIPanic(EntityCreature creature, double speed) {
		this.field_75267_a = creature;
		this.field_75265_b = speed;
		func_75248_a(1);
	}

	public boolean func_75250_a() {
		if (field_75267_a.func_70643_av() == null && !field_75267_a.func_70027_ad()) return false;
		// A burning creature runs to a random spot here; the library first looks for nearby water.
		Vec3d v = RandomPositionGenerator.func_75463_a(field_75267_a, 5, 4);
		if (v == null) return false;
		field_75266_c = v.field_72450_a;
		field_75263_d = v.field_72448_b;
		field_75264_e = v.field_72449_c;
		return true;
	}

	public void func_75249_e() {
		field_75267_a.func_70661_as().func_75492_a(field_75266_c, field_75263_d, field_75264_e, field_75265_b);
	}

	public boolean func_75253_b() {
		return !field_75267_a.func_70661_as().func_75500_f();
	}
}
