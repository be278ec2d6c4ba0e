/*
 * The mod's items, each registered under its field name in the "totf" domain. Block items are
 * registered by ModBlocks.
 */
package com.rennevo.tracesofthefallen.init;

import com.rennevo.tracesofthefallen.item.ItemArcaneRelic;
import com.rennevo.tracesofthefallen.item.ItemBoneRattle;
import com.rennevo.tracesofthefallen.item.ItemFossilFangNecklace;
import com.rennevo.tracesofthefallen.item.ItemGoblinNest;
import com.rennevo.tracesofthefallen.item.ItemMinecrawlerGland;
import com.rennevo.tracesofthefallen.item.ItemOldWorldTinkersKit;
import com.rennevo.tracesofthefallen.item.ItemRune;
import com.rennevo.tracesofthefallen.item.ItemTallieCollector;
import com.rennevo.tracesofthefallen.item.ItemWardOfBlades;
import com.rennevo.tracesofthefallen.item.ItemZapCharge;
import com.rennevo.tracesofthefallen.recipe.RecipeTallieCollectorCombine;
import com.rennevo.tracesofthefallen.totf.Tags;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Registered on the Forge event bus, so registerItems and registerRecipes run when Forge fires the
 * item and recipe registry events at startup. Until registerItems has run, every field it assigns
 * is null, and code that reads them earlier sees null.
 */
@Mod.EventBusSubscriber(modid = Tags.MOD_ID)
public class ModItems {

	/**
	 * The public fields are the handles other code uses for these items. registerItems assigns
	 * each one from the value add returns.
	 */
	public static Item arcane_relic;
	public static Item bone_rattle;
	public static Item furred_trout;
	public static Item goblin_idol;
	public static Item rune_of_skimming;
	public static Item sidhe_unknown_reward;
	public static Item silk_spindle;
	public static Item silk_rope;
	public static Item tally_collector;
	public static Item veiled_mask;
	public static Item zap_charge;
	public static Item zap_charge_empty;
	public static Item ward_of_blades;
	public static Item minecrawler_gland;
	public static Item goblin_nest;
	public static Item fossil_fang_necklace;
	public static Item old_world_tinkers_kit;
	/** The grave rose block's item, made with the block by ModBlocks. */
	public static Item grave_rose;

	@SubscribeEvent
	public static void registerItems(RegistryEvent.Register<Item> event) {
		IForgeRegistry<Item> registry = event.getRegistry();
		furred_trout = add(registry, new Item(), "furred_trout");
		goblin_idol = add(registry, new Item(), "goblin_idol");
		// rune_of_skimming is an instance of an anonymous subclass of ItemRune, not of ItemRune
		// itself.
		rune_of_skimming = add(registry, new ItemRune() {}, "rune_of_skimming");
		sidhe_unknown_reward = add(registry, new Item(), "sidhe_unknown_reward");
		silk_spindle = add(registry, new Item(), "silk_spindle");
		silk_rope = add(registry, new Item(), "silk_rope");
		zap_charge_empty = add(registry, new Item(), "zap_charge_empty");
		ward_of_blades = add(registry, new ItemWardOfBlades(), "ward_of_blades");
		old_world_tinkers_kit = add(registry, new ItemOldWorldTinkersKit(), "old_world_tinkers_kit");
		// Built with charm set to true, so this relic is one that counts when worn in the charm
		// slot.
		arcane_relic = add(registry, new ItemArcaneRelic(true), "arcane_relic");
		goblin_nest = add(registry, new ItemGoblinNest(), "goblin_nest");
		bone_rattle = add(registry, new ItemBoneRattle(), "bone_rattle");
		fossil_fang_necklace = add(registry, new ItemFossilFangNecklace(), "fossil_fang_necklace");
		minecrawler_gland = add(registry, new ItemMinecrawlerGland(), "minecrawler_gland");
		zap_charge = add(registry, new ItemZapCharge(), "zap_charge");
		// Worn in the head slot, where skeletons no longer see its wearer (MaskEventHandler).
		veiled_mask = add(registry, new Item() {
			@Override
			public EntityEquipmentSlot getEquipmentSlot(ItemStack stack) {
				return EntityEquipmentSlot.HEAD;
			}
		}.func_77625_d(1), "veiled_mask");
		tally_collector = add(registry, new ItemTallieCollector(), "tally_collector");
	}

	@SubscribeEvent
	public static void registerRecipes(RegistryEvent.Register<IRecipe> event) {
		// The recipe is registered in code under totf:tally_collector_combine. Its registry name
		// is set in the same expression, before register is called.
		event.getRegistry().register(new RecipeTallieCollectorCombine().setRegistryName(Tags.MOD_ID, "tally_collector_combine"));
	}

	/**
	 * Gives the item its registry name, its translation key and the mod's creative tab, then
	 * registers it and returns it for assignment. For "bone_rattle" the registry name is
	 * totf:bone_rattle and the key is totf:bone_rattle, which the game looks up as
	 * item.totf:bone_rattle.name in the lang file.
	 */
	private static Item add(IForgeRegistry<Item> registry, Item item, String name) {
		// The name must be set before registry.register, because Forge registries refuse an entry
		// without a registry name.
		item.setRegistryName(Tags.MOD_ID, name);
		item.func_77655_b(Tags.MOD_ID + ":" + name);
		item.func_77637_a(ModCreativeTab.TOTF_TAB);
		registry.register(item);
		return item;
	}
}
