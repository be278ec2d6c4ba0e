/*
 * Builds a larger, tougher specter whose AI is replaced by two custom tasks: a melee attack that
 * winds up for ten ticks before striking and alternates hands, and an occasional short random
 * drift. Both tasks steer through the parent's move helper, toward the target or toward a random
 * nearby point. The entity also keeps its light and brightness values from dropping below fixed
 * floors.
 */
package com.rennevo.tracesofthefallen.entity.living;

import com.rennevo.tracesofthefallen.Settings;

import java.util.Random;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.ai.EntityMoveHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class EntitySpecterGrasper extends EntitySpecter {

	public EntitySpecterGrasper(World worldIn) {
		super(worldIn);
		this.func_70105_a(0.6F, 1.8F);
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		// These values scale the shared specter settings, three times and 1.6 times, so editing
		// specterMaxHealth or specterAttackDamage in Settings also changes this entity.
		func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(Settings.goblinSettings.specterMaxHealth * 3.0);
		func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(Settings.goblinSettings.specterAttackDamage * 1.6);
		func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.16D);
	}

	// Keeps block light at full so the grasper is always rendered lit
	@Override
	public int func_70070_b() {
		// Block light sits in the low byte and sky light from bit 16. For example, 0x00F00020
		// gives block 32, which is raised to 240, while sky 240 is kept.
		int packedLight = super.func_70070_b();
		int blockLight = packedLight & 0xFF;
		int skyLight = (packedLight >> 16) & 0xFF;
		if (blockLight < 240) blockLight = 240;
		return blockLight | (skyLight << 16);
	}

	@Override
	public float func_70013_c() {
		float brightness = super.func_70013_c();
		// Brightness below 1.0 is raised to 1.0, and higher values pass through unchanged.
		return brightness < 1.0F ? 1.0F : brightness;
	}

	@Override
	protected void func_184651_r() {
		super.func_184651_r();
		// The super call installs the base specter tasks, and clearing both lists removes them so
		// only the tasks added below run.
		this.field_70714_bg.field_75782_a.clear();
		this.field_70715_bh.field_75782_a.clear();
		this.field_70714_bg.func_75776_a(4, new AIGrasperAttack(this));
		this.field_70714_bg.func_75776_a(5, new AIGrasperWander(this));
		this.field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
		this.field_70714_bg.func_75776_a(6, new EntityAILookIdle(this));
		this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false, new Class[0]));
		this.field_70715_bh.func_75776_a(2, new EntitySpecter.AIFindPlayerToAttack(this));
	}

	static class AIGrasperAttack extends EntityAIBase {

		private final EntitySpecterGrasper parentEntity;
		private int attackCooldown;
		private int windupTicks;

		public AIGrasperAttack(EntitySpecterGrasper specter) {
			this.parentEntity = specter;
			this.func_75248_a(1);
		}

		public boolean func_75250_a() {
			return this.parentEntity.func_70638_az() != null;
		}

		public boolean func_75253_b() {
			// Starting needs only a target, but continuing also requires that target to be alive.
			return this.parentEntity.func_70638_az() != null && this.parentEntity.func_70638_az().func_70089_S();
		}

		public void func_75249_e() {
			this.parentEntity.setAttacking(true);
			this.attackCooldown = 0;
			this.windupTicks = 0;
		}

		public void func_75251_c() {
			this.parentEntity.setAttacking(false);
			// The zero cooldown is applied only when the move helper is a SpecterMoveHelper; any
			// other helper is left as it is.
			if (this.parentEntity.func_70605_aq() instanceof SpecterMoveHelper) {
				((SpecterMoveHelper) this.parentEntity.func_70605_aq()).startCooldown(0);
			}
		}

		public void func_75246_d() {
			EntityLivingBase target = this.parentEntity.func_70638_az();
			if (target == null) return;

			double distanceSq = this.parentEntity.func_70068_e(target);
			this.parentEntity.func_70671_ap().func_75651_a(target, 10.0F, 10.0F);

			// Beyond a squared distance of 5.0, about 2.24 blocks, it closes in at speed 1.0.
			// Inside that range it asks a SpecterMoveHelper for startCooldown(20) instead of
			// pressing closer.
			if (distanceSq > 5.0D) {
				this.parentEntity.func_70605_aq().func_75642_a(target.field_70165_t, target.field_70163_u, target.field_70161_v, 1.0D);
			} else if (this.parentEntity.func_70605_aq() instanceof SpecterMoveHelper) {
				((SpecterMoveHelper) this.parentEntity.func_70605_aq()).startCooldown(20);
			}

			if (this.attackCooldown > 0) this.attackCooldown--;

			// Swing starts a windup; the hit lands when the windup runs out, alternating hands each time
			if (this.windupTicks > 0) {
				this.windupTicks--;
				if (this.windupTicks == 0) {
					// Range is checked again when the windup ends, against a looser 8.0 than the
					// 6.5 needed to begin, so a target that stepped back slightly is still hit.
					// The 40-tick cooldown is set whether or not the blow lands. Because the
					// cooldown only counts down while no windup runs, a swing starts at most once
					// every 50 ticks.
					if (this.parentEntity.func_70068_e(target) < 8.0D) {
						this.parentEntity.func_70652_k(target);
					}
					this.attackCooldown = 40;
				}
			} else if (distanceSq < 6.5D && this.attackCooldown <= 0) {
				this.parentEntity.useLeftHand = !this.parentEntity.useLeftHand;
				this.parentEntity.func_184609_a(this.parentEntity.useLeftHand ? EnumHand.OFF_HAND : EnumHand.MAIN_HAND);
				this.windupTicks = 10;
			}
		}
	}

	static class AIGrasperWander extends EntityAIBase {

		private final EntitySpecterGrasper parentEntity;

		public AIGrasperWander(EntitySpecterGrasper specter) {
			this.parentEntity = specter;
			this.func_75248_a(1);
		}

		public boolean func_75250_a() {
			// Wandering can start on roughly one tick in sixty.
			if (this.parentEntity.func_70681_au().nextInt(60) != 0) return false;

			EntityMoveHelper moveHelper = this.parentEntity.func_70605_aq();
			// When func_75640_a is false there is no current destination, so a new one is picked.
			// Otherwise a new one is picked only if the current one is under 1 block away or over
			// 60 blocks away (3600 squared).
			if (!moveHelper.func_75640_a()) return true;

			double dx = moveHelper.func_179917_d() - this.parentEntity.field_70165_t;
			double dy = moveHelper.func_179919_e() - this.parentEntity.field_70163_u;
			double dz = moveHelper.func_179918_f() - this.parentEntity.field_70161_v;
			double distSq = dx * dx + dy * dy + dz * dz;
			return distSq < 1.0D || distSq > 3600.0D;
		}

		public boolean func_75253_b() {
			// Returning false makes each wander a single pick: func_75249_e sets the destination,
			// and the move helper carries it out.
			return false;
		}

		public void func_75249_e() {
			Random random = this.parentEntity.func_70681_au();
			// Each offset maps nextFloat's range [0,1) to [-1,1) and scales it, giving up to 6
			// blocks horizontally and 2 vertically, travelled at speed 0.4.
			double targetX = this.parentEntity.field_70165_t + (random.nextFloat() * 2.0F - 1.0F) * 6.0F;
			double targetY = this.parentEntity.field_70163_u + (random.nextFloat() * 2.0F - 1.0F) * 2.0F;
			double targetZ = this.parentEntity.field_70161_v + (random.nextFloat() * 2.0F - 1.0F) * 6.0F;
			this.parentEntity.func_70605_aq().func_75642_a(targetX, targetY, targetZ, 0.4D);
		}
	}

	@Override
	protected ResourceLocation func_184647_J() {
		return new ResourceLocation("totf", "entities/specter_grasper");
	}
}
