// Stand-in for net.minecraft.entity.ai.EntityAIWatchClosest: only what this mod calls.
package net.minecraft.entity.ai;

import java.util.Comparator;
import java.util.List;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;

/** Now and then looks at the closest entity of a class within range for 40 to 80 ticks. */
public class EntityAIWatchClosest extends EntityAIBase {
	protected final EntityLiving field_75332_b;
	protected Entity field_75334_a;
	protected final Class<? extends Entity> field_75329_f;
	protected float field_75333_c;
	protected final float field_75331_e;
	private int lookTime;

	public EntityAIWatchClosest(EntityLiving entity, Class<? extends Entity> watchTarget, float maxDistance) {
		this(entity, watchTarget, maxDistance, 0.02F);
	}

	public EntityAIWatchClosest(EntityLiving entity, Class<? extends Entity> watchTarget, float maxDistance, float chance) {
		this.field_75332_b = entity;
		this.field_75329_f = watchTarget;
		this.field_75333_c = maxDistance;
		this.field_75331_e = chance;
		func_75248_a(2);
	}

	public boolean func_75250_a() {
		if (field_75332_b.func_70681_au().nextFloat() >= field_75331_e) return false;
		if (field_75332_b.func_70638_az() != null) field_75334_a = field_75332_b.func_70638_az();
		else {
			// Players are searched in this box like any other class here, while the game finds the
			// closest player by distance within the range and skips spectators.
			List<? extends Entity> list = field_75332_b.field_70170_p.func_72872_a(field_75329_f, field_75332_b.func_174813_aQ().func_72314_b(field_75333_c, 3.0D, field_75333_c));
			list.remove(field_75332_b);
			field_75334_a = list.stream().min(Comparator.comparingDouble(field_75332_b::func_70068_e)).orElse(null);
		}
		return field_75334_a != null;
	}

	public boolean func_75253_b() {
		return field_75334_a.func_70089_S() && field_75332_b.func_70068_e(field_75334_a) <= field_75333_c * field_75333_c && lookTime > 0;
	}

	public void func_75249_e() {
		lookTime = 40 + field_75332_b.func_70681_au().nextInt(40);
	}

	public void func_75251_c() {
		field_75334_a = null;
	}

	public void func_75246_d() {
		field_75332_b.func_70671_ap().func_75650_a(field_75334_a.field_70165_t, field_75334_a.field_70163_u + field_75334_a.func_70047_e(), field_75334_a.field_70161_v, field_75332_b.func_184649_cE(), field_75332_b.func_70646_bf());
		--lookTime;
	}
}
