/*
 * Turns a dropped Wrought Bomb item into a placed Wrought Bomb block once the item entity rests on
 * the ground over an air or replaceable spot. Each placement uses up one unit, and the entity is
 * removed when its stack runs out.
 */
package com.rennevo.tracesofthefallen.item;

import com.rennevo.tracesofthefallen.init.ModBlocks;

import net.minecraft.block.Block;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;

/**
 * {@link ItemBlock} for the Wrought Bomb.
 *
 * <p>Overrides {@link #onEntityItemUpdate} so that a dropped item-entity resting on the ground
 * places a Wrought Bomb block at its position, one unit per update tick.
 */
public class ItemBlockWroughtBomb extends ItemBlock {
	
	public ItemBlockWroughtBomb(Block block) {
		super(block);
	}
	
	/**
	 * Called every tick an {@link EntityItem} is in the world. On the server, when the entity is on the ground and
	 * its position is air or replaceable, consume 1 item from the stack and place a Wrought Bomb block there.
	 */
	@Override
	public boolean onEntityItemUpdate(EntityItem entityItem) {
		if (!entityItem.field_70170_p.field_72995_K && entityItem.field_70122_E && !entityItem.field_70128_L) {
			// The 0.1 lift keeps an item sitting exactly on a block top from resolving to the
			// ground block beneath it.
			BlockPos pos = new BlockPos(entityItem.field_70165_t, entityItem.field_70163_u + 0.1D,
					entityItem.field_70161_v);
			if (entityItem.field_70170_p.func_175623_d(pos) ||
					entityItem.field_70170_p.func_180495_p(pos).func_177230_c().func_176200_f(entityItem.field_70170_p, pos)) {
				// Once placed, the bomb occupies this position, so a further unit is placed here
				// only if that block counts as air or replaceable.
				entityItem.field_70170_p.func_175656_a(pos, ModBlocks.wrought_bomb.func_176223_P());
				ItemStack stack = entityItem.func_92059_d();
				stack.func_190918_g(1);
				if (stack.func_190926_b()) entityItem.func_70106_y();
				return true;
			}
		}
		return false;
	}
}
