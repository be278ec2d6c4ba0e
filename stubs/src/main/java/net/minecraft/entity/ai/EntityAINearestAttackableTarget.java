// Stand-in for net.minecraft.entity.ai.EntityAINearestAttackableTarget: only what this mod calls.
package net.minecraft.entity.ai;

import com.google.common.base.Predicate;
import java.util.Comparator;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;

/** Now and then (1 in chance) picks the nearest suitable entity of the class within the follow range. */
public class EntityAINearestAttackableTarget<T extends EntityLivingBase> extends EntityAITarget {
	protected final Class<T> field_75307_b;
	private final int chance;
	private final Predicate<? super T> selector;
	protected T field_75309_a;

	public EntityAINearestAttackableTarget(EntityCreature creature, Class<T> targetClass, boolean checkSight) {
		this(creature, targetClass, checkSight, false);
	}

	public EntityAINearestAttackableTarget(EntityCreature creature, Class<T> targetClass, boolean checkSight, boolean onlyNearby) {
		this(creature, targetClass, 10, checkSight, onlyNearby, null);
	}

	public EntityAINearestAttackableTarget(EntityCreature creature, Class<T> targetClass, int chance, boolean checkSight, boolean onlyNearby, @Nullable Predicate<? super T> selector) {
		super(creature, checkSight, onlyNearby);
		this.field_75307_b = targetClass;
		this.chance = chance;
		this.selector = selector;
		func_75248_a(1);
	}

	public boolean func_75250_a() {
		if (chance > 0 && field_75299_d.func_70681_au().nextInt(chance) != 0) return false;
		double r = func_111175_f();
		// Players are searched like any other class here; the library handles them apart so that
		// sneaking and invisibility shorten the range at which they are found.
		List<T> list = field_75299_d.field_70170_p.func_72872_a(field_75307_b, field_75299_d.func_174813_aQ().func_72314_b(r, 4.0D, r));
		list.removeIf(t -> (selector != null && !selector.apply(t)) || !func_75296_a(t, false));
		if (list.isEmpty()) return false;
		list.sort(Comparator.comparingDouble(field_75299_d::func_70068_e));
		field_75309_a = list.get(0);
		field_188509_g = field_75309_a;
		return true;
	}

	public void func_75249_e() {
		field_75299_d.func_70624_b(field_75309_a);
		super.func_75249_e();
	}
}
