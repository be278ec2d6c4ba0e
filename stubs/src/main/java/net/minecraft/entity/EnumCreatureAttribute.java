// Stand-in for net.minecraft.entity.EnumCreatureAttribute: only what this mod calls.
package net.minecraft.entity;

public enum EnumCreatureAttribute {
	UNDEFINED, UNDEAD, ARTHROPOD, ILLAGER
}
