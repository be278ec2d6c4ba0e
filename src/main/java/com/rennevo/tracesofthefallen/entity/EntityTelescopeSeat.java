/*
 * The seat a player sits on to look through the telescope. It is never drawn (RenderTelescopeSeat
 * draws nothing), keeps no data of its own and goes away once nobody sits on it.
 */
package com.rennevo.tracesofthefallen.entity;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityTelescopeSeat extends Entity {

	public EntityTelescopeSeat(World worldIn) {
		super(worldIn);
		this.func_70105_a(0.0F, 0.0F);
		this.field_70145_X = true;
	}

	@Override
	protected void func_70088_a() {
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		if (!this.field_70170_p.field_72995_K && !this.func_184207_aI()) {
			this.func_70106_y();
		}
	}

	@Override
	protected void func_70037_a(NBTTagCompound compound) {
	}

	@Override
	protected void func_70014_b(NBTTagCompound compound) {
	}
}
