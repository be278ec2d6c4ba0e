// Stand-in for net.minecraft.util.EntityDamageSourceIndirect: only what this mod calls.
package net.minecraft.util;

import javax.annotation.Nullable;
import net.minecraft.entity.Entity;

/** The immediate source is the projectile; the true source is who launched it. */
public class EntityDamageSourceIndirect extends EntityDamageSource {
	private final Entity indirect;

	public EntityDamageSourceIndirect(String type, Entity source, @Nullable Entity indirect) {
		super(type, source);
		this.indirect = indirect;
	}

	@Nullable
	public Entity func_76364_f() {
		return field_76386_o;
	}

	@Nullable
	public Entity func_76346_g() {
		return indirect;
	}
}
