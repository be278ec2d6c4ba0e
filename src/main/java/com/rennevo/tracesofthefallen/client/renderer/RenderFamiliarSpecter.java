/*
 * Draws the familiar specter see-through with an alpha that pulses over time, and hides it while
 * it dashes. The draw sets SRC_ALPHA / ONE_MINUS_SRC_ALPHA blending and a pulsing colour alpha,
 * lets the parent draw, then resets full alpha and undoes the blending.
 */
package com.rennevo.tracesofthefallen.client.renderer;

import com.rennevo.tracesofthefallen.client.model.ModelFamiliarSpecter;
import com.rennevo.tracesofthefallen.entity.living.EntityFamiliarSpecter;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;

public class RenderFamiliarSpecter extends RenderLiving<EntityFamiliarSpecter>
{
    
    public static final ResourceLocation TEXTURE = new ResourceLocation("totf", "textures/entity/specter_familiar.png");
    
    public RenderFamiliarSpecter(RenderManager rendermanagerIn)
    {
        // Passes 0f with the model, unlike the 0.5F of the other renderers.
        super(rendermanagerIn, new ModelFamiliarSpecter(), 0f);
    }
    
    @Nullable
    @Override
    protected ResourceLocation func_110775_a(EntityFamiliarSpecter entity)
    {
        return TEXTURE;
    }
    
    @Override
    public void func_76986_a(EntityFamiliarSpecter entity, double x, double y, double z, float entityYaw, float partialTicks) {
        // Returning before any GL change means nothing needs undoing on this path.
        if (entity.isDashing()) return; // disable rendering while dashing
        GlStateManager.func_179147_l();
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        // The sine term spans -1 to 1, so alpha ranges 0.4 to 0.9 and repeats about every 63
        // ticks; at field_70173_aa 0 with no partial tick it is 0.65.
        float alpha = 0.4F + (MathHelper.func_76126_a((entity.field_70173_aa + partialTicks) / 10F) + 1F) *  0.25F;
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, alpha);
        
        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
        // Restoring opaque colour and blending after the parent draw keeps the translucency from
        // reaching whatever renders next.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1F);
        GlStateManager.func_179084_k();
    }
}
