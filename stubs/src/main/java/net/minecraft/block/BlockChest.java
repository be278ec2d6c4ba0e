// Stand-in for net.minecraft.block.BlockChest: only what this mod calls.
// A 27-slot TileEntityChest; FACING is the front, turned to the placer. The trapped kind gives
// redstone power while players have it open. Breaking spills the contents.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * Unlike the game's chest, this one never joins a neighbouring chest into a double chest. It also
 * does not override the render type, so it keeps the stub BlockContainer's invisible type, where
 * the game draws its chest as an animated entity block.
 */
public class BlockChest extends BlockContainer {
	public static final PropertyDirection field_176459_a = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);
	private static final AxisAlignedBB CHEST_AABB = new AxisAlignedBB(0.0625D, 0.0D, 0.0625D, 0.9375D, 0.875D, 0.9375D);
	public final Type field_149956_a;

	public enum Type { BASIC, TRAP }

	public BlockChest(Type type) {
		super(Material.field_151575_d);
		this.field_149956_a = type;
		func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176459_a, EnumFacing.NORTH));
	}

	@Override
	protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176459_a); }

	@Override
	public TileEntity func_149915_a(World world, int meta) { return new TileEntityChest(); }

	@Override
	public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
		return func_176223_P().func_177226_a(field_176459_a, placer.func_174811_aO().func_176734_d());
	}

	/**
	 * The game also updates comparator output here after spilling the contents; this stub does
	 * not.
	 */
	@Override
	public void func_180663_b(World world, BlockPos pos, IBlockState state) {
		TileEntity te = world.func_175625_s(pos);
		if (te instanceof TileEntityChest) InventoryHelper.func_180175_a(world, pos, (TileEntityChest) te);
		super.func_180663_b(world, pos, state);
	}

	@Override
	public IBlockState func_176203_a(int meta) {
		EnumFacing f = EnumFacing.func_82600_a(meta);
		return func_176223_P().func_177226_a(field_176459_a, f.func_176740_k() == EnumFacing.Axis.Y ? EnumFacing.NORTH : f);
	}

	@Override
	public int func_176201_c(IBlockState state) { return state.func_177229_b(field_176459_a).func_176745_a(); }

	@Override
	public IBlockState func_185499_a(IBlockState state, Rotation rot) { return state.func_177226_a(field_176459_a, rot.func_185831_a(state.func_177229_b(field_176459_a))); }

	@Override
	public IBlockState func_185471_a(IBlockState state, Mirror mirror) { return state.func_185907_a(mirror.func_185800_a(state.func_177229_b(field_176459_a))); }

	@Override
	public boolean func_149744_f(IBlockState state) { return field_149956_a == Type.TRAP; }

	@Override
	public int func_180656_a(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) {
		if (field_149956_a != Type.TRAP) return 0;
		TileEntity te = world.func_175625_s(pos);
		return te instanceof TileEntityChest ? Math.max(0, Math.min(15, ((TileEntityChest) te).field_145987_o)) : 0;
	}

	@Override
	public int func_176211_b(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) { return side == EnumFacing.UP ? func_180656_a(state, world, pos, side) : 0; }

	@Override public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) { return CHEST_AABB; }
	@Override public boolean func_149662_c(IBlockState state) { return false; }
	@Override public boolean func_149686_d(IBlockState state) { return false; }
	@Override public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.UNDEFINED; }
}
