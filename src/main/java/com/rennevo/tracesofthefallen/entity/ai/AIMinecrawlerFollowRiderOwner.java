/*
 * Keeps a crawler whose first passenger is an owned goblin near that goblin's owner while the
 * crawler has no live target. The goal starts when the owner is farther than minDist. It continues
 * while the owner is beyond maxDist and the navigator's func_75500_f is false. Each tick the
 * crawler looks at the owner and re-paths every 10 ticks. When no path can be made, func_110167_bD
 * is false, and the owner is at least 12 blocks away, the crawler is placed on a standable block
 * in a ring around the owner.
 */
package com.rennevo.tracesofthefallen.entity.ai;

import com.rennevo.tracesofthefallen.entity.living.EntityGoblin;
import com.rennevo.tracesofthefallen.entity.living.EntityMinecrawler;

import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;

public class AIMinecrawlerFollowRiderOwner extends EntityAIBase {

	private final EntityMinecrawler minecrawler;
	private final double speed;
	private final float minDist;
	private final float maxDist;
	private int timeToRecalcPath;

	public AIMinecrawlerFollowRiderOwner(EntityMinecrawler minecrawler, double speed, float minDist, float maxDist) {
		this.minecrawler = minecrawler;
		this.speed = speed;
		this.minDist = minDist;
		this.maxDist = maxDist;
		this.func_75248_a(3);
	}

	@Override
	public boolean func_75250_a() {
		// Only passenger 0 is checked; any other first passenger disables the goal.
		if (minecrawler.func_184188_bt().isEmpty() || !(minecrawler.func_184188_bt().get(0) instanceof EntityGoblin)) {
			return false;
		}

		EntityGoblin rider = (EntityGoblin) minecrawler.func_184188_bt().get(0);
		if (!rider.hasOwner() || rider.getOwner() == null) {
			return false;
		} else {
			EntityLivingBase owner = rider.getOwner();
			if (owner != null && owner.func_70089_S()) {
				// A live target on the crawler vetoes following so the crawler can fight instead.
				if (minecrawler.func_70638_az() != null && minecrawler.func_70638_az().func_70089_S()) {
					return false;
				} else {
					return this.minecrawler.func_70068_e(owner) > (double) (this.minDist * this.minDist);

				}
			} else {
				return false;
			}
		}
	}

	@Override
	public boolean func_75253_b() {
		if (minecrawler.func_184188_bt().isEmpty() || !(minecrawler.func_184188_bt().get(0) instanceof EntityGoblin)) {
			return false;
		}
		EntityGoblin rider = (EntityGoblin) minecrawler.func_184188_bt().get(0);
		if (!rider.hasOwner() || rider.getOwner() == null) {
			return false;
		} else {
			EntityLivingBase owner = rider.getOwner();
			if (owner != null && owner.func_70089_S()) {
				if (minecrawler.func_70638_az() != null && minecrawler.func_70638_az().func_70089_S()) {
					return false;
				} else if (this.minecrawler.func_70661_as().func_75500_f()) {
					return false;
				} else {
					return this.minecrawler.func_70068_e(owner) > (double) (this.maxDist * this.maxDist);
				}
			} else {
				return false;
			}
		}
	}

	@Override
	public void func_75249_e() {
		// Starting at zero makes the first tick path at once.
		this.timeToRecalcPath = 0;
	}

	@Override
	public void func_75251_c() {
		// Clears the path on reset so the crawler does not keep walking toward the owner.
		this.minecrawler.func_70661_as().func_75499_g();
	}

	@Override
	public void func_75246_d() {

		EntityGoblin rider = (EntityGoblin) this.minecrawler.func_184188_bt().get(0);
		EntityLivingBase owner = rider.getOwner();

		if (owner != null) {
			this.minecrawler.func_70671_ap().func_75651_a(owner, 10.0F, this.minecrawler.func_70646_bf());
			if (--this.timeToRecalcPath <= 0) {
				this.timeToRecalcPath = 10;
				if (!this.minecrawler.func_70661_as().func_75497_a(owner, this.speed)) {
					if (!this.minecrawler.func_110167_bD()) {
						// 144 is 12², so the crawler is placed beside the owner only when the
						// owner is 12 or more blocks away.
						if (this.minecrawler.func_70068_e(owner) >= 144.0D) {
							// i and j are the corner of a 5x5 square centred on the owner's block
							// column; k is the floor of the owner's box bottom.
							int i = MathHelper.func_76128_c(owner.field_70165_t) - 2;
							int j = MathHelper.func_76128_c(owner.field_70161_v) - 2;
							int k = MathHelper.func_76128_c(owner.func_174813_aQ().field_72338_b);

							for (int l = 0; l <= 4; ++l) {
								for (int i1 = 0; i1 <= 4; ++i1) {
									// Only the 16 border cells (offset 0 or 4 on either axis) are
									// tried, skipping the inner 3x3. Cells are scanned by x then
									// z, and the first usable one wins.
									if ((l < 1 || i1 < 1 || l > 3 || i1 > 3) && this.isTeleportFriendlyBlock(i, j, k, l, i1)) {
										// Places the crawler at the block centre at the owner's
										// foot height, keeping its current yaw and pitch.
										this.minecrawler.func_70012_b((double) ((float) (i + l) + 0.5F), (double) k, (double) ((float) (j + i1) + 0.5F), this.minecrawler.field_70177_z, this.minecrawler.field_70125_A);
										this.minecrawler.func_70661_as().func_75499_g();
										return;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Arguments run x, z, y, matching the call's i, j, k. The block under the spot must have a
	 * SOLID face shape for EnumFacing.DOWN and pass func_189884_a for the crawler. The two blocks
	 * above it must pass func_175623_d.
	 */
	protected boolean isTeleportFriendlyBlock(int x, int z, int y, int xOffset, int zOffset) {
		BlockPos blockpos = new BlockPos(x + xOffset, y - 1, z + zOffset);
		IBlockState iblockstate = this.minecrawler.field_70170_p.func_180495_p(blockpos);
		return iblockstate.func_193401_d(this.minecrawler.field_70170_p, blockpos, EnumFacing.DOWN) == BlockFaceShape.SOLID && iblockstate.func_189884_a(this.minecrawler) && this.minecrawler.field_70170_p.func_175623_d(blockpos.func_177984_a()) && this.minecrawler.field_70170_p.func_175623_d(blockpos.func_177981_b(2));
	}
}
