/*
 * The mod's blocks, each registered under its field name in the "totf" domain together with its
 * block item, and their tile entities. Technical blocks are listed by getTechnicalBlocks so JEI
 * and the creative tab can hide them.
 */
package com.rennevo.tracesofthefallen.init;

import com.rennevo.tracesofthefallen.block.BlockBalance;
import com.rennevo.tracesofthefallen.block.BlockBonepile;
import com.rennevo.tracesofthefallen.block.BlockBonepileFireRune;
import com.rennevo.tracesofthefallen.block.BlockBrassFabricator;
import com.rennevo.tracesofthefallen.block.BlockBushCrate;
import com.rennevo.tracesofthefallen.block.BlockCagedLamp;
import com.rennevo.tracesofthefallen.block.BlockClayPot;
import com.rennevo.tracesofthefallen.block.BlockCrawlerWaxWet;
import com.rennevo.tracesofthefallen.block.BlockDanCoil;
import com.rennevo.tracesofthefallen.block.BlockDecoration;
import com.rennevo.tracesofthefallen.block.BlockGlassFloat;
import com.rennevo.tracesofthefallen.block.BlockGnossicMask;
import com.rennevo.tracesofthefallen.block.BlockGraveMarker;
import com.rennevo.tracesofthefallen.block.BlockGuillotine;
import com.rennevo.tracesofthefallen.block.BlockHandOfGlory;
import com.rennevo.tracesofthefallen.block.BlockRemains;
import com.rennevo.tracesofthefallen.block.BlockRose;
import com.rennevo.tracesofthefallen.block.BlockScrimshaw;
import com.rennevo.tracesofthefallen.block.BlockSkeletonCorpse;
import com.rennevo.tracesofthefallen.block.BlockSkeletonFlower;
import com.rennevo.tracesofthefallen.block.BlockSkullDecoration;
import com.rennevo.tracesofthefallen.block.BlockStoneChest;
import com.rennevo.tracesofthefallen.block.BlockStoneCircle;
import com.rennevo.tracesofthefallen.block.BlockStoneCompartment;
import com.rennevo.tracesofthefallen.block.BlockStonePressurePlate;
import com.rennevo.tracesofthefallen.block.BlockStoneReceiver;
import com.rennevo.tracesofthefallen.block.BlockSubtorch;
import com.rennevo.tracesofthefallen.block.BlockTOFT;
import com.rennevo.tracesofthefallen.block.BlockTOTFGlassPane;
import com.rennevo.tracesofthefallen.block.BlockTOTFHalfSlab;
import com.rennevo.tracesofthefallen.block.BlockTOTFPillar;
import com.rennevo.tracesofthefallen.block.BlockTechnical;
import com.rennevo.tracesofthefallen.block.BlockWetSpecimen;
import com.rennevo.tracesofthefallen.block.BlockWoodenItemFrame;
import com.rennevo.tracesofthefallen.block.TileEntityGraveMarker;
import com.rennevo.tracesofthefallen.block.TileEntityStoneCircle;
import com.rennevo.tracesofthefallen.item.ItemBlockHandOfGlory;
import com.rennevo.tracesofthefallen.item.ItemBlockTechnical;
import com.rennevo.tracesofthefallen.item.ItemBlockWetSpecimen;
import com.rennevo.tracesofthefallen.item.ItemBlockWroughtBomb;
import com.rennevo.tracesofthefallen.item.ItemGraveRose;
import com.rennevo.tracesofthefallen.tile.TileEntityBalance;
import com.rennevo.tracesofthefallen.tile.TileEntityClayPot;
import com.rennevo.tracesofthefallen.tile.TileEntityDanCoil;
import com.rennevo.tracesofthefallen.tile.TileEntityGuillotine;
import com.rennevo.tracesofthefallen.tile.TileEntityLostLoot;
import com.rennevo.tracesofthefallen.tile.TileEntityRemains;
import com.rennevo.tracesofthefallen.tile.TileEntitySkeletonCorpse;
import com.rennevo.tracesofthefallen.tile.TileEntitySkullDecoration;
import com.rennevo.tracesofthefallen.tile.TileEntityStoneChest;
import com.rennevo.tracesofthefallen.tile.TileEntityStoneCompartment;
import com.rennevo.tracesofthefallen.tile.TileEntityStoneReceiver;
import com.rennevo.tracesofthefallen.tile.TileEntityTelescope;
import com.rennevo.tracesofthefallen.tile.TileEntityTent;
import com.rennevo.tracesofthefallen.tile.TileEntityWetSpecimen;
import com.rennevo.tracesofthefallen.tile.TileEntityWoodenItemFrame;
import com.rennevo.tracesofthefallen.tile.TileEntityWroughtCagedLamp;
import com.rennevo.tracesofthefallen.totf.Tags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.BlockStairs;
import net.minecraft.block.BlockWall;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;

@Mod.EventBusSubscriber(modid = Tags.MOD_ID)
public class ModBlocks {

	/**
	 * Each field stays null until registerBlocks runs, so nothing may read these blocks before the
	 * Block registry event.
	 */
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
	public static Block hand_of_glory;
	public static Block dan_coil;
	public static Block clay_pot;
	public static Block stone_circle;
	public static Block stone_compartment;
	public static Block skeleton_flower;
	public static Block scrimshaw;
	public static Block skull_decoration;
	public static Block wooden_item_frame;

	/**
	 * Every registered block with the item registered for it (null for none), in registration order.
	 */
	private static final Map<Block, Item> BLOCKS = new LinkedHashMap<>();
	private static final List<Block> TECHNICAL = new ArrayList<>();

	/**
	 * add() puts each block into BLOCKS with a null item, and a later BLOCKS.put(block, item)
	 * swaps in a custom item. Since re-putting a key in a LinkedHashMap keeps its first position,
	 * the custom item still registers at the block's place. Each such put must come after the
	 * block's add, because add writes null and would wipe an item stored earlier.
	 */
	@SubscribeEvent
	public static void registerBlocks(RegistryEvent.Register<Block> event) {
		bricks_stone = stone("bricks_stone");
		bricks_stone_pillar = add(new BlockTOTFPillar(Material.field_151576_e), "bricks_stone_pillar");
		glass_pane = add(new BlockTOTFGlassPane(), "glass_pane");
		rose = add(new BlockRose(), "rose");
		// ModItems.grave_rose is assigned here as a side effect, so that item field stays null
		// until blocks are registered. registerItems later names it after the block, totf:rose.
		BLOCKS.put(rose, ModItems.grave_rose = new ItemGraveRose(rose));
		balance = add(new BlockBalance(), "balance");
		desk_bell = add(new BlockDecoration(Material.field_151573_f), "desk_bell");
		gnossic_mask = add(new BlockGnossicMask(), "gnossic_mask");
		wet_specimen = add(new BlockWetSpecimen(), "wet_specimen");
		BLOCKS.put(wet_specimen, new ItemBlockWetSpecimen(wet_specimen));
		skeleton_corpse = add(new BlockSkeletonCorpse(Material.field_151576_e), "skeleton_corpse");
		// Gives the corpse its drops from the mod's "blocks/skeleton_corpse" loot table.
		skeleton_corpse.setLootTable(new ResourceLocation(Tags.MOD_ID, "blocks/skeleton_corpse"));
		subtorch = add(new BlockSubtorch(), "subtorch");
		ancestral_sifter_golden = add(new Block(Material.field_151575_d), "ancestral_sifter_golden");
		ancestral_sifter_red = add(new Block(Material.field_151575_d), "ancestral_sifter_red");
		brass_fabricator = add(new BlockBrassFabricator(), "brass_fabricator");
		porcelain_cup = add(new Block(Material.field_151576_e), "porcelain_cup");
		porcelain_pot = add(new Block(Material.field_151576_e), "porcelain_pot");
		spinning_wheel = add(new Block(Material.field_151575_d), "spinning_wheel");
		glass_float_clear_blue = add(new BlockGlassFloat(), "glass_float_clear_blue");
		glass_float_clear_blue_landed = add(new BlockGlassFloat(), "glass_float_clear_blue_landed");
		glass_float_wine_green = add(new BlockGlassFloat(), "glass_float_wine_green");
		glass_float_wine_green_landed = add(new BlockGlassFloat(), "glass_float_wine_green_landed");
		glass_float_longing_blue = add(new BlockGlassFloat(), "glass_float_longing_blue");
		glass_float_longing_blue_landed = add(new BlockGlassFloat(), "glass_float_longing_blue_landed");
		glass_float_blood_red = add(new BlockGlassFloat(), "glass_float_blood_red");
		glass_float_blood_red_landed = add(new BlockGlassFloat(), "glass_float_blood_red_landed");
		salvaged_scaffold = add(new Block(Material.field_151575_d), "salvaged_scaffold");
		// One full-cube box instance is shared by the three tents. The bush crate below gets its
		// own box, 0.875 high, which is 14 of 16 pixels.
		AxisAlignedBB fullBox = new AxisAlignedBB(0, 0, 0, 1, 1, 1);
		// The chained setters hand back the block itself, which is why the result can go straight
		// into toft as a BlockTOFT.
		tent = toft(new BlockTOFT(Material.field_151575_d).setBoundingBox(fullBox).setSpawnGoblins(true), "tent");
		tent_abandoned = toft(new BlockTOFT(Material.field_151575_d).setBoundingBox(fullBox).setSpawnGoblins(true), "tent_abandoned");
		tent_abandoned_idol = toft(new BlockTOFT(Material.field_151575_d).setBoundingBox(fullBox).setSpawnGoblins(true), "tent_abandoned_idol");
		bush_crate = toft(new BlockBushCrate(Material.field_151575_d).setBoundingBox(new AxisAlignedBB(0, 0, 0, 1, 0.875, 1)).setSpawnGoblins(true), "bush_crate");
		lost_crate_potions = toft(new BlockTOFT(Material.field_151575_d), "lost_crate_potions");
		// A BlockRemains is accepted by toft, so it is a BlockTOFT and gets the
		// "blocks/skeleton_crate" loot table like the other crates.
		skeleton_crate = toft(new BlockRemains(Material.field_151575_d), "skeleton_crate");
		grave_marker = add(new BlockGraveMarker(), "grave_marker");
		minecrawler_cocoon = toft(new BlockTOFT(Material.field_151575_d), "minecrawler_cocoon");
		// The technical block is the one entry in TECHNICAL and gets its own ItemBlockTechnical;
		// the put after add keeps that item.
		technical_block = add(new BlockTechnical(), "technical_block");
		BLOCKS.put(technical_block, new ItemBlockTechnical(technical_block));
		TECHNICAL.add(technical_block);
		bricks_stone_carved = stone("bricks_stone_carved");
		bricks_stone_carved_dirty = stone("bricks_stone_carved_dirty");
		bricks_stone_carved_mossy = stone("bricks_stone_carved_mossy");
		bricks_stone_dirty = stone("bricks_stone_dirty");
		bricks_stone_mossy = stone("bricks_stone_mossy");
		bricks_stone_smooth = stone("bricks_stone_smooth");
		bricks_stone_slab = add(new BlockTOTFHalfSlab(Material.field_151576_e), "bricks_stone_slab");
		bricks_stone_stair = add(new BlockStairs(bricks_stone.func_176223_P()) {}, "bricks_stone_stair");
		bricks_stone_wall = add(new BlockWall(bricks_stone), "bricks_stone_wall");
		bonepile = add(new BlockBonepile(), "bonepile");
		// A plain block with hardness 0.5 that borrows the bone pile's sound, so it sounds like
		// bonepile without its behaviour.
		bone_mound = add(new Block(Material.field_151576_e).func_149711_c(0.5F).func_149672_a(BlockBonepile.SOUND_TYPE_BONEPILE), "bone_mound");
		bonepile_fire_rune = add(new BlockBonepileFireRune(), "bonepile_fire_rune");
		crawler_wax_block = add(new Block(Material.field_151571_B).func_149711_c(0.6F).func_149672_a(SoundType.field_185849_b), "crawler_wax_block");
		crawler_wax_wet = add(new BlockCrawlerWaxWet(), "crawler_wax_wet");
		guillotine = add(new BlockGuillotine(Material.field_151573_f), "guillotine");
		stone_chest = add(new BlockStoneChest(), "stone_chest");
		stone_pressure_plate = add(new BlockStonePressurePlate(), "stone_pressure_plate");
		stone_receiver = add(new BlockStoneReceiver(), "stone_receiver");
		wrought_bomb = add(new Block(Material.field_151573_f).func_149711_c(1.0F).func_149672_a(SoundType.field_185852_e), "wrought_bomb");
		BLOCKS.put(wrought_bomb, new ItemBlockWroughtBomb(wrought_bomb));
		wrought_caged_lamp = add(new BlockCagedLamp(), "wrought_caged_lamp");
		hand_of_glory = add(new BlockHandOfGlory(), "hand_of_glory");
		BLOCKS.put(hand_of_glory, new ItemBlockHandOfGlory(hand_of_glory));
		dan_coil = add(new BlockDanCoil(Material.field_151573_f), "dan_coil");
		clay_pot = add(new BlockClayPot(), "clay_pot");
		// An anonymous ItemBlock whose metadata method returns the stack damage unchanged. A clay
		// pot with damage 3 therefore places block metadata 3. The true flag marks the item as
		// having subtypes, so stacks with different damage stay apart.
		BLOCKS.put(clay_pot, new ItemBlock(clay_pot) {
			@Override
			public int func_77647_b(int damage) {
				return damage;
			}
		}.func_77627_a(true));
		stone_circle = add(new BlockStoneCircle(Material.field_151576_e), "stone_circle");
		stone_compartment = add(new BlockStoneCompartment(), "stone_compartment");
		skeleton_flower = add(new BlockSkeletonFlower(Material.field_151585_k), "skeleton_flower");
		scrimshaw = add(new BlockScrimshaw(), "scrimshaw");
		skull_decoration = add(new BlockSkullDecoration(), "skull_decoration");
		wooden_item_frame = add(new BlockWoodenItemFrame(), "wooden_item_frame");

		// Registers every block in insertion order, including those that got custom items. A block
		// added after this loop would never reach the registry.
		for (Block block : BLOCKS.keySet()) {
			event.getRegistry().register(block);
		}
		// Each tile entity is registered as totf:<name>. These names need not match a block field,
		// as lost_loot, telescope and remains show. The id is stored with the tile entity's saved
		// data, so renaming one would orphan tile entities already in worlds.
		tile(TileEntitySkeletonCorpse.class, "skeleton_corpse");
		tile(TileEntityTent.class, "tent");
		tile(TileEntityLostLoot.class, "lost_loot");
		tile(TileEntityClayPot.class, "clay_pot");
		tile(TileEntityDanCoil.class, "dan_coil");
		tile(TileEntityGuillotine.class, "guillotine");
		tile(TileEntitySkullDecoration.class, "skull_decoration");
		tile(TileEntityStoneChest.class, "stone_chest");
		tile(TileEntityStoneCircle.class, "stone_circle");
		tile(TileEntityStoneCompartment.class, "stone_compartment");
		tile(TileEntityStoneReceiver.class, "stone_receiver");
		tile(TileEntityTelescope.class, "telescope");
		tile(TileEntityWoodenItemFrame.class, "wooden_item_frame");
		tile(TileEntityWroughtCagedLamp.class, "wrought_caged_lamp");
		tile(TileEntityBalance.class, "balance");
		tile(TileEntityWetSpecimen.class, "wet_specimen");
		tile(TileEntityRemains.class, "remains");
		tile(TileEntityGraveMarker.class, "grave_marker");
	}

	/**
	 * Runs after registerBlocks has filled BLOCKS. A null value gets a plain ItemBlock, and each
	 * item takes its block's registry name. For example, the clay pot's anonymous item becomes
	 * totf:clay_pot.
	 */
	@SubscribeEvent
	public static void registerItems(RegistryEvent.Register<Item> event) {
		for (Map.Entry<Block, Item> entry : BLOCKS.entrySet()) {
			Item item = entry.getValue() != null ? entry.getValue() : new ItemBlock(entry.getKey());
			event.getRegistry().register(item.setRegistryName(entry.getKey().getRegistryName()));
		}
	}

	/**
	 * Returns a read-only view of the live list, so callers cannot add to it but do see blocks
	 * added during registration.
	 */
	public static Iterable<Block> getTechnicalBlocks() {
		return Collections.unmodifiableList(TECHNICAL);
	}

	/**
	 * Gives the block its registry id totf:<name> and the same string through func_149663_c, then
	 * places it in the mod's creative tab. It stores it in BLOCKS with no item, replacing any item
	 * stored earlier for that block. It returns the block as its own type T, so fields like
	 * subtorch keep their subclass type.
	 */
	private static <T extends Block> T add(T block, String name) {
		block.setRegistryName(Tags.MOD_ID, name);
		block.func_149663_c(Tags.MOD_ID + ":" + name);
		block.func_149647_a(ModCreativeTab.TOTF_TAB);
		BLOCKS.put(block, null);
		return block;
	}

	/**
	 * A tent or crate block, dropping from its own loot table "blocks/<name>".
	 */
	private static Block toft(BlockTOFT block, String name) {
		// add runs first so the block is already in BLOCKS. The loot table path is built from the
		// same name, e.g. "tent" gives totf:blocks/tent.
		add(block, name);
		return block.setLootTable(new ResourceLocation(Tags.MOD_ID, "blocks/" + name));
	}

	/** A stone building block: hardness 1.5, resistance 10, any pickaxe. */
	private static Block stone(String name) {
		// The chained setters return Block, which is why stone returns Block, not a subclass.
		// Harvest level 0 means any pickaxe tier can mine it.
		Block block = add(new Block(Material.field_151576_e), name).func_149711_c(1.5F).func_149752_b(10.0F);
		block.setHarvestLevel("pickaxe", 0);
		return block;
	}

	/**
	 * Ties a tile entity class to a mod-domain id such as totf:balance. Calling it twice with the
	 * same name would clash.
	 */
	private static void tile(Class<? extends TileEntity> type, String name) {
		GameRegistry.registerTileEntity(type, new ResourceLocation(Tags.MOD_ID, name));
	}
}
