// Stand-in for net.minecraft.world.Explosion: only what this mod calls. Plain blast: every breakable, non-liquid block
// within the radius is affected, entities within twice the radius are hurt and pushed by distance;
// ExplosionEvent.Detonate may trim both lists before anything happens.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.ExplosionEvent;

public class Explosion {
	private final World world;
	private final Entity exploder;
	private final double x, y, z;
	private final float size;
	private final boolean damagesTerrain;
	private final List<BlockPos> affected = new ArrayList<>();

	public Explosion(World world, @Nullable Entity exploder, double x, double y, double z, float size, boolean causesFire, boolean damagesTerrain) {
		this.world = world;
		this.exploder = exploder;
		this.x = x;
		this.y = y;
		this.z = z;
		this.size = size;
		this.damagesTerrain = damagesTerrain;
	}

	public Vec3d getPosition() {
		return new Vec3d(x, y, z);
	}

	public List<BlockPos> func_180343_e() {
		return affected;
	}

	/** Collects the blocks, posts Detonate, then hurts and pushes the entities left in its list. */
	public void func_77278_a() {
		int r = MathHelper.func_76123_f(size);
		BlockPos centre = new BlockPos(x, y, z);
		for (int bx = -r; damagesTerrain && bx <= r; bx++) {
			for (int by = -r; by <= r; by++) {
				for (int bz = -r; bz <= r; bz++) {
					BlockPos pos = centre.func_177982_a(bx, by, bz);
					IBlockState state = world.func_180495_p(pos);
					double dx = pos.func_177958_n() + 0.5D - x, dy = pos.func_177956_o() + 0.5D - y, dz = pos.func_177952_p() + 0.5D - z;
					if (state.func_177230_c() != Blocks.field_150350_a && !state.func_185904_a().func_76224_d()
							&& state.func_185887_b(world, pos) >= 0 && dx * dx + dy * dy + dz * dz <= size * size) {
						affected.add(pos);
					}
				}
			}
		}
		double reach = size * 2.0D;
		List<Entity> entities = world.func_72839_b(exploder, new AxisAlignedBB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach));
		MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(world, this, entities));
		for (Entity entity : entities) {
			double dx = entity.field_70165_t - x, dy = entity.field_70163_u - y, dz = entity.field_70161_v - z;
			double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
			if (dist > reach) continue;
			double impact = 1.0D - dist / reach;
			entity.func_70097_a(new DamageSource("explosion").func_94540_d(), (float) (impact * 8.0D * size + 1.0D));
			if (dist > 0) {
				entity.field_70159_w += dx / dist * impact;
				entity.field_70181_x += dy / dist * impact;
				entity.field_70179_y += dz / dist * impact;
			}
		}
	}

	/** Removes the affected blocks (each dropping its items with chance 1/size) and records the blast. */
	public void func_77279_a(boolean spawnParticles) {
		if (spawnParticles) world.func_175688_a(EnumParticleTypes.EXPLOSION_LARGE, x, y, z, 1.0D, 0.0D, 0.0D);
		for (BlockPos pos : affected) {
			IBlockState state = world.func_180495_p(pos);
			if (state.func_177230_c() == Blocks.field_150350_a) continue;
			if (world.field_73012_v.nextFloat() < 1.0F / size) state.func_177230_c().func_176226_b(world, pos, state, 0);
			world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
		}
	}
}
