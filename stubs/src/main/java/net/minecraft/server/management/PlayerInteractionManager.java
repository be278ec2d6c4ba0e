// Stand-in for net.minecraft.server.management.PlayerInteractionManager: only what this mod calls.
package net.minecraft.server.management;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;

/** A player's clicks on blocks and in the air, in the game's order of steps. */
public class PlayerInteractionManager {
	public World field_73092_a;
	public EntityPlayerMP field_73090_b;

	public PlayerInteractionManager(World world) {
		this.field_73092_a = world;
	}

	public boolean func_73083_d() {
		return field_73090_b.func_184812_l_();
	}

	/**
	 * processRightClick: a right click in the air. The item's onItemRightClick decides; what it
	 * returns becomes the held stack (creative players keep count and damage).
	 */
	public EnumActionResult func_187250_a(EntityPlayer player, World world, ItemStack stack, EnumHand hand) {
		if (player.func_175149_v() || stack.func_190926_b() || player.func_184811_cZ().func_185141_a(stack.func_77973_b())) return EnumActionResult.PASS;
		PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, hand);
		if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
		int count = stack.func_190916_E(), meta = stack.func_77960_j();
		ActionResult<ItemStack> r = stack.func_77957_a(world, player, hand);
		ItemStack result = r.func_188398_b();
		if (result == stack && result.func_190916_E() == count && result.func_77960_j() == meta) return r.func_188397_a();
		if (r.func_188397_a() == EnumActionResult.FAIL) return r.func_188397_a();
		if (func_73083_d() && result.func_190916_E() < count && result.func_77973_b() == stack.func_77973_b()) {
			result.func_190920_e(count);
			if (result.func_77984_f()) result.func_77964_b(meta);
		}
		player.func_184611_a(hand, result.func_190926_b() ? ItemStack.field_190927_a : result);
		return r.func_188397_a();
	}

	/**
	 * processRightClickBlock: PlayerInteractEvent.RightClickBlock (cancel ends it), the item's
	 * onItemUseFirst, the block's onBlockActivated (not while sneaking with something in a hand),
	 * then the item's onItemUse (creative players keep count and damage).
	 */
	public EnumActionResult func_187251_a(EntityPlayer player, World world, ItemStack stack, EnumHand hand, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ) {
		if (player.func_175149_v()) return EnumActionResult.PASS;
		PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos, facing, new Vec3d(pos.func_177958_n() + hitX, pos.func_177956_o() + hitY, pos.func_177952_p() + hitZ));
		if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
		if (!stack.func_190926_b()) {
			EnumActionResult first = stack.onItemUseFirst(player, world, pos, hand, facing, hitX, hitY, hitZ);
			if (first != EnumActionResult.PASS) return first;
		}
		EnumActionResult result = EnumActionResult.PASS;
		boolean handsEmpty = player.func_184614_ca().func_190926_b() && player.func_184592_cb().func_190926_b();
		if (!player.func_70093_af() || handsEmpty) {
			IBlockState state = world.func_180495_p(pos);
			if (state.func_177230_c().func_180639_a(world, pos, state, player, hand, facing, hitX, hitY, hitZ)) result = EnumActionResult.SUCCESS;
		}
		if (stack.func_190926_b() || result == EnumActionResult.SUCCESS || player.func_184811_cZ().func_185141_a(stack.func_77973_b())) return result;
		int meta = stack.func_77960_j(), count = stack.func_190916_E();
		EnumActionResult used = stack.func_179546_a(player, world, pos, hand, facing, hitX, hitY, hitZ);
		if (func_73083_d()) {
			stack.func_77964_b(meta);
			stack.func_190920_e(count);
		}
		return used;
	}

	/**
	 * tryHarvestBlock: BlockEvent.BreakEvent (cancel keeps the block), then the block's
	 * removedByPlayer (which calls onBlockHarvested); in survival the tool takes wear and, when
	 * the block can be harvested, harvestBlock drops with the tool as it was. Creative: no drops.
	 */
	public boolean func_180237_b(BlockPos pos) {
		World world = field_73092_a;
		EntityPlayer player = field_73090_b;
		IBlockState state = world.func_180495_p(pos);
		if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, state, player))) return false;
		Block block = state.func_177230_c();
		TileEntity te = world.func_175625_s(pos);
		if (func_73083_d()) return block.removedByPlayer(state, world, pos, player, false);
		ItemStack stack = player.func_184614_ca();
		ItemStack tool = stack.func_77946_l();
		boolean canHarvest = block.canHarvestBlock(world, pos, player);
		if (!stack.func_190926_b() && stack.func_77984_f()) {
			stack.func_77972_a(1, player);
			if (stack.func_190926_b()) player.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
		}
		boolean removed = block.removedByPlayer(state, world, pos, player, canHarvest);
		if (removed && canHarvest) block.func_180657_a(world, player, pos, state, te, tool);
		return removed;
	}
}
