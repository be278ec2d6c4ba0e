/*
 * Renders the stack held by a wooden item frame tile entity. It turns to the block's FACING about
 * the block centre, pushes the item out along Z, spins it by the tile entity's rotation in
 * 45-degree steps, scales it and draws it with the fixed-frame item transform. Flat and 3D models
 * get different sizes and depths.
 */
package com.rennevo.tracesofthefallen.client.renderer;

import com.rennevo.tracesofthefallen.block.BlockWoodenItemFrame;
import com.rennevo.tracesofthefallen.tile.TileEntityWoodenItemFrame;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class TileEntityWoodenItemFrameRenderer extends TileEntitySpecialRenderer<TileEntityWoodenItemFrame> {

	// Draws the item displayed in the wooden item frame block.
	@Override
	public void func_192841_a(TileEntityWoodenItemFrame te, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
		// Nothing is drawn without a world or with an empty stack, or when the block is no longer
		// a wooden item frame.
		if (te.func_145831_w() == null) {
			return;
		}

		ItemStack stack = te.getDisplayedItem();
		if (stack.func_190926_b()) {
			return;
		}

		IBlockState state = te.func_145831_w().func_180495_p(te.func_174877_v());
		if (!(state.func_177230_c() instanceof BlockWoodenItemFrame)) {
			return;
		}

		EnumFacing facing = state.func_177229_b(BlockWoodenItemFrame.FACING);

		GlStateManager.func_179094_E();
		// Moving to the block centre first makes every rotation below pivot about the centre.
		GlStateManager.func_179137_b(x + 0.5, y + 0.5, z + 0.5);

		// Rotate into the block's facing so the item sits against the frame.
		switch (facing) {
			// NORTH falls through to the default with no rotation; each other facing is turned
			// relative to it.
			case SOUTH:
				GlStateManager.func_179114_b(180, 0, 1, 0);
				break;
			case EAST:
				GlStateManager.func_179114_b(270, 0, 1, 0);
				break;
			case WEST:
				GlStateManager.func_179114_b(90, 0, 1, 0);
				break;
			case UP:
				GlStateManager.func_179114_b(90, 1, 0, 0);
				GlStateManager.func_179114_b(180, 0, 0, 1);
				break;
			case DOWN:
				GlStateManager.func_179114_b(-90, 1, 0, 0);
				break;
			default:
				break;
		}

		IBakedModel itemModel = Minecraft.func_71410_x().func_175599_af()
				.func_184393_a(stack, te.func_145831_w(), null);
		// A null model is treated as flat.
		boolean is3D = itemModel != null && itemModel.func_177556_c();

		// 3D models are drawn smaller and further from the frame's face than flat items.
		double blockScale = is3D ? 0.45 : 0.6;
		// Measured from the centre, a flat item sits 0.415 out, which is 0.085 short of the face
		// at 0.5; a 3D item sits 0.30 out.
		double surfaceOffset = is3D ? 0.30 : 0.415;

		GlStateManager.func_179137_b(0, 0, surfaceOffset);
		// Item rotation from the tile entity, in 45° steps.
		GlStateManager.func_179114_b(-45f * te.getItemRotation(), 0, 0, 1);
		// The scale comes last, so it shrinks only the item and not the offset already applied;
		// for example, a rotation value of 2 turns the item -90 degrees about Z.
		GlStateManager.func_179152_a((float) blockScale, (float) blockScale, (float) blockScale);

		// Standard item lighting is on only around this draw, so it does not carry into later
		// renders.
		RenderHelper.func_74519_b();
		Minecraft.func_71410_x().func_175599_af().func_181564_a(stack, ItemCameraTransforms.TransformType.FIXED);
		RenderHelper.func_74518_a();

		// Matches the push above.
		GlStateManager.func_179121_F();
	}
}
