/*
 * The goblin shaman's spells, by id (0 is no spell): fire orb, magma blast, seeking orb, void
 * slash, will-o'-wisp and the bone rattle dance. Each launches its projectile when its cast ends,
 * aimed at the shaman's target; the dance shakes a bone rattle every 20 ticks, giving Speed to the
 * goblins around. isAlly tells who a shaman's spells spare.
 */
package com.rennevo.tracesofthefallen.entity.shaman;

import com.rennevo.tracesofthefallen.entity.living.EntityGoblin;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinShaman;
import com.rennevo.tracesofthefallen.entity.projectile.EntityFireOrb;
import com.rennevo.tracesofthefallen.entity.projectile.EntityMagmaBlast;
import com.rennevo.tracesofthefallen.entity.projectile.EntitySeekingOrb;
import com.rennevo.tracesofthefallen.entity.projectile.EntityVoidSlash;
import com.rennevo.tracesofthefallen.entity.projectile.EntityWillOWisp;
import com.rennevo.tracesofthefallen.init.ModItems;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;

public class ShamanSpells {

	public static final ShamanSpell FIRE_ORB = new ShamanSpell(1, 20, 60, true, 0.6F) {
		public boolean canStartCastingIgnoringRng(EntityGoblinShaman shaman, EntityLivingBase target) {
			return shaman.func_70068_e(target) <= 16.0D * 16.0D && shaman.func_70685_l(target);
		}

		public float getUtilityScore(EntityGoblinShaman shaman, EntityLivingBase target) {
			return 0.5F;
		}

		protected void cast(EntityGoblinShaman shaman, EntityLivingBase target) {
			shoot(new EntityFireOrb(shaman.field_70170_p, shaman), target, 0.8F);
		}
	};

	/**
	 * Lobbed at targets 5 to 20 blocks away, so the shaman stays out of its own pool; a shaman
	 * with pyromancy mastery 3 is immune to its pools and lobs at close targets too.
	 */
	public static final ShamanSpell MAGMA_BLAST = new ShamanSpell(2, 30, 200, true, 0.4F) {
		public boolean canStartCastingIgnoringRng(EntityGoblinShaman shaman, EntityLivingBase target) {
			double distSq = shaman.func_70068_e(target);
			return distSq <= 20.0D * 20.0D && (distSq >= 5.0D * 5.0D || shaman.getPyromancyMastery() == 3) && shaman.func_70685_l(target);
		}

		public float getUtilityScore(EntityGoblinShaman shaman, EntityLivingBase target) {
			return 0.7F;
		}

		protected void cast(EntityGoblinShaman shaman, EntityLivingBase target) {
			EntityMagmaBlast blast = new EntityMagmaBlast(shaman.field_70170_p, shaman);
			blast.launchLobTo(target);
			shaman.field_70170_p.func_72838_d(blast);
		}
	};

	/**
	 * Homes by itself, so it needs no line of sight and is cast on the move.
	 */
	public static final ShamanSpell SEEKING_ORB = new ShamanSpell(3, 25, 300, false, 0.3F) {
		public boolean canStartCastingIgnoringRng(EntityGoblinShaman shaman, EntityLivingBase target) {
			return shaman.func_70068_e(target) <= 24.0D * 24.0D;
		}

		public float getUtilityScore(EntityGoblinShaman shaman, EntityLivingBase target) {
			return 0.4F;
		}

		protected void cast(EntityGoblinShaman shaman, EntityLivingBase target) {
			shoot(new EntitySeekingOrb(shaman.field_70170_p, shaman, target), target, 0.2F);
		}
	};

	/**
	 * A short-range slash, the best pick whenever the target is within 8 blocks.
	 */
	public static final ShamanSpell VOID_SLASH = new ShamanSpell(4, 12, 100, true, 0.6F) {
		public boolean canStartCastingIgnoringRng(EntityGoblinShaman shaman, EntityLivingBase target) {
			return shaman.func_70068_e(target) <= 8.0D * 8.0D && shaman.func_70685_l(target);
		}

		public float getUtilityScore(EntityGoblinShaman shaman, EntityLivingBase target) {
			return 0.9F;
		}

		protected void cast(EntityGoblinShaman shaman, EntityLivingBase target) {
			shaman.field_70170_p.func_72838_d(new EntityVoidSlash(shaman.field_70170_p, shaman, target));
		}
	};

	/**
	 * Drains health for the shaman, so it is cast only when hurt, and scores higher the more
	 * health is missing.
	 */
	public static final ShamanSpell WILL_O_WISP = new ShamanSpell(5, 20, 160, false, 0.5F) {
		public boolean canStartCastingIgnoringRng(EntityGoblinShaman shaman, EntityLivingBase target) {
			return shaman.func_70068_e(target) <= 16.0D * 16.0D && shaman.func_110143_aJ() < shaman.func_110138_aP();
		}

		public float getUtilityScore(EntityGoblinShaman shaman, EntityLivingBase target) {
			return 0.3F + 0.7F * (1.0F - shaman.func_110143_aJ() / shaman.func_110138_aP());
		}

		protected void cast(EntityGoblinShaman shaman, EntityLivingBase target) {
			shoot(new EntityWillOWisp(shaman.field_70170_p, shaman, target), target, 0.35F);
		}
	};

	/**
	 * The shaman dances with a bone rattle in its main hand for the whole cast; every 20 ticks
	 * the goblins within 12 blocks, the shaman too, get Speed for 100 ticks. Cast only while
	 * another goblin nearby lacks Speed. The dance ends the spell itself, since dancing ends the
	 * cast task early.
	 */
	public static final ShamanSpell BONE_RATTLE = new ShamanSpell(6, 60, 400, true, 0.3F) {
		public boolean canStartCastingIgnoringRng(EntityGoblinShaman shaman, EntityLivingBase target) {
			for (EntityGoblin goblin : shaman.field_70170_p.func_72872_a(EntityGoblin.class, shaman.func_174813_aQ().func_186662_g(12.0D))) {
				if (goblin != shaman && goblin.func_70089_S() && !goblin.func_70644_a(MobEffects.field_76424_c)) {
					return true;
				}
			}
			return false;
		}

		public float getUtilityScore(EntityGoblinShaman shaman, EntityLivingBase target) {
			return 0.6F;
		}

		public void onStartCasting(EntityGoblinShaman shaman, EntityLivingBase target) {
			shaman.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(ModItems.bone_rattle));
		}

		public void onCastTick(EntityGoblinShaman shaman, @Nullable EntityLivingBase target, int ticksLeft) {
			if (ticksLeft % 20 == 0) {
				this.cast(shaman, target);
			}
			if (ticksLeft == 0) {
				shaman.func_184201_a(EntityEquipmentSlot.MAINHAND, ItemStack.field_190927_a);
				shaman.setSpellCastType(0);
				shaman.globalSpellCooldown = 40;
			}
		}

		protected void cast(EntityGoblinShaman shaman, EntityLivingBase target) {
			shaman.func_184609_a(EnumHand.MAIN_HAND);
			shaman.field_70170_p.func_184148_a(null, shaman.field_70165_t, shaman.field_70163_u, shaman.field_70161_v,
					SoundEvents.field_187868_fj, SoundCategory.HOSTILE, 1.2F, 0.8F + shaman.func_70681_au().nextFloat() * 0.2F);
			for (EntityGoblin goblin : shaman.field_70170_p.func_72872_a(EntityGoblin.class, shaman.func_174813_aQ().func_186662_g(12.0D))) {
				if (goblin.func_70089_S() && shaman.func_70068_e(goblin) <= 12.0D * 12.0D) {
					goblin.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 100, 0));
				}
			}
		}
	};

	private static final ShamanSpell[] SPELLS = {FIRE_ORB, MAGMA_BLAST, SEEKING_ORB, VOID_SLASH, WILL_O_WISP, BONE_RATTLE};

	@Nullable
	public static ShamanSpell getSpellById(int id) {
		for (ShamanSpell spell : SPELLS) {
			if (spell.getSpellId() == id) {
				return spell;
			}
		}
		return null;
	}

	/**
	 * The shaman itself, every goblin and the shaman's owner are its allies; null is not.
	 */
	public static boolean isAlly(EntityGoblinShaman shaman, @Nullable Entity entity) {
		return entity != null && (entity == shaman || entity instanceof EntityGoblin || shaman.isOwner(entity));
	}

	/**
	 * Launches a projectile from the shaman toward the middle of the target and spawns it.
	 */
	private static void shoot(EntityThrowable projectile, EntityLivingBase target, float speed) {
		double dx = target.field_70165_t - projectile.field_70165_t;
		double dy = target.field_70163_u + target.field_70131_O * 0.5D - projectile.field_70163_u;
		double dz = target.field_70161_v - projectile.field_70161_v;
		projectile.func_70186_c(dx, dy, dz, speed, 1.0F);
		projectile.field_70170_p.func_72838_d(projectile);
	}
}
