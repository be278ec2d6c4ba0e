// Stand-in for net.minecraft.client.particle.Particle: only what this mod calls. Moves by its motion (stopped by block
// collision boxes when it collides), falls by its gravity, ages and expires; rendering draws nothing.
package net.minecraft.client.particle;

import java.util.List;
import java.util.Random;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class Particle {
	private static final double SIZE = 0.2D;
	/** The viewer's interpolated position for the frame being rendered. */
	public static double field_70556_an, field_70554_ao, field_70555_ap;

	protected World field_187122_b;
	protected double field_187123_c, field_187124_d, field_187125_e;
	protected double field_187126_f, field_187127_g, field_187128_h;
	protected double field_187129_i, field_187130_j, field_187131_k;
	protected boolean field_187132_l;
	protected boolean field_187133_m;
	protected boolean field_190017_n = true;
	protected Random field_187136_p = new Random();
	protected int field_94054_b, field_94055_c;
	protected int field_70546_d, field_70547_e;
	protected float field_70544_f, field_70545_g;
	protected float field_70552_h = 1.0F, field_70553_i = 1.0F, field_70551_j = 1.0F, field_82339_as = 1.0F;
	protected TextureAtlasSprite field_187119_C;

	protected Particle(World world, double x, double y, double z) {
		field_187122_b = world;
		func_187109_b(x, y, z);
		field_187123_c = x;
		field_187124_d = y;
		field_187125_e = z;
		field_70544_f = (field_187136_p.nextFloat() * 0.5F + 0.5F) * 2.0F;
		field_70547_e = (int) (4.0F / (field_187136_p.nextFloat() * 0.9F + 0.1F));
	}

	/** The given speed with a random part of up to 0.4 each way on every axis. */
	public Particle(World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
		this(world, x, y, z);
		field_187129_i = xSpeed + (field_187136_p.nextDouble() * 2.0D - 1.0D) * 0.4D;
		field_187130_j = ySpeed + (field_187136_p.nextDouble() * 2.0D - 1.0D) * 0.4D;
		field_187131_k = zSpeed + (field_187136_p.nextDouble() * 2.0D - 1.0D) * 0.4D;
	}

	/** One tick: ages (expiring past maxAge), falls by gravity, moves, and slows by drag (more on the ground). */
	public void func_189213_a() {
		field_187123_c = field_187126_f;
		field_187124_d = field_187127_g;
		field_187125_e = field_187128_h;
		if (field_70546_d++ >= field_70547_e) func_187112_i();
		field_187130_j -= 0.04D * field_70545_g;
		func_187110_a(field_187129_i, field_187130_j, field_187131_k);
		field_187129_i *= 0.98D;
		field_187130_j *= 0.98D;
		field_187131_k *= 0.98D;
		if (field_187132_l) {
			field_187129_i *= 0.7D;
			field_187131_k *= 0.7D;
		}
	}

	public void func_180434_a(BufferBuilder buffer, Entity viewer, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {}

	public int func_70537_b() { return 0; }

	public void func_187117_a(TextureAtlasSprite sprite) { field_187119_C = sprite; }

	/** Picks a cell of the 16 x 16 particle sheet. */
	public void func_70536_a(int index) {
		field_94054_b = index % 16;
		field_94055_c = index / 16;
	}

	public void func_187109_b(double x, double y, double z) {
		field_187126_f = x;
		field_187127_g = y;
		field_187128_h = z;
	}

	public void func_187112_i() { field_187133_m = true; }

	/** The packed light at the particle's block. */
	public int func_189214_a(float partialTicks) {
		BlockPos pos = new BlockPos(field_187126_f, field_187127_g, field_187128_h);
		return field_187122_b.func_175667_e(pos) ? field_187122_b.func_175626_b(pos, 0) : 0;
	}

	/** Moves by dx, dy, dz; a colliding particle is stopped by block collision boxes (y first, then x, then z). */
	public void func_187110_a(double dx, double dy, double dz) {
		double wantX = dx, wantY = dy, wantZ = dz;
		if (field_190017_n && (dx != 0 || dy != 0 || dz != 0)) {
			double x0 = field_187126_f - SIZE / 2, y0 = field_187127_g, z0 = field_187128_h - SIZE / 2;
			AxisAlignedBB reach = new AxisAlignedBB(x0 + Math.min(dx, 0), y0 + Math.min(dy, 0), z0 + Math.min(dz, 0),
					x0 + SIZE + Math.max(dx, 0), y0 + SIZE + Math.max(dy, 0), z0 + SIZE + Math.max(dz, 0));
			List<AxisAlignedBB> boxes = field_187122_b.func_184144_a(null, reach);
			for (AxisAlignedBB b : boxes) dy = clip(dy, y0, b.field_72338_b, b.field_72337_e, overlap(x0, b.field_72340_a, b.field_72336_d) && overlap(z0, b.field_72339_c, b.field_72334_f));
			y0 += dy;
			for (AxisAlignedBB b : boxes) dx = clip(dx, x0, b.field_72340_a, b.field_72336_d, overlap(y0, b.field_72338_b, b.field_72337_e) && overlap(z0, b.field_72339_c, b.field_72334_f));
			x0 += dx;
			for (AxisAlignedBB b : boxes) dz = clip(dz, z0, b.field_72339_c, b.field_72334_f, overlap(x0, b.field_72340_a, b.field_72336_d) && overlap(y0, b.field_72338_b, b.field_72337_e));
		}
		func_187109_b(field_187126_f + dx, field_187127_g + dy, field_187128_h + dz);
		field_187132_l = wantY != dy && wantY < 0.0D;
		if (wantX != dx) field_187129_i = 0.0D;
		if (wantZ != dz) field_187131_k = 0.0D;
	}

	/** Whether [lo, lo + SIZE) and [min, max) overlap. */
	private static boolean overlap(double lo, double min, double max) { return lo + SIZE > min && lo < max; }

	/** Shortens a move along one axis so the span starting at lo stops at a box face it would cross. */
	private static double clip(double d, double lo, double min, double max, boolean across) {
		if (!across) return d;
		if (d > 0 && lo + SIZE <= min) return Math.min(d, min - (lo + SIZE));
		if (d < 0 && lo >= max) return Math.max(d, max - lo);
		return d;
	}
}
