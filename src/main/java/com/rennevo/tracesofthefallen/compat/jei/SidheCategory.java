/*
 * Shows, for each item players can offer a sidhe, what they get back or whether the sidhe turns
 * hostile. getRecipes expands each configured "input|action" entry into one Wrapper per input
 * stack. setRecipe then places the input and, once the trade is discovered, the reward list.
 * Wrapper reads Settings and SidheDiscoveries on every call rather than caching, so the page
 * changes as the player discovers trades or the randomize setting changes. drawInfo picks the
 * background and overlays "?" or an attack label over the result area.
 */
package com.rennevo.tracesofthefallen.compat.jei;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.entity.living.EntitySidhe;
import com.rennevo.tracesofthefallen.init.ModItems;
import com.rennevo.tracesofthefallen.item.SidheBarter;
import com.rennevo.tracesofthefallen.misc.SidheDiscoveries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mezz.jei.api.IGuiHelper;
import mezz.jei.api.gui.IDrawable;
import mezz.jei.api.gui.IGuiItemStackGroup;
import mezz.jei.api.gui.IRecipeLayout;
import mezz.jei.api.ingredients.IIngredients;
import mezz.jei.api.recipe.IRecipeCategory;
import mezz.jei.api.recipe.IRecipeWrapper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public class SidheCategory implements IRecipeCategory<SidheCategory.Wrapper> {

	public static final String UID = "totf.sidhe";
	private static final int INPUT_SLOT = 0;
	private static final int OUTPUT_SLOT = 1;
	private static final int WIDTH = 130, HEIGHT = 40;
	private static final ResourceLocation BACKGROUND = new ResourceLocation("totf", "textures/gui/gui_jei_sidhe.png");
	private static final ResourceLocation BACKGROUND_ANGRY = new ResourceLocation("totf", "textures/gui/gui_jei_sidhe_angry.png");
	/**
	 * Horizontal bounds of the result area, 54 pixels wide with its centre at 101; used both to
	 * fit the overlay text and as the left edge of the tooltip hit box.
	 */
	private static final int RESULT_LEFT = 74, RESULT_RIGHT = 128;
	private final IDrawable background;
	private final IDrawable icon;

	public SidheCategory(IGuiHelper guiHelper) {
		// The background stays blank because Wrapper.drawInfo draws the real texture, which can
		// differ per recipe.
		this.background = guiHelper.createBlankDrawable(WIDTH, HEIGHT);
		this.icon = guiHelper.createDrawableIngredient(new ItemStack(ModItems.furred_trout));
	}

	@Override
	public String getUid() {
		return UID;
	}

	@Override
	public String getTitle() {
		return I18n.func_135052_a("jei.totf:sidhe.title");
	}

	@Override
	public String getModName() {
		return "TracesOfTheFallen";
	}

	@Override
	public IDrawable getBackground() {
		return background;
	}

	@Override
	public IDrawable getIcon() {
		return icon;
	}

	@Override
	public void setRecipe(IRecipeLayout layout, Wrapper wrapper, IIngredients ingredients) {
		IGuiItemStackGroup stacks = layout.getItemStacks();
		stacks.init(INPUT_SLOT, true, 8, 11);
		// Wrapper.getIngredients always supplies exactly one input list, so index 0 is that
		// single-stack list.
		stacks.set(INPUT_SLOT, ingredients.getInputs(ItemStack.class).get(0));

		List<ItemStack> rewards = wrapper.getRewards();
		// Undiscovered trades and trades with no rewards get no output slot at all; drawInfo shows
		// "?" there instead.
		if (wrapper.isDiscovered() && !rewards.isEmpty()) {
			stacks.init(OUTPUT_SLOT, false, 93, 11);
			// The whole reward list goes into one slot, which JEI cycles through.
			stacks.set(OUTPUT_SLOT, rewards);
		}
	}

	public static List<Wrapper> getRecipes() {
		List<Wrapper> wrappers = new ArrayList<>();
		for (String entry : Settings.miscSettings.sidheInteractItems) {
			// Entries without a pipe are skipped, and anything after a second pipe is ignored; in
			// "x|attack" the first part is the input spec and the second the action.
			String[] parts = entry.split("\\|");
			if (parts.length >= 2) {
				// One spec can expand to several stacks, each with its own wrapper and its own
				// discovery key.
				for (ItemStack input : SidheBarter.expandInputs(parts[0])) {
					wrappers.add(new Wrapper(EntitySidhe.getDiscoveryKey(input), input, parts[1]));
				}
			}
		}
		return wrappers;
	}

	public static class Wrapper implements IRecipeWrapper {

		private final String key;
		private final ItemStack input;
		private final String configuredAction;

		Wrapper(String key, ItemStack input, String configuredAction) {
			this.key = key;
			this.input = input;
			this.configuredAction = configuredAction;
		}

		private SidheDiscoveries.Info getInfo() {
			// With randomization off this is always null, so callers fall back to the configured
			// action.
			return Settings.miscSettings.randomizeSidheBarter ? SidheDiscoveries.getInfo(key) : null;
		}

		private boolean isAttack() {
			SidheDiscoveries.Info info = getInfo();
			// A recorded randomized outcome overrides the configured action.
			return info != null ? info.attack : configuredAction.equals("attack");
		}

		List<ItemStack> getRewards() {
			SidheDiscoveries.Info info = getInfo();
			if (info == null) {
				// Randomized but nothing recorded gives nothing to show; otherwise the rewards are
				// parsed from the configured action.
				return Settings.miscSettings.randomizeSidheBarter ? Collections.emptyList() : EntitySidhe.parseRewardItems(configuredAction);
			}

			List<ItemStack> rewards = new ArrayList<>();
			for (String seen : info.seen) {
				ItemStack reward = EntitySidhe.parseRewardItem(seen);
				// Seen rewards that parse to an empty stack are dropped.
				if (!reward.func_190926_b())
					rewards.add(reward);
			}
			// Pads with placeholder items up to info.total, counting from the filtered size, so
			// dropped entries also become placeholders; 2 valid seen rewards with a total of 5 add
			// 3 unknowns, and if more were seen than the total nothing is added.
			for (int i = rewards.size(); i < info.total; i++)
				rewards.add(new ItemStack(ModItems.sidhe_unknown_reward));
			return rewards;
		}

		boolean isDiscovered() {
			if (!SidheDiscoveries.isDiscovered(key))
				return false;
			// With randomization on, the trade must also have recorded info, so a discovered trade
			// never takes getRewards' empty-list path.
			return !Settings.miscSettings.randomizeSidheBarter || getInfo() != null;
		}

		@Override
		public void getIngredients(IIngredients ingredients) {
			ingredients.setInputs(ItemStack.class, Collections.singletonList(input));
		}

		@Override
		public void drawInfo(Minecraft minecraft, int recipeWidth, int recipeHeight, int mouseX, int mouseY) {
			// The angry background is used only once the trade is discovered, so an undiscovered
			// attack looks like any other unknown trade.
			minecraft.func_110434_K().func_110577_a(isDiscovered() && isAttack() ? BACKGROUND_ANGRY : BACKGROUND);
			GlStateManager.func_179147_l();
			GlStateManager.func_179131_c(1, 1, 1, 1);
			Gui.func_146110_a(0, 0, 0, 0, WIDTH, HEIGHT, 256, 256);
			if (!isDiscovered())
				drawCentered(minecraft, "?", 16, 0xa0a0a0, false);
			else if (isAttack())
				drawCentered(minecraft, I18n.func_135052_a("jei.totf:sidhe.attack"), 16, 0xb04040, true);
		}

		private void drawCentered(Minecraft minecraft, String text, int y, int color, boolean whiteBorder) {
			int textWidth = minecraft.field_71466_p.func_78256_a(text);
			int available = RESULT_RIGHT - RESULT_LEFT;
			// Text wider than the 54-pixel area is shrunk to fit; an 81-pixel label gets scale
			// 54/81, about 0.667.
			float scale = textWidth > available ? (float) available / (float) textWidth : 1.0F;
			float centerX = (RESULT_LEFT + RESULT_RIGHT) / 2f;
			// Shifts the text down by half the height it loses when scaled, so shrunk text stays
			// vertically centred; scale 0.667 with a 9-pixel line moves it down 1.5.
			float drawY = y + (1.0F - scale) * minecraft.field_71466_p.field_78288_b / 2.0F;

			GlStateManager.func_179094_E();
			// Translates so the scaled text is centred on x 101, and scales after translating so
			// the offsets stay in unscaled pixels.
			GlStateManager.func_179109_b(centerX - (textWidth * scale) / 2.0F, drawY, 0.0F);
			GlStateManager.func_179152_a(scale, scale, 1.0F);
			// The border is eight white copies offset by one unit in every direction, drawn before
			// the coloured text so the text lands on top.
			if (whiteBorder) {
				for (int dx = -1; dx <= 1; dx++) {
					for (int dy = -1; dy <= 1; dy++) {
						if (dx != 0 || dy != 0) {
							minecraft.field_71466_p.func_78276_b(text, dx, dy, 0xffffff);
						}
					}
				}
			}
			minecraft.field_71466_p.func_78276_b(text, 0, 0, color);
			GlStateManager.func_179121_F();
		}

		@Override
		public List<String> getTooltipStrings(int mouseX, int mouseY) {
			// Covers x 74 to 130 and y 8 to 32 over the result area; discovered non-attack trades
			// add nothing here and leave the reward slot's own tooltip to speak.
			if (mouseX >= RESULT_LEFT && mouseX <= WIDTH && mouseY >= 8 && mouseY <= 32) {
				if (!isDiscovered())
					return Collections.singletonList(I18n.func_135052_a("jei.totf:sidhe.unknown.tooltip"));
				if (isAttack())
					return Collections.singletonList(I18n.func_135052_a("jei.totf:sidhe.attack.tooltip"));
			}
			return Collections.emptyList();
		}
	}
}
