/*
 * The porcelain pot and cup's tile entity, so far the vessel rules JEI shows: a pot holds
 * getMaxServings portions of getPortionMb millibuckets each (one bucket in all) and is heated by a
 * block that has a heating state (fire, lava, magma). A cup's content type travels on its item
 * stack under the "Content" tag; a cup without one is empty.
 */
package com.rennevo.tracesofthefallen.tile;

import com.rennevo.tracesofthefallen.init.ModBlocks;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

public class TileEntityPorcelainVessel extends TileEntity {

	private static final String CONTENT_TAG = "Content";
	private static final int PORTION_MB = 250;
	private static final int MAX_SERVINGS = 4;

	public static int getPortionMb() {
		return PORTION_MB;
	}

	public static int getMaxServings() {
		return MAX_SERVINGS;
	}

	/**
	 * The content type of a cup stack, "" for an empty cup.
	 */
	public static String getStoredCupContentType(ItemStack stack) {
		return stack.func_77942_o() ? stack.func_77978_p().func_74779_i(CONTENT_TAG) : "";
	}

	/**
	 * A cup holding type; an empty type gives an empty cup.
	 */
	public static ItemStack createCupStack(String type) {
		ItemStack cup = new ItemStack(ModBlocks.porcelain_cup);
		if (!type.isEmpty()) {
			NBTTagCompound tag = new NBTTagCompound();
			tag.func_74778_a(CONTENT_TAG, type);
			cup.func_77982_d(tag);
		}
		return cup;
	}

	/**
	 * The state a block heats a pot with, or null when the block is no heater.
	 */
	@Nullable
	public static IBlockState getHeatingState(Block block) {
		return block == Blocks.field_150480_ab || block == Blocks.field_150353_l || block == Blocks.field_189877_df ? block.func_176223_P() : null;
	}
}
