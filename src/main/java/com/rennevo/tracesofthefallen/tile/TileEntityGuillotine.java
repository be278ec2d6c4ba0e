/*
 * The blade of a guillotine. The block calls activate on a rising redstone edge, tracked by the
 * powered-last-tick flag kept (and saved) here. The blade sweeps out from the mount: it hurts every
 * living entity in the guillotine's own cell and the cell it faces, which is the one below for a
 * ceiling mount, above for a floor mount and in front for a wall mount.
 */
package com.rennevo.tracesofthefallen.tile;

import com.rennevo.tracesofthefallen.block.BlockGuillotine;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;

public class TileEntityGuillotine extends TileEntity {

	private static final float DAMAGE = 10.0F;

	private boolean poweredLastTick;

	public boolean isPoweredLastTick() {
		return poweredLastTick;
	}

	public void setPoweredLastTick(boolean powered) {
		this.poweredLastTick = powered;
		func_70296_d();
	}

	public void activate() {
		IBlockState state = field_145850_b.func_180495_p(field_174879_c);
		if (!(state.func_177230_c() instanceof BlockGuillotine)) return;
		BlockGuillotine.EnumAttachFace face = state.func_177229_b(BlockGuillotine.FACE);
		EnumFacing sweep = face == BlockGuillotine.EnumAttachFace.CEILING ? EnumFacing.DOWN
				: face == BlockGuillotine.EnumAttachFace.FLOOR ? EnumFacing.UP : state.func_177229_b(BlockGuillotine.FACING);
		AxisAlignedBB area = new AxisAlignedBB(field_174879_c).func_72321_a(sweep.func_82601_c(), sweep.func_96559_d(), sweep.func_82599_e());
		field_145850_b.func_184133_a(null, field_174879_c, SoundEvents.field_187730_dW, SoundCategory.BLOCKS, 1.0F, 0.8F);
		for (EntityLivingBase living : field_145850_b.func_72872_a(EntityLivingBase.class, area)) {
			living.func_70097_a(new DamageSource("guillotine"), DAMAGE);
		}
	}

	@Override
	public void func_145839_a(NBTTagCompound compound) {
		super.func_145839_a(compound);
		poweredLastTick = compound.func_74767_n("PoweredLastTick");
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound compound) {
		super.func_189515_b(compound);
		compound.func_74757_a("PoweredLastTick", poweredLastTick);
		return compound;
	}
}
