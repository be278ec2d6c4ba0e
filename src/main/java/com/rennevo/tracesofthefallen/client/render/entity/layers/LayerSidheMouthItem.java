/*
 * Draws the item a Sidhe carries in its mouth, attached to the model's head. Each call reads
 * getMouthItem, skips empty stacks and models that are not ModelSidhe, then positions the item
 * from the head, offsets, flips, scales and tilts it, and renders it with the GROUND transform.
 */
package com.rennevo.tracesofthefallen.client.render.entity.layers;

import com.rennevo.tracesofthefallen.client.model.ModelSidhe;
import com.rennevo.tracesofthefallen.client.render.entity.RenderSidhe;
import com.rennevo.tracesofthefallen.entity.living.EntitySidhe;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.item.ItemStack;

public class LayerSidheMouthItem implements LayerRenderer<EntitySidhe> {
	private final RenderSidhe sidheRenderer;
	
	public LayerSidheMouthItem(RenderSidhe sidheRendererIn) {
		this.sidheRenderer = sidheRendererIn;
	}
	
	public void func_177141_a(EntitySidhe sidhe, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		ItemStack itemstack = sidhe.getMouthItem();
		
		// An empty mouth stack leaves the GL state untouched.
		if (!itemstack.func_190926_b()) {
			if (this.sidheRenderer.func_177087_b() instanceof ModelSidhe) {
				// Paired with func_179121_F inside the same branch, so the head offsets stay local
				// to this item.
				GlStateManager.func_179094_E();
				((ModelSidhe) this.sidheRenderer.func_177087_b()).postRenderHead(0.0625F);
				GlStateManager.func_179109_b(0.0F, -0.041666666666666664F, -0.25F);
				GlStateManager.func_179114_b(180.0F, 0.0F, 1.0F, 0.0F);
				// Three quarters size, larger than the 0.5 used for the hand item, with y and z
				// flipped.
				GlStateManager.func_179152_a(0.75F, -0.75F, -0.75F);
				// The 70 degree tilt comes after the flip and scale, so it turns the already
				// flipped item.
				GlStateManager.func_179114_b(70.0F, 1.0F, 0.0F, 0.0F);
				Minecraft.func_71410_x().func_175597_ag().func_178099_a(sidhe, itemstack, ItemCameraTransforms.TransformType.GROUND);
				GlStateManager.func_179121_F();
			}
		}
	}
	
	public boolean func_177142_b() {
		return false;
	}
}
