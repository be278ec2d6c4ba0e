/*
 * A falling blood droplet: it drops under light gravity with drag, and when field_187132_l is set
 * after a move it calls func_187112_i and asks the proxy to spawn a blood puddle where it stopped.
 * The constructor sets its velocity, a dark red tint and a 120-tick lifetime, and func_189213_a
 * advances it once per tick.
 */
package com.rennevo.tracesofthefallen.client.particle;

import com.rennevo.tracesofthefallen.TracesOfTheFallen;

import net.minecraft.client.particle.Particle;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ParticleBloodDrop extends Particle {

	public ParticleBloodDrop(World worldIn, double xCoordIn, double yCoordIn, double zCoordIn, double motionXIn, double motionYIn, double motionZIn) {
		super(worldIn, xCoordIn, yCoordIn, zCoordIn, motionXIn, motionYIn, motionZIn);
		
		this.field_187129_i = motionXIn;
		this.field_187130_j = motionYIn;
		this.field_187131_k = motionZIn;
		
		// The first colour component is random between 0.65 and 0.80, and the other two stay at
		// 0.02, so each drop has a slightly different shade.
		this.field_70552_h = 0.65F + this.field_187136_p.nextFloat() * 0.15F;
		this.field_70553_i = 0.02F;
		this.field_70551_j = 0.02F;
		this.field_82339_as = 1.0F;
		this.field_70544_f = 1.2F + this.field_187136_p.nextFloat() * 0.1F;
		
		this.func_70536_a(113);
		this.field_70547_e = 120; // in ticks
		this.field_70545_g = 0.06F;
		this.field_190017_n = true;
	}
	
	@Override
	public void func_189213_a() {
		this.field_187123_c = this.field_187126_f;
		this.field_187124_d = this.field_187127_g;
		this.field_187125_e = this.field_187128_h;
		
		if(this.field_70546_d++ >= this.field_70547_e) {
			this.func_187112_i();
		}
		
		if(!this.field_187133_m) {
			// Gravity step: with field_70545_g at 0.06, the vertical velocity loses 0.0024 each
			// tick before the move, and after the move all three axes keep 98% of their speed.
			this.field_187130_j -= 0.04 * (double)this.field_70545_g;
			this.func_187110_a(this.field_187129_i, this.field_187130_j, this.field_187131_k);
			this.field_187129_i *= 0.98D;
			this.field_187130_j *= 0.98D;
			this.field_187131_k *= 0.98D;
			
			// This is checked after func_187110_a, so the puddle goes at the coordinates the drop
			// reached this tick, and func_187112_i is called on that same tick.
			if(this.field_187132_l) {
				this.func_187112_i();

				if (this.field_187122_b.field_72995_K) {
					TracesOfTheFallen.proxy.spawnBloodPuddleParticle(this.field_187122_b, this.field_187126_f, this.field_187127_g, this.field_187128_h);
				}
			}
		}
	}
}
