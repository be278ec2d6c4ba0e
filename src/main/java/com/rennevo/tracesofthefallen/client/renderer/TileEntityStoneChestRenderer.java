/*
 * Draws the animated lid of a stone chest each frame. It interpolates the tile's lid angle and
 * maps it to a forward slide, followed by an overlapping backward tip. It then renders a
 * separately loaded lid model under those transforms. The lid model is looked up once and kept in
 * a field, and the block's FACING property turns the whole animation to match the chest's
 * orientation.
 */
package com.rennevo.tracesofthefallen.client.renderer;

import com.rennevo.tracesofthefallen.block.BlockStoneChest;
import com.rennevo.tracesofthefallen.tile.TileEntityStoneChest;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.util.EnumFacing;

public class TileEntityStoneChestRenderer extends TileEntitySpecialRenderer<TileEntityStoneChest> {
    /**
     * Resolved on the first render call and then reused for every chest this renderer draws.
     */
    private IBakedModel lidModel;

    @Override
    public void func_192841_a(TileEntityStoneChest te, double x, double y, double z,
                                       float partialTicks, int destroyStage, float alpha) {

        // When this check fails, nothing is drawn and the lid model is not loaded.
        if (!te.func_145830_o()) return;

        if (lidModel == null) {
            Minecraft mc = Minecraft.func_71410_x();
            lidModel = mc.func_175602_ab().func_175023_a().func_178126_b()
                    .func_174953_a(new ModelResourceLocation("totf:stone_chest_lid", "normal"));
        }

        // Get the interpolated lid angle
        float lidAngle = te.prevLidAngle + (te.lidAngle - te.prevLidAngle) * partialTicks;

        // Calculate two-stage animation: slide forward, then fall backward
        // Slide stage: 0.0 to 0.5 (slide progress)
        // Rotation stage: 0.25 to 1.0 (rotation progress)

        // Stage 1: Slide forward (0.0 to 0.5 -> 0.0 to 1.0)
        float slideProgress = Math.min(1.0f, lidAngle * 2.0f);
        // Smooth cubic easing
        slideProgress = slideProgress * slideProgress * (3.0f - 2.0f * slideProgress);

        // Stage 2: Rotation backward (0.25 to 1.0 -> 0.0 to 1.0)
        float fallProgress = Math.max(0.0f, (lidAngle - 0.25f) * 1.3333333f);
        // Clamping holds rotX at 85 degrees once lidAngle reaches 1. For example, lidAngle 0.5
        // gives slideProgress 1 (zOffset 0.5) and fallProgress (0.25*1.333)^2 ≈ 0.111, so rotX ≈
        // 9.4 degrees; the two stages overlap between 0.25 and 0.5.
        fallProgress = Math.min(1.0f, fallProgress);
        // Quadratic easing for realistic acceleration
        fallProgress = fallProgress * fallProgress;

        // Slide forward only (along Z axis), no upward movement
        // Move forward by up to 0.5 blocks
        float zOffset = slideProgress * 0.5f;

        // Rotation backward (ends at 85 degrees)
        float rotX = fallProgress * 85.0f;

        // Get the facing direction from blockstate
        EnumFacing facing = te.func_145831_w()
                .func_180495_p(te.func_174877_v())
                .func_177229_b(BlockStoneChest.FACING);

        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(x, y, z);

        // Move to center for rotation
        GlStateManager.func_179137_b(0.5, 0.5, 0.5);

        // Rotate based on facing direction
        int rotation = 0;
        // UP, DOWN and any other value fall to default and keep rotation 0. The translates before
        // and after turn the lid about the block centre rather than the block corner.
        switch (facing) {
            case NORTH:
                rotation = 0;
                break;
            case EAST:
                rotation = 270;
                break;
            case SOUTH:
                rotation = 180;
                break;
            case WEST:
                rotation = 90;
                break;
            default:
                break;
        }
        GlStateManager.func_179114_b(rotation, 0, 1, 0);
        GlStateManager.func_179137_b(-0.5, -0.5, -0.5);

        // Apply forward slide (no upward movement)
        GlStateManager.func_179109_b(0, 0, zOffset);

        // Apply hinge rotation (pivot at Y=9/16, Z=0.25 relative offset)
        float hingeY = 9.0f / 16.0f;
        float hingeZ = 0.75f;

        // Translating to the pivot (0.5, 0.5625, 0.25), rotating about X and translating back tips
        // the lid around that line instead of around the model origin.
        GlStateManager.func_179109_b(0.5f, hingeY, hingeZ - 0.5f);
        GlStateManager.func_179114_b(rotX, 1, 0, 0);
        GlStateManager.func_179109_b(-0.5f, -hingeY, -(hingeZ - 0.5f));

        // Apply lighting
        int light = te.func_145831_w().func_175626_b(te.func_174877_v(), 0);
        // The packed light value is split into its low and high 16 bits. For example, 15728880
        // gives lightX 240 and lightY 240.
        int lightX = light % 65536;
        int lightY = light / 65536;
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, lightX, lightY);

        // Reset color to white
        GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);

        // The lid's quads are drawn with whatever texture is bound here, so this must come before
        // the render call below.
        Minecraft.func_71410_x().field_71446_o.func_110577_a(TextureMap.field_110575_b);

        Minecraft.func_71410_x().func_175602_ab().func_175019_b().func_178262_a(
                lidModel, 1.0f, 1.0f, 1.0f, 1.0f);

        // Must pair with the func_179094_E push above, otherwise this chest's transforms would
        // carry over into later rendering.
        GlStateManager.func_179121_F();
    }
}
