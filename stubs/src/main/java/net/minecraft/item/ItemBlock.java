// Stand-in for net.minecraft.item.ItemBlock: only what this mod calls.
package net.minecraft.item;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.world.BlockEvent;

/** The item form of a block: right-click places it. Registers itself in Item's block -> item map. */
public class ItemBlock extends Item {
	protected final Block field_150939_a;

	public ItemBlock(Block block) {
		this.field_150939_a = block;
		field_179220_a.put(block, this);
	}

	public Block func_179223_d() { return field_150939_a; }

	/**
	 * Places the block on the clicked face (or into the clicked block when that is replaceable), if the player may
	 * edit there and the block may stand there. Posts BlockEvent.PlaceEvent; a cancelled placement is undone and
	 * keeps the item. One item is used unless the player is in creative mode.
	 */
	@Override
	public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
		IBlockState against = world.func_180495_p(pos);
		if (!against.func_177230_c().func_176200_f(world, pos)) pos = pos.func_177972_a(facing);
		ItemStack stack = player.func_184586_b(hand);
		IBlockState old = world.func_180495_p(pos);
		if (stack.func_190926_b() || pos.func_177956_o() < 0 || pos.func_177956_o() > 255 || !player.func_175151_a(pos, facing, stack)
				|| !old.func_177230_c().func_176200_f(world, pos) || !field_150939_a.func_176198_a(world, pos, facing)) return EnumActionResult.FAIL;
		IBlockState state = field_150939_a.getStateForPlacement(world, pos, facing, hitX, hitY, hitZ, func_77647_b(stack.func_77960_j()), player, hand);
		if (placeBlockAt(stack, player, world, pos, facing, hitX, hitY, hitZ, state)) {
			if (MinecraftForge.EVENT_BUS.post(new BlockEvent.PlaceEvent(new BlockSnapshot(world, pos), against, player, hand))) {
				world.func_180501_a(pos, old, 3);
				return EnumActionResult.FAIL;
			}
			if (!player.field_71075_bZ.field_75098_d) stack.func_190918_g(1);
		}
		return EnumActionResult.SUCCESS;
	}

	/** Sets the state; when it took, applies the stack's BlockEntityTag to the new tile entity and calls onBlockPlacedBy. */
	public boolean placeBlockAt(ItemStack stack, EntityPlayer player, World world, BlockPos pos, EnumFacing side, float hitX, float hitY, float hitZ, IBlockState newState) {
		if (!world.func_180501_a(pos, newState, 11)) return false;
		IBlockState state = world.func_180495_p(pos);
		if (state.func_177230_c() == field_150939_a) {
			NBTTagCompound tag = stack.func_179543_a("BlockEntityTag");
			TileEntity te = world.func_175625_s(pos);
			if (tag != null && te != null) {
				NBTTagCompound t = tag.copy();
				t.func_74768_a("x", pos.func_177958_n());
				t.func_74768_a("y", pos.func_177956_o());
				t.func_74768_a("z", pos.func_177952_p());
				te.func_145839_a(t);
				te.func_70296_d();
			}
			field_150939_a.func_180633_a(world, pos, state, player, stack);
		}
		return true;
	}

	/** Hands the tooltip on to the block. */
	@Override
	public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
		super.func_77624_a(stack, world, tooltip, flag);
		field_150939_a.func_190948_a(stack, world, tooltip, flag);
	}

	@Override
	public String func_77658_a() { return field_150939_a.func_149739_a(); }

	@Override
	public CreativeTabs func_77640_w() { return field_150939_a.func_149708_J(); }
}
