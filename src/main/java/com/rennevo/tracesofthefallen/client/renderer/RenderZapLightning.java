/*
 * Draws a zap bolt as four overlapping, translucent position-colour ribbons at full brightness
 * with additive blending. The path runs from the render origin along the direction from the start
 * point to the end point. It is split into segments with sideways jitter from a Random seeded by
 * boltVertex, so the same seed gives the same shape every frame. Each layer draws three strips,
 * and every state the method changes is put back before it returns, including on the
 * short-distance exit.
 */
package com.rennevo.tracesofthefallen.client.renderer;

import com.rennevo.tracesofthefallen.entity.EntityZapLightning;

import java.util.Random;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class RenderZapLightning extends Render<EntityZapLightning> {
	public RenderZapLightning(RenderManager renderManager) {
		super(renderManager);
	}

	@Override
	public void func_76986_a(EntityZapLightning entity, double x, double y, double z, float entityYaw, float partialTicks) {
		if (!entity.isVisible) return;

		Tessellator tessellator = Tessellator.func_178181_a();
		BufferBuilder bufferbuilder = tessellator.func_178180_c();

		GlStateManager.func_179090_x();
		GlStateManager.func_179140_f();
		GlStateManager.func_179147_l();
		// Glowing effect: Additive blending
		GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);

		// Remember the entity's lightmap, then set full bright
		int i = entity.func_70070_b();
		int j = i % 65536;
		int k = i / 65536;
		OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);

		Vec3d start = new Vec3d(entity.startX, entity.startY, entity.startZ);
		Vec3d end = new Vec3d(entity.endX, entity.endY, entity.endZ);
		Vec3d dir = end.func_178788_d(start);
		double dist = dir.func_72433_c();

		// Bolts shorter than 0.1 are not drawn. This exit undoes the lightmap, blending, lighting
		// and texture state changed so far.
		if (dist < 0.1) {
			OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, j, k);
			GlStateManager.func_179084_k();
			GlStateManager.func_179145_e();
			GlStateManager.func_179098_w();
			return;
		}

		dir = dir.func_72432_b();
		Vec3d perp1 = dir.func_72431_c(new Vec3d(0, 1, 0)).func_72432_b();
		// When dir is parallel to the up axis, the first cross product comes out near zero, so the
		// X axis is used instead. perp1 and perp2 then span the plane across the bolt.
		if (perp1.func_189985_c() < 0.1) perp1 = dir.func_72431_c(new Vec3d(1, 0, 0)).func_72432_b();
		Vec3d perp2 = dir.func_72431_c(perp1).func_72432_b();

		// This gives about two segments per block, clamped to 1..100. A distance of 12.3 gives 24
		// segments, and 80 gives 100.
		int segments = Math.max(1, Math.min(100, (int) (dist * 2)));

		GlStateManager.func_179094_E();
		GlStateManager.func_179137_b(x, y, z);
		GlStateManager.func_179129_p();
		GlStateManager.func_179132_a(false); // Disable depth mask

		for (int layer = 0; layer < 4; layer++) {
			// Reseeding for each layer makes all four layers follow the same three jittered paths.
			// The three strips within a layer draw successive random values, so they differ from
			// each other.
			Random rand = new Random(entity.boltVertex);
			for (int branch = 0; branch < 3; branch++) {
				int startSeg = 7;
				int endSeg = 0;
				if (branch > 0) startSeg = 7 - branch; 
				if (branch > 0) endSeg = startSeg - 2; 

				Vec3d currentPos = start;
				// Mode 5 is a GL triangle strip, so the vertex pair added per segment extends one
				// ribbon.
				bufferbuilder.func_181668_a(5, DefaultVertexFormats.field_181706_f); // POSITION_COLOR

				for (int seg = 0; seg <= segments; seg++) {
					double progress = (double) seg / segments;
					Vec3d pos = dir.func_186678_a(progress * dist);
					
					double noiseScale = entity.isReducedVisuals ? 0.025 : 0.05;
					
					// The end points stay unjittered so the bolt meets its exact ends. Inner
					// points move up to ±0.5 × dist × noiseScale along each perpendicular, which
					// is ±0.25 for a 10-block bolt at 0.05.
					if (seg > 0 && seg < segments) {
						pos = pos.func_178787_e(perp1.func_186678_a((rand.nextDouble() - 0.5) * dist * noiseScale));
						pos = pos.func_178787_e(perp2.func_186678_a((rand.nextDouble() - 0.5) * dist * noiseScale));
					}
					
					double dX = pos.field_72450_a;
					double dY = pos.field_72448_b;
					double dZ = pos.field_72449_c;
					double baseW = entity.isReducedVisuals ? 0.025 : 0.05;
					// The half-width tapers linearly from 2 × baseW to baseW. With baseW 0.05 it
					// is 0.1 at progress 0, 0.075 at 0.5 and 0.05 at 1.
					double dW = baseW + Math.max(0.0, (baseW - (progress * baseW))); 
					
					// Each layer offsets its vertex pair in a different direction: one horizontal
					// diagonal, the other horizontal diagonal, vertical, and a 3D diagonal. The
					// blue deepens per layer, and the four ribbons cross around the same path.
					if (layer == 0) {
						bufferbuilder.func_181662_b(dX - dW, dY, dZ - dW).func_181666_a(0.6F, 0.8F, 1.0F, 0.3F).func_181675_d();
						bufferbuilder.func_181662_b(dX + dW, dY, dZ + dW).func_181666_a(0.6F, 0.8F, 1.0F, 0.3F).func_181675_d();
					} else if (layer == 1) {
						bufferbuilder.func_181662_b(dX - dW, dY, dZ + dW).func_181666_a(0.3F, 0.6F, 1.0F, 0.3F).func_181675_d();
						bufferbuilder.func_181662_b(dX + dW, dY, dZ - dW).func_181666_a(0.3F, 0.6F, 1.0F, 0.3F).func_181675_d();
					} else if (layer == 2) {
						bufferbuilder.func_181662_b(dX, dY - dW, dZ).func_181666_a(0.1F, 0.4F, 1.0F, 0.3F).func_181675_d();
						bufferbuilder.func_181662_b(dX, dY + dW, dZ).func_181666_a(0.1F, 0.4F, 1.0F, 0.3F).func_181675_d();
					} else {
						bufferbuilder.func_181662_b(dX - dW, dY - dW, dZ - dW).func_181666_a(0.0F, 0.2F, 1.0F, 0.3F).func_181675_d();
						bufferbuilder.func_181662_b(dX + dW, dY + dW, dZ + dW).func_181666_a(0.0F, 0.2F, 1.0F, 0.3F).func_181675_d();
					}
				}

				tessellator.func_78381_a();
			}
		}

		GlStateManager.func_179121_F(); // Restore matrix before resetting states

		// Restore lightmap
		OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, j, k);

		GlStateManager.func_179132_a(true); // Re-enable depth mask
		GlStateManager.func_179089_o();
		GlStateManager.func_179084_k();
		GlStateManager.func_179145_e();
		GlStateManager.func_179098_w();
	}

	@Override
	protected ResourceLocation func_110775_a(EntityZapLightning entity) {
		return null;
	}
}
