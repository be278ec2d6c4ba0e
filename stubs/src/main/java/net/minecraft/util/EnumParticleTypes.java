// Stand-in for net.minecraft.util.EnumParticleTypes: only what this mod calls.
package net.minecraft.util;

public enum EnumParticleTypes {
	BLOCK_DUST, CRIT_MAGIC, DRIP_LAVA, EXPLOSION_LARGE, FIREWORKS_SPARK, FLAME, ITEM_CRACK, LAVA, REDSTONE, SMOKE_LARGE,
	SMOKE_NORMAL, SPELL_MOB_AMBIENT, SPELL_WITCH, SWEEP_ATTACK, TOWN_AURA, VILLAGER_ANGRY, VILLAGER_HAPPY
}
