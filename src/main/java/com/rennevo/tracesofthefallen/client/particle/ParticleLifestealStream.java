/*
 * Drives one particle that steers toward a target every tick, moving along field_187129_i,
 * field_187130_j and field_187131_k. When the target entity can't be found or isn't alive, the
 * particle falls back to a damped upward drift. It expires after field_70547_e ticks or when it
 * gets close to the target. field_82339_as ramps down over the final ten ticks.
 */
package com.rennevo.tracesofthefallen.client.particle;

import com.rennevo.tracesofthefallen.client.ClientProxy;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Stream particle that flies toward the target entity's eyes and expires on arrival. Without a live
 * target it drifts upward and slows down. Fades out over its last ten ticks.
 */
@SideOnly(Side.CLIENT)
public class ParticleLifestealStream extends Particle {

	/**
	 * Only the id is stored, so the target is looked up again every tick, and an entity that has
	 * gone away simply sends the particle into drift.
	 */
	private final int targetEntityId;

	public ParticleLifestealStream(World worldIn, double x, double y, double z, int targetEntityId) {
		super(worldIn, x, y, z, 0, 0, 0);
		// Start values are random in [-0.075, 0.075), with the middle one shifted up to [0.025,
		// 0.175), which gives an upward bias until the first tick overwrites or damps them.
		this.field_187129_i = (this.field_187136_p.nextDouble() - 0.5D) * 0.15D;
		this.field_187130_j = (this.field_187136_p.nextDouble() - 0.5D) * 0.15D + 0.1D;
		this.field_187131_k = (this.field_187136_p.nextDouble() - 0.5D) * 0.15D;
		this.field_70552_h = 0.95F;
		this.field_70553_i = 0.05F + this.field_187136_p.nextFloat() * 0.15F;
		this.field_70551_j = 0.15F + this.field_187136_p.nextFloat() * 0.1F;
		this.field_82339_as = 0.9F;
		this.field_70544_f = 0.7F + this.field_187136_p.nextFloat() * 0.5F;
		// Lifetime is 40 to 64 ticks.
		this.field_70547_e = 40 + this.field_187136_p.nextInt(25);
		this.field_190017_n = false;
		this.targetEntityId = targetEntityId;
		TextureAtlasSprite sprite = ClientProxy.getFrostSprite();
		if (sprite != null) this.func_187117_a(sprite);
	}

	@Override
	public void func_189213_a() {
		this.field_187123_c = this.field_187126_f;
		this.field_187124_d = this.field_187127_g;
		this.field_187125_e = this.field_187128_h;

		// The post-increment compares the old age, so with field_70547_e 40 the particle is
		// removed on the tick its age already reads 40, before any move.
		if (this.field_70546_d++ >= this.field_70547_e) {
			this.func_187112_i();
			return;
		}

		Entity target = this.field_187122_b.func_73045_a(this.targetEntityId);
		if (target != null && target.func_70089_S()) {
			double tx = target.field_70165_t;
			double ty = target.field_70163_u + target.func_70047_e() + 0.3D;
			double tz = target.field_70161_v;
			double dx = tx - this.field_187126_f;
			double dy = ty - this.field_187127_g;
			double dz = tz - this.field_187128_h;
			double distSq = dx * dx + dy * dy + dz * dz;
			// A squared distance of 0.6 is about 0.77 blocks. Stopping here also keeps dist well
			// above zero for the division below.
			if (distSq < 0.6D) {
				this.func_187112_i();
				return;
			}
			double dist = MathHelper.func_76133_a(distSq);
			// Speed grows with age, for example 0.30 at age 0 and 0.60 at age 10, so older
			// particles can catch a moving target. The added jitter stays within ±0.025 per axis.
			double speed = 0.30D + this.field_70546_d * 0.03D;
			this.field_187129_i = dx / dist * speed + (this.field_187136_p.nextDouble() - 0.5D) * 0.05D;
			this.field_187130_j = dy / dist * speed + (this.field_187136_p.nextDouble() - 0.5D) * 0.05D;
			this.field_187131_k = dz / dist * speed + (this.field_187136_p.nextDouble() - 0.5D) * 0.05D;
		}
		else {
			this.field_187130_j += 0.005D;
			this.field_187129_i *= 0.96D;
			this.field_187130_j *= 0.96D;
			this.field_187131_k *= 0.96D;
		}

		this.func_187110_a(this.field_187129_i, this.field_187130_j, this.field_187131_k);

		if (this.field_70546_d > this.field_70547_e - 10) {
			// Linear fade from 0.9 to 0; with field_70547_e 50, age 45 gives 0.9 * (1 - 5 / 10) =
			// 0.45.
			this.field_82339_as = 0.9F * (1.0F - (this.field_70546_d - (this.field_70547_e - 10)) / 10.0F);
		}
	}

	@Override
	public int func_189214_a(float partialTick) {
		// Fixed packed value with 0xF0 in each 16-bit half, whatever partialTick is.
		return 0xF000F0;
	}

	@Override
	public int func_70537_b() {
		return 1;
	}
}
