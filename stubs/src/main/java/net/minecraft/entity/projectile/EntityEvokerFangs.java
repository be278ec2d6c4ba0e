// Stand-in for net.minecraft.entity.projectile.EntityEvokerFangs: only what this mod calls.
package net.minecraft.entity.projectile;

import java.util.UUID;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

/** After its warm-up the fangs snap once, hurting the living things they stand in (not the caster), and vanish. */
public class EntityEvokerFangs extends Entity {
	private int warmupDelayTicks;
	private boolean sentSpikeEvent;
	private int lifeTicks = 22;
	private EntityLivingBase caster;
	private UUID casterUuid;

	public EntityEvokerFangs(World world) {
		super(world);
		func_70105_a(0.5F, 0.8F);
	}

	public EntityEvokerFangs(World world, double x, double y, double z, float yaw, int warmupDelay, EntityLivingBase caster) {
		this(world);
		this.warmupDelayTicks = warmupDelay;
		this.caster = caster;
		this.casterUuid = caster == null ? null : caster.func_110124_au();
		this.field_70177_z = yaw * (180F / (float) Math.PI);
		func_70107_b(x, y, z);
	}

	protected void func_70088_a() {
	}

	public void func_70071_h_() {
		super.func_70071_h_();
		if (field_70170_p.field_72995_K || --warmupDelayTicks >= 0) return;
		if (warmupDelayTicks == -8)
			for (EntityLivingBase e : field_70170_p.func_72872_a(EntityLivingBase.class, func_174813_aQ().func_72314_b(0.2D, 0.0D, 0.2D))) damage(e);
		if (!sentSpikeEvent) {
			field_70170_p.func_72960_a(this, (byte) 4);
			sentSpikeEvent = true;
		}
		if (--lifeTicks < 0) func_70106_y();
	}

	private void damage(EntityLivingBase target) {
		// Minecraft also spares targets marked invulnerable, and with no caster it uses the shared
		// DamageSource.MAGIC; the fresh source here is built the same way but is a different
		// object.
		if (!target.func_70089_S() || target == caster) return;
		if (caster == null) target.func_70097_a(new DamageSource("magic").func_76348_h().func_82726_p(), 6.0F);
		else if (!caster.func_184191_r(target)) target.func_70097_a(DamageSource.func_76354_b(this, caster), 6.0F);
	}

	protected void func_70014_b(NBTTagCompound c) {
		c.func_74768_a("Warmup", warmupDelayTicks);
		if (casterUuid != null) c.func_186854_a("OwnerUUID", casterUuid);
	}

	protected void func_70037_a(NBTTagCompound c) {
		warmupDelayTicks = c.func_74762_e("Warmup");
		if (c.func_186855_b("OwnerUUID")) casterUuid = c.func_186857_a("OwnerUUID");
	}
}
