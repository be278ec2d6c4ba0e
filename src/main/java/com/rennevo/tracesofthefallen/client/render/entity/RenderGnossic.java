/*
 * Draws the Gnossic with ModelGnossic and one fixed texture, and before each draw sets
 * field_76989_e and, once field_70725_aQ is above zero, tips the body over and later shrinks it
 * away. The order matters: the -1.5F and +1.5F offsets bracket the turn and the shrink, so both
 * act around that offset point.
 */
package com.rennevo.tracesofthefallen.client.render.entity;

import com.rennevo.tracesofthefallen.client.model.ModelGnossic;
import com.rennevo.tracesofthefallen.entity.living.EntityGnossic;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;

public class RenderGnossic extends RenderLiving<EntityGnossic> {
	
	private static final ResourceLocation GNOSSIC_TEXTURE = new ResourceLocation("totf", "textures/entity/gnossic.png");
	
	public RenderGnossic(RenderManager renderManagerIn) {
		super(renderManagerIn, new ModelGnossic(), 0.5F);
	}
	
	@Override
	protected ResourceLocation func_110775_a(EntityGnossic entity) {
		return GNOSSIC_TEXTURE;
	}
	
	@Override
	protected float func_77037_a(EntityGnossic entity) {
		// Returns 0 for every Gnossic, whatever its state.
		return 0.0F;
	}
	
	@Override
	protected void func_77041_b(EntityGnossic entity, float partialTickTime) {
		// While materializing, the value follows robe progress, so a progress of 0.4 gives 0.2;
		// otherwise it stays at the full 0.5.
		this.field_76989_e = entity.isMaterializing() ? 0.5F * entity.getRobeProgress(partialTickTime) : 0.5F;
		if (entity.field_70725_aQ > 0) {
			// f climbs from 0 at a count of 1 to 1 at 41 and is capped there; at 21 with no
			// partial tick f is 0.5, giving a -45 degree turn and a 0.7 lift.
			float f = (entity.field_70725_aQ + partialTickTime - 1.0F) / 40.0F;
			
			if ((double) f > 1.0D) {
				f = 1.0F;
			}
			
			GlStateManager.func_179109_b(0.0F, 1.4F * f, 0.0F);
			GlStateManager.func_179109_b(0.0F, -1.5F, 0.0F);
			GlStateManager.func_179114_b(f * -90.0F, 1.0F, 0.0F, 0.0F);
			
			// shrink
			if (entity.field_70725_aQ > 60) {
				// The shrink starts only past 60 and takes 20 more ticks: at 70 shrinkTime is 0.5,
				// so scale is 0.5, and from 80 on scale is 0.
				float shrinkTime = (entity.field_70725_aQ + partialTickTime - 60.0F) / 20.0F;
				if ((double) shrinkTime > 1.0D) {
					shrinkTime = 1.0F;
				}
				float scale = 1 - shrinkTime;
				GlStateManager.func_179152_a(scale, scale, scale);
			}
			
			GlStateManager.func_179109_b(0.0F, 1.5F, 0.0F);
		}
	}
	
	@Override
	protected boolean func_177070_b(EntityGnossic entity) {
		// Needs the parent's check and at least one of func_145818_k_ or func_94059_bO to be true.
		return super.func_177070_b(entity) && (entity.func_145818_k_() || entity.func_94059_bO());
	}
	
}
