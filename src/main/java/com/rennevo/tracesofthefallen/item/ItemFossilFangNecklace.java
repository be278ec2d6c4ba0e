/*
 * Single-stack item with a fixed number of uses that summons evoker fangs on the server. Standing,
 * it makes a straight row of 16 fangs ahead of the player; sneaking, it makes two rings around the
 * player. Both patterns turn the player's yaw into horizontal points and pass each one to
 * spawnFangs, which searches a short vertical range for ground to stand the fang on. Each use
 * outside creative mode raises the item damage by one and breaks the stack once it reaches the
 * maximum. The tooltip shows the remaining uses as maximum minus damage.
 */
package com.rennevo.tracesofthefallen.item;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.client.ClientProxy;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityEvokerFangs;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemFossilFangNecklace extends Item {

	private static final int LINE_LENGTH = 16;
	/**
	 * Cooldown in ticks, applied after every use on both sides.
	 */
	private static final int COOLDOWN = 50;

	public ItemFossilFangNecklace() {
		this.func_77625_d(1);
		this.func_77656_e(Settings.miscSettings.fossilFangNecklaceUses);
	}

	@Override
	public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
		ItemStack stack = player.func_184586_b(hand);
		if (!world.field_72995_K) {
			if (player.func_70093_af()) {
				castCircle(world, player);
			} else {
				castLine(world, player);
			}

			world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundEvents.field_191244_bn, SoundCategory.PLAYERS, 1.0F, 1.0F);

			if (!player.field_71075_bZ.field_75098_d) {
				// Breaking is decided here by hand: with 10 uses, damage climbs from 0 to 9 over
				// nine uses, and on the tenth next equals 10, so the stack is removed.
				int next = stack.func_77952_i() + 1;
				if (next >= stack.func_77958_k()) {
					player.func_70669_a(stack);
					stack.func_190918_g(1);
				} else {
					stack.func_77964_b(next);
				}
			}
		}

		// Cooldown and arm swing sit outside the server check, so the client applies them at once
		// as well.
		player.func_184811_cZ().func_185145_a(this, COOLDOWN);
		player.func_184609_a(hand);
		return new ActionResult<>(EnumActionResult.SUCCESS, stack);
	}

	private static void castLine(World world, EntityPlayer player) {
		// Adding 90 degrees to the yaw gives an angle whose cosine and sine are the x and z of the
		// player's facing direction.
		float angle = (float) Math.toRadians(player.field_70177_z + 90.0F);
		double baseY = player.field_70163_u - 1.0;
		double yLimit = player.field_70163_u + 1.0;
		for (int i = 0; i < LINE_LENGTH; i++) {
			// At 1.25-block spacing the first fang is 1.25 blocks away and the sixteenth is 20
			// blocks away. The index is also the spawn delay, so the row rises outward one tick
			// per fang.
			double dist = 1.25 * (i + 1);
			double x = player.field_70165_t + MathHelper.func_76134_b(angle) * dist;
			double z = player.field_70161_v + MathHelper.func_76126_a(angle) * dist;
			spawnFangs(world, player, x, z, baseY, yLimit, angle, i);
		}
	}

	private static void castCircle(World world, EntityPlayer player) {
		float baseAngle = (float) Math.toRadians(player.field_70177_z + 90.0F);
		double baseY = player.field_70163_u - 1.0;
		double yLimit = player.field_70163_u + 1.0;

		double innerRadius = 1.5;
		int innerCount = 5;
		for (int i = 0; i < innerCount; i++) {
			// 0.4 pi is 72 degrees, so five fangs sit evenly around the inner ring of radius 1.5,
			// all with no delay.
			float angle = baseAngle + (float) i * (float) Math.PI * 0.4F;
			double x = player.field_70165_t + MathHelper.func_76134_b(angle) * innerRadius;
			double z = player.field_70161_v + MathHelper.func_76126_a(angle) * innerRadius;
			spawnFangs(world, player, x, z, baseY, yLimit, angle, 0);
		}

		double outerRadius = 2.5;
		int outerCount = 8;
		for (int i = 0; i < outerCount; i++) {
			// Eight outer points 45 degrees apart, shifted by the same 72 degrees; a delay of 3
			// makes them rise three ticks after the inner ring.
			float offset = (float) i * (float) Math.PI * 2.0F / (float) outerCount + (float) Math.PI * 0.4F;
			float angle = baseAngle + offset;
			double x = player.field_70165_t + MathHelper.func_76134_b(angle) * outerRadius;
			double z = player.field_70161_v + MathHelper.func_76126_a(angle) * outerRadius;
			spawnFangs(world, player, x, z, baseY, yLimit, angle, 3);
		}
	}

	/**
	 * Starts at the block containing topY and steps down until the block below has a solid top.
	 * For a player at y 64.0 it tests pos at 65, 64, 63 and 62, then stops. If the found position
	 * is not air, the fang is raised by the top of that block's collision box, so it stands on
	 * partial blocks. If nothing is found, no fang spawns.
	 */
	private static void spawnFangs(World world, EntityPlayer caster, double x, double z, double baseY, double topY, float rotation, int delayTicks) {
		BlockPos pos = new BlockPos(x, topY, z);
		boolean found = false;
		double yOffset = 0.0;
		// Search downwards for a block with a solid top face to stand the fangs on.
		do {
			BlockPos below = pos.func_177977_b();
			if (world.func_180495_p(below).isSideSolid(world, below, EnumFacing.UP)) {
				if (!world.func_175623_d(pos)) {
					IBlockState state = world.func_180495_p(pos);
					AxisAlignedBB box = state.func_185890_d(world, pos);
					if (box != null) {
						yOffset = box.field_72337_e;
					}
				}
				found = true;
				break;
			}
			pos = pos.func_177977_b();
		} while (pos.func_177956_o() >= MathHelper.func_76128_c(baseY) - 1);

		if (found) {
			world.func_72838_d(new EntityEvokerFangs(world, x, (double) pos.func_177956_o() + yOffset, z, rotation, delayTicks, caster));
		}
	}

	@Override
	@SideOnly(Side.CLIENT)
	public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
		ClientProxy.addMultiLineDescription(tooltip, TextFormatting.GRAY + I18n.func_135052_a("item.totf:fossil_fang_necklace.desc"));
		// Remaining uses are maximum minus damage, e.g. maximum 10 with damage 3 shows 7 of 10.
		tooltip.add(TextFormatting.DARK_GRAY + I18n.func_135052_a("item.totf:fossil_fang_necklace.uses",
				stack.func_77958_k() - stack.func_77952_i(), stack.func_77958_k()));
	}
}
