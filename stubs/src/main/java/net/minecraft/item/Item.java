// Stand-in for net.minecraft.item.Item: only what this mod calls.
package net.minecraft.item;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
	/** Block -> its item; each ItemBlock adds itself when constructed. */
	public static final Map<Block, Item> field_179220_a = new IdentityHashMap<>();
	/** A view of ForgeRegistries.ITEMS (numeric id = registration index). */
	public static final RegistryNamespaced<ResourceLocation, Item> field_150901_e = new ItemRegistryView();
	public static final RegistryNamespaced<ResourceLocation, Item> REGISTRY = field_150901_e;

	protected int field_77777_bU = 64;
	private int maxDamage;
	protected boolean field_77787_bX;
	private CreativeTabs tab;
	private String unlocalizedName;

	public static Item func_150898_a(Block block) { Item air = Items.field_190931_a; Item i = field_179220_a.get(block); return i == null ? air : i; }

	public static int func_150891_b(Item item) {
		int i = 0;
		for (Item it : ForgeRegistries.ITEMS) { if (it == item) return i; i++; }
		return -1;
	}

	public Item func_77625_d(int size) { field_77777_bU = size; return this; }
	public Item func_77656_e(int max) { maxDamage = max; return this; }
	public Item func_77627_a(boolean subtypes) { field_77787_bX = subtypes; return this; }
	public Item func_77637_a(CreativeTabs tab) { this.tab = tab; return this; }
	@Nullable public CreativeTabs func_77640_w() { return tab; }
	public Item func_77655_b(String name) { unlocalizedName = "item." + name; return this; }
	/**
	 * With no unlocalized name set, this falls back to "item." plus the registry name. The game's
	 * Item returns "item." plus the stored name, which gives "item.null" in that case.
	 */
	public String func_77658_a() { return unlocalizedName == null ? "item." + getRegistryName() : unlocalizedName; }
	public String func_77667_c(ItemStack stack) { return func_77658_a(); }
	public String func_77653_i(ItemStack stack) { return translate(func_77667_c(stack) + ".name").trim(); }

	public int getMaxDamage(ItemStack stack) { return maxDamage; }
	/** The armour slot the item is worn in; null for items that are not worn. */
	@Nullable public EntityEquipmentSlot getEquipmentSlot(ItemStack stack) { return null; }
	public int func_77647_b(int damage) { return 0; }
	public boolean func_77636_d(ItemStack stack) { return stack.func_77948_v(); }
	public boolean showDurabilityBar(ItemStack stack) { return stack.func_77951_h(); }
	public double getDurabilityForDisplay(ItemStack stack) { return (double) stack.func_77952_i() / (double) stack.func_77958_k(); }
	@Nullable public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable NBTTagCompound nbt) { return null; }

	public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) { return new ActionResult<>(EnumActionResult.PASS, player.func_184586_b(hand)); }
	public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) { return EnumActionResult.PASS; }
	public EnumActionResult onItemUseFirst(EntityPlayer player, World world, BlockPos pos, EnumFacing side, float hitX, float hitY, float hitZ, EnumHand hand) { return EnumActionResult.PASS; }
	public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean selected) {}
	public boolean onEntityItemUpdate(EntityItem entityItem) { return false; }
	public boolean func_111207_a(ItemStack stack, EntityPlayer player, EntityLivingBase target, EnumHand hand) { return false; }
	public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {}

	/** Lists this item's stacks for a tab; SEARCH lists every item that is on some tab. */
	public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) { if (isInTab(tab)) items.add(new ItemStack(this)); }
	public void getSubItems(CreativeTabs tab, NonNullList<ItemStack> items) { func_150895_a(tab, items); }
	private boolean isInTab(CreativeTabs target) { CreativeTabs t = func_77640_w(); return t != null && (target == CreativeTabs.SEARCH || target == t); }

	@Override public String toString() { return String.valueOf(getRegistryName()); }

	private static final class ItemRegistryView extends RegistryNamespaced<ResourceLocation, Item> {
		@Override public Item func_82594_a(ResourceLocation key) { return ForgeRegistries.ITEMS.getValue(key); }
		@Override public void func_82595_a(ResourceLocation key, Item value) { ForgeRegistries.ITEMS.register(value.setRegistryName(key)); }
		@Override public boolean func_148741_d(ResourceLocation key) { return ForgeRegistries.ITEMS.containsKey(key); }
		@Override public java.util.Iterator<Item> iterator() { return ForgeRegistries.ITEMS.iterator(); }
	}

	/** Server-side translation, as the chat components do it (the key itself when no lang file has it). */
	static String translate(String key) {
		return new TextComponentTranslation(key).func_150260_c();
	}
}
