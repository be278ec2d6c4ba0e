/*
 * Implements a consumable charge that shoots a short-lived lightning entity from the player's
 * eyes. The bolt either goes to a block up to 30 blocks along the look direction, or snaps to the
 * Dan Coil or caged lamp within 20 blocks that lies closest to the view line. Dan Coils it snaps
 * to are also triggered. Each use applies static_vulnerability to the player, which blocks further
 * use while it lasts, starts a 60-tick cooldown, and swaps one charge for an empty one.
 */
package com.rennevo.tracesofthefallen.item;

import com.rennevo.tracesofthefallen.client.ClientProxy;
import com.rennevo.tracesofthefallen.entity.EntityZapLightning;
import com.rennevo.tracesofthefallen.init.ModItems;
import com.rennevo.tracesofthefallen.init.ModPotions;
import com.rennevo.tracesofthefallen.tile.TileEntityDanCoil;
import com.rennevo.tracesofthefallen.tile.TileEntityWroughtCagedLamp;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemZapCharge extends Item {

	@Override
	public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn) {
		ItemStack itemstack = playerIn.func_184586_b(handIn);

		// The effect applied below lasts 60 ticks, so this check stops reuse on both sides until
		// it wears off.
		if (playerIn.func_70644_a(ModPotions.static_vulnerability)) {
			return new ActionResult<>(EnumActionResult.FAIL, itemstack);
		}

		if (!worldIn.field_72995_K) {
			Vec3d start = playerIn.func_174824_e(1.0F);
			Vec3d look = playerIn.func_70676_i(1.0F);
			// The look vector is unit length, so this end point lies exactly 30 blocks ahead of
			// the eyes.
			Vec3d end = start.func_72441_c(look.field_72450_a * 30.0, look.field_72448_b * 30.0, look.field_72449_c * 30.0);

			RayTraceResult raytraceresult = worldIn.func_147447_a(start, end, false, true, false);
			// If the ray hits nothing, the bolt runs the full 30 blocks.
			Vec3d hitVec = end;

			if (raytraceresult != null) {
				hitVec = raytraceresult.field_72307_f;
			}

			// Find the Dan Coil or Wrought Caged Lamp the player is looking at most directly
			double maxDot = -1.0;
			BlockPos targetCoil = null;
			// Every loaded tile entity is scanned on each server-side use.
			for (TileEntity te : worldIn.field_147482_g) {
				if (te instanceof TileEntityDanCoil || te instanceof TileEntityWroughtCagedLamp) {
					BlockPos pos = te.func_174877_v();
					Vec3d coilVec = new Vec3d(pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5);
					double dist = start.func_72438_d(coilVec);

					if (dist <= 20.0) {
						// Check line of sight: does a ray from the player to the coil hit the coil itself?
						RayTraceResult sight = worldIn.func_147447_a(start, coilVec, false, true, false);
						// A ray that returns nothing, or that stops on the target's own block,
						// counts as a clear view. A hit on any other block skips that target.
						if (sight != null && !sight.func_178782_a().equals(pos)) {
							if (sight.field_72313_a != RayTraceResult.Type.MISS) {
								continue; // Occluded by something else
							}
						}

						Vec3d dirToCoil = coilVec.func_178788_d(start).func_72432_b();
						// Both vectors are unit length, so the dot product is the cosine of the
						// angle between them. Straight ahead gives 1, 60 degrees off gives 0.5,
						// and anything behind the player is negative.
						double dot = look.func_72430_b(dirToCoil);

						// Requiring dot > 0 keeps only targets less than 90 degrees off the look
						// direction. Because the comparison is strict, the first target found wins
						// a tie.
						if (dot > maxDot && dot > 0) {
							maxDot = dot;
							targetCoil = pos;
						}
					}
				}
			}

			if (targetCoil != null) {
				// A chosen target replaces the ray hit point, even when the target is farther away
				// than the block the ray struck.
				hitVec = new Vec3d(targetCoil.func_177958_n() + 0.5, targetCoil.func_177956_o() + 0.5, targetCoil.func_177952_p() + 0.5);
				TileEntity te = worldIn.func_175625_s(targetCoil);
				// Lamps only redirect the bolt; only a Dan Coil is triggered.
				if (te instanceof TileEntityDanCoil) {
					((TileEntityDanCoil) te).trigger();
				}
			}

			EntityZapLightning lightning = new EntityZapLightning(worldIn, start.field_72450_a, start.field_72448_b, start.field_72449_c, hitVec.field_72450_a, hitVec.field_72448_b, hitVec.field_72449_c, playerIn);
			lightning.singleDamageInstance = true;
			lightning.setDamage(7.0F);
			lightning.setReducedVisuals(true);
			lightning.setMaxAge(30);

			worldIn.func_72838_d(lightning);
			// 60 ticks is three seconds at 20 ticks per second.
			playerIn.func_70690_d(new PotionEffect(ModPotions.static_vulnerability, 60, 0));
		}

		// The cooldown and the stack changes below run on both client and server, and they are
		// skipped only when the effect check above fails.
		playerIn.func_184811_cZ().func_185145_a(this, 60);

		if (!playerIn.field_71075_bZ.field_75098_d) {
			itemstack.func_190918_g(1);
			if (itemstack.func_190926_b()) {
				// When the last charge is used, the empty charge is returned as the held stack and
				// takes its place in the hand.
				return new ActionResult<>(EnumActionResult.SUCCESS, new ItemStack(ModItems.zap_charge_empty));
			}
			// Otherwise the empty charge goes into the inventory, or is dropped at the player if
			// it does not fit.
			if (!playerIn.field_71071_by.func_70441_a(new ItemStack(ModItems.zap_charge_empty))) {
				playerIn.func_71019_a(new ItemStack(ModItems.zap_charge_empty), false);
			}
			return new ActionResult<>(EnumActionResult.SUCCESS, itemstack);
		}

		return new ActionResult<>(EnumActionResult.SUCCESS, itemstack);
	}

	@Override
	@SideOnly(Side.CLIENT)
	public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
		super.func_77624_a(stack, worldIn, tooltip, flagIn);
		ClientProxy.addMultiLineDescription(tooltip, TextFormatting.BOLD + "" + TextFormatting.GRAY + I18n.func_135052_a("item.totf:zap_charge.desc"));
		ClientProxy.addMultiLineDescription(tooltip, TextFormatting.DARK_GRAY + I18n.func_135052_a("item.totf:zap_charge.desc2"));
	}
}
