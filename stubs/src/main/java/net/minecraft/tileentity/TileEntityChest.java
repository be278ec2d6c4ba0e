// Stand-in for net.minecraft.tileentity.TileEntityChest: only what this mod calls.
// 27 slots saved as "Items" (or a pending "LootTable"), an optional "CustomName", and a count of
// players using it, shared through block event 1 (the trapped chest's power).
package net.minecraft.tileentity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.NonNullList;

/**
 * Unlike the game's chest, this one neither ticks nor joins with a neighbouring chest.
 */
public class TileEntityChest extends TileEntityLockableLoot {
	private NonNullList<ItemStack> items = NonNullList.func_191197_a(27, ItemStack.field_190927_a);
	public int field_145987_o;

	public int func_70302_i_() { return 27; }

	public boolean func_191420_l() {
		func_184281_d(null);
		for (ItemStack s : items) if (!s.func_190926_b()) return false;
		return true;
	}

	public String func_70005_c_() { return func_145818_k_() ? field_190577_o : "container.chest"; }

	public int func_70297_j_() { return 64; }

	public String func_174875_k() { return "minecraft:chest"; }

	public Container func_174876_a(InventoryPlayer playerInventory, EntityPlayer player) {
		func_184281_d(player);
		return new ContainerChest(playerInventory, this, player);
	}

	@Override
	protected NonNullList<ItemStack> func_190576_q() { return items; }

	@Override
	public void func_145839_a(NBTTagCompound nbt) {
		super.func_145839_a(nbt);
		items = NonNullList.func_191197_a(27, ItemStack.field_190927_a);
		if (!func_184283_b(nbt)) ItemStackHelper.func_191283_b(nbt, items);
		if (nbt.func_150297_b("CustomName", 8)) field_190577_o = nbt.func_74779_i("CustomName");
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
		super.func_189515_b(nbt);
		if (!func_184282_c(nbt)) ItemStackHelper.func_191282_a(nbt, items);
		if (func_145818_k_()) nbt.func_74778_a("CustomName", field_190577_o);
		return nbt;
	}

	/**
	 * The player is ignored, so spectators count too, and the block below is notified for every
	 * chest, not only trapped ones; the game does neither.
	 */
	public void func_174889_b(EntityPlayer player) { changeUsers(1); }
	public void func_174886_c(EntityPlayer player) { changeUsers(-1); }

	private void changeUsers(int delta) {
		field_145987_o = Math.max(0, field_145987_o + delta);
		if (field_145850_b == null) return;
		field_145850_b.func_175641_c(field_174879_c, func_145838_q(), 1, field_145987_o);
		field_145850_b.func_175685_c(field_174879_c, func_145838_q(), false);
		field_145850_b.func_175685_c(field_174879_c.func_177977_b(), func_145838_q(), false);
	}

	@Override
	public boolean func_145842_c(int id, int type) {
		if (id != 1) return super.func_145842_c(id, type);
		field_145987_o = type;
		return true;
	}
}
