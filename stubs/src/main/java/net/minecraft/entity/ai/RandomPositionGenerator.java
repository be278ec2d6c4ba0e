// Stand-in for net.minecraft.entity.ai.RandomPositionGenerator: only what this mod calls.
package net.minecraft.entity.ai;

import java.util.Random;
import javax.annotation.Nullable;
import net.minecraft.entity.EntityCreature;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;

/** Ten tries at a random spot within xz/y of the creature; the one the creature likes best wins. */
public class RandomPositionGenerator {
	@Nullable
	public static Vec3d func_75463_a(EntityCreature creature, int xz, int y) {
		Random rand = creature.func_70681_au();
		BlockPos best = null;
		float bestWeight = -99999.0F;
		for (int i = 0; i < 10; i++) {
			BlockPos p = new BlockPos(MathHelper.func_76128_c(creature.field_70165_t) + rand.nextInt(2 * xz + 1) - xz,
					MathHelper.func_76128_c(creature.field_70163_u) + rand.nextInt(2 * y + 1) - y,
					MathHelper.func_76128_c(creature.field_70161_v) + rand.nextInt(2 * xz + 1) - xz);
			float w = creature.func_180484_a(p);
			if (w > bestWeight) {
				bestWeight = w;
				best = p;
			}
		}
		return best == null ? null : new Vec3d(best.func_177958_n() + 0.5D, best.func_177956_o(), best.func_177952_p() + 0.5D);
	}
}
