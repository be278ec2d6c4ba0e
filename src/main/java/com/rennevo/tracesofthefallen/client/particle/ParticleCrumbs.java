/*
 * A crumb fleck whose gravity strength comes from the caller; it falls with drag and loses extra
 * horizontal speed whenever field_187132_l is set after a move. The constructor picks one grey
 * shade for all three colour components, a random size and a 25 to 44 tick life. func_189213_a
 * applies gravity, moves the crumb and then damps its velocity.
 */
package com.rennevo.tracesofthefallen.client.particle;

import com.rennevo.tracesofthefallen.client.ClientProxy;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ParticleCrumbs extends Particle {

	public ParticleCrumbs(World worldIn, double xCoordIn, double yCoordIn, double zCoordIn, double motionXIn, double motionYIn, double motionZIn, float gravityMultiplier) {
		super(worldIn, xCoordIn, yCoordIn, zCoordIn, motionXIn, motionYIn, motionZIn);

		this.field_187129_i = motionXIn;
		this.field_187130_j = motionYIn;
		this.field_187131_k = motionZIn;

		float shade = 0.85F + this.field_187136_p.nextFloat() * 0.15F;
		this.field_70552_h = shade;
		this.field_70553_i = shade;
		this.field_70551_j = shade;
		this.field_82339_as = 1.0F;
		this.field_70544_f = 1.0F + this.field_187136_p.nextFloat() * 0.8F;

		this.field_70547_e = 25 + this.field_187136_p.nextInt(20); // ~1-2 seconds
		// Scales the fall: each tick subtracts 0.04 × gravityMultiplier from the vertical
		// velocity, so 1.0 removes 0.04 per tick and 0 leaves only drag.
		this.field_70545_g = gravityMultiplier;
		this.field_190017_n = true;

		TextureAtlasSprite sprite = ClientProxy.getCrumbsSprite();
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

		if (!this.field_187133_m) {
			this.field_187130_j -= 0.04D * (double)this.field_70545_g;
			this.func_187110_a(this.field_187129_i, this.field_187130_j, this.field_187131_k);

			this.field_187129_i *= 0.98D;
			this.field_187130_j *= 0.98D;
			this.field_187131_k *= 0.98D;

			// Extra horizontal damping on top of the 0.98 drag, so the crumb keeps 0.686 of its
			// speed per tick here; a speed of 0.1 becomes about 0.069.
			if (this.field_187132_l) {
				this.field_187129_i *= 0.7D;
				this.field_187131_k *= 0.7D;
			}
		}
	}

	@Override
	public int func_70537_b() {
		return 1;
	}
}
