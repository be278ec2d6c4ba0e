// Stand-in for net.minecraft.client.renderer.EntityRenderer: only what this mod calls. An item's activation (the
// totem-like rise in front of the view) is not drawn.
package net.minecraft.client.renderer;

import net.minecraft.item.ItemStack;

public class EntityRenderer {
	public void func_190565_a(ItemStack stack) {}
}
