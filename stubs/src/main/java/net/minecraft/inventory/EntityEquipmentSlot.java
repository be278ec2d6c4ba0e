// Stand-in for net.minecraft.inventory.EntityEquipmentSlot: only what this mod calls.
package net.minecraft.inventory;

/** Hands (index 0 main, 1 off) and armour (index 0 feet .. 3 head). */
public enum EntityEquipmentSlot {
	MAINHAND(0), OFFHAND(1), FEET(0), LEGS(1), CHEST(2), HEAD(3);

	private final int index;

	EntityEquipmentSlot(int index) { this.index = index; }

	public int func_188454_b() { return index; }
}
