// Stand-in for net.minecraft.util.DamageSource: only what this mod calls.
package net.minecraft.util;

import javax.annotation.Nullable;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class DamageSource {
	public static final DamageSource field_76370_b = new DamageSource("onFire").func_76348_h().func_76361_j();
	public static final DamageSource field_76371_c = new DamageSource("lava").func_76361_j();
	public static final DamageSource field_76368_d = new DamageSource("inWall").func_76348_h();
	public static final DamageSource field_76379_h = new DamageSource("fall").func_76348_h();
	public static final DamageSource field_76380_i = new DamageSource("outOfWorld").func_76348_h();
	public final String field_76373_n;
	private boolean unblockable, projectile, magic;

	public DamageSource(String type) {
		this.field_76373_n = type;
	}

	public static DamageSource func_76358_a(EntityLivingBase mob) {
		return new EntityDamageSource("mob", mob);
	}

	public static DamageSource func_76365_a(EntityPlayer player) {
		return new EntityDamageSource("player", player);
	}

	public static DamageSource func_76356_a(Entity source, @Nullable Entity indirect) {
		return new EntityDamageSourceIndirect("thrown", source, indirect).func_76349_b();
	}

	public static DamageSource func_76354_b(Entity source, @Nullable Entity indirect) {
		return new EntityDamageSourceIndirect("indirectMagic", source, indirect).func_76348_h().func_82726_p();
	}

	/** setDamageBypassesArmor */
	public DamageSource func_76348_h() {
		unblockable = true;
		return this;
	}

	public boolean func_76363_c() {
		return unblockable;
	}

	/**
	 * Records nothing in this stub, unlike the game, which marks the source as fire damage.
	 */
	public DamageSource func_76361_j() {
		return this;
	}

	/** setProjectile */
	public DamageSource func_76349_b() {
		projectile = true;
		return this;
	}

	public boolean func_76352_a() {
		return projectile;
	}

	public DamageSource func_82726_p() {
		magic = true;
		return this;
	}

	public boolean func_82725_o() {
		return magic;
	}

	/**
	 * Records nothing in this stub, unlike the game, which marks the source as an explosion.
	 */
	public DamageSource func_94540_d() {
		return this;
	}

	/** getImmediateSource */
	@Nullable
	public Entity func_76364_f() {
		return func_76346_g();
	}

	@Nullable
	public Entity func_76346_g() {
		return null;
	}
}
