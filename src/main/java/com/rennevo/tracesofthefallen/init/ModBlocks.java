/*
 * The mod's blocks, each registered under its field name in the "totf" domain together with its
 * block item, and their tile entities. Technical blocks are listed by getTechnicalBlocks so JEI
 * and the creative tab can hide them.
 */
package com.rennevo.tracesofthefallen.init;

import com.rennevo.tracesofthefallen.block.BlockBalance;
import com.rennevo.tracesofthefallen.block.BlockDecoration;
import com.rennevo.tracesofthefallen.block.BlockGnossicMask;
import com.rennevo.tracesofthefallen.block.BlockRose;
import com.rennevo.tracesofthefallen.block.BlockSkeletonCorpse;
import com.rennevo.tracesofthefallen.block.BlockSubtorch;
import com.rennevo.tracesofthefallen.block.BlockTOTFGlassPane;
import com.rennevo.tracesofthefallen.block.BlockTOTFPillar;
import com.rennevo.tracesofthefallen.block.BlockWetSpecimen;
import com.rennevo.tracesofthefallen.item.ItemBlockWetSpecimen;
import com.rennevo.tracesofthefallen.item.ItemGraveRose;
import com.rennevo.tracesofthefallen.tile.TileEntityBalance;
import com.rennevo.tracesofthefallen.tile.TileEntitySkeletonCorpse;
import com.rennevo.tracesofthefallen.tile.TileEntityWetSpecimen;
import com.rennevo.tracesofthefallen.totf.Tags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.BlockStairs;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;

@Mod.EventBusSubscriber(modid = Tags.MOD_ID)
public class ModBlocks {

	public static Block ancestral_sifter_golden;
	public static Block ancestral_sifter_red;
	public static Block balance;
	public static Block bone_mound;
	public static Block bonepile;
	public static Block bonepile_fire_rune;
	public static Block brass_fabricator;
	public static Block bricks_stone;
	public static Block bricks_stone_carved;
	public static Block bricks_stone_carved_dirty;
	public static Block bricks_stone_carved_mossy;
	public static Block bricks_stone_dirty;
	public static Block bricks_stone_mossy;
	public static Block bricks_stone_pillar;
	public static Block bricks_stone_slab;
	public static Block bricks_stone_smooth;
	public static BlockStairs bricks_stone_stair;
	public static Block bricks_stone_wall;
	public static Block bush_crate;
	public static Block crawler_wax_block;
	public static Block crawler_wax_wet;
	public static Block desk_bell;
	public static Block glass_float_clear_blue;
	public static Block glass_float_clear_blue_landed;
	public static Block glass_float_wine_green;
	public static Block glass_float_wine_green_landed;
	public static Block glass_float_longing_blue;
	public static Block glass_float_longing_blue_landed;
	public static Block glass_float_blood_red;
	public static Block glass_float_blood_red_landed;
	public static Block glass_pane;
	public static Block gnossic_mask;
	public static Block grave_marker;
	public static Block guillotine;
	public static Block lost_crate_potions;
	public static Block minecrawler_cocoon;
	public static Block porcelain_cup;
	public static Block porcelain_pot;
	public static Block rose;
	public static Block salvaged_scaffold;
	public static BlockSkeletonCorpse skeleton_corpse;
	public static Block skeleton_crate;
	public static Block spinning_wheel;
	public static Block stone_chest;
	public static Block stone_pressure_plate;
	public static Block stone_receiver;
	public static BlockSubtorch subtorch;
	public static Block technical_block;
	public static Block tent;
	public static Block tent_abandoned;
	public static Block tent_abandoned_idol;
	public static Block wet_specimen;
	public static Block wrought_bomb;
	public static Block wrought_caged_lamp;

	/**
	 * Every registered block with the item registered for it (null for none), in registration order.
	 */
	private static final Map<Block, Item> BLOCKS = new LinkedHashMap<>();
	private static final List<Block> TECHNICAL = new ArrayList<>();

	@SubscribeEvent
	public static void registerBlocks(RegistryEvent.Register<Block> event) {
		bricks_stone = add(new Block(Material.field_151576_e), "bricks_stone");
		bricks_stone_pillar = add(new BlockTOTFPillar(Material.field_151576_e), "bricks_stone_pillar");
		glass_pane = add(new BlockTOTFGlassPane(), "glass_pane");
		rose = add(new BlockRose(), "rose");
		BLOCKS.put(rose, ModItems.grave_rose = new ItemGraveRose(rose));
		balance = add(new BlockBalance(), "balance");
		desk_bell = add(new BlockDecoration(Material.field_151573_f), "desk_bell");
		gnossic_mask = add(new BlockGnossicMask(), "gnossic_mask");
		wet_specimen = add(new BlockWetSpecimen(), "wet_specimen");
		BLOCKS.put(wet_specimen, new ItemBlockWetSpecimen(wet_specimen));
		skeleton_corpse = add(new BlockSkeletonCorpse(Material.field_151576_e), "skeleton_corpse");
		skeleton_corpse.setLootTable(new ResourceLocation(Tags.MOD_ID, "blocks/skeleton_corpse"));
		subtorch = add(new BlockSubtorch(), "subtorch");

		for (Block block : BLOCKS.keySet()) {
			event.getRegistry().register(block);
		}
		tile(TileEntitySkeletonCorpse.class, "skeleton_corpse");
		tile(TileEntityBalance.class, "balance");
		tile(TileEntityWetSpecimen.class, "wet_specimen");
	}

	@SubscribeEvent
	public static void registerItems(RegistryEvent.Register<Item> event) {
		for (Map.Entry<Block, Item> entry : BLOCKS.entrySet()) {
			Item item = entry.getValue() != null ? entry.getValue() : new ItemBlock(entry.getKey());
			event.getRegistry().register(item.setRegistryName(entry.getKey().getRegistryName()));
		}
	}

	public static Iterable<Block> getTechnicalBlocks() {
		return Collections.unmodifiableList(TECHNICAL);
	}

	private static <T extends Block> T add(T block, String name) {
		block.setRegistryName(Tags.MOD_ID, name);
		block.func_149663_c(Tags.MOD_ID + ":" + name);
		block.func_149647_a(ModCreativeTab.TOTF_TAB);
		BLOCKS.put(block, null);
		return block;
	}

	private static void tile(Class<? extends TileEntity> type, String name) {
		GameRegistry.registerTileEntity(type, new ResourceLocation(Tags.MOD_ID, name));
	}
}
