/*
 * Renders a stationary smear fixed to one block face. The constructor derives three axes from the
 * facing and picks a random lift off the surface. Ticking only ages the particle. The render pass
 * places three rectangles in the tangent/bitangent plane around the particle position, with a
 * fixed tint and an alpha that fades near the end.
 */
package com.rennevo.tracesofthefallen.client.particle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Flat mucus smear drawn as three quads lying in the plane of the given block face, slightly
 * offset from the surface and textured with a block sprite. Fades out over its last 20 ticks.
 */
@SideOnly(Side.CLIENT)
public class ParticleSlugMucus extends Particle {

	private final Vec3d normal;
	private final Vec3d tangent;
	private final Vec3d bitangent;
	private final double surfaceOffset;

	/**
	 * Each row is {uMin, uMax, vMin, vMax} in the face plane. The rows stack along v
	 * (-0.19..-0.10, -0.10..0.10, 0.10..0.19) and are narrower at the ends. Together they span u
	 * from -0.22 to 0.22 and v from -0.19 to 0.19, which is the range vertex maps onto the sprite.
	 */
	private static final float[][] STRIPS = {
			{-0.150F, 0.160F, -0.190F, -0.100F},
			{-0.220F, 0.220F, -0.100F, 0.100F},
			{-0.170F, 0.140F, 0.100F, 0.190F}
	};

	public ParticleSlugMucus(final World world, final double x, final double y, final double z,
			final EnumFacing facing) {
		super(world, x, y, z);
		this.field_70547_e = 100;
		this.field_82339_as = 0.85F;
		this.field_70552_h = 0.65F;
		this.field_70553_i = 0.80F;
		this.field_70551_j = 0.25F;
		this.field_190017_n = false;

		this.normal = new Vec3d(facing.func_176730_m());
		// The tangent must not share the normal's axis: X-axis faces use Z, and Y or Z faces use
		// X.
		this.tangent = facing.func_176740_k() == EnumFacing.Axis.X ? new Vec3d(0.0D, 0.0D, 1.0D)
				: new Vec3d(1.0D, 0.0D, 0.0D);
		// The bitangent comes from func_72431_c of normal and tangent, and vertex uses it as the
		// second in-plane axis.
		this.bitangent = this.normal.func_72431_c(this.tangent);
		// Random lift of 0.008 to 0.024 along the normal, so overlapping smears sit at slightly
		// different depths.
		this.surfaceOffset = 0.008D + this.field_187136_p.nextDouble() * 0.016D;
		this.func_187117_a(Minecraft.func_71410_x().func_175602_ab().func_175023_a()
				.func_178122_a(Blocks.field_180399_cE.func_176223_P()));
	}

	@Override
	public void func_189213_a() {
		// Pre-increment, so with the fixed lifetime of 100 the particle is removed on its 100th
		// tick. Nothing else changes per tick.
		if (++this.field_70546_d >= this.field_70547_e)
			this.func_187112_i();
	}

	@Override
	public void func_180434_a(final BufferBuilder buffer, final Entity camera, final float partialTicks,
			final float rotationX, final float rotationZ, final float rotationYZ, final float rotationXY,
			final float rotationXZ) {
		// The fade factor clamps to 1 until the last 20 ticks. For example, age 90 at partialTicks
		// 0.5 gives (100 - 90 - 0.5) / 20 = 0.475, so alpha is about 0.40.
		final float alpha = this.field_82339_as
				* Math.min(1.0F, Math.max(0.0F, (this.field_70547_e - this.field_70546_d - partialTicks) / 20.0F));
		final int light = this.func_189214_a(partialTicks);
		// Subtracts field_70556_an, field_70554_ao and field_70555_ap from the particle position,
		// then pushes the point surfaceOffset along the normal.
		final Vec3d center = new Vec3d(this.field_187126_f - this.field_70556_an, this.field_187127_g - this.field_70554_ao,
				this.field_187128_h - this.field_70555_ap).func_178787_e(this.normal.func_186678_a(this.surfaceOffset));

		// Vertices go (uMin,vMin), (uMax,vMin), (uMax,vMax), (uMin,vMax), walking each rectangle's
		// corners in order.
		for (final float[] strip : STRIPS) {
			this.vertex(buffer, center, strip[0], strip[2], alpha, light);
			this.vertex(buffer, center, strip[1], strip[2], alpha, light);
			this.vertex(buffer, center, strip[1], strip[3], alpha, light);
			this.vertex(buffer, center, strip[0], strip[3], alpha, light);
		}
	}

	private void vertex(final BufferBuilder buffer, final Vec3d center, final float u, final float v,
			final float alpha, final int light) {
		// Maps u from -0.22..0.22 and v from -0.19..0.19 onto 0..16 across the sprite. For
		// example, u = 0 lands at 8, so the three strips sample one continuous image.
		final float textureU = this.field_187119_C.func_94214_a((u + 0.22F) / 0.44F * 16.0F);
		final float textureV = this.field_187119_C.func_94207_b((v + 0.19F) / 0.38F * 16.0F);
		// The position is center + tangent * u + bitangent * v.
		buffer.func_181662_b(center.field_72450_a + this.tangent.field_72450_a * u + this.bitangent.field_72450_a * v,
				center.field_72448_b + this.tangent.field_72448_b * u + this.bitangent.field_72448_b * v,
				center.field_72449_c + this.tangent.field_72449_c * u + this.bitangent.field_72449_c * v)
				.func_187315_a(textureU, textureV)
				.func_181666_a(this.field_70552_h, this.field_70553_i, this.field_70551_j, alpha)
				.func_187314_a(light >> 16 & 0xFFFF, light & 0xFFFF).func_181675_d();
	}

	@Override
	public int func_70537_b() {
		return 1;
	}
}
