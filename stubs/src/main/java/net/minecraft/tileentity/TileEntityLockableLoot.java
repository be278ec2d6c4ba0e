// Stand-in for net.minecraft.tileentity.TileEntityLockableLoot: only what this mod calls.
// An inventory tile entity that may carry a loot table (+ seed). The first time its slots are
// read or opened, the table fills them (fillWithLoot) and is forgotten.
package net.minecraft.tileentity;

import java.util.Random;
import javax.annotation.Nullable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraft.world.storage.loot.LootTable;

public abstract class TileEntityLockableLoot extends TileEntity implements IInventory {
	protected ResourceLocation field_184284_m;
	protected long field_184285_n;
	protected String field_190577_o;

	protected abstract NonNullList<ItemStack> func_190576_q();

	/** getName (IWorldNameable), and getGuiID and createContainer (IInteractionObject): the subclass's, as in the game. */
	public abstract String func_70005_c_();

	public abstract String func_174875_k();

	public abstract Container func_174876_a(InventoryPlayer playerInventory, EntityPlayer player);

	public void func_189404_a(ResourceLocation table, long seed) {
		this.field_184284_m = table;
		this.field_184285_n = seed;
	}

	/** Reads a pending loot table; true if there was one (then the saved items are not read). */
	protected boolean func_184283_b(NBTTagCompound nbt) {
		if (!nbt.func_150297_b("LootTable", 8)) return false;
		field_184284_m = new ResourceLocation(nbt.func_74779_i("LootTable"));
		field_184285_n = nbt.func_74763_f("LootTableSeed");
		return true;
	}

	/** Writes a pending loot table; true if there was one (then the items are not written). */
	protected boolean func_184282_c(NBTTagCompound nbt) {
		if (field_184284_m == null) return false;
		nbt.func_74778_a("LootTable", field_184284_m.toString());
		if (field_184285_n != 0L) nbt.func_74772_a("LootTableSeed", field_184285_n);
		return true;
	}

	public void func_184281_d(@Nullable EntityPlayer player) {
		if (field_184284_m == null || field_145850_b == null || field_145850_b.field_72995_K) return;
		LootTable table = field_145850_b.func_184146_ak().func_186521_a(field_184284_m);
		field_184284_m = null;
		Random rand = field_184285_n == 0L ? new Random() : new Random(field_184285_n);
		LootContext.Builder builder = new LootContext.Builder((WorldServer) field_145850_b);
		if (player != null) builder.func_186469_a(player.func_184817_da()).func_186470_a(player);
		table.func_186460_a(this, rand, builder.func_186471_a());
	}

	public boolean func_145818_k_() { return field_190577_o != null && !field_190577_o.isEmpty(); }

	public ItemStack func_70301_a(int index) {
		func_184281_d(null);
		return func_190576_q().get(index);
	}

	public ItemStack func_70298_a(int index, int count) {
		func_184281_d(null);
		ItemStack taken = ItemStackHelper.func_188382_a(func_190576_q(), index, count);
		if (!taken.func_190926_b()) func_70296_d();
		return taken;
	}

	public ItemStack func_70304_b(int index) {
		func_184281_d(null);
		return ItemStackHelper.func_188383_a(func_190576_q(), index);
	}

	public void func_70299_a(int index, ItemStack stack) {
		func_184281_d(null);
		func_190576_q().set(index, stack);
		if (stack.func_190916_E() > func_70297_j_()) stack.func_190920_e(func_70297_j_());
		func_70296_d();
	}

	public boolean func_70300_a(EntityPlayer player) {
		if (field_145850_b == null || field_145850_b.func_175625_s(field_174879_c) != this) return false;
		double dx = player.field_70165_t - (field_174879_c.func_177958_n() + 0.5D), dy = player.field_70163_u - (field_174879_c.func_177956_o() + 0.5D), dz = player.field_70161_v - (field_174879_c.func_177952_p() + 0.5D);
		return dx * dx + dy * dy + dz * dz <= 64.0D;
	}

	public void func_174888_l() {
		func_184281_d(null);
		func_190576_q().clear();
	}
}
