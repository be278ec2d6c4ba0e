/*
 * The liquids a porcelain pot brews. Each definition names its base liquid by Forge fluid name
 * (null means water), the ingredients steeped in it, the content type the cups it fills carry, and
 * the potion effect a cup of it gives. The definitions are built in; they are made on each call, so
 * they always name the registered potions.
 */
package com.rennevo.tracesofthefallen.misc;

import com.rennevo.tracesofthefallen.init.ModPotions;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.potion.Potion;

public final class PorcelainLiquids {

	private PorcelainLiquids() {}

	public static List<LiquidDefinition> getDefinitions() {
		return Arrays.asList(
				new LiquidDefinition("serenity", "water", ModPotions.serenity, 2400, 0, new IngredientMatcher("totf:rose", -1)),
				// Cocoa beans are dye metadata 3.
				new LiquidDefinition("bliss", "milk", ModPotions.bliss, 1200, 0, new IngredientMatcher("minecraft:dye", 3)));
	}

	/**
	 * One brewable liquid.
	 */
	public static final class LiquidDefinition {
		public final String type;
		@Nullable public final String forgeFluidName;
		public final Potion potion;
		public final int durationTicks;
		public final int amplifier;
		public final List<IngredientMatcher> ingredients;

		public LiquidDefinition(String type, @Nullable String forgeFluidName, Potion potion, int durationTicks, int amplifier, IngredientMatcher... ingredients) {
			this.type = type;
			this.forgeFluidName = forgeFluidName;
			this.potion = potion;
			this.durationTicks = durationTicks;
			this.amplifier = amplifier;
			this.ingredients = Arrays.asList(ingredients);
		}
	}

	/**
	 * An item by registry name; a negative meta matches every metadata.
	 */
	public static final class IngredientMatcher {
		public final String itemId;
		public final int meta;

		public IngredientMatcher(String itemId, int meta) {
			this.itemId = itemId;
			this.meta = meta;
		}
	}
}
