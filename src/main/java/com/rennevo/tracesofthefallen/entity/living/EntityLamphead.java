/*
 * A small tameable lantern-headed creature. Its synced mode (0 by default, saved) says what it is
 * busy with; in mode 0 a tamed, hurt and idle lamphead sits down and regenerates through
 * EntityAILampheadRegen.
 */
package com.rennevo.tracesofthefallen.entity.living;

import com.rennevo.tracesofthefallen.entity.ai.EntityAILampheadRegen;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

public class EntityLamphead extends EntityTameable {

	/**
	 * Synced to clients through the data manager; within this class only the NBT load writes it,
	 * after its default is registered.
	 */
	private static final DataParameter<Integer> MODE = EntityDataManager.func_187226_a(EntityLamphead.class, DataSerializers.field_187192_b);

	public EntityLamphead(World worldIn) {
		super(worldIn);
		// Hitbox 0.6 wide and 1.2 tall.
		this.func_70105_a(0.6F, 1.2F);
	}

	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		// Registers MODE with its default before anything reads it; getMode depends on this
		// registration.
		this.field_70180_af.func_187214_a(MODE, 0);
	}

	@Override
	protected void func_184651_r() {
		// Lower numbers win when tasks conflict, so swimming at 0 outranks the regeneration task
		// at 2, and watching players and idle looking at 6 and 7 give way to both.
		this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
		this.field_70714_bg.func_75776_a(2, new EntityAILampheadRegen(this));
		this.field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
		this.field_70714_bg.func_75776_a(7, new EntityAILookIdle(this));
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		// Maximum health of 20 and movement speed of 0.25.
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.25D);
	}

	/** Lampheads do not breed. */
	@Override
	public EntityAgeable func_90011_a(EntityAgeable ageable) {
		// Returning null means breeding yields no child.
		return null;
	}

	public int getMode() {
		return this.field_70180_af.func_187225_a(MODE);
	}

	@Override
	public void func_70014_b(NBTTagCompound compound) {
		super.func_70014_b(compound);
		compound.func_74768_a("Mode", getMode());
	}

	@Override
	public void func_70037_a(NBTTagCompound compound) {
		super.func_70037_a(compound);
		// A save without a "Mode" key reads as 0, putting the lamphead back in the default mode;
		// writing through the data manager also syncs the loaded value to clients.
		this.field_70180_af.func_187227_b(MODE, compound.func_74762_e("Mode"));
	}
}
