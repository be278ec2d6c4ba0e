// Stand-in for net.minecraft.block.Block: only what this mod calls.
package net.minecraft.block;

import java.util.Iterator;
import java.util.List;
import java.util.Random;
import javax.annotation.Nullable;
import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Enchantments;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.Mirror;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Block extends IForgeRegistryEntry.Impl<Block> {
	public static final AxisAlignedBB field_185505_j = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);
	@Nullable
	public static final AxisAlignedBB field_185506_k = null;
	private static final Random RANDOM = new Random();
	/** The vanilla name->block registry, read through to ForgeRegistries.BLOCKS. */
	public static final RegistryNamespaced<ResourceLocation, Block> field_149771_c = new RegistryNamespaced<ResourceLocation, Block>() {
		@Override public Block func_82594_a(ResourceLocation key) { return ForgeRegistries.BLOCKS.getValue(key); }
		@Override public void func_82595_a(ResourceLocation key, Block value) { ForgeRegistries.BLOCKS.register(value.setRegistryName(key)); }
		@Override public boolean func_148741_d(ResourceLocation key) { return ForgeRegistries.BLOCKS.containsKey(key); }
		@Override public Iterator<Block> iterator() { return ForgeRegistries.BLOCKS.iterator(); }
	};

	protected final BlockStateContainer field_176227_L;
	private IBlockState defaultState;
	private final Material material;
	private final MapColor mapColor;
	private float hardness;
	private float resistance;
	private SoundType sound = SoundType.field_185851_d;
	private int light;
	private boolean randomTicks;
	private CreativeTabs tab;
	private String translationKey;
	private String harvestTool;
	private int harvestLevel = -1;

	public Block(Material material, MapColor mapColor) {
		this.material = material;
		this.mapColor = mapColor;
		this.field_176227_L = func_180661_e();
		this.defaultState = field_176227_L.func_177621_b();
	}

	public Block(Material material) { this(material, material.func_151565_r()); }

	// ---- registry lookups ----

	@Nullable
	public static Block func_149684_b(String name) {
		ResourceLocation id = new ResourceLocation(name);
		// A numeric id string gives null here, where Minecraft falls back to looking the number up
		// as a block id.
		return ForgeRegistries.BLOCKS.containsKey(id) ? ForgeRegistries.BLOCKS.getValue(id) : null;
	}

	/** Block index in registration order in the low 12 bits, metadata above. */
	public static int func_176210_f(IBlockState state) {
		Block block = state.func_177230_c();
		int id = 0;
		for (Block b : ForgeRegistries.BLOCKS.getValuesCollection()) {
			if (b == block) break;
			id++;
		}
		// The block part is the block's position in the registry's value collection, counted by a
		// linear scan, not the registry's assigned numeric id; an unregistered block gets the
		// collection size.
		return id + (block.func_176201_c(state) << 12);
	}

	// ---- setup ----

	public Block func_149711_c(float hardness) {
		this.hardness = hardness;
		if (resistance < hardness * 5.0F) resistance = hardness * 5.0F;
		return this;
	}

	public Block func_149752_b(float resistance) {
		this.resistance = resistance * 3.0F;
		return this;
	}

	public Block func_149722_s() { return func_149711_c(-1.0F); }
	public Block func_149672_a(SoundType sound) { this.sound = sound; return this; }
	public Block func_149715_a(float value) { this.light = (int) (15.0F * value); return this; }
	public Block func_149647_a(CreativeTabs tab) { this.tab = tab; return this; }
	public Block func_149663_c(String key) { this.translationKey = "tile." + key; return this; }
	/**
	 * With no key set this gives tile. plus the registry name, where Minecraft gives tile.null.
	 */
	public String func_149739_a() { return translationKey == null ? "tile." + getRegistryName() : translationKey; }
	public Block func_149675_a(boolean ticks) { this.randomTicks = ticks; return this; }

	public void setHarvestLevel(String tool, int level) {
		this.harvestTool = tool;
		this.harvestLevel = level;
	}

	@Nullable
	public CreativeTabs func_149708_J() { return tab; }
	public boolean func_149653_t() { return randomTicks; }
	public int func_149738_a(World world) { return 10; }
	public float func_149638_a(@Nullable Entity exploder) { return resistance / 5.0F; }
	public SoundType getSoundType(IBlockState state, World world, BlockPos pos, @Nullable Entity entity) { return sound; }

	// ---- states ----

	protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this); }
	public final IBlockState func_176223_P() { return defaultState; }
	public final IBlockState getDefaultState() { return func_176223_P(); }
	protected final void func_180632_j(IBlockState state) { this.defaultState = state; }
	public IBlockState func_176203_a(int meta) { return func_176223_P(); }
	/**
	 * Returns 0 for any state, where Minecraft throws for a state with properties unless a
	 * subclass overrides this.
	 */
	public int func_176201_c(IBlockState state) { return 0; }
	public IBlockState func_176221_a(IBlockState state, IBlockAccess world, BlockPos pos) { return state; }
	public IBlockState func_185499_a(IBlockState state, Rotation rot) { return state; }
	public IBlockState func_185471_a(IBlockState state, Mirror mirror) { return state; }

	public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
		return func_176203_a(meta);
	}

	public IBlockState getStateForPlacement(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer, EnumHand hand) {
		return func_180642_a(world, pos, facing, hitX, hitY, hitZ, meta, placer);
	}

	// ---- queries (IBlockState delegates here) ----

	public Material func_149688_q(IBlockState state) { return material; }
	public float func_176195_g(IBlockState state, World world, BlockPos pos) { return hardness; }
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) { return field_185505_j; }
	@Nullable
	public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) { return func_185496_a(state, world, pos); }
	public boolean func_149662_c(IBlockState state) { return true; }
	public boolean func_149686_d(IBlockState state) { return true; }
	public boolean func_149730_j(IBlockState state) { return func_149662_c(state); }
	public boolean func_185481_k(IBlockState state) { return state.func_185904_a().func_76218_k() && state.func_185917_h(); }
	public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.SOLID; }
	public boolean isSideSolid(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) { return func_193383_a(world, state, pos, side) == BlockFaceShape.SOLID; }
	public boolean isAir(IBlockState state, IBlockAccess world, BlockPos pos) { return state.func_185904_a() == Material.field_151579_a; }
	public EnumBlockRenderType func_149645_b(IBlockState state) { return EnumBlockRenderType.MODEL; }
	public BlockRenderLayer func_180664_k() { return BlockRenderLayer.SOLID; }
	public int func_149750_m(IBlockState state) { return light; }
	public int getLightValue(IBlockState state, IBlockAccess world, BlockPos pos) { return func_149750_m(state); }
	public boolean func_149744_f(IBlockState state) { return false; }
	public int func_180656_a(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) { return 0; }
	public int func_176211_b(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) { return 0; }
	/**
	 * Always false here; Forge returns true for the top face of netherrack and magma, and of
	 * bedrock in the End.
	 */
	public boolean isFireSource(World world, BlockPos pos, EnumFacing side) { return false; }
	public boolean func_176200_f(IBlockAccess world, BlockPos pos) { return world.func_180495_p(pos).func_185904_a().func_76222_j(); }
	public boolean func_176205_b(IBlockAccess world, BlockPos pos) { return !material.func_76230_c(); }
	public boolean func_176196_c(World world, BlockPos pos) { return world.func_180495_p(pos).func_177230_c().func_176200_f(world, pos); }
	public boolean func_176198_a(World world, BlockPos pos, EnumFacing side) { return func_176196_c(world, pos); }

	// ---- tile entities ----

	public boolean hasTileEntity(IBlockState state) { return this instanceof ITileEntityProvider; }

	@Nullable
	public TileEntity createTileEntity(World world, IBlockState state) {
		return this instanceof ITileEntityProvider ? ((ITileEntityProvider) this).func_149915_a(world, func_176201_c(state)) : null;
	}

	// ---- hooks the world and the player interaction call ----

	public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) { return false; }
	public void func_180633_a(World world, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {}
	public void func_176213_c(World world, BlockPos pos, IBlockState state) {}
	public void func_180663_b(World world, BlockPos pos, IBlockState state) {}
	public void func_189540_a(IBlockState state, World world, BlockPos pos, Block fromBlock, BlockPos fromPos) {}
	public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {}
	public void func_180645_a(World world, BlockPos pos, IBlockState state, Random rand) { func_180650_b(world, pos, state, rand); }
	public boolean func_189539_a(IBlockState state, World world, BlockPos pos, int id, int param) { return false; }
	public void func_180655_c(IBlockState state, World world, BlockPos pos, Random rand) {}
	public void func_180634_a(World world, BlockPos pos, IBlockState state, Entity entity) {}
	public void func_176208_a(World world, BlockPos pos, IBlockState state, EntityPlayer player) {}
	public void func_190948_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {}

	// ---- breaking and drops ----

	public boolean canHarvestBlock(IBlockAccess world, BlockPos pos, EntityPlayer player) {
		IBlockState state = world.func_180495_p(pos);
		// Any non-empty main-hand item counts as the right tool here, whatever its type or level;
		// Forge checks the held tool's class and harvest level against the block's.
		return state.func_185904_a().func_76229_l() || harvestTool == null || !player.func_184614_ca().func_190926_b();
	}

	public boolean removedByPlayer(IBlockState state, World world, BlockPos pos, EntityPlayer player, boolean willHarvest) {
		func_176208_a(world, pos, state, player);
		return world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), world.field_72995_K ? 11 : 3);
	}

	public void func_180657_a(World world, EntityPlayer player, BlockPos pos, IBlockState state, @Nullable TileEntity te, ItemStack stack) {
		// Unlike Minecraft, no mining statistic or food exhaustion is added to the player, and no
		// harvest event is fired.
		if (canSilkHarvest(world, pos, state, player) && EnchantmentHelper.func_77506_a(Enchantments.field_185306_r, stack) > 0) {
			func_180635_a(world, pos, func_180643_i(state));
		} else {
			Enchantment fortune = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("fortune"));
			func_176226_b(world, pos, state, fortune == null ? 0 : EnchantmentHelper.func_77506_a(fortune, stack));
		}
	}

	public boolean canSilkHarvest(World world, BlockPos pos, IBlockState state, EntityPlayer player) {
		return func_149686_d(state) && !hasTileEntity(state);
	}

	/**
	 * The stack's metadata comes from the drop-damage method here; Minecraft uses the state's
	 * metadata when the item has subtypes, else 0.
	 */
	protected ItemStack func_180643_i(IBlockState state) { return new ItemStack(Item.func_150898_a(this), 1, func_180651_a(state)); }

	public final void func_176226_b(World world, BlockPos pos, IBlockState state, int fortune) { func_180653_a(world, pos, state, 1.0F, fortune); }

	public void func_180653_a(World world, BlockPos pos, IBlockState state, float chance, int fortune) {
		if (world.field_72995_K) return;
		for (ItemStack stack : getDrops(world, pos, state, fortune)) {
			if (world.field_73012_v.nextFloat() <= chance) func_180635_a(world, pos, stack);
		}
	}

	public List<ItemStack> getDrops(IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
		NonNullList<ItemStack> drops = NonNullList.func_191196_a();
		getDrops(drops, world, pos, state, fortune);
		return drops;
	}

	public void getDrops(NonNullList<ItemStack> drops, IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
		Random rand = world instanceof World ? ((World) world).field_73012_v : RANDOM;
		int count = quantityDropped(state, fortune, rand);
		for (int i = 0; i < count; i++) {
			Item item = func_180660_a(state, rand, fortune);
			if (item != null && item != Items.field_190931_a) drops.add(new ItemStack(item, 1, func_180651_a(state)));
		}
	}

	public Item func_180660_a(IBlockState state, Random rand, int fortune) { return Item.func_150898_a(this); }
	public int func_149745_a(Random rand) { return 1; }
	public int quantityDropped(IBlockState state, int fortune, Random rand) { return func_149745_a(rand); }
	public int func_180651_a(IBlockState state) { return 0; }

	public ItemStack getPickBlock(IBlockState state, RayTraceResult target, World world, BlockPos pos, EntityPlayer player) { return func_185473_a(world, pos, state); }
	public ItemStack func_185473_a(World world, BlockPos pos, IBlockState state) { return new ItemStack(Item.func_150898_a(this), 1, func_180651_a(state)); }

	public static void func_180635_a(World world, BlockPos pos, ItemStack stack) {
		// The doTileDrops game rule is not checked and no pickup delay is set on the item, unlike
		// Minecraft.
		if (world.field_72995_K || stack.func_190926_b()) return;
		Random r = world.field_73012_v;
		double x = pos.func_177958_n() + 0.25D + r.nextFloat() * 0.5D;
		double y = pos.func_177956_o() + 0.25D + r.nextFloat() * 0.5D;
		double z = pos.func_177952_p() + 0.25D + r.nextFloat() * 0.5D;
		world.func_72838_d(new EntityItem(world, x, y, z, stack));
	}

	@Override
	public String toString() { return "Block{" + getRegistryName() + "}"; }
}
