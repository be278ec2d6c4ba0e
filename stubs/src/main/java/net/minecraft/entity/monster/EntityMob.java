// Stand-in for net.minecraft.entity.monster.EntityMob: only what this mod calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;

public abstract class EntityMob extends EntityCreature implements IMob {
	public EntityMob(World world) {
		super(world);
		this.field_70728_aV = 5;
	}

	protected void func_110147_ax() {
		super.func_110147_ax();
		func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e);
	}

	public SoundCategory func_184176_by() {
		return SoundCategory.HOSTILE;
	}

	/** attackEntityAsMob: hits for the attack damage attribute with a small push. */
	public boolean func_70652_k(Entity target) {
		float damage = (float) func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
		boolean hit = target.func_70097_a(DamageSource.func_76358_a(this), damage);
		if (hit) {
			func_130011_c(target);
			// Always pushes with 0.2 here, while the game adds weapon damage bonuses and fire and
			// pushes only with knockback.
			if (target instanceof EntityLivingBase) ((EntityLivingBase) target).func_70653_a(this, 0.2F, MathHelper.func_76126_a(field_70177_z * 0.017453292F), -MathHelper.func_76134_b(field_70177_z * 0.017453292F));
		}
		return hit;
	}

	public boolean func_70601_bi() {
		return field_70170_p.func_175659_aa() != EnumDifficulty.PEACEFUL && super.func_70601_bi();
	}
}
