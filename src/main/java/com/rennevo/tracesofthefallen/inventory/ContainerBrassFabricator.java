/*
 * The brass fabricator's crafting container. Slots 0-8 are the 3x3 crafting grid, 9-17 a parts
 * tray, 18-53 the player's inventory (the 27 main slots, then the hotbar) and 54 the result of the
 * recipe the grid matches; taking it uses up one item from each grid slot. The fabricator keeps
 * nothing: on closing, grid and tray go back to the player.
 */
package com.rennevo.tracesofthefallen.inventory;

import com.rennevo.tracesofthefallen.init.ModBlocks;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryCraftResult;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class ContainerBrassFabricator extends Container {

	public final InventoryCrafting craftMatrix = new InventoryCrafting(this, 3, 3);
	private final InventoryCrafting tray = new InventoryCrafting(this, 9, 1);
	private final InventoryCraftResult result = new InventoryCraftResult();
	private final World world;
	private final BlockPos pos;

	public ContainerBrassFabricator(InventoryPlayer playerInventory, World world, BlockPos pos) {
		this.world = world;
		this.pos = pos;
		for (int i = 0; i < 9; i++) {
			this.func_75146_a(new Slot(craftMatrix, i, 30 + i % 3 * 18, 17 + i / 3 * 18));
		}
		for (int i = 0; i < 9; i++) {
			this.func_75146_a(new Slot(tray, i, 8 + i * 18, 76));
		}
		for (int i = 0; i < 27; i++) {
			this.func_75146_a(new Slot(playerInventory, 9 + i, 8 + i % 9 * 18, 116 + i / 9 * 18));
		}
		for (int i = 0; i < 9; i++) {
			this.func_75146_a(new Slot(playerInventory, i, 8 + i * 18, 174));
		}
		this.func_75146_a(new Slot(result, 0, 124, 35) {
			@Override
			public boolean func_75214_a(ItemStack stack) {
				return false;
			}

			@Override
			public ItemStack func_190901_a(EntityPlayer player, ItemStack stack) {
				craft(player);
				return stack;
			}
		});
	}

	/**
	 * The recipe the grid matches, or null.
	 */
	private IRecipe findRecipe() {
		for (IRecipe recipe : ForgeRegistries.RECIPES.getValuesCollection()) {
			if (recipe.func_77569_a(craftMatrix, world)) {
				return recipe;
			}
		}
		return null;
	}

	@Override
	public void func_75130_a(IInventory inventory) {
		IRecipe recipe = findRecipe();
		result.func_70299_a(0, recipe == null ? ItemStack.field_190927_a : recipe.func_77572_b(craftMatrix));
	}

	private void craft(EntityPlayer player) {
		IRecipe recipe = findRecipe();
		NonNullList<ItemStack> remaining = recipe == null ? NonNullList.func_191197_a(9, ItemStack.field_190927_a) : recipe.func_179532_b(craftMatrix);
		for (int i = 0; i < 9; i++) {
			craftMatrix.func_70298_a(i, 1);
			ItemStack left = remaining.get(i);
			if (!left.func_190926_b() && craftMatrix.func_70301_a(i).func_190926_b()) {
				craftMatrix.func_70299_a(i, left);
			} else if (!left.func_190926_b() && !player.func_191521_c(left)) {
				player.func_71019_a(left, false);
			}
		}
	}

	/** Shift-click: grid, tray and result go to the player's inventory, the player's inventory to the tray. */
	@Override
	public ItemStack func_82846_b(EntityPlayer player, int index) {
		Slot slot = this.field_75151_b.get(index);
		ItemStack stack = slot.func_75211_c();
		ItemStack moved = stack.func_77946_l();
		if (stack.func_190926_b() || !(index < 18 || index == 54 ? this.func_75135_a(stack, 18, 54, false) : this.func_75135_a(stack, 9, 18, false))) {
			return ItemStack.field_190927_a;
		}
		slot.func_75215_d(stack.func_190926_b() ? ItemStack.field_190927_a : stack);
		slot.func_190901_a(player, moved);
		return moved;
	}

	@Override
	public boolean func_75145_c(EntityPlayer player) {
		return world.func_180495_p(pos).func_177230_c() == ModBlocks.brass_fabricator
				&& player.func_70092_e(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D) <= 64.0D;
	}

	@Override
	public void func_75134_a(EntityPlayer player) {
		super.func_75134_a(player);
		if (!world.field_72995_K) {
			for (IInventory inventory : new IInventory[] {craftMatrix, tray}) {
				for (int i = 0; i < inventory.func_70302_i_(); i++) {
					ItemStack stack = inventory.func_70304_b(i);
					if (!stack.func_190926_b() && !player.func_191521_c(stack)) {
						player.func_71019_a(stack, false);
					}
				}
			}
		}
	}
}
