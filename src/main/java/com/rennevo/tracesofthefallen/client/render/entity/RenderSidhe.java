/*
 * Draws the Sidhe with ModelSidhe and a single texture, and registers three layers in the
 * constructor for its eyes, the item in its mouth and the item in its hand. Each layer is given
 * this renderer so it can reach the model and attach its item to the head or right hand.
 */
package com.rennevo.tracesofthefallen.client.render.entity;

import com.rennevo.tracesofthefallen.client.model.ModelSidhe;
import com.rennevo.tracesofthefallen.client.render.entity.layers.LayerSidheEyes;
import com.rennevo.tracesofthefallen.client.render.entity.layers.LayerSidheHandItem;
import com.rennevo.tracesofthefallen.client.render.entity.layers.LayerSidheMouthItem;
import com.rennevo.tracesofthefallen.entity.living.EntitySidhe;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;

public class RenderSidhe extends RenderLiving<EntitySidhe> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("totf", "textures/entity/sidhe.png");

    public RenderSidhe(RenderManager rendermanagerIn) {
        super(rendermanagerIn, new ModelSidhe(), 0.5F);
        // Layers run in the order they are added, so the eyes come first, then the mouth item,
        // then the hand item.
        this.func_177094_a(new LayerSidheEyes(this));
        this.func_177094_a(new LayerSidheMouthItem(this));
        this.func_177094_a(new LayerSidheHandItem(this));
    }

    @Override
    @Nullable
    protected ResourceLocation func_110775_a(EntitySidhe entity) {
        // The same texture is returned for every Sidhe despite the @Nullable mark.
        return TEXTURE;
    }

}
