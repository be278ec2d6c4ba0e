// Stand-in for net.minecraft.item.ItemFishFood: only what this mod calls.
package net.minecraft.item;

/** Raw fish with one metadata value per fish type. */
public class ItemFishFood extends Item {
	public ItemFishFood() { func_77627_a(true); }

	public enum FishType {
		COD, SALMON, CLOWNFISH, PUFFERFISH;

		public int func_150976_a() { return ordinal(); }
	}
}
