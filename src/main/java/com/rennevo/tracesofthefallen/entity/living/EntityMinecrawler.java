/*
 * The minecrawler: a low, wide cave creature that goblins ride. It hunts players on its own, but
 * with a goblin on its back the rider's target is its target, and with an owned rider it follows
 * the rider's owner. Its attack is a bite run by AIMinecrawlerBite: startBite marks the tick the
 * bite began (synced, for the model), the bite lasts through elapsed tick 23, and another may start
 * 20 ticks after it ends. After each tick's movement the bite task checks whether the lunge
 * carried the jaw into the target.
 */
package com.rennevo.tracesofthefallen.entity.living;

import com.rennevo.tracesofthefallen.entity.ai.AIMinecrawlerBite;
import com.rennevo.tracesofthefallen.entity.ai.AIMinecrawlerFollowRiderOwner;
import com.rennevo.tracesofthefallen.entity.ai.AIMinecrawlerRiderTarget;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

public class EntityMinecrawler extends EntityCreature {

	/**
	 * The tick count at which the current or last bite began; -1 before the first.
	 */
	private static final DataParameter<Integer> BITE_START = EntityDataManager.func_187226_a(EntityMinecrawler.class, DataSerializers.field_187192_b);
	private static final int BITE_TICKS = 24;
	private static final int BITE_COOLDOWN = 20;

	private AIMinecrawlerBite biteTask;

	public EntityMinecrawler(World worldIn) {
		super(worldIn);
		this.func_70105_a(1.0F, 0.7F);
	}

	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		this.field_70180_af.func_187214_a(BITE_START, -1);
	}

	@Override
	protected void func_184651_r() {
		this.biteTask = new AIMinecrawlerBite(this);
		this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
		this.field_70714_bg.func_75776_a(1, this.biteTask);
		this.field_70714_bg.func_75776_a(2, new EntityAIAttackMelee(this, 1.0D, true));
		this.field_70714_bg.func_75776_a(3, new AIMinecrawlerFollowRiderOwner(this, 1.2D, 10.0F, 4.0F));
		this.field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
		this.field_70714_bg.func_75776_a(7, new EntityAILookIdle(this));
		this.field_70715_bh.func_75776_a(1, new AIMinecrawlerRiderTarget(this));
		this.field_70715_bh.func_75776_a(2, new EntityAIHurtByTarget(this, false));
		this.field_70715_bh.func_75776_a(3, new EntityAINearestAttackableTarget<EntityPlayer>(this, EntityPlayer.class, true) {
			public boolean func_75250_a() {
				// With a goblin on its back the rider picks the targets.
				List<Entity> riders = EntityMinecrawler.this.func_184188_bt();
				return (riders.isEmpty() || !(riders.get(0) instanceof EntityGoblin)) && super.func_75250_a();
			}
		});
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e);
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(24.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(24.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.28D);
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(4.0D);
	}

	@Override
	public EnumCreatureAttribute func_70668_bt() {
		return EnumCreatureAttribute.ARTHROPOD;
	}

	public int getBiteElapsedTicks() {
		int start = this.field_70180_af.func_187225_a(BITE_START);
		return start < 0 ? -1 : (int) this.field_70170_p.func_82737_E() - start;
	}

	public boolean isBiting() {
		int elapsed = this.getBiteElapsedTicks();
		return elapsed >= 0 && elapsed < BITE_TICKS;
	}

	public boolean canStartBite() {
		int elapsed = this.getBiteElapsedTicks();
		return elapsed < 0 || elapsed >= BITE_TICKS + BITE_COOLDOWN;
	}

	public void startBite() {
		this.field_70180_af.func_187227_b(BITE_START, (int) this.field_70170_p.func_82737_E());
	}

	/**
	 * Turns body and head straight at the target.
	 */
	public void lockFacing(EntityLivingBase target) {
		float yaw = (float) (MathHelper.func_181159_b(target.field_70161_v - this.field_70161_v, target.field_70165_t - this.field_70165_t) * (180D / Math.PI)) - 90.0F;
		this.field_70177_z = yaw;
		this.field_70761_aq = yaw;
		this.field_70759_as = yaw;
	}

	/**
	 * Bites for the attack damage; true when the hit landed.
	 */
	public boolean biteEntity(EntityLivingBase target) {
		boolean hit = target.func_70097_a(DamageSource.func_76358_a(this), (float) this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e());
		if (hit) {
			this.func_184185_a(SoundEvents.field_187817_fK, 1.0F, 0.6F);
		}
		return hit;
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();
		if (!this.field_70170_p.field_72995_K) {
			this.biteTask.resolveBiteAfterMovement();
		}
	}

	@Override
	protected SoundEvent func_184601_bQ(DamageSource source) {
		return SoundEvents.field_187821_fM;
	}

	@Override
	protected SoundEvent func_184615_bR() {
		return SoundEvents.field_187819_fL;
	}
}
