/*
 * Decorative pot block with six variants whose tile entity holds at most one item. A main-hand
 * right-click on an empty pot moves one item from the player's stack into it. Breaking drops that
 * item, or rolls the clay_pot loot table when the pot is empty. Silk touch and pick-block instead
 * produce the pot as an item carrying the stored item in its StoredItem tag, which placement reads
 * back. A static event handler smashes any pot a projectile hits on the server.
 */
package com.rennevo.tracesofthefallen.block;

import com.rennevo.tracesofthefallen.init.ModCreativeTab;
import com.rennevo.tracesofthefallen.tile.TileEntityClayPot;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Enchantments;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@Mod.EventBusSubscriber(modid = "totf")
public class BlockClayPot extends Block {

	/**
	 * This table is rolled only when the pot is empty, so a filled pot never adds loot on top of
	 * its item.
	 */
	public static final ResourceLocation LOOT_TABLE = new ResourceLocation("totf", "blocks/clay_pot");

	// Six visual variants (0..5)
	public static final PropertyInteger VARIANT = PropertyInteger.func_177719_a("variant", 0, 5);
	/**
	 * Centred footprint 10/16 of a block wide on X and Z, at full block height.
	 */
	private static final AxisAlignedBB CLAY_POT_AABB = new AxisAlignedBB(0.1875, 0.0, 0.1875, 0.8125, 1.0, 0.8125);

	public BlockClayPot() {
		super(Material.field_151576_e);
		func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(VARIANT, 0));
		this.func_149711_c(0.2f).func_149752_b(5f).func_149647_a(ModCreativeTab.TOTF_TAB);
	}

	/**
	 * Any player can harvest the pot, with any tool or none.
	 */
	@Override
	public boolean canHarvestBlock(IBlockAccess world, BlockPos pos, EntityPlayer player) {
		return true;
	}

	@Override
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
		return CLAY_POT_AABB;
	}

	/**
	 * The pot is neither a full nor an opaque cube, so the faces of neighbouring blocks stay
	 * rendered around it.
	 */
	@Override
	public boolean func_149686_d(IBlockState state) {
		return false;
	}

	@Override
	public boolean func_149662_c(IBlockState state) {
		return false;
	}

	@SideOnly(Side.CLIENT)
	public BlockRenderLayer func_180664_k() {
		return BlockRenderLayer.CUTOUT;
	}

	@Override
	public boolean hasTileEntity(IBlockState state) {
		return true;
	}

	@Nullable
	@Override
	public TileEntity createTileEntity(World world, IBlockState state) {
		return new TileEntityClayPot();
	}

	// ---------------------------------------------------------------------------
	// Variant / meta
	// ---------------------------------------------------------------------------

	@Override
	public int func_176201_c(IBlockState state) {
		return state.func_177229_b(VARIANT);
	}

	/**
	 * Round trip with the method above: variant 3 gives meta 3, and 3 & 7 restores variant 3.
	 */
	@Override
	public IBlockState func_176203_a(int meta) {
		// meta maps directly to variant
		return func_176223_P().func_177226_a(VARIANT, meta & 7);
	}

	@Override
	protected BlockStateContainer func_180661_e() {
		return new BlockStateContainer(this, VARIANT);
	}

	// ---------------------------------------------------------------------------
	// Right-click: store a held item
	// ---------------------------------------------------------------------------

	@Override
	public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn,
									EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
		// Off-hand calls are claimed as handled without acting, so only the main hand ever fills
		// the pot.
		if (hand != EnumHand.MAIN_HAND) return true;

		TileEntity te = worldIn.func_175625_s(pos);
		// Returning false from these guards leaves the click unhandled, so the held item's own use
		// can still run.
		if (!(te instanceof TileEntityClayPot)) return false;

		TileEntityClayPot pot = (TileEntityClayPot) te;

		// Already holds something – leave the pot untouched
		if (!pot.getStoredItem().func_190926_b()) return false;

		ItemStack heldItem = playerIn.func_184586_b(hand);
		if (heldItem.func_190926_b()) return false;

		// Server side: store the item and consume one from the stack
		if (!worldIn.field_72995_K) {
			// A one-item copy is stored so the pot never holds a stack, and creative players keep
			// their full stack. The client changes nothing here but still returns true.
			ItemStack toStore = heldItem.func_77946_l();
			toStore.func_190920_e(1);
			pot.setStoredItem(toStore);
			if (!playerIn.field_71075_bZ.field_75098_d) {
				heldItem.func_190918_g(1);
			}
		}
		return true;
	}

	// ---------------------------------------------------------------------------
	// Placement: restore stored item saved in the item stack NBT
	// ---------------------------------------------------------------------------

	@Override
	public void func_180633_a(World worldIn, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
		super.func_180633_a(worldIn, pos, state, placer, stack);
		// A stack without a tag places an empty pot; the tag format read here is the one
		// createPotStack writes.
		if (!stack.func_77942_o()) return;

		TileEntity te = worldIn.func_175625_s(pos);
		if (!(te instanceof TileEntityClayPot)) return;

		NBTTagCompound tag = stack.func_77978_p();
		if (tag.func_74764_b("StoredItem")) {
			((TileEntityClayPot) te).setStoredItem(new ItemStack(tag.func_74775_l("StoredItem")));
		}
	}

	// ---------------------------------------------------------------------------
	// Drops
	// ---------------------------------------------------------------------------

	// Drops the stored item, or the loot table's items when the pot is empty.
	@Override
	public void getDrops(NonNullList<ItemStack> drops, IBlockAccess world, BlockPos pos,
						 IBlockState state, int fortune) {
		// If no clay pot tile entity is found at pos, addContents falls back to the loot table.
		TileEntity te = world.func_175625_s(pos);
		addContents(drops, world, (te instanceof TileEntityClayPot) ? (TileEntityClayPot) te : null);
	}

	private void addContents(NonNullList<ItemStack> drops, IBlockAccess world, @Nullable TileEntityClayPot pot) {
		// The stored item is copied so the drop list does not share the stack held by the tile
		// entity. The loot table is rolled with luck 0, and only when the world is a WorldServer;
		// on any other access nothing is added.
		if (pot != null && !pot.getStoredItem().func_190926_b()) {
			drops.add(pot.getStoredItem().func_77946_l());
		} else if (world instanceof WorldServer) {
			WorldServer ws = (WorldServer) world;
			LootContext ctx = new LootContext.Builder(ws)
					.func_186469_a(0)
					.func_186471_a();
			ws.func_184146_ak().func_186521_a(LOOT_TABLE)
					.func_186462_a(ws.field_73012_v, ctx)
					.forEach(drops::add);
		}
	}

	// Block breaking.
	// Silk-touch: drop the pot itself, keeping any stored item in its NBT.
	// Otherwise: drop the stored item, or the loot table's items when empty.
	@Override
	public void func_180657_a(World worldIn, EntityPlayer player, BlockPos pos, IBlockState state,
							 @Nullable TileEntity te, ItemStack toolStack) {
		// Runs only on the server and uses the tile entity passed in rather than one looked up at
		// pos.
		if (worldIn.field_72995_K) return;

		TileEntityClayPot pot = (te instanceof TileEntityClayPot) ? (TileEntityClayPot) te : null;
		boolean silkTouch = EnchantmentHelper.func_77506_a(Enchantments.field_185306_r, toolStack) > 0;

		if (silkTouch) {
			func_180635_a(worldIn, pos, createPotStack(state, pot));
		} else {
			NonNullList<ItemStack> drops = NonNullList.func_191196_a();
			addContents(drops, worldIn, pot);
			for (ItemStack drop : drops) {
				func_180635_a(worldIn, pos, drop);
			}
		}
	}

	// Middle-click pick block
	@Override
	public ItemStack getPickBlock(IBlockState state, RayTraceResult target, World world, BlockPos pos,
								  EntityPlayer player) {
		TileEntity te = world.func_175625_s(pos);
		return createPotStack(state, (te instanceof TileEntityClayPot) ? (TileEntityClayPot) te : null);
	}

	// Builds an item stack for this pot, NBT-serialising any stored item so it
	// survives a pick-block / silk-touch round trip.
	private ItemStack createPotStack(IBlockState state, @Nullable TileEntityClayPot pot) {
		// The stack's metadata is the variant, so a variant 4 pot yields a pot item with damage 4.
		// The tag is added only when an item is stored, so an empty pot's stack stays untagged.
		ItemStack stack = new ItemStack(Item.func_150898_a(this), 1, func_176201_c(state));
		if (pot != null && !pot.getStoredItem().func_190926_b()) {
			NBTTagCompound tag = new NBTTagCompound();
			tag.func_74782_a("StoredItem", pot.getStoredItem().func_77955_b(new NBTTagCompound()));
			stack.func_77982_d(tag);
		}
		return stack;
	}

	// ---------------------------------------------------------------------------
	// Arrow / projectile impact → smash the pot
	// ---------------------------------------------------------------------------

	@SubscribeEvent
	public static void onProjectileImpact(ProjectileImpactEvent event) {
		RayTraceResult result = event.getRayTraceResult();
		// Only block hits matter: other results return early. The event is never cancelled, so the
		// projectile's own impact handling still runs.
		if (result.field_72313_a != RayTraceResult.Type.BLOCK) return;

		World world = event.getEntity().field_70170_p;
		if (world.field_72995_K) return;

		BlockPos pos = result.func_178782_a();
		// Smashing goes through the normal drop path, and getDrops never adds the pot itself, so a
		// smashed pot drops its item or loot but never the pot.
		if (world.func_180495_p(pos).func_177230_c() instanceof BlockClayPot) {
			// true = drop item(s) as entities
			world.func_175655_b(pos, true);
		}
	}
}
