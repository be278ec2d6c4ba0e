/*
 * A pale frost mote that sinks slowly under very light gravity while drag slows it, then fades
 * linearly over the second half of its 30 to 49 tick life. It uses the frost sprite from the
 * client proxy when one is available.
 */
package com.rennevo.tracesofthefallen.client.particle;

import com.rennevo.tracesofthefallen.client.ClientProxy;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ParticleChill extends Particle {

	public ParticleChill(World worldIn, double xCoordIn, double yCoordIn, double zCoordIn, double xSpeedIn, double ySpeedIn, double zSpeedIn) {
		super(worldIn, xCoordIn, yCoordIn, zCoordIn, xSpeedIn, ySpeedIn, zSpeedIn);
		this.field_187129_i = xSpeedIn;
		this.field_187130_j = ySpeedIn;
		this.field_187131_k = zSpeedIn;
		this.field_70552_h = 0.88F + this.field_187136_p.nextFloat() * 0.12F;
		this.field_70553_i = 0.95F + this.field_187136_p.nextFloat() * 0.05F;
		this.field_70551_j = 0.95F + this.field_187136_p.nextFloat() * 0.05F;
		this.field_82339_as = 0.9F;
		this.field_70544_f = 1.0F + this.field_187136_p.nextFloat() * 0.8F;
		this.field_70547_e = 30 + this.field_187136_p.nextInt(20); // 1.5-2.5 seconds
		this.field_70545_g = 0.02F;
		this.field_190017_n = false;

		TextureAtlasSprite sprite = ClientProxy.getFrostSprite();
		if (sprite != null) {
			this.func_187117_a(sprite);
		}
	}

	@Override
	public void func_189213_a() {
		this.field_187123_c = this.field_187126_f;
		this.field_187124_d = this.field_187127_g;
		this.field_187125_e = this.field_187128_h;

		if (this.field_70546_d++ >= this.field_70547_e) {
			this.func_187112_i();
		}

		// Light gravity and slow drift
		this.field_187130_j -= 0.02D * this.field_70545_g;
		// Just before this move, the vertical velocity lost 0.02 × 0.02 = 0.0004; after it, every
		// axis keeps 96% of its speed each tick.
		this.func_187110_a(this.field_187129_i, this.field_187130_j, this.field_187131_k);
		this.field_187129_i *= 0.96D;
		this.field_187130_j *= 0.96D;
		this.field_187131_k *= 0.96D;

		// Gentle fade out
		if (this.field_70546_d > this.field_70547_e / 2) {
			// Opacity falls from 0.9 toward 0 once age passes half of field_70547_e, using integer
			// halves. Example: with a lifetime of 40, age 30 gives 0.9 × (1 - 10/20) = 0.45.
			this.field_82339_as = 0.9F * (1.0F - (float) (this.field_70546_d - this.field_70547_e / 2) / (float) (this.field_70547_e / 2));
		}
	}

	@Override
	public int func_70537_b() {
		return 1;
	}
}
