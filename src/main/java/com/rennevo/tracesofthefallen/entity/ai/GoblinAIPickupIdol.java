/*
 * Sends a goblin that does not hold an idol to the nearest goblin idol lying within 8 blocks
 * (4 vertically). It re-paths every 10 ticks while the item is there; the goblin's own item
 * pick-up puts the idol in its off hand once it stands next to it.
 */
package com.rennevo.tracesofthefallen.entity.ai;

import com.rennevo.tracesofthefallen.entity.living.EntityGoblin;
import com.rennevo.tracesofthefallen.init.ModItems;

import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.item.EntityItem;

public class GoblinAIPickupIdol extends EntityAIBase {

	private final EntityGoblin goblin;
	private EntityItem idol;
	private int timeToRecalcPath;

	public GoblinAIPickupIdol(EntityGoblin goblin) {
		this.goblin = goblin;
		this.func_75248_a(1);
	}

	@Override
	public boolean func_75250_a() {
		if (this.goblin.isHoldingIdol()) {
			return false;
		}
		this.idol = null;
		double closest = Double.MAX_VALUE;
		for (EntityItem item : this.goblin.field_70170_p.func_72872_a(EntityItem.class, this.goblin.func_174813_aQ().func_72314_b(8.0D, 4.0D, 8.0D))) {
			if (item.func_70089_S() && item.func_92059_d().func_77973_b() == ModItems.goblin_idol && this.goblin.func_70068_e(item) < closest) {
				closest = this.goblin.func_70068_e(item);
				this.idol = item;
			}
		}
		return this.idol != null;
	}

	@Override
	public boolean func_75253_b() {
		return this.idol.func_70089_S() && !this.goblin.isHoldingIdol();
	}

	@Override
	public void func_75249_e() {
		this.timeToRecalcPath = 0;
	}

	@Override
	public void func_75251_c() {
		this.idol = null;
		this.goblin.func_70661_as().func_75499_g();
	}

	@Override
	public void func_75246_d() {
		this.goblin.func_70671_ap().func_75651_a(this.idol, 30.0F, 30.0F);
		if (--this.timeToRecalcPath <= 0) {
			this.timeToRecalcPath = 10;
			this.goblin.func_70661_as().func_75492_a(this.idol.field_70165_t, this.idol.field_70163_u, this.idol.field_70161_v, 1.3D);
		}
	}
}
