/*
 * Turns a remains block into a grave marker after repeated shovel clicks, and rewards the player
 * who buries it. A shovel click on a block whose tile is a TileEntityRemains swings the arm and
 * spawns dust on the field_72995_K side. On the other side it counts clicks in the tile, and the
 * tenth click swaps in the grave marker, grants bliss and lowers haunting progress. The harvest
 * hook separately awards the loot_skeleton_crate advancement criterion.
 */
package com.rennevo.tracesofthefallen.block;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.capability.HauntingCapability;
import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.init.ModPotions;
import com.rennevo.tracesofthefallen.tile.TileEntityRemains;

import javax.annotation.Nullable;

import net.minecraft.advancements.Advancement;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemSpade;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockRemains extends BlockTOFT {
	public BlockRemains(Material materialIn) {
		super(materialIn);
	}

	@Override
	public void func_176208_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer player) {
		super.func_176208_a(worldIn, pos, state, player);
		if (player instanceof EntityPlayerMP) {
			EntityPlayerMP playerMP = (EntityPlayerMP) player;
			// The advancement is looked up by its totf:loot_skeleton_crate id. A null result skips
			// the grant. Otherwise the criterion is passed to func_192750_a only while the
			// player's func_192105_a progress check is false.
			Advancement advancement = playerMP.func_184102_h().func_191949_aK()
					.func_192778_a(new ResourceLocation("totf", "loot_skeleton_crate"));

			if (advancement != null && !playerMP.func_192039_O().func_192747_a(advancement).func_192105_a()) {
				playerMP.func_192039_O().func_192750_a(advancement, "loot_skeleton_crate");
			}
		}
	}

	@Nullable
	@Override
	public TileEntity createTileEntity(World world, IBlockState state) {
		return new TileEntityRemains();
	}

	@Override
	public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
		ItemStack heldItemStack = playerIn.func_184586_b(hand);
		// Only a non-empty stack whose item is an ItemSpade, used on a TileEntityRemains, takes
		// this path. Any other item or a missing tile falls through to super at the end.
		if (!heldItemStack.func_190926_b() && heldItemStack.func_77973_b() instanceof ItemSpade) {
			TileEntity tileEntity = worldIn.func_175625_s(pos);
			if (tileEntity instanceof TileEntityRemains) {
				// The swing and the true return happen on both sides, so the click is always
				// consumed.
				playerIn.func_184609_a(hand);

				// ---- Bury particles (dust of the block underneath) ----
				if (worldIn.field_72995_K) {
					// Dust is skipped when the block below is air. The id from Block.func_176210_f
					// makes the dust match that lower block.
					IBlockState blockUnder = worldIn.func_180495_p(pos.func_177977_b());
					if (!blockUnder.func_177230_c().isAir(blockUnder, worldIn, pos.func_177977_b())) {
						for (int i = 0; i < 10; i++) {
							// Each of the 10 particles starts at a random x and z inside the block
							// at mid height. Its sideways speeds are gaussian around 0 (scale 0.1)
							// and its upward speed is between 0.1 and 0.2.
							double d0 = worldIn.field_73012_v.nextGaussian() * 0.1D;
							double d1 = 0.1D + worldIn.field_73012_v.nextFloat() * 0.1D;
							double d2 = worldIn.field_73012_v.nextGaussian() * 0.1D;
							worldIn.func_175688_a(EnumParticleTypes.BLOCK_DUST,
								pos.func_177958_n() + worldIn.field_73012_v.nextFloat(),
								pos.func_177956_o() + 0.5D,
								pos.func_177952_p() + worldIn.field_73012_v.nextFloat(),
								d0, d1, d2,
								Block.func_176210_f(blockUnder));
						}
					}
				}
				// -----------------------------------------------------

				if (!worldIn.field_72995_K) {
					TileEntityRemains remainsTile = (TileEntityRemains) tileEntity;
					// The count lives in the tile, so it persists between clicks. Because it is
					// incremented before the check, clicks 1 to 9 play the dig sound and cost one
					// durability each, and the 10th click reaches the else branch.
					remainsTile.incrementShovelClicks();
					// 10 clicks to bury
					if (remainsTile.getShovelClicks() < 10) {
						worldIn.func_184133_a(null, pos, SoundEvents.field_187585_bY, SoundCategory.BLOCKS, .5F, 1.5F);
						heldItemStack.func_77972_a(1, playerIn);
						// Once enough clicks, replace with grave marker
					} else {
						IBlockState graveState = ModBlocks.grave_marker.getStateForPlacement(worldIn,
								pos, facing, hitX, hitY, hitZ, 0, playerIn, hand);
						worldIn.func_180501_a(pos, graveState, 3);
						worldIn.func_184133_a(null, pos, SoundEvents.field_187581_bW, SoundCategory.BLOCKS, 1F, 1F);
						heldItemStack.func_77972_a(1, playerIn);

						// Bliss potion buff
						playerIn.func_70690_d(new PotionEffect(ModPotions.bliss, (int) Settings.miscSettings.blissDurationForBurying));

						// Reduce haunting progress
						if (playerIn instanceof EntityPlayerMP) {
							EntityPlayerMP player = (EntityPlayerMP) playerIn;
							HauntingCapability haunting = HauntingCapability.get(player);
							// If get returns null, haunting progress is left unchanged.
							if (haunting != null) {
								int toReduce = Settings.hauntingSettings.hauntingReducedByBuryingRemains;
								haunting.reduceHauntingProgress(toReduce);
							}
						}
					}
				}
				return true;
			}
		}

		return super.func_180639_a(worldIn, pos, state, playerIn, hand, facing, hitX, hitY, hitZ);
	}

}
