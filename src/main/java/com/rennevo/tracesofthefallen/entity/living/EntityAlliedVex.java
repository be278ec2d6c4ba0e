/*
 * A vex tied to a player by UUID instead of to a summoning mob. It drops the stock nearest-target
 * tasks and adds tasks that attack whatever hurt its owner, whatever its owner struck, and hostile
 * mobs other than creepers. Allies (the owner, or anything owned by the same UUID) are never kept
 * as targets and cannot damage it. On the server each tick it counts down an optional lifetime and
 * passes the spot two blocks above the owner to func_190651_g. Owner and remaining life persist
 * through NBT, so setOwnerPlayer and setLifetime are needed after construction for a fresh vex to
 * act as an ally.
 */
package com.rennevo.tracesofthefallen.entity.living;

import com.rennevo.tracesofthefallen.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAITarget;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.monster.EntityVex;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class EntityAlliedVex extends EntityVex implements IEntityOwnable {

	@Nullable
	private UUID ownerId;
	/**
	 * Remaining ticks before the vex kills itself; zero or below means no limit, because the
	 * countdown only runs while positive.
	 */
	private int lifeTicks;

	public EntityAlliedVex(World world) {
		super(world);
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(Settings.mobSettings.wetSpecimenVexMaxHealth);
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(Settings.mobSettings.wetSpecimenVexAttackDamage);
	}

	public void setLifetime(int ticks) {
		this.lifeTicks = ticks;
	}

	@Override
	protected void func_184651_r() {
		super.func_184651_r();

		// Removed by class so no inherited nearest-target task can pick the owner; the filtered
		// one re-added at priority 4 replaces it, below defending (1) and assisting (2).
		removeTasks(this.field_70715_bh, EntityAINearestAttackableTarget.class);
		this.field_70715_bh.func_75776_a(1, new AIDefendOwner(this));
		this.field_70715_bh.func_75776_a(2, new AIAssistOwner(this));
		// Creepers are left out, and allies are filtered even if they are mobs.
		this.field_70715_bh.func_75776_a(4, new EntityAINearestAttackableTarget<>(this, EntityLiving.class, 10, true, false, target -> target instanceof IMob && !(target instanceof EntityCreeper) && !this.isAlly(target)));
	}

	private static void removeTasks(EntityAITasks tasks, Class<? extends EntityAIBase> cls) {
		// Matches are collected first and removed afterwards so the task set is not changed while
		// it is being iterated.
		List<EntityAIBase> tasksToRemove = new ArrayList<>();
		for (EntityAITasks.EntityAITaskEntry entry : tasks.field_75782_a)
			if (cls.isInstance(entry.field_75733_a))
				tasksToRemove.add(entry.field_75733_a);

		tasksToRemove.forEach(tasks::func_85156_a);
	}

	public void setOwnerPlayer(EntityPlayer player) {
		ownerId = player.func_110124_au();
	}

	@Override
	@Nullable
	public UUID func_184753_b() {
		return ownerId;
	}

	@Nullable
	public EntityPlayer getOwnerPlayer() {
		// Null when no owner is set or no player with that UUID is in this world.
		return ownerId == null ? null : field_70170_p.func_152378_a(ownerId);
	}

	public boolean isAlly(@Nullable Entity e) {
		if (e == null || ownerId == null) {
			return false;
		} else {
			// The owner itself counts, as does any IEntityOwnable whose owner UUID matches, such
			// as another allied vex of the same player.
			return ownerId.equals(e.func_110124_au()) || (e instanceof IEntityOwnable && ownerId.equals(((IEntityOwnable) e).func_184753_b()));
		}
	}

	@Override
	public boolean func_184191_r(Entity e) {
		return isAlly(e) || super.func_184191_r(e);
	}

	@Override
	public void func_70624_b(@Nullable EntityLivingBase newTarget) {
		// An ally is swapped for null here, so no task or caller can make the vex target one.
		super.func_70624_b(isAlly(newTarget) ? null : newTarget);
	}

	@Override
	public boolean func_70097_a(DamageSource src, float amt) {
		// Damage from an ally is refused before super runs.
		return !isAlly(src.func_76346_g()) && super.func_70097_a(src, amt);
	}

	@Override
	protected boolean func_70692_ba() {
		return false;
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();

		if (!field_70170_p.field_72995_K) {
			// Decrements only while positive: a lifetime of 3 ends on the third server tick, while
			// 0 never triggers.
			if (lifeTicks > 0 && --lifeTicks == 0) {
				// Maximal out-of-world damage should kill it; if health remains anyway it is
				// removed directly, and the return skips following the owner on this tick.
				func_70097_a(DamageSource.field_76380_i, Float.MAX_VALUE);
				if (func_110143_aJ() > 0)
					func_70106_y();

				return;
			}

			EntityPlayer owner = getOwnerPlayer();
			if (owner != null)
				func_190651_g(new BlockPos(owner).func_177981_b(2));
		}
	}

	@Override
	public void func_70014_b(NBTTagCompound cmp) {
		super.func_70014_b(cmp);
		if (ownerId != null)
			cmp.func_186854_a("AllyOwner", ownerId);
		// Always written, so a reloaded vex resumes its countdown; a missing key reads back as 0,
		// meaning no limit.
		cmp.func_74768_a("AllyLifeTicks", lifeTicks);
	}

	@Override
	public void func_70037_a(NBTTagCompound cmp) {
		super.func_70037_a(cmp);
		if (cmp.func_186855_b("AllyOwner"))
			ownerId = cmp.func_186857_a("AllyOwner");
		lifeTicks = cmp.func_74762_e("AllyLifeTicks");
	}

	// Returns the vex's own summoner, not the owning player
	@Override
	public Entity func_70902_q() {
		return super.func_190645_o();
	}

	/**
	 * Targets whatever last hurt the owner, once per new hit: timestamp keeps the owner's
	 * func_142015_aE value from when the task last started, and the task starts again only after
	 * that value changes.
	 */
	private static class AIDefendOwner extends EntityAITarget {

		private final EntityAlliedVex vex;
		private EntityLivingBase target;
		private int timestamp;

		AIDefendOwner(EntityAlliedVex vex) {
			super(vex, false);
			this.vex = vex;
			this.func_75248_a(1);
		}

		@Override
		public boolean func_75250_a() {
			EntityPlayer owner = vex.getOwnerPlayer();
			if (owner == null)
				return false;
			target = owner.func_70643_av();
			// The target must also pass func_75296_a with false; a null target or an unchanged
			// timestamp keeps the task idle.
			return owner.func_142015_aE() != timestamp && this.func_75296_a(target, false);
		}

		@Override
		public void func_75249_e() {
			field_75299_d.func_70624_b(target);
			EntityPlayer owner = vex.getOwnerPlayer();
			if (owner != null)
				timestamp = owner.func_142015_aE();
			super.func_75249_e();
		}
	}


	/**
	 * Same once-per-change scheme as AIDefendOwner, but aimed at whatever the owner last attacked,
	 * keyed on func_142013_aG.
	 */
	private static class AIAssistOwner extends EntityAITarget {

		private final EntityAlliedVex vex;
		private EntityLivingBase target;
		private int timestamp;

		AIAssistOwner(EntityAlliedVex vex) {
			super(vex, false);
			this.vex = vex;
			this.func_75248_a(1);
		}

		@Override
		public boolean func_75250_a() {
			EntityPlayer owner = vex.getOwnerPlayer();
			if (owner == null)
				return false;
			target = owner.func_110144_aD();
			return owner.func_142013_aG() != timestamp && this.func_75296_a(target, false);
		}

		@Override
		public void func_75249_e() {
			field_75299_d.func_70624_b(target);
			EntityPlayer owner = vex.getOwnerPlayer();
			if (owner != null)
				timestamp = owner.func_142013_aG();
			super.func_75249_e();
		}

	}
}
