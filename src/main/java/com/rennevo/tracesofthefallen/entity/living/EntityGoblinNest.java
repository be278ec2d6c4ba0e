/*
 * A goblin nest: a stationary, breakable living entity that wakes while a survival player is
 * within 16 blocks. Then every 20 to 30 seconds (the first time after 5) it hatches a brood of one
 * or two goblins in front of its facing, as long as fewer than 6 goblins are around, and every 2
 * to 3 seconds it throws a nest rock at the player, or at whatever else hurt it last. Broods are
 * persistent when the nest is set so.
 */
package com.rennevo.tracesofthefallen.entity.living;

import com.rennevo.tracesofthefallen.entity.projectile.EntityNestRock;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;

public class EntityGoblinNest extends EntityLiving {

	private static final int MAX_GOBLINS_AROUND = 6;

	private EnumFacing facing = EnumFacing.NORTH;
	private boolean persistentBroods;
	private int broodCooldown = 100;
	private int rockCooldown;

	public EntityGoblinNest(World worldIn) {
		super(worldIn);
		this.func_70105_a(1.8F, 1.0F);
	}

	public EntityGoblinNest(World worldIn, double x, double y, double z) {
		this(worldIn);
		this.func_70107_b(x, y, z);
	}

	/**
	 * The side the broods come out of; the nest turns to it.
	 */
	public void setFacing(EnumFacing facing) {
		this.facing = facing;
		this.field_70177_z = facing.func_185119_l();
		this.field_70761_aq = this.field_70177_z;
		this.field_70759_as = this.field_70177_z;
	}

	public void setPersistentBroods(boolean persistentBroods) {
		this.persistentBroods = persistentBroods;
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(30.0D);
	}

	@Override
	protected boolean func_70692_ba() {
		return false;
	}

	@Override
	public boolean func_70104_M() {
		return false;
	}

	@Override
	public void func_70653_a(Entity attacker, float strength, double xRatio, double zRatio) {
		// A nest is not knocked back.
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();
		if (this.field_70170_p.field_72995_K || !this.func_70089_S()) {
			return;
		}
		EntityPlayer player = this.field_70170_p.func_184137_a(this.field_70165_t, this.field_70163_u, this.field_70161_v, 16.0D, true);
		if (player == null) {
			return;
		}
		if (--this.broodCooldown <= 0) {
			this.broodCooldown = 400 + this.field_70146_Z.nextInt(200);
			if (this.field_70170_p.func_72872_a(EntityGoblin.class, this.func_174813_aQ().func_186662_g(16.0D)).size() < MAX_GOBLINS_AROUND) {
				this.hatchBrood();
			}
		}
		if (this.rockCooldown > 0) {
			this.rockCooldown--;
			return;
		}
		EntityLivingBase target = this.func_70643_av();
		if (target == null || !target.func_70089_S() || target instanceof EntityGoblin) {
			target = player;
		}
		if (this.func_70068_e(target) <= 12.0D * 12.0D && this.func_70685_l(target)) {
			this.rockCooldown = 40 + this.field_70146_Z.nextInt(20);
			EntityNestRock rock = new EntityNestRock(this.field_70170_p, this);
			double dx = target.field_70165_t - this.field_70165_t;
			double dz = target.field_70161_v - this.field_70161_v;
			double dy = target.field_70163_u + target.field_70131_O * 0.5D - rock.field_70163_u;
			// Aimed a little high, by a fifth of the distance, so the arc comes down on the target.
			rock.func_70186_c(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2D, dz, 1.0F, 4.0F);
			this.field_70170_p.func_72838_d(rock);
			this.func_184185_a(SoundEvents.field_187581_bW, 1.0F, 0.8F + this.field_70146_Z.nextFloat() * 0.4F);
		}
	}

	private void hatchBrood() {
		int count = 1 + this.field_70146_Z.nextInt(2);
		for (int i = 0; i < count; i++) {
			EntityGoblin goblin = new EntityGoblin(this.field_70170_p);
			goblin.func_70012_b(this.field_70165_t + this.facing.func_82601_c() * 1.5D, this.field_70163_u,
					this.field_70161_v + this.facing.func_82599_e() * 1.5D, this.field_70177_z, 0.0F);
			goblin.func_180482_a(this.field_70170_p.func_175649_E(goblin.func_180425_c()), null);
			if (this.persistentBroods) {
				goblin.func_110163_bv();
			}
			this.field_70170_p.func_72838_d(goblin);
		}
		this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v, SoundEvents.field_187585_bY, SoundCategory.HOSTILE, 1.0F, 0.6F);
	}

	@Override
	public void func_70014_b(NBTTagCompound compound) {
		super.func_70014_b(compound);
		compound.func_74768_a("Facing", this.facing.func_176736_b());
		compound.func_74757_a("PersistentBroods", this.persistentBroods);
		compound.func_74768_a("BroodCooldown", this.broodCooldown);
	}

	@Override
	public void func_70037_a(NBTTagCompound compound) {
		super.func_70037_a(compound);
		this.setFacing(EnumFacing.func_176731_b(compound.func_74762_e("Facing")));
		this.persistentBroods = compound.func_74767_n("PersistentBroods");
		this.broodCooldown = compound.func_74762_e("BroodCooldown");
	}
}
