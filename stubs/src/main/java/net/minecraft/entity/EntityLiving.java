// Stand-in for net.minecraft.entity.EntityLiving: only what this mod calls.
package net.minecraft.entity;

import java.util.Arrays;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.ai.EntityJumpHelper;
import net.minecraft.entity.ai.EntityLookHelper;
import net.minecraft.entity.ai.EntityMoveHelper;
import net.minecraft.entity.ai.EntitySenses;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;

public abstract class EntityLiving extends EntityLivingBase {
	public int field_70757_a;
	protected int field_70728_aV;
	protected EntityLookHelper field_70749_g;
	protected EntityMoveHelper field_70765_h;
	protected EntityJumpHelper field_70767_i;
	protected PathNavigate field_70699_by;
	public final EntityAITasks field_70714_bg;
	public final EntityAITasks field_70715_bh;
	private final EntitySenses senses;
	private EntityLivingBase attackTarget;
	private final ItemStack[] equipment = new ItemStack[6];
	protected final float[] dropChances = new float[6];
	private boolean canPickUpLoot, persistenceRequired, leashed;

	public EntityLiving(World world) {
		super(world);
		Arrays.fill(equipment, ItemStack.field_190927_a);
		Arrays.fill(dropChances, 0.085F);
		this.field_70714_bg = new EntityAITasks();
		this.field_70715_bh = new EntityAITasks();
		this.field_70749_g = new EntityLookHelper(this);
		this.field_70765_h = new EntityMoveHelper(this);
		this.field_70767_i = new EntityJumpHelper(this);
		this.field_70699_by = new PathNavigate(this, world);
		this.senses = new EntitySenses(this);
		if (world != null && !world.field_72995_K) func_184651_r();
	}

	protected void func_184651_r() {
	}

	/** getExperiencePoints: the experience value the class sets. */
	protected int func_70693_a(EntityPlayer player) {
		return field_70728_aV;
	}

	protected void func_110147_ax() {
		super.func_110147_ax();
		func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111265_b).func_111128_a(16.0D);
	}

	public PathNavigate func_70661_as() {
		return field_70699_by;
	}

	public EntityMoveHelper func_70605_aq() {
		return field_70765_h;
	}

	public EntityLookHelper func_70671_ap() {
		return field_70749_g;
	}

	public EntityJumpHelper func_70683_ar() {
		return field_70767_i;
	}

	public EntitySenses func_70635_at() {
		return senses;
	}

	@Nullable
	public EntityLivingBase func_70638_az() {
		return attackTarget;
	}

	/** setAttackTarget: posts LivingSetAttackTargetEvent, whose handlers may change the target again. */
	public void func_70624_b(@Nullable EntityLivingBase target) {
		this.attackTarget = target;
		MinecraftForge.EVENT_BUS.post(new LivingSetAttackTargetEvent(this, target));
	}

	public final boolean func_184230_a(EntityPlayer player, net.minecraft.util.EnumHand hand) {
		return func_70089_S() && func_184645_a(player, hand);
	}

	/** processInteract */
	protected boolean func_184645_a(EntityPlayer player, net.minecraft.util.EnumHand hand) {
		return false;
	}

	public int func_70646_bf() {
		return 40;
	}

	public int func_184649_cE() {
		return 10;
	}

	public int func_70627_aG() {
		return 80;
	}

	@Nullable
	protected SoundEvent func_184639_G() {
		return null;
	}

	@Nullable
	public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData data) {
		return data;
	}

	protected void func_180481_a(DifficultyInstance difficulty) {
	}

	public void func_110163_bv() {
		this.persistenceRequired = true;
	}

	public boolean func_104002_bU() {
		return persistenceRequired;
	}

	protected boolean func_70692_ba() {
		return true;
	}

	public boolean func_110167_bD() {
		return leashed;
	}

	public boolean func_98052_bS() {
		return canPickUpLoot;
	}

	public void func_98053_h(boolean canPickUpLoot) {
		this.canPickUpLoot = canPickUpLoot;
	}

	public boolean func_70601_bi() {
		return true;
	}

	public ItemStack func_184582_a(EntityEquipmentSlot slot) {
		return equipment[slot.ordinal()];
	}

	public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {
		equipment[slot.ordinal()] = stack;
	}

	public void func_184642_a(EntityEquipmentSlot slot, float chance) {
		dropChances[slot.ordinal()] = chance;
	}

	/** dropEquipment: each slot by its drop chance; picked-up items (chance above 1) always. */
	protected void func_82160_b(boolean wasRecentlyHit, int lootingModifier) {
		for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) {
			ItemStack stack = func_184582_a(slot);
			float chance = dropChances[slot.ordinal()];
			if (!stack.func_190926_b() && (chance > 1.0F || wasRecentlyHit && field_70146_Z.nextFloat() < chance)) func_70099_a(stack, 0.0F);
		}
	}

	/** updateEquipmentIfNeeded: takes an item lying next to it into an empty hand or armour slot. */
	protected void func_175445_a(EntityItem item) {
		ItemStack stack = item.func_92059_d();
		EntityEquipmentSlot slot = EntityEquipmentSlot.MAINHAND;
		if (!func_184582_a(slot).func_190926_b()) return;
		func_184201_a(slot, stack.func_77946_l());
		dropChances[slot.ordinal()] = 2.0F;
		this.persistenceRequired = true;
		func_71001_a(item, stack.func_190916_E());
		item.func_70106_y();
	}

	public void func_70636_d() {
		super.func_70636_d();
		if (!field_70170_p.field_72995_K && func_98052_bS() && !field_70729_aU) {
			List<EntityItem> items = field_70170_p.func_72872_a(EntityItem.class, func_174813_aQ().func_72314_b(1.0D, 0.0D, 1.0D));
			for (EntityItem item : items)
				if (!item.field_70128_L && !item.func_92059_d().func_190926_b() && !item.func_174874_s()) func_175445_a(item);
		}
	}

	public void func_70030_z() {
		super.func_70030_z();
		if (func_70089_S() && field_70146_Z.nextInt(1000) < field_70757_a++) {
			field_70757_a = -func_70627_aG();
			SoundEvent s = func_184639_G();
			if (s != null) func_184185_a(s, func_70599_aP(), func_70647_i());
		}
	}

	/** updateEntityActionState: despawn check, target and goal tasks, then navigation and the helpers. */
	protected final void func_70626_be() {
		func_70623_bb();
		senses.func_75523_a();
		field_70715_bh.func_75774_a();
		field_70714_bg.func_75774_a();
		field_70699_by.func_75501_e();
		func_70619_bc();
		field_70765_h.func_75641_c();
		field_70749_g.func_75649_a();
		field_70767_i.func_75661_b();
	}

	protected void func_70619_bc() {
	}

	/** despawnEntity: a mob that may despawn goes when every player is far away. */
	protected void func_70623_bb() {
		if (persistenceRequired || !func_70692_ba()) return;
		EntityPlayer p = field_70170_p.func_72890_a(this, -1.0D);
		if (p != null && p.func_70068_e(this) > 16384.0D) func_70106_y();
	}

	public void func_70014_b(NBTTagCompound c) {
		super.func_70014_b(c);
		c.func_74757_a("CanPickUpLoot", canPickUpLoot);
		c.func_74757_a("PersistenceRequired", persistenceRequired);
		c.func_74757_a("Leashed", leashed);
		for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) {
			c.func_74782_a("Equip" + slot.ordinal(), func_184582_a(slot).func_77955_b(new NBTTagCompound()));
			c.func_74776_a("DropChance" + slot.ordinal(), dropChances[slot.ordinal()]);
		}
	}

	public void func_70037_a(NBTTagCompound c) {
		super.func_70037_a(c);
		canPickUpLoot = c.func_74767_n("CanPickUpLoot");
		persistenceRequired = c.func_74767_n("PersistenceRequired");
		leashed = c.func_74767_n("Leashed");
		for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) {
			if (c.func_74764_b("Equip" + slot.ordinal())) func_184201_a(slot, new ItemStack(c.func_74775_l("Equip" + slot.ordinal())));
			if (c.func_74764_b("DropChance" + slot.ordinal())) dropChances[slot.ordinal()] = c.func_74760_g("DropChance" + slot.ordinal());
		}
	}
}
