/*
 * Fires a slash from its thrower, either toward a target's centre or along the thrower's facing.
 * It passes through up to four living, non-allied, non-goblin entities and damages each once. It
 * is removed when it meets a solid block or after 60 ticks. The collision handler keeps a
 * per-instance set of entity ids already hit and counts distinct hits from it. Ally checks go
 * through isAlly, which reads the thrower's id stored in THROWER_ID, as the seeking orb does.
 */
package com.rennevo.tracesofthefallen.entity.projectile;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblin;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinShaman;
import com.rennevo.tracesofthefallen.entity.shaman.ShamanSpells;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.block.BlockVine;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.init.SoundEvents;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * Void slash projectile that passes through up to 4 enemies, then despawns.
 */
public class EntityVoidSlash extends EntityThrowable {

	private static final DataParameter<Integer> THROWER_ID =
			EntityDataManager.func_187226_a(EntityVoidSlash.class, DataSerializers.field_187192_b);

	/** Entity IDs already hit — prevents multi-hitting the same target in one flight. */
	private final Set<Integer> hitEntities = new HashSet<>();

	public EntityVoidSlash(World worldIn) {
		super(worldIn);
	}

	/**
	 * Moves the slash to 1.4 above the thrower's feet before d1 is computed, since d1 reads the
	 * slash's own new height; d0 and d2 use the thrower's x and z, which are also the slash's
	 * after the move.
	 */
	public EntityVoidSlash(World worldIn, EntityLivingBase throwerIn, EntityLivingBase targetIn) {
		super(worldIn, throwerIn);
		this.field_70180_af.func_187227_b(THROWER_ID, throwerIn.func_145782_y());
		// Launch from 1.4 blocks above thrower's feet
		this.func_70107_b(throwerIn.field_70165_t, throwerIn.field_70163_u + 1.4, throwerIn.field_70161_v);
		double d0 = targetIn.field_70165_t - throwerIn.field_70165_t;
		// Aim at the target's vertical centre (feet + half height)
		double d1 = targetIn.field_70163_u + targetIn.field_70131_O * 0.5F - this.field_70163_u;
		double d2 = targetIn.field_70161_v - throwerIn.field_70161_v;
		// Example: thrower feet at y 64 put the slash at 65.4; a target with feet at 64 and height
		// 1.8 has its centre at 64.9, so d1 = -0.5 and the slash aims slightly down.
		this.func_70186_c(d0, d1, d2, 0.65F, 1.0F);
	}

	public EntityVoidSlash(World worldIn, EntityLivingBase throwerIn) {
		super(worldIn, throwerIn);
		this.field_70180_af.func_187227_b(THROWER_ID, throwerIn.func_145782_y());
		// Direction-based constructor — shoot toward thrower's look direction
		this.func_184538_a(throwerIn, throwerIn.field_70125_A, throwerIn.field_70177_z, 0.0F, 0.65F, 1.0F);
	}

	public EntityVoidSlash(World worldIn, double x, double y, double z) {
		super(worldIn, x, y, z);
	}

	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		// -1 stays the value for slashes built with only a world or a position.
		this.field_70180_af.func_187214_a(THROWER_ID, -1);
	}

	@Override
	protected float func_70185_h() {
		return 0.0F;
	}

	@Override
	public void func_70071_h_() {
		// The parent tick runs first, so movement and any collision handling happen before the
		// 60-tick lifetime check.
		super.func_70071_h_();

		// Expire after 60 ticks
		if (!this.field_70170_p.field_72995_K && this.field_70173_aa > 60) {
			this.func_70106_y();
			return;
		}
	}

	@Override
	protected void func_70184_a(RayTraceResult result) {
		// Bushes, vines and blocks for which func_176205_b returns true are flown through; any
		// other block ends the slash, with effects and removal on the server only.
		if (result.field_72313_a == RayTraceResult.Type.BLOCK) {
			IBlockState state = this.field_70170_p.func_180495_p(result.func_178782_a());
			Block block = state.func_177230_c();
			if (block instanceof BlockBush
					|| block instanceof BlockVine
					|| block.func_176205_b(this.field_70170_p, result.func_178782_a())) {
				return;
			}
			// Blocked — despawn
			if (!this.field_70170_p.field_72995_K) {
				this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v,
						SoundEvents.field_187534_aX, SoundCategory.HOSTILE,
						1.0F, 0.8F + this.field_70146_Z.nextFloat() * 0.3F);
				// Spell witch shatter at block impact
				if (this.field_70170_p instanceof WorldServer) {
					((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.SPELL_WITCH,
							this.field_70165_t, this.field_70163_u, this.field_70161_v,
							20, 0.5, 0.5, 0.5, 0.15);
					((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.SMOKE_LARGE,
							this.field_70165_t, this.field_70163_u, this.field_70161_v,
							10, 0.3, 0.3, 0.3, 0.05);
				}
				this.func_70106_y();
			}
			return;
		}

		// Only living entities count; other entities the slash touches are ignored and it flies
		// on.
		if (result.field_72308_g instanceof EntityLivingBase) {
			if (result.field_72308_g == this.func_85052_h()) {
				return;
			}
			if (isAlly(result.field_72308_g)) {
				return;
			}
			if (result.field_72308_g instanceof EntityGoblin) {
				return;
			}

			// The id set keeps one entity from being damaged again on later ticks while the slash
			// is still passing through it; ids are added on both sides, before the server check,
			// and never cleared.
			int id = result.field_72308_g.func_145782_y();
			if (hitEntities.contains(id)) {
				return;
			}
			hitEntities.add(id);

			if (!this.field_70170_p.field_72995_K) {
				EntityLivingBase target = (EntityLivingBase) result.field_72308_g;
				target.func_70097_a(
						DamageSource.func_76354_b(this, this.func_85052_h()),
						(float) Settings.miscSettings.shamanVoidSlashDamage);
				this.field_70170_p.func_184148_a(null, target.field_70165_t, target.field_70163_u, target.field_70161_v,
						SoundEvents.field_187730_dW, SoundCategory.HOSTILE,
						1.0F, 0.6F + this.field_70146_Z.nextFloat() * 0.3F);
				this.field_70170_p.func_184148_a(null, target.field_70165_t, target.field_70163_u, target.field_70161_v,
						SoundEvents.field_187851_gB, SoundCategory.HOSTILE,
						0.8F, 1.2F);
				// Dark shatter + cut at hit location
				if (this.field_70170_p instanceof WorldServer) {
					((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.SPELL_WITCH,
							target.field_70165_t, target.field_70163_u + target.field_70131_O * 0.5, target.field_70161_v,
							25, 0.5, 0.5, 0.5, 0.2);
					((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.SWEEP_ATTACK,
							target.field_70165_t, target.field_70163_u + target.field_70131_O * 0.5, target.field_70161_v,
							2, 0.2, 0.2, 0.2, 0.0);
				}

				// Despawn after hitting 4 distinct entities
				if (hitEntities.size() >= 4) {
					// Counts only entities that passed the filters; the fourth one still takes its
					// damage and effects before the slash is removed.
					this.func_70106_y();
				}
			}
		}
	}

	/**
	 * Returns true if the given entity is considered an ally of this slash's thrower.
	 */
	public boolean isAlly(Entity entityIn) {
		// Same order as the seeking orb's check: null, thrower reference, stored id, the shaman
		// ally answer returned as is, then goblin-to-goblin, else false.
		if (entityIn == null) {
			return false;
		}
		if (entityIn == this.func_85052_h()) {
			return true;
		}
		if (entityIn.func_145782_y() == this.field_70180_af.func_187225_a(THROWER_ID)) {
			return true;
		}
		// If the thrower is a shaman, defer to the shaman's ally check
		if (this.func_85052_h() instanceof EntityGoblinShaman) {
			return ShamanSpells.isAlly((EntityGoblinShaman) this.func_85052_h(), entityIn);
		}
		// If both are goblins, ask the throwing goblin
		if (this.func_85052_h() instanceof EntityGoblin && entityIn instanceof EntityGoblin) {
			return ((EntityGoblin) this.func_85052_h()).isOwner(entityIn);
		}
		return false;
	}
}
