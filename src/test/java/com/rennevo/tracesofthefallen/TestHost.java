package com.rennevo.tracesofthefallen;

import host.Host;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/** Shared steps of the tests: start the host with the mod, stand a player on a stone floor, act as the player would. */
public final class TestHost {

	/** Top of the test floor: tests build at FLOOR.up(). */
	public static final BlockPos FLOOR = new BlockPos(0, 100, 0);

	private TestHost() {}

	/** Starts the host (server side, or with the client side) and lays a 15x15 stone floor at FLOOR. */
	public static WorldServer start(boolean client) {
		WorldServer world = Host.start(1L, client).func_71218_a(0);
		for (BlockPos pos : BlockPos.func_177975_b(FLOOR.func_177982_a(-7, 0, -7), FLOOR.func_177982_a(7, 0, 7))) {
			world.func_175656_a(pos, Blocks.field_150348_b.func_176223_P());
		}
		return world;
	}

	/** A survival player standing on the floor at the given offset from FLOOR.up(). */
	public static EntityPlayerMP player(int dx, int dz) {
		return Host.joinPlayer("Tester", FLOOR.func_177982_a(dx, 1, dz));
	}

	public static void hold(EntityPlayerMP player, ItemStack stack) {
		player.func_184611_a(EnumHand.MAIN_HAND, stack);
	}

	/** Right-clicks the block's given face with the main hand, as the game does. */
	public static EnumActionResult rightClick(EntityPlayerMP player, BlockPos pos, EnumFacing face) {
		return player.field_71134_c.func_187251_a(player, player.field_70170_p, player.func_184614_ca(), EnumHand.MAIN_HAND, pos, face, 0.5F, 0.5F, 0.5F);
	}

	/** Right-clicks the air with the main hand. */
	public static EnumActionResult use(EntityPlayerMP player) {
		return player.field_71134_c.func_187250_a(player, player.field_70170_p, player.func_184614_ca(), EnumHand.MAIN_HAND);
	}

	/** Places a block as a player would: right-clicks the top of the block below with its item. */
	public static IBlockState place(EntityPlayerMP player, BlockPos pos, ItemStack stack) {
		hold(player, stack);
		rightClick(player, pos.func_177977_b(), EnumFacing.UP);
		return player.field_70170_p.func_180495_p(pos);
	}

	/** The stacks of the item entities lying within a block of pos (e.g. what a break dropped); they are taken away. */
	public static List<ItemStack> drops(World world, BlockPos pos) {
		List<ItemStack> stacks = new ArrayList<>();
		for (EntityItem item : world.func_72872_a(EntityItem.class, new AxisAlignedBB(pos).func_186662_g(1.0D))) {
			stacks.add(item.func_92059_d());
			world.func_72973_f(item);
		}
		return stacks;
	}

	/** Breaks the block as the player, with what it holds. */
	public static boolean breakBlock(EntityPlayerMP player, BlockPos pos) {
		return player.field_71134_c.func_180237_b(pos);
	}
}
