// Stand-in for net.minecraft.inventory.InventoryHelper: only what this mod calls.
package net.minecraft.inventory;

import java.util.Random;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** Spills inventories and stacks into the world as item entities. */
public class InventoryHelper {
	private static final Random RANDOM = new Random();

	public static void func_180175_a(World world, BlockPos pos, IInventory inv) {
		for (int i = 0; i < inv.func_70302_i_(); i++) {
			ItemStack s = inv.func_70301_a(i);
			if (!s.func_190926_b()) func_180173_a(world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), s);
		}
	}

	/** One item entity for the whole stack, somewhere inside the block space, with a small random push. */
	public static void func_180173_a(World world, double x, double y, double z, ItemStack stack) {
		EntityItem e = new EntityItem(world, x + 0.1 + RANDOM.nextFloat() * 0.8, y + 0.1 + RANDOM.nextFloat() * 0.8, z + 0.1 + RANDOM.nextFloat() * 0.8, stack.func_77946_l());
		e.field_70159_w = RANDOM.nextGaussian() * 0.05;
		e.field_70181_x = RANDOM.nextGaussian() * 0.05 + 0.2;
		e.field_70179_y = RANDOM.nextGaussian() * 0.05;
		world.func_72838_d(e);
		stack.func_190920_e(0);
	}
}
