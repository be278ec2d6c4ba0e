/*
 * A BlockTorch variant is set up with the values 0.0 and 0.9375 and its own sound type. It adds a
 * grey localized tooltip line and draws custom particles. Each display call places one flame from
 * the proxy and one normal smoke puff at the same point, both with zero velocity.
 */
package com.rennevo.tracesofthefallen.block;

import com.rennevo.tracesofthefallen.TracesOfTheFallen;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.BlockTorch;
import net.minecraft.block.SoundType;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Torch block with its own flame particles
 */
public class BlockSubtorch extends BlockTorch {

	public BlockSubtorch() {
		func_149711_c(0.0F);
		func_149715_a(0.9375F);
		func_149672_a(SoundType.field_185848_a);
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void func_190948_a(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
		super.func_190948_a(stack, worldIn, tooltip, flagIn);
		// This line is appended after the parent's lines, so it always shows last.
		tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("tile.totf:subtorch.desc"));
	}

	/**
	 * Display the flame and smoke particles
	 */
	@SideOnly(Side.CLIENT)
	public void func_180655_c(IBlockState stateIn, World worldIn, BlockPos pos, Random rand) {
		EnumFacing enumfacing = stateIn.func_177229_b(field_176596_a);
		double d0 = (double) pos.func_177958_n() + 0.5D;
		double d1 = (double) pos.func_177956_o() + 0.7D;
		double d2 = (double) pos.func_177952_p() + 0.5D;

		// In this branch the point moves 0.27 along the opposite side's x and z offsets and 0.22
		// up. Facing NORTH, whose opposite has z offset +1, this puts it at z+0.77 and y+0.92
		// within the block.
		if (enumfacing.func_176740_k().func_176722_c()) {
			EnumFacing enumfacing1 = enumfacing.func_176734_d();

			TracesOfTheFallen.proxy.spawnSubtorchParticle(worldIn, d0 + 0.27D * (double) enumfacing1.func_82601_c(), d1 + 0.22D, d2 + 0.27D * (double) enumfacing1.func_82599_e(), 0.0D, 0.0D, 0.0D);
			worldIn.func_175688_a(EnumParticleTypes.SMOKE_NORMAL, d0 + 0.27D * (double) enumfacing1.func_82601_c(), d1 + 0.22D, d2 + 0.27D * (double) enumfacing1.func_82599_e(), 0.0D, 0.0D, 0.0D);
		} else {

			// Every other facing uses the block's centre at height 0.7.
			TracesOfTheFallen.proxy.spawnSubtorchParticle(worldIn, d0, d1, d2, 0.0D, 0.0D, 0.0D);
			worldIn.func_175688_a(EnumParticleTypes.SMOKE_NORMAL, d0, d1, d2, 0.0D, 0.0D, 0.0D);
		}
	}
}
