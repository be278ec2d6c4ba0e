/*
 * A short-lived blue flame wisp that gets an upward push and loses speed to drag. It is drawn
 * twice per frame: a wide, faint outer layer and a smaller, brighter core, and both shrink and
 * fade as its 10 to 16 tick life runs out. Size and colour are recomputed every frame from age, so
 * baseScale holds the spawn size, which the render pass would otherwise overwrite.
 */
package com.rennevo.tracesofthefallen.client.particle;

import com.rennevo.tracesofthefallen.client.ClientProxy;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ParticleBlueFlame extends Particle {

	/**
	 * A random spawn size of 1.8 to 2.5; func_180434_a rebuilds field_70544_f from it each frame
	 * because that field is scaled by 0.48 for the second draw.
	 */
	private final float baseScale;
	/**
	 * Set only when the frost sprite was found. It makes func_70537_b return layer 1; otherwise
	 * layer 0 is used together with the index set by func_70536_a(48).
	 */
	private boolean usesSprite;

	public ParticleBlueFlame(World worldIn, double xCoordIn, double yCoordIn, double zCoordIn, double xSpeedIn, double ySpeedIn, double zSpeedIn) {
		super(worldIn, xCoordIn, yCoordIn, zCoordIn, xSpeedIn, ySpeedIn, zSpeedIn);
		this.field_187129_i = xSpeedIn + (this.field_187136_p.nextDouble() - 0.5D) * 0.01D;
		// The vertical velocity gets an extra 0.01 to 0.025 on top of ySpeedIn, while each
		// horizontal axis gets only ±0.005 of jitter.
		this.field_187130_j = ySpeedIn + 0.01D + this.field_187136_p.nextDouble() * 0.015D;
		this.field_187131_k = zSpeedIn + (this.field_187136_p.nextDouble() - 0.5D) * 0.01D;
		this.field_70552_h = 0.2F + this.field_187136_p.nextFloat() * 0.15F;
		this.field_70553_i = 0.6F + this.field_187136_p.nextFloat() * 0.15F;
		this.field_70551_j = 1.0F;
		this.field_82339_as = 0.95F;
		this.baseScale = 1.8F + this.field_187136_p.nextFloat() * 0.7F;
		this.field_70544_f = this.baseScale;
		this.field_70547_e = 10 + this.field_187136_p.nextInt(7);
		this.field_190017_n = false;


		TextureAtlasSprite sprite = ClientProxy.getFrostSprite();
		if (sprite != null) {
			this.usesSprite = true;
			this.func_187117_a(sprite);
		} else {
			this.func_70536_a(48);
		}
	}

	public void func_189213_a() {
		this.field_187123_c = this.field_187126_f;
		this.field_187124_d = this.field_187127_g;
		this.field_187125_e = this.field_187128_h;

		if (this.field_70546_d++ >= this.field_70547_e) {
			this.func_187112_i();
			// Returns right away on the final tick, so the wisp does not move after func_187112_i.
			return;
		}

		this.func_187110_a(this.field_187129_i, this.field_187130_j, this.field_187131_k);
		this.field_187129_i *= 0.9D;
		this.field_187130_j *= 0.95D;
		this.field_187131_k *= 0.9D;
	}

	public void func_180434_a(BufferBuilder buffer, Entity entityIn, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
		// Uses age plus partialTicks so the fade is smooth between ticks, clamped at 1. Example:
		// halfway through, remaining is 0.5, so the outer layer draws at 0.65 × baseScale with
		// opacity 0.1875 and the core at 0.312 × baseScale with opacity 0.45.
		float life = Math.min(1.0F, ((float)this.field_70546_d + partialTicks) / (float)this.field_70547_e);
		float remaining = 1.0F - life;

		this.field_70544_f = this.baseScale * (0.3F + 0.7F * remaining);
		this.field_82339_as = 0.75F * remaining * remaining;
		this.field_70552_h = 0.35F + 0.15F * remaining;
		this.field_70553_i = 0.85F + 0.1F * remaining;
		this.field_70551_j = 1.0F;
		super.func_180434_a(buffer, entityIn, partialTicks, rotationX, rotationZ, rotationYZ, rotationXY, rotationXZ);

		this.field_70544_f *= 0.48F;
		this.field_82339_as = 0.9F * remaining;
		this.field_70552_h = 0.65F + 0.2F * remaining;
		this.field_70553_i = 0.95F;
		super.func_180434_a(buffer, entityIn, partialTicks, rotationX, rotationZ, rotationYZ, rotationXY, rotationXZ);
	}

	public int func_189214_a(float partialTicks) {
		return 15728880;
	}

	public int func_70537_b() {
		return this.usesSprite ? 1 : 0;
	}
}
