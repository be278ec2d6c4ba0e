/*
 * A jaw trap lying on the ground, laid by goblin trappers and warren builders. It falls until it
 * lands. While open, the first living entity that steps into it, other than a goblin or a creative
 * or spectator player, makes it snap: 4 damage and Slowness IV for 3 seconds. The snapped state
 * is synced for the model; a snapped trap lies 5 seconds and then goes. Any hit breaks the trap.
 */
package com.rennevo.tracesofthefallen.entity;

import com.rennevo.tracesofthefallen.entity.living.EntityGoblin;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;

public class EntityJawTrap extends Entity {

	private static final DataParameter<Boolean> SNAPPED = EntityDataManager.func_187226_a(EntityJawTrap.class, DataSerializers.field_187198_h);
	public static final DamageSource JAW_TRAP = new DamageSource("totf.jawTrap");

	/**
	 * Ticks since the trap snapped.
	 */
	private int snappedTicks;

	public EntityJawTrap(World worldIn) {
		super(worldIn);
		this.func_70105_a(0.8F, 0.3F);
	}

	public EntityJawTrap(World worldIn, double x, double y, double z) {
		this(worldIn);
		this.func_70107_b(x, y, z);
	}

	@Override
	protected void func_70088_a() {
		this.field_70180_af.func_187214_a(SNAPPED, false);
	}

	public boolean isSnapped() {
		return this.field_70180_af.func_187225_a(SNAPPED);
	}

	@Override
	public boolean func_70067_L() {
		return !this.field_70128_L;
	}

	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		if (this.func_180431_b(source)) {
			return false;
		}
		if (!this.field_70170_p.field_72995_K) {
			this.func_70106_y();
		}
		return true;
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		if (!this.func_189652_ae()) {
			this.field_70181_x -= 0.04D;
		}
		this.func_70091_d(MoverType.SELF, 0.0D, this.field_70181_x, 0.0D);
		this.field_70181_x *= 0.98D;
		if (this.field_70170_p.field_72995_K) {
			return;
		}
		if (this.isSnapped()) {
			if (++this.snappedTicks >= 100) {
				this.func_70106_y();
			}
			return;
		}
		for (EntityLivingBase entity : this.field_70170_p.func_72872_a(EntityLivingBase.class, this.func_174813_aQ())) {
			if (entity.func_70089_S() && !(entity instanceof EntityGoblin)
					&& !(entity instanceof EntityPlayer && ((EntityPlayer) entity).func_184812_l_())) {
				this.field_70180_af.func_187227_b(SNAPPED, true);
				entity.func_70097_a(JAW_TRAP, 4.0F);
				entity.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 60, 3));
				this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v, SoundEvents.field_187654_U, SoundCategory.BLOCKS, 1.0F, 1.4F);
				return;
			}
		}
	}

	@Override
	protected void func_70037_a(NBTTagCompound compound) {
		this.field_70180_af.func_187227_b(SNAPPED, compound.func_74767_n("Snapped"));
		this.snappedTicks = compound.func_74762_e("SnappedTicks");
	}

	@Override
	protected void func_70014_b(NBTTagCompound compound) {
		compound.func_74757_a("Snapped", this.isSnapped());
		compound.func_74768_a("SnappedTicks", this.snappedTicks);
	}
}
