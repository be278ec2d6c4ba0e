// Stand-in for net.minecraft.init.Items: only what this mod calls (plus the item forms of the vanilla blocks it names).
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemFishFood;
import net.minecraft.item.ItemSpade;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/** The vanilla items the mod names, registered under their minecraft ids. */
public class Items {
	public static final Item field_190931_a = reg(new ItemBlock(Blocks.field_150350_a), "air");
	public static final Item field_151007_F = reg(new Item(), "string");
	public static final Item field_151055_y = reg(new Item(), "stick");
	public static final Item field_191525_da = reg(new Item(), "iron_nugget");
	public static final Item field_151074_bl = reg(new Item(), "gold_nugget");
	public static final Item field_151103_aS = reg(new Item(), "bone");
	public static final Item field_151145_ak = reg(new Item(), "flint");
	public static final Item field_151100_aR = reg(new Item().func_77627_a(true), "dye");
	public static final Item field_151115_aP = reg(new ItemFishFood(), "fish");
	/**
	 * Swords and the pickaxe are plain items with a stack size of 1 and vanilla durability;
	 * vanilla's ItemSword and ItemPickaxe also add attack damage and mining speed.
	 */
	public static final Item field_151041_m = reg(tool(new Item(), 59), "wooden_sword");
	public static final Item field_151052_q = reg(tool(new Item(), 131), "stone_sword");
	public static final Item field_151040_l = reg(tool(new Item(), 250), "iron_sword");
	public static final Item field_151035_b = reg(tool(new Item(), 250), "iron_pickaxe");
	public static final Item field_151038_n = reg(new ItemSpade(59), "wooden_shovel");
	/**
	 * Plain items limited to stacks of one; vanilla buckets place water or clear effects, and
	 * vanilla potions apply their effects when drunk.
	 */
	public static final Item WATER_BUCKET = reg(new Item().func_77625_d(1), "water_bucket");
	public static final Item MILK_BUCKET = reg(new Item().func_77625_d(1), "milk_bucket");
	public static final Item POTIONITEM = reg(new Item().func_77625_d(1), "potion");

	static {
		for (Block b : new Block[] {Blocks.field_150348_b, Blocks.field_150349_c, Blocks.field_150346_d, Blocks.field_150347_e, Blocks.field_150344_f,
				Blocks.field_150357_h, Blocks.field_150354_m, Blocks.field_150351_n, Blocks.field_150352_o, Blocks.field_150366_p, Blocks.field_150365_q,
				Blocks.field_150369_x, Blocks.field_150322_A, Blocks.field_150321_G, Blocks.field_150338_P, Blocks.field_150478_aa, Blocks.field_150486_ae,
				Blocks.field_150482_ag, Blocks.field_150448_aq, Blocks.field_150450_ax, Blocks.field_150417_aV, Blocks.field_150405_ch, Blocks.field_150406_ce,
				Blocks.field_150412_bA, Blocks.field_150447_bR, Blocks.field_180395_cM, Blocks.field_180399_cE, Blocks.field_180401_cv, Blocks.field_180406_aS,
				Blocks.field_180407_aO, Blocks.field_189877_df})
			reg(new ItemBlock(b), b.getRegistryName().func_110623_a());
		// other vanilla items the mod names
		for (String name : new String[] {"bread", "arrow", "ender_pearl", "golden_apple", "rotten_flesh", "emerald", "gold_ingot", "slime_ball"}) reg(new Item(), name);
	}

	private static Item tool(Item item, int uses) { return item.func_77625_d(1).func_77656_e(uses); }

	private static Item reg(Item item, String name) {
		ForgeRegistries.ITEMS.register(item.setRegistryName("minecraft", name));
		return item;
	}
}
