// Stand-in for net.minecraft.entity.passive.EntityTameable: only what this mod calls.
package net.minecraft.entity.passive;

import com.google.common.base.Optional;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

/** A creature a player can own: tamed and sitting flags and the owner's UUID, all synced and saved. */
public abstract class EntityTameable extends EntityAgeable implements IEntityOwnable {
	/**
	 * Minecraft packs tamed and sitting into one byte parameter named TAMED; this stub syncs them
	 * as two boolean parameters.
	 */
	protected static final DataParameter<Boolean> TAMED = EntityDataManager.func_187226_a(EntityTameable.class, DataSerializers.field_187198_h);
	protected static final DataParameter<Boolean> SITTING = EntityDataManager.func_187226_a(EntityTameable.class, DataSerializers.field_187198_h);
	protected static final DataParameter<Optional<UUID>> OWNER = EntityDataManager.func_187226_a(EntityTameable.class, DataSerializers.field_187203_m);

	public EntityTameable(World world) {
		super(world);
	}

	protected void func_70088_a() {
		super.func_70088_a();
		field_70180_af.func_187214_a(TAMED, false);
		field_70180_af.func_187214_a(SITTING, false);
		field_70180_af.func_187214_a(OWNER, Optional.absent());
	}

	public boolean func_70909_n() {
		return field_70180_af.func_187225_a(TAMED);
	}

	public void func_70903_f(boolean tamed) {
		field_70180_af.func_187227_b(TAMED, tamed);
	}

	public boolean func_70906_o() {
		return field_70180_af.func_187225_a(SITTING);
	}

	public void func_70904_g(boolean sitting) {
		field_70180_af.func_187227_b(SITTING, sitting);
	}

	@Nullable
	public UUID func_184753_b() {
		return field_70180_af.func_187225_a(OWNER).orNull();
	}

	public void func_184754_b(@Nullable UUID owner) {
		field_70180_af.func_187227_b(OWNER, Optional.fromNullable(owner));
	}

	@Nullable
	public EntityLivingBase func_70902_q() {
		UUID id = func_184753_b();
		return id == null ? null : field_70170_p.func_152378_a(id);
	}

	public boolean func_184191_r(Entity other) {
		if (func_70909_n()) {
			EntityLivingBase owner = func_70902_q();
			if (other == owner) return true;
			if (owner != null) return owner.func_184191_r(other);
		}
		return super.func_184191_r(other);
	}

	public void func_70014_b(NBTTagCompound c) {
		super.func_70014_b(c);
		// Minecraft writes the owner as a string under OwnerUUID; this stub writes a UUID under
		// Owner, so saves don't carry over between them.
		if (func_184753_b() != null) c.func_186854_a("Owner", func_184753_b());
		c.func_74757_a("Sitting", func_70906_o());
	}

	public void func_70037_a(NBTTagCompound c) {
		super.func_70037_a(c);
		if (c.func_186855_b("Owner")) {
			func_184754_b(c.func_186857_a("Owner"));
			func_70903_f(true);
		}
		func_70904_g(c.func_74767_n("Sitting"));
	}
}
