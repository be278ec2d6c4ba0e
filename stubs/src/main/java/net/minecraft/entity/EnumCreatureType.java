// Stand-in for net.minecraft.entity.EnumCreatureType: only what this mod calls.
package net.minecraft.entity;

import net.minecraft.entity.monster.IMob;

public enum EnumCreatureType {
	MONSTER(IMob.class, 70), CREATURE(EntityLiving.class, 10), AMBIENT(EntityLiving.class, 15), WATER_CREATURE(EntityLiving.class, 5);

	private final Class<?> creatureClass;
	private final int max;

	EnumCreatureType(Class<?> creatureClass, int max) {
		this.creatureClass = creatureClass;
		this.max = max;
	}

	public Class<?> func_75598_a() {
		return creatureClass;
	}

	public int func_75601_b() {
		return max;
	}
}
