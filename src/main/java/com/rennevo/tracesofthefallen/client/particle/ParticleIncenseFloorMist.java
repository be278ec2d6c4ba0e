/*
 * A wisp of incense mist lying on the floor around a skeleton flower. It keeps the small drift it
 * is given (no random part, no gravity), is tinted with the packed RGB colour, grows slowly and
 * fades out over the second half of its 60 to 99 tick life.
 */
package com.rennevo.tracesofthefallen.client.particle;

import net.minecraft.client.particle.Particle;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ParticleIncenseFloorMist extends Particle {

	public ParticleIncenseFloorMist(World worldIn, double x, double y, double z, double motionX, double motionY, double motionZ, int color) {
		super(worldIn, x, y, z);
		this.field_187129_i = motionX;
		this.field_187130_j = motionY;
		this.field_187131_k = motionZ;
		this.field_70552_h = (color >> 16 & 255) / 255.0F;
		this.field_70553_i = (color >> 8 & 255) / 255.0F;
		this.field_70551_j = (color & 255) / 255.0F;
		this.field_82339_as = 0.35F;
		this.field_70544_f = 3.0F + this.field_187136_p.nextFloat() * 2.0F;
		this.field_70547_e = 60 + this.field_187136_p.nextInt(40);
		this.field_70545_g = 0.0F;
		this.field_190017_n = false;
	}

	@Override
	public void func_189213_a() {
		this.field_187123_c = this.field_187126_f;
		this.field_187124_d = this.field_187127_g;
		this.field_187125_e = this.field_187128_h;

		if (this.field_70546_d++ >= this.field_70547_e) {
			this.func_187112_i();
		}

		this.func_187110_a(this.field_187129_i, this.field_187130_j, this.field_187131_k);
		this.field_70544_f *= 1.005F;

		if (this.field_70546_d > this.field_70547_e / 2) {
			this.field_82339_as = 0.35F * (1.0F - (float) (this.field_70546_d - this.field_70547_e / 2) / (float) (this.field_70547_e - this.field_70547_e / 2));
		}
	}
}
