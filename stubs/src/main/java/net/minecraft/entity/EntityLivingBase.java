// Stand-in for net.minecraft.entity.EntityLivingBase: only what this mod calls.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.entity.ai.attributes.AbstractAttributeMap;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraft.world.storage.loot.LootTable;

public abstract class EntityLivingBase extends Entity {
	private static final DataParameter<Float> HEALTH = EntityDataManager.func_187226_a(EntityLivingBase.class, DataSerializers.field_187193_c);
	private AbstractAttributeMap attributeMap;
	private final Map<Potion, PotionEffect> activePotions = new LinkedHashMap<>();
	public boolean field_82175_bq;
	public EnumHand field_184622_au;
	public int field_110158_av;
	public float field_70733_aJ, field_70732_aI;
	public int field_70737_aN, field_70738_aO;
	public int field_70725_aQ;
	public float field_184618_aE, field_70721_aZ, field_184619_aG;
	public int field_70771_an = 20;
	public float field_70761_aq, field_70760_ar, field_70759_as, field_70758_at;
	public float field_70702_br, field_70701_bs, field_191988_bg;
	protected boolean field_70703_bu;
	protected boolean field_70729_aU;
	protected int field_70718_bc;
	protected EntityPlayer field_70717_bb;
	protected float field_110153_bc;
	private float aiMoveSpeed;
	private int jumpTicks;
	private EntityLivingBase revengeTarget, lastAttackedEntity;
	private int revengeTimer, lastAttackedEntityTime;

	public EntityLivingBase(World world) {
		super(world);
		func_110147_ax();
		func_70606_j(func_110138_aP());
		this.field_70759_as = this.field_70761_aq = this.field_70177_z = (float) (Math.random() * Math.PI * 2.0D);
	}

	protected void func_70088_a() {
		this.field_70180_af.func_187214_a(HEALTH, 1.0F);
	}

	// ---- attributes and health

	protected void func_110147_ax() {
		AbstractAttributeMap map = func_110140_aT();
		map.func_111150_b(SharedMonsterAttributes.field_111267_a);
		map.func_111150_b(SharedMonsterAttributes.field_111266_c);
		map.func_111150_b(SharedMonsterAttributes.field_111263_d);
		map.func_111150_b(SharedMonsterAttributes.field_188791_g);
	}

	public AbstractAttributeMap func_110140_aT() {
		if (attributeMap == null) attributeMap = new AbstractAttributeMap();
		return attributeMap;
	}

	public IAttributeInstance func_110148_a(IAttribute attribute) {
		return func_110140_aT().func_111151_a(attribute);
	}

	public final float func_110138_aP() {
		return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e();
	}

	public final float func_110143_aJ() {
		return this.field_70180_af.func_187225_a(HEALTH);
	}

	public void func_70606_j(float health) {
		this.field_70180_af.func_187227_b(HEALTH, MathHelper.func_76131_a(health, 0.0F, func_110138_aP()));
	}

	public void func_70691_i(float amount) {
		float h = func_110143_aJ();
		if (h > 0.0F) func_70606_j(h + amount);
	}

	public boolean func_70089_S() {
		return !this.field_70128_L && func_110143_aJ() > 0.0F;
	}

	public boolean func_70067_L() {
		return !this.field_70128_L;
	}

	public boolean func_70104_M() {
		return func_70089_S();
	}

	public EnumCreatureAttribute func_70668_bt() {
		return EnumCreatureAttribute.UNDEFINED;
	}

	public boolean func_70662_br() {
		return func_70668_bt() == EnumCreatureAttribute.UNDEAD;
	}

	// ---- potion effects

	public boolean func_70644_a(Potion potion) {
		return activePotions.containsKey(potion);
	}

	@Nullable
	public PotionEffect func_70660_b(Potion potion) {
		return activePotions.get(potion);
	}

	public void func_70690_d(PotionEffect effect) {
		PotionEffect old = activePotions.get(effect.func_188419_a());
		if (old == null) {
			activePotions.put(effect.func_188419_a(), effect);
			effect.func_188419_a().func_111185_a(this, func_110140_aT(), effect.func_76458_c());
		} else {
			old.func_188419_a().func_111187_a(this, func_110140_aT(), old.func_76458_c());
			old.func_76452_a(effect);
			old.func_188419_a().func_111185_a(this, func_110140_aT(), old.func_76458_c());
		}
		func_82142_c(func_70644_a(MobEffects.field_76441_p));
	}

	@Nullable
	public PotionEffect func_184596_c(@Nullable Potion potion) {
		PotionEffect e = activePotions.remove(potion);
		if (e != null) {
			e.func_188419_a().func_111187_a(this, func_110140_aT(), e.func_76458_c());
			func_82142_c(func_70644_a(MobEffects.field_76441_p));
		}
		return e;
	}

	/** updatePotionEffects: every effect works and counts down; run-out ones are removed. */
	protected void func_70679_bo() {
		if (field_70170_p.field_72995_K) return;
		for (PotionEffect e : new ArrayList<>(activePotions.values()))
			if (!e.func_76455_a(this)) func_184596_c(e.func_188419_a());
	}

	// ---- damage and death

	public boolean func_70097_a(DamageSource source, float amount) {
		if (func_180431_b(source) || field_70170_p.field_72995_K || func_110143_aJ() <= 0.0F) return false;
		this.field_70721_aZ = 1.5F;
		boolean fresh = true;
		if (field_70172_ad > field_70771_an / 2.0F) {
			if (amount <= field_110153_bc) return false;
			func_70665_d(source, amount - field_110153_bc);
			field_110153_bc = amount;
			fresh = false;
		} else {
			field_110153_bc = amount;
			field_70172_ad = field_70771_an;
			func_70665_d(source, amount);
			field_70738_aO = field_70737_aN = 10;
		}
		Entity attacker = source.func_76346_g();
		if (attacker instanceof EntityLivingBase) func_70604_c((EntityLivingBase) attacker);
		if (attacker instanceof EntityPlayer) {
			field_70718_bc = 100;
			field_70717_bb = (EntityPlayer) attacker;
		}
		if (fresh) {
			field_70170_p.func_72960_a(this, (byte) 2);
			func_70018_K();
			Entity direct = source.func_76364_f();
			if (direct != null) {
				double dx = direct.field_70165_t - field_70165_t, dz = direct.field_70161_v - field_70161_v;
				if (dx * dx + dz * dz < 1.0E-4D) dx = (Math.random() - Math.random()) * 0.01D;
				func_70653_a(direct, 0.4F, dx, dz);
			}
		}
		if (func_110143_aJ() <= 0.0F) {
			SoundEvent s = func_184615_bR();
			if (fresh && s != null) func_184185_a(s, func_70599_aP(), func_70647_i());
			func_70645_a(source);
		} else if (fresh) {
			SoundEvent s = func_184601_bQ(source);
			if (s != null) func_184185_a(s, func_70599_aP(), func_70647_i());
		}
		return true;
	}

	/** damageEntity: armour lowers damage that armour can block, the rest comes off health. */
	protected void func_70665_d(DamageSource source, float amount) {
		if (func_180431_b(source)) return;
		if (!source.func_76363_c()) {
			float armor = (float) func_110148_a(SharedMonsterAttributes.field_188791_g).func_111126_e();
			float f = MathHelper.func_76131_a(armor - amount / 2.0F, armor * 0.2F, 20.0F);
			amount = amount * (1.0F - f / 25.0F);
		}
		if (amount > 0.0F) func_70606_j(func_110143_aJ() - amount);
	}

	public void func_70645_a(DamageSource cause) {
		if (field_70729_aU) return;
		field_70729_aU = true;
		if (!field_70170_p.field_72995_K) {
			func_184610_a(field_70718_bc > 0, 0, cause);
			field_70170_p.func_72960_a(this, (byte) 3);
		}
	}

	/** onDeathUpdate: the body lies for 20 ticks, then is removed. */
	protected void func_70609_aI() {
		++field_70725_aQ;
		if (field_70725_aQ >= 20) func_70106_y();
	}

	/** canDropLoot: nothing here is a child. */
	protected boolean func_146066_aG() {
		return true;
	}

	/** dropLoot: the entity's loot table, then its own extra drops. */
	protected void func_184610_a(boolean wasRecentlyHit, int lootingModifier, DamageSource source) {
		ResourceLocation id = func_184647_J();
		if (id != null && field_70170_p instanceof WorldServer) {
			LootTable table = field_70170_p.func_184146_ak().func_186521_a(id);
			LootContext.Builder builder = new LootContext.Builder((WorldServer) field_70170_p);
			if (wasRecentlyHit && field_70717_bb != null) builder = builder.func_186470_a(field_70717_bb).func_186469_a(field_70717_bb.func_184817_da());
			for (ItemStack stack : table.func_186462_a(field_70146_Z, builder.func_186471_a())) func_70099_a(stack, 0.0F);
		}
		func_82160_b(wasRecentlyHit, lootingModifier);
	}

	/** dropEquipment */
	protected void func_82160_b(boolean wasRecentlyHit, int lootingModifier) {
	}

	@Nullable
	protected ResourceLocation func_184647_J() {
		return null;
	}

	public void func_70653_a(Entity attacker, float strength, double xRatio, double zRatio) {
		if (field_70146_Z.nextDouble() < func_110148_a(SharedMonsterAttributes.field_111266_c).func_111126_e()) return;
		float f = MathHelper.func_76133_a(xRatio * xRatio + zRatio * zRatio);
		field_70159_w = field_70159_w / 2.0D - xRatio / f * strength;
		field_70179_y = field_70179_y / 2.0D - zRatio / f * strength;
		if (field_70122_E) field_70181_x = Math.min(0.4D, field_70181_x / 2.0D + strength);
	}

	public void func_70103_a(byte id) {
		if (id == 2) field_70738_aO = field_70737_aN = 10;
		else if (id == 3) func_70606_j(0.0F);
	}

	protected float func_70599_aP() {
		return 1.0F;
	}

	protected float func_70647_i() {
		return (field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.2F + 1.0F;
	}

	@Nullable
	protected SoundEvent func_184601_bQ(DamageSource source) {
		return null;
	}

	@Nullable
	protected SoundEvent func_184615_bR() {
		return null;
	}

	public void func_180430_e(float distance, float damageMultiplier) {
		super.func_180430_e(distance, damageMultiplier);
		int dmg = MathHelper.func_76123_f((distance - 3.0F) * damageMultiplier);
		if (dmg > 0) func_70097_a(DamageSource.field_76379_h, dmg);
	}

	// ---- targets

	public void func_70604_c(@Nullable EntityLivingBase target) {
		this.revengeTarget = target;
		this.revengeTimer = this.field_70173_aa;
	}

	@Nullable
	public EntityLivingBase func_70643_av() {
		return revengeTarget;
	}

	public int func_142015_aE() {
		return revengeTimer;
	}

	public void func_130011_c(Entity target) {
		this.lastAttackedEntity = target instanceof EntityLivingBase ? (EntityLivingBase) target : null;
		this.lastAttackedEntityTime = this.field_70173_aa;
	}

	@Nullable
	public EntityLivingBase func_110144_aD() {
		return lastAttackedEntity;
	}

	public int func_142013_aG() {
		return lastAttackedEntityTime;
	}

	public boolean func_70652_k(Entity target) {
		func_130011_c(target);
		return false;
	}

	public boolean func_70685_l(Entity other) {
		RayTraceResult r = field_70170_p.func_147447_a(new Vec3d(field_70165_t, field_70163_u + func_70047_e(), field_70161_v),
				new Vec3d(other.field_70165_t, other.field_70163_u + other.func_70047_e(), other.field_70161_v), false, true, false);
		return r == null || r.field_72313_a == RayTraceResult.Type.MISS;
	}

	// ---- equipment and hands

	public abstract ItemStack func_184582_a(EntityEquipmentSlot slot);

	public abstract void func_184201_a(EntityEquipmentSlot slot, ItemStack stack);

	public ItemStack func_184586_b(EnumHand hand) {
		return func_184582_a(hand == EnumHand.MAIN_HAND ? EntityEquipmentSlot.MAINHAND : EntityEquipmentSlot.OFFHAND);
	}

	public void func_184611_a(EnumHand hand, ItemStack stack) {
		func_184201_a(hand == EnumHand.MAIN_HAND ? EntityEquipmentSlot.MAINHAND : EntityEquipmentSlot.OFFHAND, stack);
	}

	public ItemStack func_184614_ca() {
		return func_184582_a(EntityEquipmentSlot.MAINHAND);
	}

	public ItemStack func_184592_cb() {
		return func_184582_a(EntityEquipmentSlot.OFFHAND);
	}

	public void func_184609_a(EnumHand hand) {
		if (!field_82175_bq || field_110158_av >= 3 || field_110158_av < 0) {
			field_110158_av = -1;
			field_82175_bq = true;
			field_184622_au = hand;
		}
	}

	/** renderBrokenItemStack: the break sound (particles are client-only). */
	public void func_70669_a(ItemStack stack) {
	}

	public void func_71001_a(Entity entity, int quantity) {
	}

	public java.util.Random func_70681_au() {
		return field_70146_Z;
	}

	// ---- movement

	public float func_70689_ay() {
		return aiMoveSpeed;
	}

	public void func_70659_e(float speed) {
		this.aiMoveSpeed = speed;
	}

	public void func_191989_p(float forward) {
		this.field_191988_bg = forward;
	}

	public void func_184646_p(float strafe) {
		this.field_70702_br = strafe;
	}

	public void func_70637_d(boolean jumping) {
		this.field_70703_bu = jumping;
	}

	protected void func_70664_aZ() {
		this.field_70181_x = 0.42D;
		if (func_70644_a(MobEffects.field_76424_c)) {
			float f = field_70177_z * 0.017453292F;
			field_70159_w -= MathHelper.func_76126_a(f) * 0.2F;
			field_70179_y += MathHelper.func_76134_b(f) * 0.2F;
		}
	}

	protected boolean func_70610_aX() {
		return func_110143_aJ() <= 0.0F;
	}

	public void func_70071_h_() {
		super.func_70071_h_();
		func_70636_d();
		field_70760_ar = field_70761_aq;
		field_70758_at = field_70759_as;
		double dx = field_70165_t - field_70169_q, dz = field_70161_v - field_70166_s;
		float moved = (float) Math.sqrt(dx * dx + dz * dz);
		if (moved > 0.0025F) field_70761_aq = field_70177_z;
		field_184618_aE = field_70721_aZ;
		field_70721_aZ += (Math.min(1.0F, moved * 4.0F) - field_70721_aZ) * 0.4F;
		field_184619_aG += field_70721_aZ;
	}

	public void func_70030_z() {
		super.func_70030_z();
		if (field_70170_p != null && !field_70170_p.field_72995_K && field_70163_u > -64.0D && func_70089_S() && isInsideSolid()) func_70097_a(DamageSource.field_76368_d, 1.0F);
		if (field_70737_aN > 0) --field_70737_aN;
		if (field_70718_bc > 0) --field_70718_bc;
		else field_70717_bb = null;
		if (func_110143_aJ() <= 0.0F) func_70609_aI();
		func_70679_bo();
	}

	private boolean isInsideSolid() {
		if (field_70145_X) return false;
		net.minecraft.util.math.BlockPos p = new net.minecraft.util.math.BlockPos(field_70165_t, field_70163_u + func_70047_e(), field_70161_v);
		net.minecraft.block.state.IBlockState state = field_70170_p.func_180495_p(p);
		net.minecraft.util.math.AxisAlignedBB cb = state.func_185904_a().func_76220_a() ? state.func_185890_d(field_70170_p, p) : null;
		return cb != null && cb.field_72337_e - cb.field_72338_b >= 1.0D && cb.field_72336_d - cb.field_72340_a >= 1.0D;
	}

	/** onLivingUpdate: jumping, the AI's movement input, arm swing. */
	public void func_70636_d() {
		if (jumpTicks > 0) --jumpTicks;
		if (Math.abs(field_70159_w) < 0.003D) field_70159_w = 0;
		if (Math.abs(field_70181_x) < 0.003D) field_70181_x = 0;
		if (Math.abs(field_70179_y) < 0.003D) field_70179_y = 0;
		if (func_70610_aX()) {
			field_70703_bu = false;
			field_70702_br = field_191988_bg = 0;
		} else if (!field_70170_p.field_72995_K) {
			func_70626_be();
		}
		if (field_70703_bu) {
			if (func_70090_H() || func_180799_ab()) field_70181_x += 0.04D;
			else if (field_70122_E && jumpTicks == 0) {
				func_70664_aZ();
				jumpTicks = 10;
			}
		} else {
			jumpTicks = 0;
		}
		field_70702_br *= 0.98F;
		field_191988_bg *= 0.98F;
		if (!func_184218_aH()) func_191986_a(field_70702_br, field_70701_bs, field_191988_bg);
		updateArmSwing();
	}

	/** updateEntityActionState: where the AI decides (EntityLiving). */
	protected void func_70626_be() {
	}

	/** travel: the movement input, gravity and drag; water and lava slow everything. */
	public void func_191986_a(float strafe, float vertical, float forward) {
		boolean liquid = func_70090_H() || func_180799_ab();
		float friction = liquid ? 0.8F : field_70122_E ? 0.546F : 0.91F;
		float accel = liquid ? 0.02F : field_70122_E ? func_70689_ay() * 0.16277136F / (friction * friction * friction) : 0.02F;
		float len = strafe * strafe + forward * forward;
		if (len >= 1.0E-4F) {
			len = Math.max(1.0F, MathHelper.func_76133_a(len));
			float s = strafe * accel / len, f = forward * accel / len;
			float sin = MathHelper.func_76126_a(field_70177_z * 0.017453292F), cos = MathHelper.func_76134_b(field_70177_z * 0.017453292F);
			field_70159_w += s * cos - f * sin;
			field_70179_y += f * cos + s * sin;
		}
		func_70091_d(MoverType.SELF, field_70159_w, field_70181_x, field_70179_y);
		if (!func_189652_ae()) field_70181_x -= liquid ? 0.02D : 0.08D;
		field_70181_x *= liquid ? 0.8D : 0.98D;
		field_70159_w *= friction;
		field_70179_y *= friction;
	}

	private void updateArmSwing() {
		field_70732_aI = field_70733_aJ;
		if (field_82175_bq) {
			if (++field_110158_av >= 6) {
				field_110158_av = 0;
				field_82175_bq = false;
			}
		} else {
			field_110158_av = 0;
		}
		field_70733_aJ = field_110158_av / 6.0F;
	}

	// ---- saving

	public void func_70014_b(NBTTagCompound c) {
		c.func_74776_a("Health", func_110143_aJ());
		c.func_74768_a("DeathTime", field_70725_aQ);
		c.func_74768_a("HurtTime", field_70737_aN);
		NBTTagList effects = new NBTTagList();
		for (PotionEffect e : activePotions.values()) effects.func_74742_a(e.func_82719_a(new NBTTagCompound()));
		c.func_74782_a("ActiveEffects", effects);
		NBTTagCompound attrs = new NBTTagCompound();
		for (IAttributeInstance a : func_110140_aT().func_111146_a()) attrs.func_74776_a(a.func_111123_a().func_111108_a(), (float) a.func_111125_b());
		c.func_74782_a("Attributes", attrs);
	}

	public void func_70037_a(NBTTagCompound c) {
		NBTTagCompound attrs = c.func_74775_l("Attributes");
		for (IAttributeInstance a : func_110140_aT().func_111146_a())
			if (attrs.func_74764_b(a.func_111123_a().func_111108_a())) a.func_111128_a(attrs.func_74760_g(a.func_111123_a().func_111108_a()));
		NBTTagList effects = c.func_150295_c("ActiveEffects", 10);
		for (int i = 0; i < effects.func_74745_c(); i++) {
			PotionEffect e = PotionEffect.func_82722_b(effects.func_150305_b(i));
			if (e != null) func_70690_d(e);
		}
		if (c.func_74764_b("Health")) func_70606_j(c.func_74760_g("Health"));
		field_70725_aQ = c.func_74762_e("DeathTime");
		field_70737_aN = c.func_74762_e("HurtTime");
	}
}
