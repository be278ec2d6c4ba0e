/*
 * Renders goblin entities through the biped renderer using a ModelGoblin body, one fixed texture
 * and a 0.2F shadow size. The constructor also adds an armor layer whose two models are
 * ModelGoblin instances, so armor follows the goblin's own geometry. Before each render,
 * func_76986_a passes the entity's two limb fields and the partial tick to the model, then lets
 * the base class draw.
 */
package com.rennevo.tracesofthefallen.client.renderer;

import com.rennevo.tracesofthefallen.client.model.ModelGoblin;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblin;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.entity.RenderBiped;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.layers.LayerBipedArmor;
import net.minecraft.util.ResourceLocation;

public class RenderGoblin extends RenderBiped<EntityGoblin> {
    public static final ResourceLocation TEXTURE = new ResourceLocation("totf", "textures/entity/goblin.png");

    public RenderGoblin(RenderManager rendermanagerIn) {
        super(rendermanagerIn, new ModelGoblin(), 0.2F);
        LayerBipedArmor layerbipedarmor = new LayerBipedArmor(this)
        {
            protected void func_177177_a()
            {
                // Both armor model fields get their own new ModelGoblin, so the two armor passes
                // do not share one model instance.
                this.field_177189_c = new ModelGoblin();
                this.field_177186_d = new ModelGoblin();
            }
        };
        // Registering after super returns means the base class has already set up the main model
        // this layer draws over.
        this.func_177094_a(layerbipedarmor);
    }

    /**
     * Returns the location of an entity's texture.
     */
    @Nullable
    @Override
    protected ResourceLocation func_110775_a(EntityGoblin entity) {
        // Every goblin gets the same texture whatever its state, so this never returns null
        // despite the annotation.
        return TEXTURE;
    }


    @Override
    public void func_76986_a(EntityGoblin entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        ((ModelGoblin)this.field_77045_g).func_78086_a(entity, entity.field_184619_aG, entity.field_70721_aZ, partialTicks);
        // The model is updated above before this call so the base draw uses this frame's limb
        // values.
        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
    }

    /**
     * Allows the render to do any OpenGL state modifications necessary before the model is rendered.
     * Args: entityLiving, partialTickTime
     */
    @Override
    protected void func_77041_b(EntityGoblin entitylivingbaseIn, float partialTickTime)
    {
        // Only delegates, so no extra transform is applied before the model is drawn.
        super.func_77041_b(entitylivingbaseIn, partialTickTime);
    }
}
