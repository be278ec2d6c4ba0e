/*
 * Draws the item a Sidhe holds, attached to the model's right hand. Each call reads getHandItem,
 * skips empty stacks and models that are not ModelSidhe, then positions the item from the hand,
 * offsets, turns and scales it, and renders the stack with the GROUND transform.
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

public class LayerSidheHandItem implements LayerRenderer<EntitySidhe> {
	private final RenderSidhe sidheRenderer;
	
	public LayerSidheHandItem(RenderSidhe sidheRendererIn) {
		this.sidheRenderer = sidheRendererIn;
	}
	
	public void func_177141_a(EntitySidhe sidhe, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		ItemStack itemstack = sidhe.getHandItem();
		
		// An empty stack draws nothing and changes no GL state.
		if (!itemstack.func_190926_b()) {
			if (this.sidheRenderer.func_177087_b() instanceof ModelSidhe) {
				// This call and func_179121_F at the end sit in the same branch, so they always
				// run as a pair and the hand offsets do not carry into later layers.
				GlStateManager.func_179094_E();
				((ModelSidhe) this.sidheRenderer.func_177087_b()).postRenderRightHand(0.0625F);
				// The offsets are in the hand's own space because postRenderRightHand has already
				// run.
				GlStateManager.func_179109_b(0.0F, 0.5F, -0.1F);
				GlStateManager.func_179114_b(180.0F, 0.0F, 1.0F, 0.0F);
				// The negative y and z factors flip the item while 0.5 halves its size.
				GlStateManager.func_179152_a(0.5F, -0.5F, -0.5F);
				Minecraft.func_71410_x().func_175597_ag().func_178099_a(sidhe, itemstack, ItemCameraTransforms.TransformType.GROUND);
				GlStateManager.func_179121_F();
			}
		}
	}
	
	public boolean func_177142_b() {
		return false;
	}
}
