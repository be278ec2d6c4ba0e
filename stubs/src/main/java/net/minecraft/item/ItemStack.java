// Stand-in for net.minecraft.item.ItemStack: only what this mod calls.
package net.minecraft.item;

import javax.annotation.Nullable;
import net.minecraft.block.Block;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/** An item, a count, a damage/metadata value, an optional NBT tag and the item's capability provider. */
public final class ItemStack implements ICapabilityProvider {
	public static final ItemStack field_190927_a = new ItemStack((Item) null);
	public static final ItemStack EMPTY = field_190927_a;

	private final Item item;
	private int count;
	private int damage;
	private NBTTagCompound tag;
	private final NBTTagCompound capNBT;
	private ICapabilityProvider caps;
	private boolean capsMade;

	public ItemStack(Block block) { this(block, 1); }
	public ItemStack(Block block, int count) { this(block, count, 0); }
	public ItemStack(Block block, int count, int meta) { this(Item.func_150898_a(block), count, meta); }
	public ItemStack(Item item) { this(item, 1); }
	public ItemStack(Item item, int count) { this(item, count, 0); }
	public ItemStack(Item item, int count, int meta) { this(item, count, meta, null); }
	public ItemStack(Item item, int count, int meta, @Nullable NBTTagCompound capNBT) {
		this.item = item;
		this.count = count;
		this.damage = Math.max(0, meta);
		this.capNBT = capNBT;
	}

	/** Reads "id", "Count", "Damage", "tag" and "ForgeCaps" as written by func_77955_b. */
	public ItemStack(NBTTagCompound nbt) {
		this(ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.func_74779_i("id"))), nbt.func_74762_e("Count"), nbt.func_74762_e("Damage"),
				nbt.func_150297_b("ForgeCaps", 10) ? nbt.func_74775_l("ForgeCaps") : null);
		if (nbt.func_150297_b("tag", 10)) tag = nbt.func_74775_l("tag");
	}

	/**
	 * A damage value above 65535 does not make the stack empty here, unlike the game's ItemStack.
	 * Only the shared empty stack, a null or air item, or a count of zero or less does.
	 */
	public boolean func_190926_b() { return this == field_190927_a || item == null || item == Items.field_190931_a || count <= 0; }
	public boolean isEmpty() { return func_190926_b(); }
	public Item func_77973_b() { return func_190926_b() ? Items.field_190931_a : item; }
	public Item getItem() { return func_77973_b(); }

	public ItemStack func_77946_l() {
		if (func_190926_b()) return field_190927_a;
		// The copy reuses the capability NBT given at construction, and func_77955_b writes that
		// same NBT as ForgeCaps. Forge serializes the providers' current state in both places.
		ItemStack c = new ItemStack(item, count, damage, capNBT);
		if (tag != null) c.tag = tag.copy();
		return c;
	}
	public ItemStack copy() { return func_77946_l(); }

	public int func_190916_E() { return func_190926_b() ? 0 : count; }
	public void func_190920_e(int n) { count = n; }
	public void func_190917_f(int n) { count += n; }
	public void func_190918_g(int n) { count -= n; }
	public int func_77976_d() { return func_77973_b().field_77777_bU; }
	public boolean func_77985_e() { return func_77976_d() > 1 && (!func_77984_f() || !func_77951_h()); }

	public int func_77952_i() { return damage; }
	public int func_77960_j() { return damage; }
	public void func_77964_b(int d) { damage = Math.max(0, d); }
	public int func_77958_k() { return func_77973_b().getMaxDamage(this); }
	public boolean func_77984_f() { return !func_190926_b() && item.getMaxDamage(this) > 0 && (tag == null || !tag.func_74767_n("Unbreakable")); }
	public boolean func_77951_h() { return func_77984_f() && damage > 0; }

	/** Adds damage unless the entity is a creative player; past the maximum the stack breaks (one item is used up). */
	public void func_77972_a(int amount, @Nullable EntityLivingBase entity) {
		if (entity instanceof EntityPlayer && ((EntityPlayer) entity).field_71075_bZ.field_75098_d || !func_77984_f()) return;
		// The full amount is added. The game's ItemStack first lets Unbreaking cancel part of it,
		// and this stub does not.
		func_77964_b(damage + amount);
		if (damage > func_77958_k()) {
			if (entity != null) entity.func_70669_a(this);
			func_190918_g(1);
			damage = 0;
		}
	}

	@Nullable public NBTTagCompound func_77978_p() { return tag; }
	public boolean func_77942_o() { return !func_190926_b() && tag != null; }
	public void func_77982_d(@Nullable NBTTagCompound t) { tag = t; }
	public void setTagCompound(@Nullable NBTTagCompound t) { func_77982_d(t); }
	@Nullable public NBTTagCompound func_179543_a(String key) { return tag != null && tag.func_150297_b(key, 10) ? tag.func_74775_l(key) : null; }
	public NBTTagCompound func_190925_c(String key) {
		NBTTagCompound sub = func_179543_a(key);
		if (sub != null) return sub;
		sub = new NBTTagCompound();
		if (tag == null) tag = new NBTTagCompound();
		tag.func_74782_a(key, sub);
		return sub;
	}
	public void func_190919_e(String key) {
		if (tag == null || !tag.func_74764_b(key)) return;
		tag.func_82580_o(key);
		if (tag.func_82582_d()) tag = null;
	}

	public NBTTagCompound func_77955_b(NBTTagCompound nbt) {
		ResourceLocation id = func_77973_b().getRegistryName();
		nbt.func_74778_a("id", id == null ? "minecraft:air" : id.toString());
		nbt.func_74774_a("Count", (byte) func_190916_E());
		nbt.func_74777_a("Damage", (short) damage);
		if (tag != null) nbt.func_74782_a("tag", tag.copy());
		if (capNBT != null) nbt.func_74782_a("ForgeCaps", capNBT.copy());
		return nbt;
	}

	public boolean func_77969_a(ItemStack other) { return !other.func_190926_b() && item == other.item && damage == other.damage; }
	public static boolean func_179545_c(ItemStack a, ItemStack b) { return a == b || !a.func_190926_b() && !b.func_190926_b() && a.func_77969_a(b); }
	public static boolean func_77970_a(ItemStack a, ItemStack b) {
		if (a.func_190926_b() && b.func_190926_b()) return true;
		if (a.func_190926_b() || b.func_190926_b()) return false;
		// Only the tags are compared. Forge also requires the two stacks' capabilities to be
		// compatible.
		return a.tag == null ? b.tag == null : a.tag.equals(b.tag);
	}

	/** The custom name in display.Name, else the item's (translated) name. */
	public String func_82833_r() {
		NBTTagCompound display = func_179543_a("display");
		if (display != null && display.func_150297_b("Name", 8)) return display.func_74779_i("Name");
		return func_77973_b().func_77653_i(this);
	}

	public NBTTagList func_77986_q() { return tag != null && tag.func_150297_b("ench", 9) ? tag.func_150295_c("ench", 10) : new NBTTagList(); }
	public boolean func_77948_v() { return func_77986_q().func_74745_c() > 0; }
	public void func_77966_a(Enchantment ench, int level) {
		if (tag == null) tag = new NBTTagCompound();
		if (!tag.func_150297_b("ench", 9)) tag.func_74782_a("ench", new NBTTagList());
		NBTTagCompound e = new NBTTagCompound();
		e.func_74777_a("id", (short) Enchantment.func_185258_b(ench));
		e.func_74777_a("lvl", (short) level);
		tag.func_150295_c("ench", 10).func_74742_a(e);
	}

	// The game's entry points into the item's hooks, for the host's interaction code.
	public EnumActionResult func_179546_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing side, float x, float y, float z) { return func_77973_b().func_180614_a(player, world, pos, hand, side, x, y, z); }
	public EnumActionResult onItemUseFirst(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing side, float x, float y, float z) { return func_77973_b().onItemUseFirst(player, world, pos, side, x, y, z, hand); }
	public ActionResult<ItemStack> func_77957_a(World world, EntityPlayer player, EnumHand hand) { return func_77973_b().func_77659_a(world, player, hand); }
	public void func_77945_a(World world, Entity entity, int slot, boolean selected) { if (!func_190926_b()) item.func_77663_a(this, world, entity, slot, selected); }

	private ICapabilityProvider caps() {
		// Providers come only from initCapabilities, built on the first query. Forge also adds
		// providers from AttachCapabilitiesEvent and deserializes capNBT into them, which this
		// stub does not.
		if (!capsMade) { capsMade = true; caps = func_190926_b() ? null : item.initCapabilities(this, capNBT); }
		return caps;
	}
	@Override public boolean hasCapability(Capability<?> cap, @Nullable EnumFacing facing) { return caps() != null && caps.hasCapability(cap, facing); }
	@Override @Nullable public <T> T getCapability(Capability<T> cap, @Nullable EnumFacing facing) { return caps() == null ? null : caps.getCapability(cap, facing); }

	@Override public String toString() { return func_190916_E() + "x" + func_77973_b() + "@" + damage; }
}
