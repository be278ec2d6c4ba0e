/*
 * The ancestral sifter, which sifts its surroundings (air, water or lava) and collects what its
 * loot tables under loot_tables/sifters yield. So far only what JEI shows of it: how often it
 * sifts, how many sifts it lasts and how many stacks it collects.
 */
package com.rennevo.tracesofthefallen.entity;

public class EntityAncestralSifter {

	private static final int LOOT_INTERVAL_TICKS = 600;
	private static final int DURABILITY = 64;
	private static final int SLOTS = 9;

	public static int getConfiguredLootInterval() {
		return LOOT_INTERVAL_TICKS;
	}

	public static int getConfiguredDurability() {
		return DURABILITY;
	}

	public static int getConfiguredSlots() {
		return SLOTS;
	}
}
