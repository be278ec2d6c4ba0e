/*
 * The working part of a Dan coil. A rising redstone edge or a zap charge bolt triggers it, which
 * queues block event 1; when the event arrives on the server the coil fires a zap lightning bolt
 * from its tip (the face it points to) at every living entity within RANGE blocks.
 */
package com.rennevo.tracesofthefallen.tile;

import com.rennevo.tracesofthefallen.block.BlockDanCoil;
import com.rennevo.tracesofthefallen.entity.EntityZapLightning;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;

public class TileEntityDanCoil extends TileEntity {

	private static final double RANGE = 5.0D;
	private static final float DAMAGE = 4.0F;

	private boolean powered;

	/**
	 * Fires on the off-to-on change only, so a signal that stays on does not fire again.
	 */
	public void updateRedstone(boolean isPowered) {
		if (isPowered && !powered) {
			trigger();
		}
		powered = isPowered;
		func_70296_d();
	}

	public void trigger() {
		if (!field_145850_b.field_72995_K) {
			field_145850_b.func_175641_c(field_174879_c, func_145838_q(), 1, 0);
		}
	}

	@Override
	public boolean func_145842_c(int id, int type) {
		if (id != 1) {
			return super.func_145842_c(id, type);
		}
		if (!field_145850_b.field_72995_K) {
			zap();
		}
		return true;
	}

	private void zap() {
		EnumFacing facing = field_145850_b.func_180495_p(field_174879_c).func_177229_b(BlockDanCoil.FACING);
		double x = field_174879_c.func_177958_n() + 0.5D + facing.func_82601_c() * 0.5D;
		double y = field_174879_c.func_177956_o() + 0.5D + facing.func_96559_d() * 0.5D;
		double z = field_174879_c.func_177952_p() + 0.5D + facing.func_82599_e() * 0.5D;
		for (EntityLivingBase target : field_145850_b.func_72872_a(EntityLivingBase.class, new AxisAlignedBB(field_174879_c).func_186662_g(RANGE))) {
			EntityZapLightning bolt = new EntityZapLightning(field_145850_b, x, y, z, target.field_70165_t, target.field_70163_u + target.field_70131_O / 2.0F, target.field_70161_v, null);
			bolt.singleDamageInstance = true;
			bolt.setDamage(DAMAGE);
			field_145850_b.func_72838_d(bolt);
		}
	}

	@Override
	public void func_145839_a(NBTTagCompound compound) {
		super.func_145839_a(compound);
		powered = compound.func_74767_n("Powered");
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound compound) {
		super.func_189515_b(compound);
		compound.func_74757_a("Powered", powered);
		return compound;
	}
}
