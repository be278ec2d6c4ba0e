// Stand-in for net.minecraft.client.renderer.ItemRenderer (the held-item renderer): only what this mod calls.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public class ItemRenderer {
	private final RenderItem renderItem;

	public ItemRenderer(RenderItem renderItem) { this.renderItem = renderItem; }

	public void func_178099_a(EntityLivingBase entity, ItemStack stack, ItemCameraTransforms.TransformType type) {
		// Skips the matrix push/pop and the translucent-block depth-mask handling that Minecraft's
		// renderItemSide does.
		renderItem.func_184392_a(stack, entity, type, false);
	}
}
