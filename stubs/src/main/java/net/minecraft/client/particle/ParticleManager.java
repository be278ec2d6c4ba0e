// Stand-in for net.minecraft.client.particle.ParticleManager (the effect renderer): only what this mod calls. Holds the
// live particles; each tick updates them and drops the expired ones; rendering hands each one the buffer.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;

public class ParticleManager {
	private final List<Particle> particles = new ArrayList<>();

	public void func_78873_a(Particle particle) {
		if (particle != null) particles.add(particle);
	}

	/** One client tick: every particle ticks, expired ones are removed. */
	public void func_78868_a() {
		for (Particle p : new ArrayList<>(particles)) p.func_189213_a();
		particles.removeIf(p -> p.field_187133_m);
	}

	/** Renders every live particle for a viewer (sets the viewer position and camera-facing axes they use). */
	public void func_78874_a(Entity viewer, float partialTicks) {
		Particle.field_70556_an = viewer.field_70142_S + (viewer.field_70165_t - viewer.field_70142_S) * partialTicks;
		Particle.field_70554_ao = viewer.field_70137_T + (viewer.field_70163_u - viewer.field_70137_T) * partialTicks;
		Particle.field_70555_ap = viewer.field_70136_U + (viewer.field_70161_v - viewer.field_70136_U) * partialTicks;
		float yaw = viewer.field_70177_z * 0.017453292F, pitch = viewer.field_70125_A * 0.017453292F;
		float rx = MathHelper.func_76134_b(yaw), rz = MathHelper.func_76126_a(yaw), rxz = MathHelper.func_76134_b(pitch);
		float ryz = -rz * MathHelper.func_76126_a(pitch), rxy = rx * MathHelper.func_76126_a(pitch);
		Tessellator tessellator = Tessellator.func_178181_a();
		BufferBuilder buffer = tessellator.func_178180_c();
		buffer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
		for (Particle p : particles) p.func_180434_a(buffer, viewer, partialTicks, rx, rz, ryz, rxy, rxz);
		tessellator.func_78381_a();
	}

	/** Host plumbing: the live particles, oldest first. */
	public List<Particle> getParticles() { return Collections.unmodifiableList(particles); }
}
