// Stand-in for net.minecraft.entity.monster.EntityVex: only what this mod calls.
package net.minecraft.entity.monster;

import javax.annotation.Nullable;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAITarget;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.ai.EntityMoveHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;

/**
 * A small flyer that passes through blocks: it charges its target and hits it on contact, drifts
 * around its bound origin otherwise, and takes its owner's target.
 */
public class EntityVex extends EntityMob {
	/**
	 * No limited life here, while the game's summoned vex takes starvation damage every 20 ticks
	 * once its life ticks run out and saves them along with its bound origin.
	 */
	private EntityLiving owner;
	@Nullable
	private BlockPos boundOrigin;
	/**
	 * A plain field here, while the game keeps charging in synced data for client rendering.
	 */
	private boolean charging;

	public EntityVex(World world) {
		super(world);
		this.field_70178_ae = true;
		this.field_70765_h = new MoveHelper(this);
		func_70105_a(0.4F, 0.8F);
		this.field_70728_aV = 3;
		func_189654_d(true);
	}

	protected void func_184651_r() {
		field_70714_bg.func_75776_a(4, new AIChargeAttack());
		field_70714_bg.func_75776_a(8, new AIMoveRandom());
		field_70714_bg.func_75776_a(9, new EntityAIWatchClosest(this, EntityPlayer.class, 3.0F, 1.0F));
		field_70714_bg.func_75776_a(10, new EntityAIWatchClosest(this, EntityLiving.class, 8.0F));
		field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true, EntityVex.class));
		field_70715_bh.func_75776_a(2, new AICopyOwnerTarget());
		field_70715_bh.func_75776_a(3, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
	}

	protected void func_110147_ax() {
		super.func_110147_ax();
		func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(14.0D);
		func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(4.0D);
	}

	public void func_70071_h_() {
		this.field_70145_X = true;
		super.func_70071_h_();
		this.field_70145_X = false;
		func_189654_d(true);
	}

	public EntityLiving func_190645_o() {
		return owner;
	}

	public void func_190651_g(@Nullable BlockPos pos) {
		this.boundOrigin = pos;
	}

	@Nullable
	public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData data) {
		func_180481_a(difficulty);
		return super.func_180482_a(difficulty, data);
	}

	protected void func_180481_a(DifficultyInstance difficulty) {
		func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(Items.field_151040_l));
		func_184642_a(EntityEquipmentSlot.MAINHAND, 0.0F);
	}

	class AIChargeAttack extends EntityAIBase {
		AIChargeAttack() {
			func_75248_a(1);
		}

		public boolean func_75250_a() {
			EntityLivingBase t = func_70638_az();
			return t != null && !func_70605_aq().func_75640_a() && field_70146_Z.nextInt(7) == 0 && func_70068_e(t) > 4.0D;
		}

		public boolean func_75253_b() {
			return func_70605_aq().func_75640_a() && charging && func_70638_az() != null && func_70638_az().func_70089_S();
		}

		public void func_75249_e() {
			EntityLivingBase t = func_70638_az();
			// No charge sound here, unlike the game.
			func_70605_aq().func_75642_a(t.field_70165_t, t.field_70163_u + t.func_70047_e(), t.field_70161_v, 1.0D);
			charging = true;
		}

		public void func_75251_c() {
			charging = false;
		}

		public void func_75246_d() {
			EntityLivingBase t = func_70638_az();
			if (t == null) return;
			if (func_174813_aQ().func_72326_a(t.func_174813_aQ())) {
				func_70652_k(t);
				charging = false;
			} else if (func_70068_e(t) < 9.0D) {
				func_70605_aq().func_75642_a(t.field_70165_t, t.field_70163_u + t.func_70047_e(), t.field_70161_v, 1.0D);
			}
		}
	}

	class AIMoveRandom extends EntityAIBase {
		AIMoveRandom() {
			func_75248_a(1);
		}

		public boolean func_75250_a() {
			return !func_70605_aq().func_75640_a() && field_70146_Z.nextInt(7) == 0;
		}

		public boolean func_75253_b() {
			return false;
		}

		public void func_75246_d() {
		}

		public void func_75249_e() {
			BlockPos base = boundOrigin == null ? new BlockPos(EntityVex.this) : boundOrigin;
			for (int i = 0; i < 3; i++) {
				BlockPos p = base.func_177982_a(field_70146_Z.nextInt(15) - 7, field_70146_Z.nextInt(11) - 5, field_70146_Z.nextInt(15) - 7);
				if (field_70170_p.func_175623_d(p)) {
					func_70605_aq().func_75642_a(p.func_177958_n() + 0.5D, p.func_177956_o() + 0.5D, p.func_177952_p() + 0.5D, 0.25D);
					if (func_70638_az() == null) func_70671_ap().func_75650_a(p.func_177958_n() + 0.5D, p.func_177956_o() + 0.5D, p.func_177952_p() + 0.5D, 180.0F, 20.0F);
					break;
				}
			}
		}
	}

	class AICopyOwnerTarget extends EntityAITarget {
		AICopyOwnerTarget() {
			super(EntityVex.this, false);
		}

		public boolean func_75250_a() {
			return owner != null && owner.func_70638_az() != null && func_75296_a(owner.func_70638_az(), false);
		}

		public void func_75249_e() {
			func_70624_b(owner.func_70638_az());
			super.func_75249_e();
		}
	}

	/** Flies straight at the wanted spot, slowing down as it arrives. */
	class MoveHelper extends EntityMoveHelper {
		MoveHelper(EntityVex vex) {
			super(vex);
		}

		public void func_75641_c() {
			if (field_188491_h != Action.MOVE_TO) return;
			double dx = field_75646_b - field_70165_t, dy = field_75647_c - field_70163_u, dz = field_75644_d - field_70161_v;
			double len = MathHelper.func_76133_a(dx * dx + dy * dy + dz * dz);
			// Stops within the box height, 0.8 for a vex, while the game uses the average edge
			// length, (0.4 + 0.8 + 0.4) / 3 ≈ 0.53.
			if (len < func_174813_aQ().field_72337_e - func_174813_aQ().field_72338_b) {
				field_188491_h = Action.WAIT;
				field_70159_w *= 0.5D;
				field_70181_x *= 0.5D;
				field_70179_y *= 0.5D;
				return;
			}
			field_70159_w += dx / len * 0.05D * field_75645_e;
			field_70181_x += dy / len * 0.05D * field_75645_e;
			field_70179_y += dz / len * 0.05D * field_75645_e;
			// Always faces its motion here, while the game faces its attack target when it has
			// one.
			field_70177_z = -((float) MathHelper.func_181159_b(field_70159_w, field_70179_y)) * (180F / (float) Math.PI);
			field_70761_aq = field_70177_z;
		}
	}
}
