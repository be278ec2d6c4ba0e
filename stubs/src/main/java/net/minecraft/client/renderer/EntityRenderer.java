// Stand-in for net.minecraft.client.renderer.EntityRenderer: only what this mod calls. Keeps the item whose activation
// (the totem-like rise in front of the view) was last shown; nothing is drawn.
package net.minecraft.client.renderer;

import net.minecraft.item.ItemStack;

public class EntityRenderer {
	private ItemStack itemActivationItem = ItemStack.field_190927_a;

	public void func_190565_a(ItemStack stack) { itemActivationItem = stack; }

	/** Host record: the item last shown (empty when none). */
	public ItemStack activationItem() { return itemActivationItem; }
}
