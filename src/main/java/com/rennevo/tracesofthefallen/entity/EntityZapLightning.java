/*
 * A short-lived lightning bolt from its start (the entity's position) to an end point. While it
 * lives, the server hurts every living entity the bolt passes through, except the player who cast
 * it: once when singleDamageInstance is set, otherwise on every tick (hurt immunity frames still
 * apply). Its strike also flashes the wrought caged lamps around its end point. It removes itself
 * after maxAge ticks. The end point and the reduced-visuals flag are synced so RenderZapLightning
 * draws the same bolt, jittered by the random boltVertex seed.
 */
package com.rennevo.tracesofthefallen.entity;

import com.rennevo.tracesofthefallen.tile.TileEntityWroughtCagedLamp;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSourceIndirect;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class EntityZapLightning extends Entity {

	private static final DataParameter<Float> END_X = EntityDataManager.func_187226_a(EntityZapLightning.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> END_Y = EntityDataManager.func_187226_a(EntityZapLightning.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> END_Z = EntityDataManager.func_187226_a(EntityZapLightning.class, DataSerializers.field_187193_c);
	private static final DataParameter<Boolean> REDUCED = EntityDataManager.func_187226_a(EntityZapLightning.class, DataSerializers.field_187198_h);

	public boolean singleDamageInstance;
	public boolean isVisible = true;
	public boolean isReducedVisuals;
	public double startX, startY, startZ;
	public double endX, endY, endZ;
	public long boltVertex;

	private float damage;
	private int maxAge = 10;
	private boolean hasStruck;
	@Nullable
	private EntityPlayer caster;

	public EntityZapLightning(World world) {
		super(world);
		func_70105_a(0.1F, 0.1F);
		boltVertex = field_70146_Z.nextLong();
	}

	public EntityZapLightning(World world, double startX, double startY, double startZ, double endX, double endY, double endZ, @Nullable EntityPlayer caster) {
		this(world);
		func_70107_b(startX, startY, startZ);
		setEnd(endX, endY, endZ);
		this.caster = caster;
		updatePoints();
	}

	@Override
	protected void func_70088_a() {
		field_70180_af.func_187214_a(END_X, 0.0F);
		field_70180_af.func_187214_a(END_Y, 0.0F);
		field_70180_af.func_187214_a(END_Z, 0.0F);
		field_70180_af.func_187214_a(REDUCED, false);
	}

	private void setEnd(double x, double y, double z) {
		field_70180_af.func_187227_b(END_X, (float) x);
		field_70180_af.func_187227_b(END_Y, (float) y);
		field_70180_af.func_187227_b(END_Z, (float) z);
	}

	public void setDamage(float damage) {
		this.damage = damage;
	}

	public void setReducedVisuals(boolean reduced) {
		field_70180_af.func_187227_b(REDUCED, reduced);
		isReducedVisuals = reduced;
	}

	public void setMaxAge(int maxAge) {
		this.maxAge = maxAge;
	}

	private void updatePoints() {
		startX = field_70165_t;
		startY = field_70163_u;
		startZ = field_70161_v;
		endX = field_70180_af.func_187225_a(END_X);
		endY = field_70180_af.func_187225_a(END_Y);
		endZ = field_70180_af.func_187225_a(END_Z);
		isReducedVisuals = field_70180_af.func_187225_a(REDUCED);
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		updatePoints();
		if (!field_70170_p.field_72995_K) {
			if (!hasStruck) {
				TileEntityWroughtCagedLamp.triggerNearbyWroughtLamps(field_70170_p, new BlockPos(endX, endY, endZ));
			}
			if (damage > 0 && !(singleDamageInstance && hasStruck)) {
				damageAlongBolt();
			}
			hasStruck = true;
			if (field_70173_aa >= maxAge) {
				func_70106_y();
			}
		}
	}

	/**
	 * Hurts each living entity whose box (grown by 0.3) the straight line from start to end
	 * crosses.
	 */
	private void damageAlongBolt() {
		Vec3d start = new Vec3d(startX, startY, startZ);
		Vec3d end = new Vec3d(endX, endY, endZ);
		AxisAlignedBB area = new AxisAlignedBB(startX, startY, startZ, endX, endY, endZ).func_186662_g(1.0D);
		DamageSource source = caster != null ? new EntityDamageSourceIndirect("lightningBolt", this, caster) : new DamageSource("lightningBolt");
		for (EntityLivingBase living : field_70170_p.func_72872_a(EntityLivingBase.class, area)) {
			if (living == caster) continue;
			AxisAlignedBB box = living.func_174813_aQ().func_186662_g(0.3D);
			if (box.func_72318_a(start) || box.func_72318_a(end) || box.func_72327_a(start, end) != null) {
				living.func_70097_a(source, damage);
			}
		}
	}

	@Override
	protected void func_70037_a(NBTTagCompound compound) {
		setEnd(compound.func_74769_h("EndX"), compound.func_74769_h("EndY"), compound.func_74769_h("EndZ"));
		maxAge = compound.func_74762_e("MaxAge");
		damage = compound.func_74760_g("Damage");
		singleDamageInstance = compound.func_74767_n("SingleDamage");
	}

	@Override
	protected void func_70014_b(NBTTagCompound compound) {
		compound.func_74780_a("EndX", endX);
		compound.func_74780_a("EndY", endY);
		compound.func_74780_a("EndZ", endZ);
		compound.func_74768_a("MaxAge", maxAge);
		compound.func_74776_a("Damage", damage);
		compound.func_74757_a("SingleDamage", singleDamageInstance);
	}
}
