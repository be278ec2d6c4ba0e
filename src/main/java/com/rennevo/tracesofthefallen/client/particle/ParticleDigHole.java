/*
 * A large, near-black square that lies on the ground and does not move. The constructor fixes its
 * position, zero velocity, a random size of 8 to 12 and a small lift. func_180434_a grows the quad
 * over the first 15 ticks, and func_189213_a holds opacity at 0.9 until the last 20 ticks of its
 * 80-tick life, then brings it down to zero.
 */
package com.rennevo.tracesofthefallen.client.particle;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * A dark cavity particle that makes the surface appear as a hole.
 * Uses dark colors and fades out near the end of its life.
 */
@SideOnly(Side.CLIENT)
public class ParticleDigHole extends Particle {

	/**
	 * A lift of 0.015 to 0.045, chosen once at spawn and added to every vertex height, so the quad
	 * sits just above the spawn height.
	 */
	private final float yOffset;

	public ParticleDigHole(World worldIn, double x, double y, double z) {
		super(worldIn, x, y, z);

		this.func_187109_b(x, y, z);
		// Sets the interpolation start fields to the spawn point; func_189213_a never moves the
		// hole, so every frame draws it here.
		this.field_187123_c = x;
		this.field_187124_d = y;
		this.field_187125_e = z;

		this.field_187129_i = 0.0D;
		this.field_187130_j = 0.0D;
		this.field_187131_k = 0.0D;

		// Longer lifetime for persistent dark hole (4 seconds)
		this.field_70547_e = 80;

		// Very dark color - looks like a void/cavity
		this.field_70552_h = 0.05F;
		this.field_70553_i = 0.05F;
		this.field_70551_j = 0.05F;
		this.field_82339_as = 0.9F;

		// Large particle for visible hole
		this.field_70544_f = 8.0F + this.field_187136_p.nextFloat() * 4.0F;

		this.field_190017_n = false;

		// Small vertical offset
		this.yOffset = 0.015F + this.field_187136_p.nextFloat() * 0.03F;

		// No sprite is applied, so func_180434_a takes the cell-index texture branch while
		// field_187119_C is null, and func_70537_b returns layer 0 to match.
		this.func_70536_a(0);
	}

	@Override
	public void func_180434_a(BufferBuilder buffer, Entity entityIn, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
		// The same choice as in the blood puddle: sprite bounds when field_187119_C is set,
		// otherwise cell indices over 16, spanning 0.0624375.
		float minU = this.field_187119_C == null ? this.field_94054_b / 16.0F : this.field_187119_C.func_94209_e();
		float maxU = this.field_187119_C == null ? minU + 0.0624375F : this.field_187119_C.func_94212_f();
		float minV = this.field_187119_C == null ? this.field_94055_c / 16.0F : this.field_187119_C.func_94206_g();
		float maxV = this.field_187119_C == null ? minV + 0.0624375F : this.field_187119_C.func_94210_h();

		// Interpolate position
		double px = this.field_187123_c + (this.field_187126_f - this.field_187123_c) * (double) partialTicks - field_70556_an;
		double py = this.field_187124_d + (this.field_187127_g - this.field_187124_d) * (double) partialTicks - field_70554_ao;
		double pz = this.field_187125_e + (this.field_187128_h - this.field_187125_e) * (double) partialTicks - field_70555_ap;

		// Scale up quickly during first 15 ticks, then stay large
		float riseDuration = 15.0F;
		float currentAge = (float) this.field_70546_d + partialTicks;
		float progress = Math.min(1.0F, currentAge / riseDuration);
		// Ease-out curve for smooth appearance
		float easedProgress = 1.0F - (float) Math.pow(1.0F - progress, 3);
		// Example: at age 5 progress is 1/3, so the eased value is 1 - (2/3)³ ≈ 0.70. At full
		// size, a field_70544_f of 8 to 12 gives a half-width of 0.8 to 1.2, a square 1.6 to 2.4
		// units across.
		float size = 0.1F * this.field_70544_f * easedProgress;

		int combinedBrightness = this.func_189214_a(partialTicks);
		int skyLight = combinedBrightness >> 16 & 65535;
		int blockLight = combinedBrightness & 65535;

		// Render flat on XZ plane at ground level
		buffer.func_181662_b(px - size, py + yOffset, pz - size)
			.func_187315_a((double)minU, (double)minV)
			.func_181666_a(this.field_70552_h, this.field_70553_i, this.field_70551_j, this.field_82339_as)
			.func_187314_a(skyLight, blockLight)
			.func_181675_d();
		buffer.func_181662_b(px - size, py + yOffset, pz + size)
			.func_187315_a((double)minU, (double)maxV)
			.func_181666_a(this.field_70552_h, this.field_70553_i, this.field_70551_j, this.field_82339_as)
			.func_187314_a(skyLight, blockLight)
			.func_181675_d();
		buffer.func_181662_b(px + size, py + yOffset, pz + size)
			.func_187315_a((double)maxU, (double)maxV)
			.func_181666_a(this.field_70552_h, this.field_70553_i, this.field_70551_j, this.field_82339_as)
			.func_187314_a(skyLight, blockLight)
			.func_181675_d();
		buffer.func_181662_b(px + size, py + yOffset, pz - size)
			.func_187315_a((double)maxU, (double)minV)
			.func_181666_a(this.field_70552_h, this.field_70553_i, this.field_70551_j, this.field_82339_as)
			.func_187314_a(skyLight, blockLight)
			.func_181675_d();
	}

	@Override
	public void func_189213_a() {
		this.field_187123_c = this.field_187126_f;
		this.field_187124_d = this.field_187127_g;
		this.field_187125_e = this.field_187128_h;

		// The post-increment compares the old age, so func_187112_i is called on the tick the
		// counter moves from 80 to 81.
		if (this.field_70546_d++ >= this.field_70547_e) {
			this.func_187112_i();
		}

		if (this.field_187133_m) return;

		// Fade out only in last 20 ticks
		float fadeStart = this.field_70547_e - 20;
		// Computed before the check but used only once age is past fadeStart, which is 60.
		// Example: age 70 gives progress 0.5 and opacity 0.45; age 80 gives 0.
		float progress = (this.field_70546_d - fadeStart) / 20.0F;

		if (this.field_70546_d > fadeStart) {
			this.field_82339_as = 0.9F * (1.0F - progress);
		} else {
			this.field_82339_as = 0.9F;
		}
	}

	@Override
	public int func_70537_b() {
		return 0;
	}
}
