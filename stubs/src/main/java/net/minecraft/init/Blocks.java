// Stand-in for net.minecraft.init.Blocks: only the vanilla blocks this mod names, plus furnace,
// hopper and beacon (the profiler's ticking references). Each is registered as minecraft:<id>.
package net.minecraft.init;

import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.block.BlockChest;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.BlockFalling;
import net.minecraft.block.BlockPlanks;
import net.minecraft.block.BlockRail;
import net.minecraft.block.BlockSkull;
import net.minecraft.block.BlockTorch;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityBeacon;
import net.minecraft.tileentity.TileEntityFurnace;
import net.minecraft.tileentity.TileEntityHopper;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Blocks {
	private static final AxisAlignedBB FULL = Block.field_185505_j;
	private static final AxisAlignedBB POST = new AxisAlignedBB(0.375D, 0.0D, 0.375D, 0.625D, 1.0D, 0.625D);
	private static final AxisAlignedBB POST_COLLISION = new AxisAlignedBB(0.375D, 0.0D, 0.375D, 0.625D, 1.5D, 0.625D);
	private static final SoundType WOOD = SoundType.field_185848_a, GROUND = SoundType.field_185849_b, STONE = SoundType.field_185851_d;

	public static final Block field_150350_a = reg("air", new Shaped(Material.field_151579_a, FULL, null, EnumBlockRenderType.INVISIBLE, false), 0, 0, null, 0);
	public static final Block AIR = field_150350_a;
	/**
	 * Stone and grass are plain blocks here; in vanilla, stone drops cobblestone, and grass drops
	 * dirt and spreads onto nearby dirt.
	 */
	public static final Block field_150348_b = reg("stone", new Block(Material.field_151576_e), 1.5F, 10, STONE, 0);
	public static final Block field_150349_c = reg("grass", new Block(Material.field_151577_b), 0.6F, 0, GROUND, 0);
	public static final Block field_150346_d = reg("dirt", new Block(Material.field_151578_c), 0.5F, 0, GROUND, 0);
	public static final Block field_150347_e = reg("cobblestone", new Block(Material.field_151576_e), 2, 10, STONE, 0);
	public static final Block field_150344_f = reg("planks", new BlockPlanks(), 2, 5, WOOD, 0);
	public static final Block field_150357_h = reg("bedrock", new Block(Material.field_151576_e), -1, 6000000, STONE, 0);
	/**
	 * Water and lava are shaped blocks that render INVISIBLE and have nothing that makes them
	 * flow, unlike vanilla's liquid blocks, which render as LIQUID and spread.
	 */
	public static final Block field_150355_j = reg("water", new Shaped(Material.field_151586_h, FULL, null, EnumBlockRenderType.INVISIBLE, false), 100, 0, null, 0);
	public static final Block field_150353_l = reg("lava", new Shaped(Material.field_151587_i, FULL, null, EnumBlockRenderType.INVISIBLE, false), 100, 0, null, 1);
	/**
	 * Fire here never spreads or burns out, as vanilla fire does on its block ticks.
	 */
	public static final Block field_150480_ab = reg("fire", new Shaped(Material.field_151581_o, FULL, null, EnumBlockRenderType.MODEL, false), 0, 0, null, 1);
	public static final Block field_189877_df = reg("magma", new Block(Material.field_151576_e), 0.5F, 0, STONE, 0.2F);
	public static final Block field_150354_m = reg("sand", new BlockFalling(), 0.5F, 0, GROUND, 0);
	public static final Block field_150351_n = reg("gravel", new BlockFalling(), 0.6F, 0, GROUND, 0);
	/**
	 * Ores are plain blocks; vanilla coal, lapis, diamond, redstone and emerald ores drop their
	 * mineral and experience instead of the ore block.
	 */
	public static final Block field_150352_o = reg("gold_ore", new Block(Material.field_151576_e), 3, 5, STONE, 0);
	public static final Block field_150366_p = reg("iron_ore", new Block(Material.field_151576_e), 3, 5, STONE, 0);
	public static final Block field_150365_q = reg("coal_ore", new Block(Material.field_151576_e), 3, 5, STONE, 0);
	public static final Block field_150369_x = reg("lapis_ore", new Block(Material.field_151576_e), 3, 5, STONE, 0);
	/**
	 * Vanilla web drops string and slows entities inside it; this one only lacks a collision box
	 * and has a drop count of 1.
	 */
	public static final Block field_150321_G = reg("web", new Shaped(Material.field_151569_G, FULL, null, EnumBlockRenderType.MODEL, true), 4, 0, STONE, 0);
	public static final Block field_150322_A = reg("sandstone", new Block(Material.field_151576_e), 0.8F, 0, STONE, 0);
	public static final BlockBush field_150338_P = reg("brown_mushroom", new BlockBush() {
		@Override
		protected boolean func_185514_i(IBlockState soil) { return soil.func_185913_b(); }
	}, 0, 0, SoundType.field_185850_c, 0.125F);
	public static final Block field_150478_aa = reg("torch", new BlockTorch(), 0, 0, WOOD, 0.9375F);
	public static final BlockChest field_150486_ae = reg("chest", new BlockChest(BlockChest.Type.BASIC), 2.5F, 0, WOOD, 0);
	public static final Block field_150482_ag = reg("diamond_ore", new Block(Material.field_151576_e), 3, 5, STONE, 0);
	public static final Block field_150448_aq = reg("rail", new BlockRail(), 0.7F, 0, SoundType.field_185852_e, 0);
	public static final Block field_150450_ax = reg("redstone_ore", new Block(Material.field_151576_e), 3, 5, STONE, 0);
	public static final Block field_150439_ay = reg("lit_redstone_ore", new Block(Material.field_151576_e), 3, 5, STONE, 0.625F);
	/**
	 * The box is the bare post; vanilla fences widen it toward connected neighbours.
	 */
	public static final Block field_180407_aO = reg("fence", new Shaped(Material.field_151575_d, POST, POST_COLLISION, EnumBlockRenderType.MODEL, true), 2, 5, WOOD, 0);
	public static final Block field_150417_aV = reg("stonebrick", new Block(Material.field_151576_e), 1.5F, 10, STONE, 0);
	public static final BlockChest field_150447_bR = reg("trapped_chest", new BlockChest(BlockChest.Type.TRAP), 2.5F, 0, WOOD, 0);
	public static final BlockSkull field_150465_bP = reg("skull", new BlockSkull(), 1, 0, STONE, 0);
	public static final Block field_150412_bA = reg("emerald_ore", new Block(Material.field_151576_e), 3, 5, STONE, 0);
	public static final Block field_150406_ce = reg("stained_hardened_clay", new Block(Material.field_151576_e), 1.25F, 7, STONE, 0);
	public static final Block field_150405_ch = reg("hardened_clay", new Block(Material.field_151576_e), 1.25F, 7, STONE, 0);
	public static final Block field_180399_cE = reg("slime", new Block(Material.field_151571_B), 0, 0, GROUND, 0);
	public static final Block field_180401_cv = reg("barrier", new Shaped(Material.field_151592_s, FULL, FULL, EnumBlockRenderType.INVISIBLE, false), -1, 6000001, null, 0);
	public static final Block field_180406_aS = reg("dark_oak_fence", new Shaped(Material.field_151575_d, POST, POST_COLLISION, EnumBlockRenderType.MODEL, true), 2, 5, WOOD, 0);
	public static final Block field_180395_cM = reg("red_sandstone", new Block(Material.field_151576_e), 0.8F, 0, STONE, 0);
	/**
	 * TileBlock adds no facing or use handling, while vanilla furnace and hopper face a direction
	 * and all three open an interface when used; this furnace also never swaps to a lit block.
	 */
	public static final Block field_150460_al = reg("furnace", new TileBlock(Material.field_151576_e, TileEntityFurnace::new), 3.5F, 0, STONE, 0);
	public static final Block field_150438_bZ = reg("hopper", new TileBlock(Material.field_151573_f, TileEntityHopper::new), 3, 8, SoundType.field_185852_e, 0);
	public static final Block field_150461_bJ = reg("beacon", new TileBlock(Material.field_151592_s, TileEntityBeacon::new), 3, 0, SoundType.field_185853_f, 1);

	/** Names, sets up (hardness -1: unbreakable; resistance 0: from hardness) and registers one block. */
	private static <T extends Block> T reg(String id, T block, float hardness, float resistance, @Nullable SoundType sound, float light) {
		block.func_149711_c(hardness);
		if (resistance > 0) block.func_149752_b(resistance);
		if (sound != null) block.func_149672_a(sound);
		block.func_149715_a(light);
		block.setRegistryName(new ResourceLocation("minecraft", id));
		ForgeRegistries.BLOCKS.register(block);
		return block;
	}

	/** A block whose shape is given: a box, a collision box (null: walk through), a render type, and whether it drops itself. */
	private static class Shaped extends Block {
		private final AxisAlignedBB box;
		@Nullable private final AxisAlignedBB collision;
		private final EnumBlockRenderType render;
		private final boolean drops;

		Shaped(Material material, AxisAlignedBB box, @Nullable AxisAlignedBB collision, EnumBlockRenderType render, boolean drops) {
			super(material);
			this.box = box;
			this.collision = collision;
			this.render = render;
			this.drops = drops;
		}

		@Override public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) { return box; }
		@Nullable @Override public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) { return collision; }
		@Override public boolean func_149686_d(IBlockState state) { return box == FULL && collision != null; }
		@Override public boolean func_149662_c(IBlockState state) { return func_149686_d(state) && state.func_185904_a().func_76218_k(); }
		@Override public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return func_149686_d(state) ? BlockFaceShape.SOLID : BlockFaceShape.UNDEFINED; }
		@Override public EnumBlockRenderType func_149645_b(IBlockState state) { return render; }
		@Override public int func_149745_a(java.util.Random rand) { return drops ? 1 : 0; }
	}

	/** A plain full block carrying a ticking tile entity. */
	private static class TileBlock extends BlockContainer {
		private final Supplier<TileEntity> factory;

		TileBlock(Material material, Supplier<TileEntity> factory) {
			super(material);
			this.factory = factory;
		}

		@Override public TileEntity func_149915_a(World world, int meta) { return factory.get(); }
		@Override public EnumBlockRenderType func_149645_b(IBlockState state) { return EnumBlockRenderType.MODEL; }
	}
}
