/*
 * Fire projectile that drifts almost straight, trails flames and smoke on the client and is
 * removed by the server after 100 ticks. On impact it damages and ignites the struck entity using
 * values read from Settings.miscSettings. The server then bursts flame, lava and smoke particles,
 * plays a sound and removes the orb. Its thrower, any EntityGoblin and a shaman thrower's allies
 * (ShamanSpells.isAlly) are passed through with no effect.
 */
package com.rennevo.tracesofthefallen.entity.projectile;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblin;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinShaman;
import com.rennevo.tracesofthefallen.entity.shaman.ShamanSpells;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

public class EntityFireOrb extends EntityThrowable {

	public EntityFireOrb(World worldIn) {
		super(worldIn);
	}

	public EntityFireOrb(World worldIn, EntityLivingBase throwerIn) {
		super(worldIn, throwerIn);
	}

	public EntityFireOrb(World worldIn, double x, double y, double z) {
		super(worldIn, x, y, z);
	}

	@Override
	protected float func_70185_h() {
		// A quarter of the magma blast's 0.04, so the arc is barely visible.
		return 0.01F;
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();

		// The age limit is checked only on the server; clients never remove the orb themselves.
		if (!field_70170_p.field_72995_K && field_70173_aa > 100) {
			func_70106_y();
		}

		if (field_70170_p.field_72995_K) {
			// Each client tick adds three flames and one smoke puff, each placed up to 0.15 blocks
			// off per axis ((nextDouble() - 0.5) * 0.3), with no velocity.
			for (int i = 0; i < 3; i++) {
				field_70170_p.func_175688_a(EnumParticleTypes.FLAME,
						field_70165_t + (field_70146_Z.nextDouble() - 0.5) * 0.3,
						field_70163_u + (field_70146_Z.nextDouble() - 0.5) * 0.3,
						field_70161_v + (field_70146_Z.nextDouble() - 0.5) * 0.3,
						0, 0, 0);
			}
			field_70170_p.func_175688_a(EnumParticleTypes.SMOKE_NORMAL,
					field_70165_t + (field_70146_Z.nextDouble() - 0.5) * 0.3,
					field_70163_u + (field_70146_Z.nextDouble() - 0.5) * 0.3,
					field_70161_v + (field_70146_Z.nextDouble() - 0.5) * 0.3,
					0, 0, 0);
		}
	}

	@Override
	protected void func_70184_a(RayTraceResult result) {
		if (result.field_72308_g != null) {
			// The early return also skips the removal below, so the orb keeps flying after
			// touching its thrower, a goblin or an ally.
			if (result.field_72308_g == func_85052_h() || result.field_72308_g instanceof EntityGoblin
					|| func_85052_h() instanceof EntityGoblinShaman && ShamanSpells.isAlly((EntityGoblinShaman) func_85052_h(), result.field_72308_g)) {
				return;
			}
			result.field_72308_g.func_70097_a(DamageSource.func_76356_a(this, func_85052_h()).func_76361_j(), (float) Settings.miscSettings.shamanFireOrbDamage);
			result.field_72308_g.func_70015_d(Settings.miscSettings.shamanFireOrbIgnitionDuration);
		}

		if (!field_70170_p.field_72995_K) {
			if (field_70170_p instanceof WorldServer) {
				((WorldServer) field_70170_p).func_175739_a(EnumParticleTypes.FLAME,
						field_70165_t, field_70163_u, field_70161_v, 20, 0.3, 0.3, 0.3, 0.08);
				((WorldServer) field_70170_p).func_175739_a(EnumParticleTypes.LAVA,
						field_70165_t, field_70163_u, field_70161_v, 8, 0.3, 0.3, 0.3, 0.0);
				((WorldServer) field_70170_p).func_175739_a(EnumParticleTypes.SMOKE_LARGE,
						field_70165_t, field_70163_u, field_70161_v, 5, 0.2, 0.2, 0.2, 0.02);
			}

			// Pitch is 2.6 plus the difference of two random floats times 0.8, so it ranges from
			// 1.8 to 3.4.
			field_70170_p.func_184148_a(null, field_70165_t, field_70163_u, field_70161_v,
					SoundEvents.field_187646_bt, SoundCategory.HOSTILE,
					0.5F, 2.6F + (field_70170_p.field_73012_v.nextFloat() - field_70170_p.field_73012_v.nextFloat()) * 0.8F);

			func_70106_y();
		}
	}

	@Override
	public int func_70070_b() {
		// Same constant that the magma blast marks as fully lit.
		return 15728880;
	}

	@Override
	public float func_70013_c() {
		return 1.0F;
	}
}
