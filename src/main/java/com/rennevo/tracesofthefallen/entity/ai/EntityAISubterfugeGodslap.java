/*
 * Runs the God Slap against the subterfuge's target. It starts only when the mob is aggressive and
 * not hidden, the target is alive, visible and within 16 blocks, and nextAttackTime has passed.
 * While running it sets ATTACKING_STATE, stops navigation and faces the target. On tick 15 it
 * rechecks range and sight, sends the particle packet to clients within 64 blocks, then either
 * teleports a player or deals damage, followed by knockback. It lasts at most 40 ticks, and
 * func_75251_c clears the state and schedules the next start.
 */
package com.rennevo.tracesofthefallen.entity.ai;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.entity.living.EntitySubterfuge;
import com.rennevo.tracesofthefallen.network.PacketHandler;
import com.rennevo.tracesofthefallen.packet.PacketSpawnGodSlapParticle;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.fml.common.network.NetworkRegistry;

/**
 * God Slap attack against the current attack target.
 * Conditions: aggressive state, not hidden, has valid target in range and sight.
 * Looks at the target, then at tick 15 spawns the slap particle and damages and knocks back the target.
 */
public class EntityAISubterfugeGodslap extends EntityAIBase {

	private final EntitySubterfuge subterfuge;

	private int attackTick;

	public EntityAISubterfugeGodslap(EntitySubterfuge subterfuge) {
		this.subterfuge = subterfuge;
		this.func_75248_a(3);
	}

	@Override
	public boolean func_75250_a() {
		if (!subterfuge.isAggressive() || subterfuge.isHiddenState()) {
			return false;
		}

		EntityLivingBase target = subterfuge.func_70638_az();
		if (target == null || !target.func_70089_S()) {
			return false;
		}
		// nextAttackTime starts at 0, so the first slap needs no cooldown.
		if (subterfuge.field_70173_aa < nextAttackTime) {
			return false;
		}

		double dist = subterfuge.func_70068_e(target);
		// 256 is a squared distance, so the range is 16 blocks.
		return dist <= 256.0D && subterfuge.func_70635_at().func_75522_a(target);
	}

	@Override
	public void func_75249_e() {
		attackTick = 0;
		subterfuge.func_184212_Q().func_187227_b(EntitySubterfuge.ATTACKING_STATE, true);
		subterfuge.func_70661_as().func_75499_g();
	}

	private int nextAttackTime;

	@Override
	public boolean func_75253_b() {
		EntityLivingBase target = subterfuge.func_70638_az();
		// Ends at tick 40, 25 ticks after the hit, or earlier if the target dies or aggression
		// ends.
		return target != null && target.func_70089_S() && subterfuge.isAggressive() && attackTick < 40;
	}

	@Override
	public void func_75246_d() {
		attackTick++;
		EntityLivingBase target = subterfuge.func_70638_az();
		if (target != null) {
			subterfuge.func_70671_ap().func_75651_a(target, 30F, 30F);
		}
		// At tick 15, spawn the slap particle and hit the target
		if (attackTick == 15 && target != null) {
			double dist = subterfuge.func_70068_e(target);
			if (dist <= 256.0D && subterfuge.func_70635_at().func_75522_a(target)) {
				Vec3d look = subterfuge.func_70040_Z();
				double offset = 1.0D;
				double tx = subterfuge.field_70165_t + look.field_72450_a * offset;
				// The particle sits one block ahead along the look vector's X and Z, and 1.8 above
				// the feet.
				double ty = subterfuge.field_70163_u + 1.8D;
				double tz = subterfuge.field_70161_v + look.field_72449_c * offset;
				NetworkRegistry.TargetPoint tp = new NetworkRegistry.TargetPoint(subterfuge.field_71093_bK, tx, ty, tz, 64);
				PacketHandler.NETWORK.sendToAllAround(new PacketSpawnGodSlapParticle(tx, ty, tz), tp);
				// Teleport applies only when subterfugeHardcoreTeleport is on, the target is a
				// player and the world info's func_76093_s holds.
				boolean teleport = Settings.mobSettings.subterfugeHardcoreTeleport
					&& target instanceof EntityPlayer
					&& target.field_70170_p.func_72912_H().func_76093_s();
				boolean handled = teleport && subterfuge.teleportAway((EntityPlayer) target);
				if (!handled) {
					// Damage is dealt only when teleport is false. If teleportAway returns false,
					// the target gets knockback alone.
					if (!teleport) {
						float damage = (float) subterfuge.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
						target.func_70097_a(DamageSource.func_76358_a(subterfuge), damage);
					}
					// This is the unit vector from subterfuge to target. Example: a target 3 east
					// and 4 south gives (0.6,0,0.8), so -0.6 and -0.8 are passed with strength 3.
					Vec3d knockback = target.func_174791_d().func_178788_d(subterfuge.func_174791_d()).func_72432_b();
					target.func_70653_a(subterfuge, 3.0F, -knockback.field_72450_a, -knockback.field_72449_c);
				}
			}
		}
	}

	@Override
	public void func_75251_c() {
		// The cooldown is set whenever the task stops, even if tick 15 never came.
		subterfuge.func_184212_Q().func_187227_b(EntitySubterfuge.ATTACKING_STATE, false);
		// Cooldown of 60 to 100 ticks (3 to 5 seconds)
		this.nextAttackTime = subterfuge.field_70173_aa + 60 + subterfuge.func_70681_au().nextInt(41);
	}
}
