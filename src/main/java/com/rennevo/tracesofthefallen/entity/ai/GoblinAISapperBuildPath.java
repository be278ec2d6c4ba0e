/*
 * Lets a sapper build a stair of scaffold toward a target it cannot reach. With an empty plan and
 * a target standing 2 or more blocks above it, the task plans one block per step toward the
 * target, each one higher than the last, until the stair reaches the target's floor (at most 16
 * blocks). The plan lives in the sapper (getPlannedBlocks, index 0 next). The sapper walks to the
 * next block; within 3 blocks it places it from the scaffold stack in its off hand, bumps its
 * built count and takes the block off the plan. A planned cell that is no longer free is dropped.
 */
package com.rennevo.tracesofthefallen.entity.ai;

import com.rennevo.tracesofthefallen.entity.living.EntityGoblinSapper;
import com.rennevo.tracesofthefallen.init.ModBlocks;

import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

public class GoblinAISapperBuildPath extends EntityAIBase {

	private static final int MAX_PLAN = 16;

	private final EntityGoblinSapper sapper;

	public GoblinAISapperBuildPath(EntityGoblinSapper sapper) {
		this.sapper = sapper;
		this.func_75248_a(3);
	}

	@Override
	public boolean func_75250_a() {
		if (!this.hasScaffold()) {
			return false;
		}
		if (this.sapper.getPlannedBlocks().isEmpty()) {
			EntityLivingBase target = this.sapper.func_70638_az();
			if (target == null || !target.func_70089_S() || this.sapper.getAITargetY() < this.sapper.field_70163_u + 2.0D) {
				return false;
			}
			this.plan(target);
		}
		return this.sapper.isWorking();
	}

	@Override
	public boolean func_75253_b() {
		return this.sapper.isWorking() && this.hasScaffold();
	}

	@Override
	public void func_75251_c() {
		this.sapper.func_70661_as().func_75499_g();
	}

	@Override
	public void func_75246_d() {
		World world = this.sapper.field_70170_p;
		List<BlockPos> planned = this.sapper.getPlannedBlocks();
		BlockPos next = planned.get(0);
		if (!world.func_180495_p(next).func_177230_c().func_176200_f(world, next)) {
			planned.remove(0);
			return;
		}
		this.sapper.func_70671_ap().func_75650_a(next.func_177958_n() + 0.5D, next.func_177956_o() + 0.5D, next.func_177952_p() + 0.5D, 30.0F, 30.0F);
		if (this.sapper.func_70092_e(next.func_177958_n() + 0.5D, next.func_177956_o() + 0.5D, next.func_177952_p() + 0.5D) > 9.0D) {
			if (this.sapper.func_70661_as().func_75500_f()) {
				this.sapper.func_70661_as().func_75492_a(next.func_177958_n() + 0.5D, next.func_177956_o(), next.func_177952_p() + 0.5D, 1.0D);
			}
			return;
		}
		ItemStack scaffold = this.sapper.func_184592_cb();
		world.func_175656_a(next, ModBlocks.salvaged_scaffold.func_176223_P());
		scaffold.func_190918_g(1);
		this.sapper.func_184609_a(EnumHand.OFF_HAND);
		this.sapper.setBlocksBuilt(this.sapper.getBlocksBuilt() + 1);
		planned.remove(0);
		// The sapper climbs onto what it just placed.
		this.sapper.func_70661_as().func_75492_a(next.func_177958_n() + 0.5D, next.func_177956_o() + 1, next.func_177952_p() + 0.5D, 1.0D);
	}

	/**
	 * One block per step toward the target, each a block higher, starting level with the
	 * sapper's feet, until the top block is just under the target's feet.
	 */
	private void plan(EntityLivingBase target) {
		BlockPos start = new BlockPos(this.sapper);
		double dx = target.field_70165_t - (start.func_177958_n() + 0.5D);
		double dz = target.field_70161_v - (start.func_177952_p() + 0.5D);
		double len = Math.max(0.001D, Math.sqrt(dx * dx + dz * dz));
		int height = MathHelper.func_76128_c(this.sapper.getAITargetY()) - start.func_177956_o();
		for (int i = 1; i <= Math.min(height, MAX_PLAN); i++) {
			int x = MathHelper.func_76128_c(start.func_177958_n() + 0.5D + dx / len * i);
			int z = MathHelper.func_76128_c(start.func_177952_p() + 0.5D + dz / len * i);
			this.sapper.getPlannedBlocks().add(new BlockPos(x, start.func_177956_o() + i - 1, z));
		}
	}

	private boolean hasScaffold() {
		ItemStack offhand = this.sapper.func_184592_cb();
		return !offhand.func_190926_b() && offhand.func_77973_b() == Item.func_150898_a(ModBlocks.salvaged_scaffold);
	}
}
