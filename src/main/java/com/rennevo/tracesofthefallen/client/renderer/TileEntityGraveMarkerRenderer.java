/*
 * Draws the flower stored in a grave marker as a block model, scaled down and offset inside the
 * marker's space. Nothing is drawn when the stack is empty or its item is not an ItemBlock.
 */
package com.rennevo.tracesofthefallen.client.renderer;

import com.rennevo.tracesofthefallen.block.TileEntityGraveMarker;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class TileEntityGraveMarkerRenderer extends TileEntitySpecialRenderer<TileEntityGraveMarker> {
	
	@Override
	public void func_192841_a(TileEntityGraveMarker te, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
		ItemStack flowerStack = te.getFlowerItemStack();
		// Only block items can be turned into a block state below; any other item is skipped.
		if (!flowerStack.func_190926_b() && flowerStack.func_77973_b() instanceof ItemBlock) {
			Block flowerBlock = ((ItemBlock) flowerStack.func_77973_b()).func_179223_d();
			// The stack's metadata selects the block state variant, so a coloured flower keeps its
			// variant.
			IBlockState flowerState = flowerBlock.func_176203_a(flowerStack.func_77960_j());
			// The push here is matched by the pop after drawing, so these transforms do not leak
			// into later renderers.
			GlStateManager.func_179094_E();
			GlStateManager.func_179137_b(x, y, z);
			GlStateManager.func_179139_a(0.6D, 0.6D, 0.6D);
			// This offset is in scaled units: 0.3, 0.55 and 1.2 times 0.6 move the flower 0.18,
			// 0.33 and 0.72 blocks from the marker's corner.
			GlStateManager.func_179137_b(0.3, 0.55, 1.2);
			// Block models take their sprites from the block texture atlas, so it is bound before
			// drawing.
			this.func_147499_a(TextureMap.field_110575_b);
			GlStateManager.func_179140_f();
	
			// Draws flowerState with the 1.0F factor under the current transform.
			Minecraft.func_71410_x().func_175602_ab().func_175016_a(flowerState, 1.0F);
			// Undoes the state change made before the draw, keeping shared render state as it was.
			GlStateManager.func_179145_e();
			GlStateManager.func_179121_F();
		}
	}

}
