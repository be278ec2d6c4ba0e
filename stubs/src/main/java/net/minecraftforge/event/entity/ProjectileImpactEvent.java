// Stand-in for Forge's net.minecraftforge.event.entity.ProjectileImpactEvent: only what this mod calls.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.util.math.RayTraceResult;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

/** Posted when a projectile hits something, before its own impact handling; canceling skips that handling. */
@Cancelable
public class ProjectileImpactEvent extends EntityEvent {
	private final RayTraceResult ray;

	public ProjectileImpactEvent(Entity entity, RayTraceResult ray) {
		super(entity);
		this.ray = ray;
	}

	public RayTraceResult getRayTraceResult() { return ray; }

	@Cancelable
	public static class Throwable extends ProjectileImpactEvent {
		private final EntityThrowable throwable;

		public Throwable(EntityThrowable throwable, RayTraceResult ray) {
			super(throwable, ray);
			this.throwable = throwable;
		}

		public EntityThrowable getThrowable() { return throwable; }
	}
}
