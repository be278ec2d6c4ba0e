/*
 * A blood puddle that never moves, drawn as a horizontal quad at a fixed spot and textured from
 * the puddle sprite that the client proxy supplies. The constructor fixes the position with zero
 * velocity and picks a random size and a small lift. func_180434_a builds the quad by hand on the
 * XZ plane instead of facing the camera, and func_189213_a only ages the puddle and lowers its
 * opacity over the last 30% of its 18-tick life.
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

/**
 * A proper flat blood puddle particle that lays flat on the ground.
 */
@SideOnly(Side.CLIENT)
public class ParticleBloodPuddle extends Particle {
	
	/**
	 * A lift of 0.015 to 0.045, chosen once at spawn and added to every vertex height, so the quad
	 * does not shift between frames.
	 */
	private final float yOffset;
	
	public ParticleBloodPuddle(World worldIn, double x, double y, double z) {
		super(worldIn, x, y, z);
		
		this.func_187109_b(x, y, z);
		// Copies the spawn point into the fields that func_180434_a interpolates from;
		// func_189213_a never moves the puddle, so every frame draws it at this point.
		this.field_187123_c = x;
		this.field_187124_d = y;
		this.field_187125_e = z;
		
		this.field_187129_i = 0.0D;
		this.field_187130_j = 0.0D;
		this.field_187131_k = 0.0D;
		
		// Short lifetime for visible decay (0.9 seconds)
		this.field_70547_e = 18;
		
		// No tint, full opacity from start
		this.field_70552_h = 1.0F;
		this.field_70553_i = 1.0F;
		this.field_70551_j = 1.0F;
		this.field_82339_as = 1.0F;
		
		// Large particle for visibility on ground
		this.field_70544_f = 3.5F + this.field_187136_p.nextFloat() * 1.5F;
		
		this.field_190017_n = false;
		
		// Slight vertical offset to prevent z-fighting
		this.yOffset = 0.015F + this.field_187136_p.nextFloat() * 0.03F;
		
		// When the proxy returns null, no sprite is applied, and func_180434_a then finds
		// field_187119_C null and uses cell-based texture coordinates.
		TextureAtlasSprite sprite = ClientProxy.getPuddleBloodSprite();
		if (sprite != null) {
			this.func_187117_a(sprite);
		}
	}
	
	@Override
	public void func_180434_a(BufferBuilder buffer, Entity entityIn, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
		// Texture coordinates come from the sprite's bounds when a sprite is set; otherwise they
		// come from the cell indices field_94054_b and field_94055_c divided by 16, spanning
		// 0.0624375, just under one sixteenth.
		float minU = this.field_187119_C == null ? this.field_94054_b / 16.0F : this.field_187119_C.func_94209_e();
		float maxU = this.field_187119_C == null ? minU + 0.0624375F : this.field_187119_C.func_94212_f();
		float minV = this.field_187119_C == null ? this.field_94055_c / 16.0F : this.field_187119_C.func_94206_g();
		float maxV = this.field_187119_C == null ? minV + 0.0624375F : this.field_187119_C.func_94210_h();
		
		// Interpolate position
		double px = this.field_187123_c + (this.field_187126_f - this.field_187123_c) * (double) partialTicks - field_70556_an;
		double py = this.field_187124_d + (this.field_187127_g - this.field_187124_d) * (double) partialTicks - field_70554_ao;
		double pz = this.field_187125_e + (this.field_187128_h - this.field_187125_e) * (double) partialTicks - field_70555_ap;
		
		// A field_70544_f of 3.5 to 5.0 gives a half-width of 0.35 to 0.5, so the square is 0.7 to
		// 1.0 units across.
		float size = 0.1F * this.field_70544_f;
		
		int combinedBrightness = this.func_189214_a(partialTicks);
		// The packed value from func_189214_a is split into its upper and lower 16 bits, and each
		// of the four vertices passes both halves to func_187314_a.
		int skyLight = combinedBrightness >> 16 & 65535;
		int blockLight = combinedBrightness & 65535;
		
		// Render flat on XZ plane with small Y offset to prevent z-fighting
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
		
		// The post-increment compares the old age, so with field_70547_e at 18, func_187112_i is
		// called on the tick the counter goes from 18 to 19.
		if (this.field_70546_d++ >= this.field_70547_e) {
			this.func_187112_i();
		}
		
		if (this.field_187133_m) return;
		
		// Fade out near end of lifetime
		float ageRatio = (float)this.field_70546_d / (float)this.field_70547_e;
		// Example: at age 15 the ratio is 0.833, so opacity is 1 - 0.133 / 0.3 ≈ 0.56; at age 18
		// it reaches 0.
		if (ageRatio > 0.7F) {
			this.field_82339_as = 1.0F - ((ageRatio - 0.7F) / 0.3F);
		} else {
			this.field_82339_as = 1.0F;
		}
	}
	
	@Override
	public int func_70537_b() {
		return 1; // Block texture atlas, where the sprite lives
	}
}
