// Stand-in for net.minecraft.entity.EnumCreatureType: only what this mod calls.
package net.minecraft.entity;

public enum EnumCreatureType {
	MONSTER, CREATURE, AMBIENT, WATER_CREATURE
}
