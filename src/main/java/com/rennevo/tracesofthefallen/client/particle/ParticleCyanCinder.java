/*
 * A cyan ember that drifts with random jitter and a slight upward pull, loses speed to drag, and
 * fades linearly over the second half of its 25 to 39 tick life. func_189214_a returns one fixed
 * value whatever partialTicks is, so every frame receives the same brightness value.
 */
package com.rennevo.tracesofthefallen.client.particle;

import com.rennevo.tracesofthefallen.client.ClientProxy;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ParticleCyanCinder extends Particle {

	public ParticleCyanCinder(World worldIn, double xCoordIn, double yCoordIn, double zCoordIn, double xSpeedIn, double ySpeedIn, double zSpeedIn) {
		super(worldIn, xCoordIn, yCoordIn, zCoordIn, xSpeedIn, ySpeedIn, zSpeedIn);
		// Adds up to ±0.015 of random spread on each axis, plus a 0.015 upward bias on the
		// vertical one.
		this.field_187129_i = xSpeedIn + (this.field_187136_p.nextDouble() - 0.5D) * 0.03D;
		this.field_187130_j = ySpeedIn + (this.field_187136_p.nextDouble() - 0.5D) * 0.03D + 0.015D;
		this.field_187131_k = zSpeedIn + (this.field_187136_p.nextDouble() - 0.5D) * 0.03D;
		this.field_70552_h = 0.05F + this.field_187136_p.nextFloat() * 0.15F;
		this.field_70553_i = 0.88F + this.field_187136_p.nextFloat() * 0.12F;
		this.field_70551_j = 0.95F + this.field_187136_p.nextFloat() * 0.05F;
		this.field_82339_as = 0.9F;
		this.field_70544_f = 0.7F + this.field_187136_p.nextFloat() * 0.6F;
		this.field_70547_e = 25 + this.field_187136_p.nextInt(15); // 1.25-2 seconds
		// A negative field_70545_g turns the gravity step in func_189213_a into lift: subtracting
		// 0.02 × -0.01 adds 0.0002 upward each tick.
		this.field_70545_g = -0.01F;
		this.field_190017_n = false;


		TextureAtlasSprite sprite = ClientProxy.getFrostSprite();
		if (sprite != null) {
			this.func_187117_a(sprite);
		}
	}

	public void func_189213_a() {
		this.field_187123_c = this.field_187126_f;
		this.field_187124_d = this.field_187127_g;
		this.field_187125_e = this.field_187128_h;

		if (this.field_70546_d++ >= this.field_70547_e) {
			this.func_187112_i();
		}

		this.field_187130_j -= 0.02D * (double)this.field_70545_g;
		this.func_187110_a(this.field_187129_i, this.field_187130_j, this.field_187131_k);
		this.field_187129_i *= 0.96D;
		this.field_187130_j *= 0.96D;
		this.field_187131_k *= 0.96D;

		// Example: with a lifetime of 30, fading starts after age 15, and at age 24 opacity is 0.9
		// × (1 - 9/15) = 0.36.
		if (this.field_70546_d > this.field_70547_e / 2.0F) {
			this.field_82339_as = Math.max(0.0F, 0.9F * (1.0F - (this.field_70546_d - this.field_70547_e / 2.0F) / (this.field_70547_e / 2.0F)));
		}
	}

	public int func_189214_a(float partialTick) {
		return 15728880;
	}

	public int func_70537_b() {
		return 1;
	}
}
