/*
 * Lets a player trigger the Hand of Glory effect from the held item up to three times. Each
 * server-side use calls BlockHandOfGlory.activate with the player's sneaking state. Unless the
 * player's field_75098_d capability is set, the use is counted in the stack's damage value, and
 * the third counted use also calls burnOut one block above the player's feet. The tooltip reads
 * the same counter to show either the uses left or the spent line.
 */
package com.rennevo.tracesofthefallen.item;

import com.rennevo.tracesofthefallen.block.BlockHandOfGlory;
import com.rennevo.tracesofthefallen.client.ClientProxy;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemBlockHandOfGlory extends ItemBlock {
	public ItemBlockHandOfGlory(Block block) {
		super(block);
		this.func_77625_d(1);
		this.func_77656_e(BlockHandOfGlory.MAX_USES);
	}
	
	@Override
	public int func_77647_b(int damage) {
		return damage;
	}
	
	@Override
	public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
		ItemStack stack = player.func_184586_b(hand);
		
		if (stack.func_77952_i() < BlockHandOfGlory.MAX_USES) {
			if (!world.field_72995_K) {
				BlockHandOfGlory.activate(world, player, player.func_70093_af());
				if (!player.field_71075_bZ.field_75098_d) {
					// For example, a stack at 2 becomes 3 here: burnOut fires, 3 is stored, and
					// every later use falls through to PASS.
					int used = stack.func_77952_i() + 1;
					// Last use burns the hand out
					if (used >= BlockHandOfGlory.MAX_USES)
						BlockHandOfGlory.burnOut(world, player.field_70165_t, player.field_70163_u + 1.0D, player.field_70161_v);
					stack.func_77964_b(used);
				}
			}
			
			// The 20-tick cooldown and the swing run on both sides, while the effect and the
			// counter run only when field_72995_K is false.
			player.func_184811_cZ().func_185145_a(this, 20);
			player.func_184609_a(hand);
			return new ActionResult(EnumActionResult.SUCCESS, stack);
		} else return new ActionResult(EnumActionResult.PASS, stack);
	}
	
	@Override
	@SideOnly(Side.CLIENT)
	public void func_77624_a(final ItemStack stack, @Nullable final World world, final List<String> tooltip,
	                         final ITooltipFlag advanced) {
		if (stack.func_77952_i() >= BlockHandOfGlory.MAX_USES) {
			tooltip.add(TextFormatting.DARK_GRAY + I18n.func_135052_a("tile.totf:hand_of_glory.spent"));
		} else {
			ClientProxy.addMultiLineDescription(tooltip, TextFormatting.GRAY + I18n.func_135052_a("tile.totf:hand_of_glory.desc"));
			// A stack with damage 1 formats as 2 uses left of 3.
			tooltip.add(TextFormatting.DARK_GRAY + I18n.func_135052_a("tile.totf:hand_of_glory.uses", BlockHandOfGlory.MAX_USES - stack.func_77952_i(), BlockHandOfGlory.MAX_USES));
		}
	}
}
