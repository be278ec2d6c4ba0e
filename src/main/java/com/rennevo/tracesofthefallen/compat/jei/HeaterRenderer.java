/*
 * Draws a JEI ingredient as a small 3D scene: a heater block with the porcelain pot one block
 * above it. The constructor scans the whole block registry once and keeps every block that
 * TileEntityPorcelainVessel gives a heating state. It stores each of that block's item stacks
 * alongside that state. render looks up the ingredient's state by its position in those lists,
 * sets up GL state, draws heater and pot, then restores the state. Tooltips and fonts are left to
 * the wrapped item renderer.
 */
package com.rennevo.tracesofthefallen.compat.jei;

import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.tile.TileEntityPorcelainVessel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import mezz.jei.api.ingredients.IIngredientRenderer;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.texture.ITextureObject;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.math.BlockPos;

public class HeaterRenderer implements IIngredientRenderer<ItemStack> {

	public static final int WIDTH = 22;
	public static final int HEIGHT = 28;

	private static final float SCALE = 16.0F;
	private static final float CENTER_X = WIDTH / 2.0F;
	private static final float CENTER_Y = 15.0F;

	private final IIngredientRenderer<ItemStack> itemRenderer;
	/**
	 * stacks and states are parallel lists: the state at index i belongs to the stack at index i,
	 * so entries are always added in pairs.
	 */
	private final List<ItemStack> stacks = new ArrayList<>();
	private final List<IBlockState> states = new ArrayList<>();
	private final ItemStack potStack = new ItemStack(ModBlocks.porcelain_pot);

	public HeaterRenderer(IIngredientRenderer<ItemStack> itemRenderer) {
		this.itemRenderer = itemRenderer;
		for (Block block : Block.field_149771_c) {
			IBlockState state = TileEntityPorcelainVessel.getHeatingState(block);
			if (state == null) {
				continue;
			}
			for (ItemStack stack : getBlockStacks(block)) {
				// A stack already listed is skipped, so when two blocks yield the same stack the
				// first block scanned keeps its state.
				if (getIndex(stack) < 0) {
					stacks.add(stack);
					states.add(state);
				}
			}
		}
	}

	public List<ItemStack> getStacks() {
		return stacks;
	}

	@Override
	public void render(Minecraft minecraft, int xPosition, int yPosition, @Nullable ItemStack ingredient) {
		if (ingredient == null) {
			return;
		}
		int index = getIndex(ingredient);
		// An ingredient not in the list gets a null state, and renderBlock then just draws the
		// ingredient as an item.
		IBlockState heater = index < 0 ? null : states.get(index);
		ITextureObject blocksTexture = minecraft.func_110434_K().func_110581_b(TextureMap.field_110575_b);
		minecraft.func_110434_K().func_110577_a(TextureMap.field_110575_b);
		// The atlas filtering changed here is put back by the last call of this method, so the two
		// must stay paired.
		blocksTexture.func_174936_b(false, false);
		GlStateManager.func_179094_E();
		GlStateManager.func_179091_B();
		GlStateManager.func_179141_d();
		GlStateManager.func_179092_a(516, 0.1F);
		GlStateManager.func_179147_l();
		GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
		GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
		GlStateManager.func_179126_j();
		RenderHelper.func_74520_c();
		// Moves to the slot's drawing center, e.g. x 11 and y 15 past the slot corner, lifted to z
		// 100 so the scene draws over the slot.
		GlStateManager.func_179109_b(xPosition + CENTER_X, yPosition + CENTER_Y, 100.0F);
		// A scale of 16 makes one block 16 pixels; the negative Y flips screen-down into world-up.
		// The two rotations that follow give the tilted isometric view.
		GlStateManager.func_179152_a(SCALE, -SCALE, SCALE);
		GlStateManager.func_179114_b(30.0F, 1.0F, 0.0F, 0.0F);
		GlStateManager.func_179114_b(225.0F, 0.0F, 1.0F, 0.0F);
		renderBlock(minecraft, heater, ingredient);
		// The pot sits one block above the heater
		GlStateManager.func_179109_b(0.0F, 1.0F, 0.0F);
		GlStateManager.func_179114_b(-90.0F, 0.0F, 1.0F, 0.0F);
		renderBlock(minecraft, ModBlocks.porcelain_pot.func_176223_P(), potStack);
		RenderHelper.func_74518_a();
		GlStateManager.func_179084_k();
		GlStateManager.func_179118_c();
		GlStateManager.func_179101_C();
		GlStateManager.func_179121_F();
		blocksTexture.func_174935_a();
	}

	@Override
	public List<String> getTooltip(Minecraft minecraft, ItemStack ingredient, ITooltipFlag tooltipFlag) {
		return itemRenderer.getTooltip(minecraft, ingredient, tooltipFlag);
	}

	@Override
	public FontRenderer getFontRenderer(Minecraft minecraft, ItemStack ingredient) {
		return itemRenderer.getFontRenderer(minecraft, ingredient);
	}

	private static void renderBlock(Minecraft minecraft, @Nullable IBlockState state, ItemStack fallback) {
		// A null state or a block not drawn as a plain model falls back to the item render of
		// fallback; for the pot that is potStack.
		if (state == null || state.func_185901_i() != EnumBlockRenderType.MODEL) {
			RenderItem renderItem = minecraft.func_175599_af();
			renderItem.func_180454_a(fallback, renderItem.func_184393_a(fallback, null, null));
			return;
		}
		GlStateManager.func_179094_E();
		// A block model spans 0 to 1, so shifting by -0.5 centers it on the origin before
		// rotating.
		GlStateManager.func_179114_b(-90.0F, 0.0F, 1.0F, 0.0F);
		GlStateManager.func_179109_b(-0.5F, -0.5F, -0.5F);
		minecraft.func_175602_ab().func_175016_a(state, 1.0F);
		GlStateManager.func_179121_F();
	}

	/**
	 * Linear search returning the first position whose stack equals the given one under both
	 * ItemStack checks, or -1 when none does.
	 */
	private int getIndex(ItemStack stack) {
		for (int i = 0; i < stacks.size(); i++) {
			ItemStack listed = stacks.get(i);
			if (ItemStack.func_179545_c(listed, stack) && ItemStack.func_77970_a(listed, stack)) {
				return i;
			}
		}
		return -1;
	}

	private static List<ItemStack> getBlockStacks(Block block) {
		Item item = Item.func_150898_a(block);
		// Blocks with an item form list their stacks through TeapotCategory.getVariants.
		if (item != Items.field_190931_a) {
			return TeapotCategory.getVariants(item);
		}
		// Blocks without an item form: ask the block for its stack without a world
		try {
			// Any exception from this call, or an empty result, gives an empty list, and the
			// constructor then lists nothing for that block.
			ItemStack picked = block.func_185473_a(null, BlockPos.field_177992_a, block.func_176223_P());
			if (!picked.func_190926_b()) {
				return Collections.singletonList(picked);
			}
		} catch (Exception ignored) {
			return Collections.emptyList();
		}
		return Collections.emptyList();
	}
}
