// Stand-in for net.minecraft.entity.item.EntityMinecartChest: only what this mod calls.
package net.minecraft.entity.item;

import javax.annotation.Nullable;
import net.minecraft.entity.Entity;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraft.world.storage.loot.LootTable;

/** A chest cart with 27 slots; a loot table set on it fills the slots the first time they are looked at. */
public class EntityMinecartChest extends Entity implements IInventory {
	private final NonNullList<ItemStack> items = NonNullList.func_191197_a(27, ItemStack.field_190927_a);
	@Nullable
	private ResourceLocation lootTable;
	private long lootSeed;

	public EntityMinecartChest(World world) {
		super(world);
		func_70105_a(0.98F, 0.7F);
	}

	public EntityMinecartChest(World world, double x, double y, double z) {
		this(world);
		func_70107_b(x, y, z);
		this.field_70169_q = x;
		this.field_70167_r = y;
		this.field_70166_s = z;
	}

	protected void func_70088_a() {
	}

	public void func_184289_a(ResourceLocation table, long seed) {
		this.lootTable = table;
		this.lootSeed = seed;
	}

	/** addLoot: fills the slots from the loot table once, then forgets the table. */
	public void func_184288_f(@Nullable EntityPlayer player) {
		if (lootTable == null || !(field_70170_p instanceof WorldServer)) return;
		LootTable table = field_70170_p.func_184146_ak().func_186521_a(lootTable);
		lootTable = null;
		LootContext.Builder b = new LootContext.Builder((WorldServer) field_70170_p);
		if (player != null) b = b.func_186469_a(player.func_184817_da());
		table.func_186460_a(this, lootSeed == 0L ? new java.util.Random() : new java.util.Random(lootSeed), b.func_186471_a());
	}

	public int func_70302_i_() {
		return 27;
	}

	public boolean func_191420_l() {
		return items.stream().allMatch(ItemStack::func_190926_b);
	}

	public int func_70297_j_() {
		return 64;
	}

	public ItemStack func_70301_a(int index) {
		func_184288_f(null);
		return items.get(index);
	}

	public void func_70299_a(int index, ItemStack stack) {
		func_184288_f(null);
		// Oversized stacks are kept as given here, while the game trims them to the stack limit.
		items.set(index, stack);
	}

	public boolean func_70067_L() {
		return !field_70128_L;
	}

	public boolean func_184230_a(EntityPlayer player, EnumHand hand) {
		// Loot is filled but no chest screen opens here, while the game shows the chest GUI.
		if (!field_70170_p.field_72995_K) func_184288_f(player);
		return true;
	}

	/**
	 * Plain drag physics here, while the game's minecart follows rails.
	 */
	public void func_70071_h_() {
		super.func_70071_h_();
		if (!func_189652_ae()) field_70181_x -= 0.04D;
		func_70091_d(MoverType.SELF, field_70159_w, field_70181_x, field_70179_y);
		field_70159_w *= 0.95D;
		field_70181_x *= 0.95D;
		field_70179_y *= 0.95D;
	}

	public void func_70014_b(NBTTagCompound c) {
		if (lootTable != null) {
			c.func_74778_a("LootTable", lootTable.toString());
			if (lootSeed != 0L) c.func_74772_a("LootTableSeed", lootSeed);
		} else {
			ItemStackHelper.func_191282_a(c, items);
		}
	}

	public void func_70037_a(NBTTagCompound c) {
		if (c.func_150297_b("LootTable", 8)) {
			lootTable = new ResourceLocation(c.func_74779_i("LootTable"));
			lootSeed = c.func_74763_f("LootTableSeed");
		} else {
			// Slots absent from the tag keep their old stacks here, while the game loads into a
			// fresh empty list.
			ItemStackHelper.func_191283_b(c, items);
		}
	}
}
