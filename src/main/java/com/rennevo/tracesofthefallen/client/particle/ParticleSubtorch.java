/*
 * Creates a large, short-lived particle that starts with the given speeds plus a small random
 * part. It coasts with damping every tick and expires after a random 12 to 44 ticks. The sprite
 * and the packed light are handled as in the lifesteal stream.
 */
package com.rennevo.tracesofthefallen.client.particle;

import com.rennevo.tracesofthefallen.client.ClientProxy;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ParticleSubtorch extends Particle {
	/**
	 * Spawns a subtorch particle
	 */
	public ParticleSubtorch(World worldIn, double x, double y, double z, double xSpeedIn, double ySpeedIn, double zSpeedIn)
	{
        super(worldIn, x, y, z, xSpeedIn, ySpeedIn, zSpeedIn);
        // Values left by the super constructor are scaled down to 1% and the passed speeds are
        // added, so the passed speeds dominate.
        this.field_187129_i = this.field_187129_i * 0.01D + xSpeedIn;
        this.field_187130_j = this.field_187130_j * 0.01D + ySpeedIn;
        this.field_187131_k = this.field_187131_k * 0.01D + zSpeedIn;
        // Each offset is the difference of two floats in [0, 1) times 0.05, so it stays within
        // ±0.05 and clusters near zero.
        x = x + (double)((this.field_187136_p.nextFloat() - this.field_187136_p.nextFloat()) * 0.05F);
        y = y + (double)((this.field_187136_p.nextFloat() - this.field_187136_p.nextFloat()) * 0.05F);
        z = z + (double)((this.field_187136_p.nextFloat() - this.field_187136_p.nextFloat()) * 0.05F);
        // Written after the super call, which received the coordinates before jitter.
        this.field_187126_f = x;
        this.field_187127_g = y;
        this.field_187128_h = z;
        this.field_70552_h = 1.0F;
        this.field_70553_i = 1.0F;
        this.field_70551_j = 1.0F;
        this.field_82339_as = 0.99F;
        this.field_70544_f = (0.5F + this.field_187136_p.nextFloat() * 0.5F) * 4.0F;
        // The denominator lies in [0.2, 1.0), so 8 divided by it is in (8, 40] and the lifetime is
        // 12 to 44 ticks.
        this.field_70547_e = (int)(8.0D / (Math.random() * 0.8D + 0.2D)) + 4;
        this.field_190017_n = false;
		TextureAtlasSprite sprite = ClientProxy.getSubtorchSprite();
		if (sprite != null) this.func_187117_a(sprite);
    }

    public void func_189213_a()
    {
        this.field_187123_c = this.field_187126_f;
        this.field_187124_d = this.field_187127_g;
        this.field_187125_e = this.field_187128_h;

        // No return follows, so the move and damping below still run on the tick the particle is
        // expired.
        if (this.field_70546_d++ >= this.field_70547_e)
        {
            this.func_187112_i();
        }


        this.func_187110_a(this.field_187129_i, this.field_187130_j, this.field_187131_k);
        this.field_187129_i *= 0.96D;
        this.field_187130_j *= 0.96D;
        this.field_187131_k *= 0.96D;

        // When field_187132_l is set, two of the three values are damped by a further 0.7 on top
        // of the 0.96.
        if (this.field_187132_l)
        {
            this.field_187129_i *= 0.7D;
            this.field_187131_k *= 0.7D;
        }
    }

    public int func_70537_b()
    {
        return 1;
    }

    public int func_189214_a(float partialTick)
    {
        // Equal to 0xF000F0.
        return 15728880;
    }
}
