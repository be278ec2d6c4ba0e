// Stand-in for net.minecraft.inventory.ContainerChest: only what this mod calls.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * A chest's rows of 9 (slots 0 .. rows*9-1), then the player's main inventory (player slots 9-35) and hotbar
 * (player slots 0-8). Opening tells the chest (openInventory), closing tells it again (closeInventory).
 */
public class ContainerChest extends Container {
	private final IInventory chest;
	private final int rows;

	public ContainerChest(IInventory playerInventory, IInventory chest, EntityPlayer player) {
		this.chest = chest;
		this.rows = chest.func_70302_i_() / 9;
		chest.func_174889_b(player);
		int off = (rows - 4) * 18;
		for (int r = 0; r < rows; r++) for (int c = 0; c < 9; c++) func_75146_a(new Slot(chest, c + r * 9, 8 + c * 18, 18 + r * 18));
		for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++) func_75146_a(new Slot(playerInventory, c + r * 9 + 9, 8 + c * 18, 103 + r * 18 + off));
		for (int c = 0; c < 9; c++) func_75146_a(new Slot(playerInventory, c, 8 + c * 18, 161 + off));
	}

	public IInventory func_85151_d() { return chest; }

	@Override public boolean func_75145_c(EntityPlayer player) { return chest.func_70300_a(player); }

	/** Chest slot -> player inventory (hotbar first from the end), player slot -> chest. */
	@Override
	public ItemStack func_82846_b(EntityPlayer player, int index) {
		Slot slot = func_75139_a(index);
		if (!slot.func_75216_d()) return ItemStack.field_190927_a;
		ItemStack s = slot.func_75211_c(), before = s.func_77946_l();
		boolean moved = index < rows * 9 ? func_75135_a(s, rows * 9, field_75151_b.size(), true) : func_75135_a(s, 0, rows * 9, false);
		if (!moved) return ItemStack.field_190927_a;
		if (s.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
		else slot.func_75218_e();
		return before;
	}

	@Override public void func_75134_a(EntityPlayer player) { super.func_75134_a(player); chest.func_174886_c(player); }
}
