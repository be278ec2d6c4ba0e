/*
 * The nine-slot store behind a stone compartment (it may carry a loot table, filled when first
 * opened). While the block is powered by redstone, e.g. from a stone receiver, the tile slides the
 * compartment open one OPEN level every SLIDE_TICKS until it reaches 3, where a right-click opens
 * GUI 2 (a one-row chest); it stays open. The tile keeps itself across those state changes (shouldRefresh).
 */
package com.rennevo.tracesofthefallen.tile;

import com.rennevo.tracesofthefallen.block.BlockStoneCompartment;
import com.rennevo.tracesofthefallen.init.ModSounds;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntityLockableLoot;
import net.minecraft.util.ITickable;
import net.minecraft.util.NonNullList;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * The class comment above covers the slide; the points below are for changing it safely.
 */
public class TileEntityStoneCompartment extends TileEntityLockableLoot implements ITickable {

	/**
	 * World ticks between slide steps. Going from closed at 0 to fully open at 3 takes three
	 * steps, so steady power opens it within about 15 ticks.
	 */
	private static final int SLIDE_TICKS = 5;

	/**
	 * Nine empty slots to start. Reading NBT replaces this list rather than clearing it.
	 */
	private NonNullList<ItemStack> contents = NonNullList.func_191197_a(9, ItemStack.field_190927_a);

	/**
	 * Keeps this same tile while the block stays the same and only a property such as OPEN
	 * changes, so its items and any pending loot survive each slide step. A different block gets a
	 * new tile.
	 */
	@Override
	public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newState) {
		return oldState.func_177230_c() != newState.func_177230_c();
	}

	@Override
	public void func_73660_a() {
		// Runs on the server only, and only on world ticks divisible by SLIDE_TICKS. Clients learn
		// of OPEN through the block-state update.
		if (field_145850_b.field_72995_K || field_145850_b.func_82737_E() % SLIDE_TICKS != 0) return;
		IBlockState state = field_145850_b.func_180495_p(field_174879_c);
		// Skips the tick if the block at this spot is no longer a stone compartment, so reading
		// OPEN can't fail on a foreign state.
		if (!(state.func_177230_c() instanceof BlockStoneCompartment)) return;
		int open = state.func_177229_b(BlockStoneCompartment.OPEN);
		// Nothing here ever lowers OPEN. Once it reaches 3 the compartment stays open after the
		// power ends, and an unpowered one simply stops at its current step.
		if (open < 3 && field_145850_b.func_175640_z(field_174879_c)) {
			// The slide sound plays once per opening, on the step from 0 to 1.
			if (open == 0) {
				field_145850_b.func_184133_a(null, field_174879_c, ModSounds.STONE_SLIDE, SoundCategory.BLOCKS, 0.5F, 1.0F);
			}
			// Flag 3 both notifies neighbours and sends the new state to clients.
			field_145850_b.func_180501_a(field_174879_c, state.func_177226_a(BlockStoneCompartment.OPEN, open + 1), 3);
		}
	}

	@Override
	public int func_70302_i_() {
		return 9;
	}

	@Override
	public boolean func_191420_l() {
		for (ItemStack itemstack : contents) {
			if (!itemstack.func_190926_b()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String func_70005_c_() {
		return func_145818_k_() ? field_190577_o : "container.stone_compartment";
	}

	@Override
	public int func_70297_j_() {
		return 64;
	}

	@Override
	public String func_174875_k() {
		return "minecraft:chest";
	}

	@Override
	public Container func_174876_a(InventoryPlayer playerInventory, EntityPlayer playerIn) {
		// Rolls any pending loot table into the slots before the container reads them, so the
		// first opener sees the loot.
		func_184281_d(playerIn);
		// A chest container over this nine-slot inventory shows a single row.
		return new ContainerChest(playerInventory, this, playerIn);
	}

	@Override
	protected NonNullList<ItemStack> func_190576_q() {
		return contents;
	}

	@Override
	public void func_145839_a(NBTTagCompound compound) {
		super.func_145839_a(compound);
		// Starts from a fresh empty list, so slots missing from the tag load as empty.
		contents = NonNullList.func_191197_a(func_70302_i_(), ItemStack.field_190927_a);
		// When the tag still names a loot table, no items are read; the loot is rolled later, on
		// opening.
		if (!func_184283_b(compound)) {
			ItemStackHelper.func_191283_b(compound, contents);
		}
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound compound) {
		super.func_189515_b(compound);
		// While a loot table is still pending, the slots are not written.
		if (!func_184282_c(compound)) {
			ItemStackHelper.func_191282_a(compound, contents);
		}
		return compound;
	}
}
