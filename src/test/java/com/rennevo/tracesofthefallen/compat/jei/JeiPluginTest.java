package com.rennevo.tracesofthefallen.compat.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennevo.tracesofthefallen.TestHost;
import com.rennevo.tracesofthefallen.client.gui.GuiBrassFabricator;
import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.init.ModItems;
import com.rennevo.tracesofthefallen.init.ModPotions;
import com.rennevo.tracesofthefallen.inventory.ContainerBrassFabricator;
import com.rennevo.tracesofthefallen.misc.PorcelainLiquids.IngredientMatcher;
import com.rennevo.tracesofthefallen.misc.PorcelainLiquids.LiquidDefinition;

import host.Host;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import mezz.jei.JeiRuntimeStandIn;
import mezz.jei.JeiRuntimeStandIn.Layout;
import mezz.jei.api.recipe.VanillaRecipeCategoryUid;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fluids.FluidStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** X1: JEI loads the mod's plugin, whose categories list recipes computed from the mod's data. */
class JeiPluginTest {

	static JeiRuntimeStandIn jei;

	@BeforeAll
	static void start() {
		TestHost.start(false);
		jei = JeiRuntimeStandIn.start();
	}

	@AfterAll
	static void stop() {
		Host.stop();
	}

	static void pluginLoaded() {
		assertTrue(jei.errors.isEmpty(), () -> "plugin failed: " + jei.errors);
		assertEquals(1, jei.plugins.size());
	}

	static List<Item> items(List<ItemStack> stacks) {
		return stacks.stream().map(ItemStack::func_77973_b).collect(Collectors.toList());
	}

	@Test
	void spinningWheelAndGlassFloatPages() {
		pluginLoaded();
		assertEquals(2, jei.recipes.get(SpinningWheelCategory.UID).size());
		Layout wheel = jei.layout(SpinningWheelCategory.UID, 0);
		ItemStack string = wheel.items.slots.get(0).contents.get(0);
		assertEquals(Items.field_151007_F, string.func_77973_b());
		assertEquals(32, string.func_190916_E());
		assertEquals(1, wheel.items.slots.get(1).contents.get(0).func_190916_E());
		assertEquals(ModItems.silk_spindle, wheel.items.slots.get(2).contents.get(0).func_77973_b());
		assertTrue(wheel.items.tooltip(1, 0).contains("§7Sticks placed on the wheel"));
		assertEquals(Item.func_150898_a(ModBlocks.spinning_wheel), ((ItemStack) jei.catalysts.get(SpinningWheelCategory.UID).get(0)).func_77973_b());

		assertEquals(1, jei.recipes.get(GlassFloatCategory.UID).size());
		Layout glass = jei.layout(GlassFloatCategory.UID, 0);
		assertEquals(4, glass.items.slots.get(0).contents.size());
		ItemStack rope = glass.items.slots.get(1).contents.get(0);
		assertEquals(ModItems.silk_rope, rope.func_77973_b());
		assertEquals(2, rope.func_190916_E());
		assertEquals(Items.field_191525_da, glass.items.slots.get(2).contents.get(0).func_77973_b());
		assertTrue(items(glass.items.slots.get(3).contents).contains(ModItems.furred_trout));
		assertTrue(glass.items.tooltip(3, 0).contains("§710% chance of a furred trout"));
		assertEquals(4, jei.catalysts.get(GlassFloatCategory.UID).size());
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Test
	void teapotPagesFromTheLiquidDefinitions() {
		pluginLoaded();
		assertEquals(2, jei.recipes.get(TeapotCategory.UID).size());
		// serenity: water as a fluid, a rose, a serenity cup, the heaters
		Layout tea = jei.layout(TeapotCategory.UID, 0);
		FluidStack water = tea.fluids.slots.get(0).contents.get(0);
		assertEquals("water", water.getFluid().getName());
		assertEquals(Item.func_150898_a(ModBlocks.rose), tea.items.slots.get(1).contents.get(0).func_77973_b());
		ItemStack cup = tea.items.slots.get(2).contents.get(0);
		assertEquals("serenity", jei.subtypeInfo(cup));
		assertEquals("", jei.subtypeInfo(new ItemStack(ModBlocks.porcelain_cup)));
		assertEquals(Arrays.asList(Item.func_150898_a(Blocks.field_189877_df)), items(tea.items.slots.get(3).contents));
		assertEquals(Arrays.asList(Item.func_150898_a(ModBlocks.porcelain_pot), Item.func_150898_a(Blocks.field_189877_df)), items((List) jei.catalysts.get(TeapotCategory.UID)));
		assertTrue(tea.fluids.tooltip(0, 0).contains("§7250 mB per serving"));
		// bliss: milk is no registered fluid, so its bucket fills the item slot 0
		Layout bliss = jei.layout(TeapotCategory.UID, 1);
		assertTrue(bliss.fluids.slots.isEmpty());
		assertEquals(Items.MILK_BUCKET, bliss.items.slots.get(0).contents.get(0).func_77973_b());
		assertEquals(3, bliss.items.slots.get(1).contents.get(0).func_77952_i());
	}

	@Test
	void sifterPagesFromTheLootTables() {
		pluginLoaded();
		List<Object> pages = jei.recipes.get(SifterCategory.UID);
		assertEquals(3, pages.size());
		Layout water = jei.layout(SifterCategory.UID, 1);
		assertEquals("water", water.fluids.slots.get(0).contents.get(0).getFluid().getName());
		assertEquals(2, water.items.slots.get(0).contents.size());
		assertEquals(Items.field_151115_aP, water.items.slots.get(1).contents.get(0).func_77973_b());
		assertTrue(water.items.tooltip(1, 0).contains("§725% chance per roll"));
		assertTrue(water.items.tooltip(0, 0).contains("§7Sifts every 30 seconds"));
		assertTrue(((SifterCategory.Wrapper) water.recipe).getTooltipStrings(0, 50).contains("§7" + "33% chance of nothing"));
		assertTrue(jei.layout(SifterCategory.UID, 0).fluids.slots.isEmpty());
		assertEquals(2, jei.catalysts.get(SifterCategory.UID).size());
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Test
	void hiddenIngredientsAndFabricatorSupport() {
		pluginLoaded();
		// the technical blocks are the goblins area's; with none registered this loop checks nothing yet
		for (Block technical : ModBlocks.getTechnicalBlocks()) {
			assertTrue(jei.isBlacklisted(new ItemStack(technical)));
		}
		assertTrue(jei.isBlacklisted(new ItemStack(ModItems.sidhe_unknown_reward)));
		assertFalse(jei.isBlacklisted(new ItemStack(ModBlocks.porcelain_cup)));

		assertEquals(Arrays.asList(Item.func_150898_a(ModBlocks.brass_fabricator)), items((List) jei.catalysts.get(VanillaRecipeCategoryUid.CRAFTING)));
		JeiRuntimeStandIn.ClickArea area = jei.clickAreas.get(0);
		assertEquals(GuiBrassFabricator.class, area.gui);
		assertEquals(89, area.x);
		JeiRuntimeStandIn.TransferHandler transfer = jei.transferHandlers.get(0);
		assertEquals(ContainerBrassFabricator.class, transfer.container);
		assertEquals(Arrays.asList(0, 9, 18, 36), Arrays.asList(transfer.recipeSlotStart, transfer.recipeSlotCount, transfer.inventorySlotStart, transfer.inventorySlotCount));
	}

	@Test
	void brassFabricatorOpensTheContainerJeiFills() {
		EntityPlayerMP player = TestHost.player(0, 0);
		BlockPos pos = TestHost.FLOOR.func_177982_a(2, 1, 0);
		player.field_70170_p.func_175656_a(pos, ModBlocks.brass_fabricator.func_176223_P());
		TestHost.rightClick(player, pos, EnumFacing.UP);
		ContainerBrassFabricator container = (ContainerBrassFabricator) player.field_71070_bA;
		// recipe slots 0-8 are the grid, 18-53 the player's inventory
		for (int i = 0; i < 9; i++) {
			assertEquals(container.craftMatrix, container.func_75139_a(i).field_75224_c);
		}
		for (int i = 18; i < 54; i++) {
			assertEquals(player.field_71071_by, container.func_75139_a(i).field_75224_c);
		}
		// shift-click moves a grid stack to the player's inventory
		container.func_75139_a(0).func_75215_d(new ItemStack(Items.field_151055_y, 2));
		container.func_82846_b(player, 0);
		assertTrue(container.craftMatrix.func_70301_a(0).func_190926_b());
		// closing hands the grid and the tray back
		container.func_75139_a(4).func_75215_d(new ItemStack(Items.field_151055_y, 3));
		container.func_75139_a(9).func_75215_d(new ItemStack(Items.field_151103_aS));
		player.func_71053_j();
		assertTrue(container.craftMatrix.func_191420_l());
		assertTrue(player.field_71071_by.field_70462_a.stream().anyMatch(s -> s.func_77973_b() == Items.field_151055_y && s.func_190916_E() == 5));
		assertTrue(player.field_71071_by.field_70462_a.stream().anyMatch(s -> s.func_77973_b() == Items.field_151103_aS));
	}

	@Test
	void teapotDefinitionsThatDoNotResolveAreDropped() {
		HeaterRenderer heaters = new HeaterRenderer(jei.getIngredientRenderer(ItemStack.class));
		assertTrue(new TeapotCategory.Wrapper(new LiquidDefinition("a", null, ModPotions.bliss, 20, 0, new IngredientMatcher("minecraft:stick", 0)), null, heaters).isDisplayable());
		assertFalse(new TeapotCategory.Wrapper(new LiquidDefinition("b", "water", ModPotions.bliss, 20, 0, new IngredientMatcher("minecraft:stick", 0), new IngredientMatcher("minecraft:nothing", 0)), null, heaters).isDisplayable());
		assertFalse(new TeapotCategory.Wrapper(new LiquidDefinition("c", "honey", ModPotions.bliss, 20, 0, new IngredientMatcher("minecraft:stick", 0)), null, heaters).isDisplayable());
		assertFalse(new TeapotCategory.Wrapper(new LiquidDefinition("d", "water", ModPotions.bliss, 20, 0), null, heaters).isDisplayable());
	}

	static JsonObject json(String text) {
		return new JsonParser().parse(text).getAsJsonObject();
	}

	@Test
	void sifterTablePathsAndChances() {
		SifterLootTables.Table t = SifterLootTables.parse("fluid/minecraft/water/dimension/-1/biome/minecraft/ocean", json("{}"));
		assertEquals(SifterLootTables.Medium.FLUID, t.medium);
		assertEquals("minecraft:water", t.fluidBlock.toString());
		assertEquals(-1, (int) t.dimension);
		assertEquals("minecraft:ocean", t.biome.toString());
		assertEquals(5, t.specificity());
		assertTrue(SifterLootTables.parse("air/default", json("{}")).isDefault());
		assertEquals("desert", SifterLootTables.parse("lava/biometype/desert", json("{}")).biomeType);
		for (String bad : new String[] {"lava", "air/biome/minecraft", "air/default/x", "stone/default", "air/dimension/x", "fluid/minecraft", "water/biometype/a/b"}) {
			assertNull(SifterLootTables.parse(bad, json("{}")), bad);
		}

		SifterLootTables.Table one = SifterLootTables.parse("water/default", json("{pools:[{rolls:1,entries:["
				+ "{type:'minecraft:empty',weight:1},{name:'minecraft:bone',weight:3,functions:[{function:'minecraft:set_count',count:{min:2.7,max:1}},{function:'set_data',data:{min:4,max:6}}]},"
				+ "{type:'item',name:'minecraft:flint',weight:-5,conditions:[{condition:'random_chance'}]},{type:'tag',name:'x'}]}]}"));
		assertEquals(0.2, one.nothingChance, 1e-9);
		assertEquals(2, one.drops.size());
		SifterLootTables.Drop bone = one.drops.get(0);
		assertEquals(0.6, bone.chance, 1e-9);
		assertEquals(2, bone.minCount);
		assertEquals(2, bone.maxCount);
		assertEquals(4, bone.meta);
		assertFalse(bone.conditional);
		assertEquals(0.0, one.drops.get(1).chance, 1e-9);
		assertTrue(one.drops.get(1).conditional);

		SifterLootTables.Table two = SifterLootTables.parse("air/dimension/1", json("{pools:[{rolls:{min:1,max:3},entries:[{name:'minecraft:bone'}]},{entries:[]}]}"));
		assertEquals(-1, two.nothingChance, 1e-9);
		assertEquals(1.0, two.drops.get(0).chance, 1e-9);
		assertEquals(3, two.drops.get(0).maxRolls);

		assertEquals("13", SifterCategory.formatPercent(0.125));
		assertEquals("2.5", SifterCategory.formatPercent(0.025));
		assertEquals("5", SifterCategory.formatPercent(0.05));
	}
}
