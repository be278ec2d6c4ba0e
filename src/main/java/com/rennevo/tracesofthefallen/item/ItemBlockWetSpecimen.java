/*
 * Item form of a block that summons allied Vexes instead of placing the block, on a sneaking
 * right-click while charges remain. The air-use and block-use paths both go through release. On
 * the server, release summons first, then spends a charge, records the use statistic and starts
 * the cooldown. The spent count lives in the stack's metadata and is read through getUsesSpent,
 * which also drives the durability bar and the tooltip.
 */
package com.rennevo.tracesofthefallen.item;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.block.BlockWetSpecimen;
import com.rennevo.tracesofthefallen.entity.living.EntityAlliedVex;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.stats.StatList;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Item form of {@link BlockWetSpecimen}.
 *
 * <p>Shift + right-click summons allied Vexes around the player. The number of spent uses is stored in the item's
 * metadata; once it reaches {@link BlockWetSpecimen#maxUses()} the item no longer activates.
 *
 * <p>When used from a stack of more than one, a single item is split off carrying the new spent count.
 */
public class ItemBlockWetSpecimen extends ItemBlock {
	
	public ItemBlockWetSpecimen(Block block) {
		super(block);
		this.func_77627_a(true);
		this.func_77656_e(0);
	}
	
	/**
	 * Passes the damage value through unchanged, so the spent count stored on the stack is also
	 * the number this method reports.
	 */
	@SuppressWarnings("MethodDoesntCallSuperMethod")
	@Override
	public int func_77647_b(int damage) {
		return damage;
	}
	
	/**
	 * Clamps the stored value to 0..maxUses(), so an out-of-range metadata never reads as negative
	 * or beyond the limit. For example, with maxUses() of 3, a stored 7 reads as 3.
	 */
	public static int getUsesSpent(ItemStack stack) {
		return MathHelper.func_76125_a(stack.func_77960_j(), 0, BlockWetSpecimen.maxUses());
	}
	
	public static boolean hasCharges(ItemStack stack) {
		return getUsesSpent(stack) < BlockWetSpecimen.maxUses();
	}
	
	@Override
	public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand,
			EnumFacing facing, float hitX, float hitY, float hitZ) {
		// Without sneaking, or with no charges left, the parent handles the click and places the
		// block as usual.
		if (player.func_70093_af() && hasCharges(player.func_184586_b(hand))) {
			this.release(world, player, hand);
			return EnumActionResult.SUCCESS;
		}
		return super.func_180614_a(player, world, pos, hand, facing, hitX, hitY, hitZ);
	}
	
	@Override
	public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
		ItemStack stack = player.func_184586_b(hand);
		if (player.func_70093_af() && hasCharges(stack)) {
			this.release(world, player, hand);
			// The hand is read again so that the result carries the stack as spendCharge left it.
			return new ActionResult(EnumActionResult.SUCCESS, player.func_184586_b(hand));
		}
		return new ActionResult(EnumActionResult.PASS, stack);
	}
	
	private void release(World world, EntityPlayer player, EnumHand hand) {
		// The swing runs on both sides, and everything after the client-side return runs only on
		// the server.
		player.func_184609_a(hand);
		if (world.field_72995_K) return;
		
		summonVexes(world, player);
		spendCharge(player, hand);
		player.func_71029_a(StatList.func_188057_b(this));
		// Settings give the cooldown in seconds, and multiplying by 20 converts it to ticks: 30
		// seconds becomes 600.
		player.func_184811_cZ().func_185145_a(this, Settings.mobSettings.wetSpecimenCooldownSeconds * 20);
	}
	
	private static void spendCharge(EntityPlayer player, EnumHand hand) {
		if (player.field_71075_bZ.field_75098_d) return;
		
		ItemStack held = player.func_184586_b(hand);
		int spent = getUsesSpent(held) + 1;
		// A single item keeps its slot and just takes the new count. From a larger stack, one unit
		// is split off carrying the count so that the rest stay fresh: 4 unused items become 3
		// unused plus 1 at spent 1. That one is dropped at the player if the inventory can't take
		// it.
		if (held.func_190916_E() == 1) {
			held.func_77964_b(spent);
		} else {
			held.func_190918_g(1);
			ItemStack used = new ItemStack(held.func_77973_b(), 1, spent);
			if (!player.field_71071_by.func_70441_a(used)) player.func_71019_a(used, false);
		}
		
		if (spent >= BlockWetSpecimen.maxUses()) {
			player.func_146105_b(new TextComponentTranslation("item.totf:wet_specimen.spent_message"), true);
		}
	}
	
	private static void summonVexes(World world, EntityPlayer player) {
		double x = player.field_70165_t;
		double y = player.field_70163_u + 1.0D;
		double z = player.field_70161_v;
		
		world.func_184148_a(null, x, y, z, SoundEvents.field_187565_bO, SoundCategory.PLAYERS, 0.8F, 0.8F);
		world.func_184148_a(null, x, y, z, SoundEvents.field_191248_br, SoundCategory.PLAYERS, 1.0F, 1.0F);
		
		if (world instanceof WorldServer) {
			((WorldServer) world)
					.func_175739_a(EnumParticleTypes.SPELL_WITCH, x, y, z, 20, 0.6D, 0.6D, 0.6D, 0.0D);
		}
		
		BlockPos playerPos = new BlockPos(player);
		// The lifetime comes from settings in seconds, is converted to ticks, and is applied to
		// every Vex.
		int lifetime = Settings.mobSettings.wetSpecimenVexLifetimeSeconds * 20;
		
		for (int i = 0; i < Settings.mobSettings.wetSpecimenSummonCount; ++i) {
			EntityAlliedVex vex = new EntityAlliedVex(world);
			// nextInt(5) gives 0..4, so each Vex lands one block above the player's block, at an x
			// and z offset between -2 and 2.
			BlockPos spawnPos = playerPos.func_177982_a(
					-2 + world.field_73012_v.nextInt(5),
					1,
					-2 + world.field_73012_v.nextInt(5));
			vex.func_174828_a(spawnPos, 0.0F, 0.0F);
			vex.func_180482_a(world.func_175649_E(spawnPos), null);
			vex.setOwnerPlayer(player);
			vex.func_190651_g(spawnPos);
			vex.setLifetime(lifetime);
			world.func_72838_d(vex);
		}
	}
	
	@Override
	public boolean showDurabilityBar(ItemStack stack) {
		int spent = getUsesSpent(stack);
		// The bar is hidden both when the item is unused and when it is fully spent.
		// getDurabilityForDisplay reports the spent fraction, so 1 spent of 3 gives about 0.33.
		return spent > 0 && spent < BlockWetSpecimen.maxUses();
	}
	
	@Override
	public double getDurabilityForDisplay(ItemStack stack) {
		return (double) getUsesSpent(stack) / (double) BlockWetSpecimen.maxUses();
	}
	
	@Override
	@SideOnly(Side.CLIENT)
	public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag advanced) {
		super.func_77624_a(stack, world, tooltip, advanced);
		tooltip.add(TextFormatting.GRAY + "" + TextFormatting.ITALIC
				+ I18n.func_135052_a("item.totf:wet_specimen.tooltip"));
		if (hasCharges(stack)) {
			int left = BlockWetSpecimen.maxUses() - getUsesSpent(stack);
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("item.totf:wet_specimen.uses",
					left, BlockWetSpecimen.maxUses()));
			tooltip.add(TextFormatting.DARK_GRAY + I18n.func_135052_a("item.totf:wet_specimen.usage"));
		} else {
			tooltip.add(TextFormatting.DARK_GRAY + "" + TextFormatting.ITALIC
					+ I18n.func_135052_a("item.totf:wet_specimen.spent"));
		}
	}
}
