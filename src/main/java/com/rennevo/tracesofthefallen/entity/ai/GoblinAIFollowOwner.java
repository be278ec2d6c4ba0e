/*
 * Keeps a tamed goblin near its owner. The goal starts when the owner is farther than minDist and
 * goes on while the owner is beyond maxDist and a path is running. Each tick the goblin looks at
 * the owner and re-paths every 10 ticks; when no path can be made and the owner is 12 or more
 * blocks away, the goblin is placed on a standable block in a ring around the owner.
 */
package com.rennevo.tracesofthefallen.entity.ai;

import com.rennevo.tracesofthefallen.entity.living.EntityGoblin;

import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;

public class GoblinAIFollowOwner extends EntityAIBase {

	private final EntityGoblin goblin;
	private final double speed;
	private final float minDist;
	private final float maxDist;
	private EntityLivingBase owner;
	private int timeToRecalcPath;

	public GoblinAIFollowOwner(EntityGoblin goblin, double speed, float minDist, float maxDist) {
		this.goblin = goblin;
		this.speed = speed;
		this.minDist = minDist;
		this.maxDist = maxDist;
		this.func_75248_a(3);
	}

	@Override
	public boolean func_75250_a() {
		EntityLivingBase owner = this.goblin.getOwner();
		// A goblin holding an idol has turned on its owner and no longer follows.
		if (owner == null || this.goblin.isHoldingIdol() || (owner instanceof EntityPlayer && ((EntityPlayer) owner).func_175149_v())) {
			return false;
		}
		if (this.goblin.func_70068_e(owner) < (double) (this.minDist * this.minDist)) {
			return false;
		}
		this.owner = owner;
		return true;
	}

	@Override
	public boolean func_75253_b() {
		return this.goblin.hasOwner() && this.owner.func_70089_S() && !this.goblin.func_70661_as().func_75500_f()
				&& this.goblin.func_70068_e(this.owner) > (double) (this.maxDist * this.maxDist);
	}

	@Override
	public void func_75249_e() {
		this.timeToRecalcPath = 0;
	}

	@Override
	public void func_75251_c() {
		this.owner = null;
		this.goblin.func_70661_as().func_75499_g();
	}

	@Override
	public void func_75246_d() {
		this.goblin.func_70671_ap().func_75651_a(this.owner, 10.0F, (float) this.goblin.func_70646_bf());
		if (--this.timeToRecalcPath > 0) {
			return;
		}
		this.timeToRecalcPath = 10;
		if (this.goblin.func_70661_as().func_75497_a(this.owner, this.speed) || this.goblin.func_110167_bD()
				|| this.goblin.func_70068_e(this.owner) < 144.0D) {
			return;
		}
		// Tries the 16 border cells of a 5x5 square centred on the owner, at the owner's feet.
		int x = MathHelper.func_76128_c(this.owner.field_70165_t) - 2;
		int z = MathHelper.func_76128_c(this.owner.field_70161_v) - 2;
		int y = MathHelper.func_76128_c(this.owner.func_174813_aQ().field_72338_b);
		for (int dx = 0; dx <= 4; ++dx) {
			for (int dz = 0; dz <= 4; ++dz) {
				if ((dx < 1 || dz < 1 || dx > 3 || dz > 3) && this.canStandAt(new BlockPos(x + dx, y, z + dz))) {
					this.goblin.func_70012_b(x + dx + 0.5D, y, z + dz + 0.5D, this.goblin.field_70177_z, this.goblin.field_70125_A);
					this.goblin.func_70661_as().func_75499_g();
					return;
				}
			}
		}
	}

	private boolean canStandAt(BlockPos pos) {
		IBlockState below = this.goblin.field_70170_p.func_180495_p(pos.func_177977_b());
		return below.func_193401_d(this.goblin.field_70170_p, pos.func_177977_b(), EnumFacing.DOWN) == BlockFaceShape.SOLID
				&& this.goblin.field_70170_p.func_175623_d(pos) && this.goblin.field_70170_p.func_175623_d(pos.func_177984_a());
	}
}
