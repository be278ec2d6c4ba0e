/*
 * A robed hostile that wakes from a gnossic mask. beginMaterializing starts a synced countdown
 * during which it stands still, turned the way its mask faced, while its robe forms
 * (getRobeProgress); afterwards, or at once when spawned without a mask, it hunts players in melee.
 * Its death lasts DEATH_TICKS so the renderer can tip it over and shrink it away.
 */
package com.rennevo.tracesofthefallen.entity.living;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

public class EntityGnossic extends EntityMob {

	/** Ticks left until the robe has formed; 0 once materialized. */
	private static final DataParameter<Integer> MATERIALIZE_TICKS = EntityDataManager.func_187226_a(EntityGnossic.class, DataSerializers.field_187192_b);
	private static final int MATERIALIZE_DURATION = 40;
	private static final int DEATH_TICKS = 80;

	/** The side the mask hung on (UP for a floor mask); the gnossic keeps facing out of it while forming. */
	private EnumFacing maskFacing = EnumFacing.UP;

	public EntityGnossic(World worldIn) {
		super(worldIn);
		this.func_70105_a(0.6F, 1.95F);
	}

	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		this.field_70180_af.func_187214_a(MATERIALIZE_TICKS, 0);
	}

	@Override
	protected void func_184651_r() {
		this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
		this.field_70714_bg.func_75776_a(2, new EntityAIAttackMelee(this, 1.0D, false));
		this.field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
		this.field_70714_bg.func_75776_a(7, new EntityAILookIdle(this));
		this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
		this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(30.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(5.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.25D);
		this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(32.0D);
	}

	/** Starts forming out of the mask at maskPos, which hung on the given side. */
	public void beginMaterializing(BlockPos maskPos, EnumFacing mountFacing) {
		this.maskFacing = mountFacing;
		this.field_70180_af.func_187227_b(MATERIALIZE_TICKS, MATERIALIZE_DURATION);
		if (this.field_70170_p instanceof WorldServer) {
			((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.SMOKE_LARGE, maskPos.func_177958_n() + 0.5D, maskPos.func_177956_o() + 0.5D, maskPos.func_177952_p() + 0.5D, 12, 0.3D, 0.3D, 0.3D, 0.02D);
		}
	}

	public boolean isMaterializing() {
		return this.field_70180_af.func_187225_a(MATERIALIZE_TICKS) > 0;
	}

	/** How far the robe has formed, 0..1; 1 when not materializing. */
	public float getRobeProgress(float partialTicks) {
		int left = this.field_70180_af.func_187225_a(MATERIALIZE_TICKS);
		return left <= 0 ? 1.0F : MathHelper.func_76131_a((MATERIALIZE_DURATION - left + partialTicks) / MATERIALIZE_DURATION, 0.0F, 1.0F);
	}

	@Override
	protected boolean func_70610_aX() {
		return isMaterializing() || super.func_70610_aX();
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();
		if (!this.field_70170_p.field_72995_K && isMaterializing()) {
			this.field_70180_af.func_187227_b(MATERIALIZE_TICKS, this.field_70180_af.func_187225_a(MATERIALIZE_TICKS) - 1);
			if (this.maskFacing.func_176740_k() != EnumFacing.Axis.Y) {
				this.field_70177_z = this.field_70759_as = this.field_70761_aq = this.maskFacing.func_185119_l();
			}
		}
	}

	@Override
	protected void func_70609_aI() {
		++this.field_70725_aQ;
		if (this.field_70725_aQ >= DEATH_TICKS) {
			if (this.field_70170_p instanceof WorldServer) {
				((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.SMOKE_LARGE, this.field_70165_t, this.field_70163_u + 0.5D, this.field_70161_v, 20, 0.3D, 0.3D, 0.3D, 0.02D);
			}
			if (!this.field_70170_p.field_72995_K && this.field_70718_bc > 0 && this.func_146066_aG() && this.field_70170_p.func_82736_K().func_82766_b("doMobLoot")) {
				for (int xp = this.func_70693_a(this.field_70717_bb), part; xp > 0; xp -= part) {
					part = EntityXPOrb.func_70527_a(xp);
					this.field_70170_p.func_72838_d(new EntityXPOrb(this.field_70170_p, this.field_70165_t, this.field_70163_u, this.field_70161_v, part));
				}
			}
			this.func_70106_y();
		}
	}

	@Override
	public void func_70014_b(NBTTagCompound compound) {
		super.func_70014_b(compound);
		compound.func_74768_a("MaterializeTicks", this.field_70180_af.func_187225_a(MATERIALIZE_TICKS));
	}

	@Override
	public void func_70037_a(NBTTagCompound compound) {
		super.func_70037_a(compound);
		this.field_70180_af.func_187227_b(MATERIALIZE_TICKS, compound.func_74762_e("MaterializeTicks"));
	}
}
