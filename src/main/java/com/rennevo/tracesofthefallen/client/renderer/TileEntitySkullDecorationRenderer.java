/*
 * Draws a skull decoration block's baked model through a tile entity renderer so it can face any
 * of 16 directions. The facing in the block state picks one of two cases. The four horizontal
 * facings get a fixed yaw and a raised offset, and any other facing gets a yaw from the tile
 * entity's rotation with the model left at floor height. The model is then drawn inside one pushed
 * matrix with lighting off.
 */
package com.rennevo.tracesofthefallen.client.renderer;

import com.rennevo.tracesofthefallen.block.BlockSkullDecoration;
import com.rennevo.tracesofthefallen.tile.TileEntitySkullDecoration;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockModelRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class TileEntitySkullDecorationRenderer extends TileEntitySpecialRenderer<TileEntitySkullDecoration>
{
	@Override
	public void func_192841_a(TileEntitySkullDecoration te, double x, double y, double z, float partialTicks, int destroyStage, float alpha)
	{
		// This returns before the matrix push, so no pop is needed.
		if (te.func_145831_w() == null)
			return;

		final IBlockState state = te.func_145831_w().func_180495_p(te.func_174877_v());
		// This guards against reading FACING from a block that has been replaced.
		if (!(state.func_177230_c() instanceof BlockSkullDecoration))
			return;

		final EnumFacing facing = state.func_177229_b(BlockSkullDecoration.FACING);

		// Horizontal facings use a fixed yaw; otherwise fall back to the tile entity's stored rotation
		final float yaw;
		final double offsetY, offsetZ;
		switch (facing) {
			case SOUTH: yaw = 180f; offsetY = 0.25; offsetZ = -0.25;  break;
			case EAST:  yaw = 270f; offsetY = 0.25; offsetZ = -0.25;  break;
			case WEST:  yaw =  90f; offsetY = 0.25; offsetZ = -0.25;  break;
			case NORTH: yaw =   0f; offsetY = 0.25; offsetZ = -0.25;  break;
			default:
				// A rotation of 8 gives -180 degrees, and the offsets 0 and -0.5 keep the model on
				// the floor.
				yaw = -22.5f * te.getRotation();
				offsetY = 0.0;
				offsetZ = -0.5;
				break;
		}

		GlStateManager.func_179094_E();
		this.func_147499_a(TextureMap.field_110575_b);

		GlStateManager.func_179137_b(x + 0.5, y, z + 0.5);
		// The order is to rotate about the block centre, shift to the model origin in that rotated
		// frame, then add a fixed -90 degree turn about the new origin. Reordering these steps
		// moves the pivot.
		GlStateManager.func_179114_b(yaw, 0f, 1f, 0f);
		GlStateManager.func_179137_b(-0.5, offsetY, offsetZ);
		GlStateManager.func_179114_b(-90f, 0f, 1f, 0f);

		// The placed state is used as it stands, so all of its properties select the model.
		final IBakedModel model = Minecraft.func_71410_x().func_175602_ab().func_184389_a(state);
		final BlockModelRenderer modelRenderer = Minecraft.func_71410_x().func_175602_ab().func_175019_b();
		GlStateManager.func_179140_f();
		modelRenderer.func_178266_a(model, state, 1.0f, true);
		GlStateManager.func_179145_e();

		// This pop pairs with the push above.
		GlStateManager.func_179121_F();
	}
}
