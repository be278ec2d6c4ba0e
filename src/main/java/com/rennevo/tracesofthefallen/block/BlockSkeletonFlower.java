/*
 * A decorative flower block that gets its drops from an optional loot table. On the server it also
 * gives configured potion effects to living entities around it every 20 ticks, while the client
 * shows low floor mist particles. Placing the block schedules the first tick, and each tick
 * schedules the next, so the aura loop runs for as long as the block stays. The effect list is
 * read again from the settings strings on every tick, through a chain of small parsers that
 * silently skip malformed entries.
 */
package com.rennevo.tracesofthefallen.block;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.TracesOfTheFallen;
import com.rennevo.tracesofthefallen.init.ModPotions;
import com.rennevo.tracesofthefallen.misc.IncenseEffects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraft.world.storage.loot.LootTable;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockSkeletonFlower extends BlockDecoration {

	private static final int AURA_RADIUS = 2;
	private static final int AURA_TICK_RATE = 20;

	public BlockSkeletonFlower(Material materialIn) {
		super(materialIn);
	}

	/**
	 * Stays null until setLootTable is called, and while null the block drops nothing.
	 */
	public ResourceLocation lootTable;

	/**
	 * Returns this so the call can be chained when the block is built.
	 */
	public BlockSkeletonFlower setLootTable(ResourceLocation lootTable) {
		this.lootTable = lootTable;
		return this;
	}

	@Override
	public boolean canHarvestBlock(IBlockAccess world, BlockPos pos, EntityPlayer player) {
		return true;
	}

	@Override
	public @Nullable AxisAlignedBB func_180646_a(IBlockState blockState, IBlockAccess worldIn, BlockPos pos) {
		// Returns the empty collision box, so entities pass through the flower.
		return field_185506_k;
	}

	@Override
	public List<ItemStack> getDrops(IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
		// Drops are rolled only on a server world; client-side or non-World access yields an empty
		// list.
		if (!(world instanceof WorldServer) || ((WorldServer) world).field_72995_K) {
			return Collections.emptyList();
		}

		if (lootTable == null) {
			return Collections.emptyList();
		}

		World realWorld = (World) world;
		LootTable table = realWorld.func_184146_ak().func_186521_a(lootTable);
		// The loot is rolled with luck 0 and no player or killer in the context, so fortune and
		// looting play no part.
		LootContext context = new LootContext.Builder((WorldServer) realWorld).func_186469_a(0).func_186471_a();
		return table.func_186462_a(realWorld.field_73012_v, context);
	}

	@Override
	public void func_176213_c(World worldIn, BlockPos pos, IBlockState state) {
		super.func_176213_c(worldIn, pos, state);

		if (!worldIn.field_72995_K) {
			// Starts the server-side tick loop; without this first scheduled tick the aura never
			// runs.
			worldIn.func_175684_a(new BlockPos(pos), this, this.func_149738_a(worldIn));
		}
	}

	@Override
	public int func_149738_a(World worldIn) {
		return AURA_TICK_RATE;
	}

	@Override
	public void func_180650_b(World worldIn, BlockPos pos, IBlockState state, Random rand) {
		if (worldIn.field_72995_K) {
			return;
		}

		// Parsed afresh on every tick, so the list always reflects the current settings entries.
		List<PotionEffect> effects = parseAuraEffects();
		if (!effects.isEmpty()) {
			AxisAlignedBB area = IncenseEffects.getAuraArea(pos, AURA_RADIUS);
			List<EntityLivingBase> nearby = worldIn.func_175647_a(
					EntityLivingBase.class,
					area,
					living -> living != null && living.func_70089_S());

			for (EntityLivingBase entity : nearby) {
				for (PotionEffect effect : effects) {
					// Each entity gets a new copy with ambient false and particles shown. Because
					// this runs every 20 ticks, an entry lasting 60 ticks is topped up before it
					// expires, as long as the entity stays inside the area.
					entity.func_70690_d(new PotionEffect(
							effect.func_188419_a(),
							effect.func_76459_b(),
							effect.func_76458_c(),
							false,
							true));
				}
			}
		}

		// Rescheduled even when no effects parsed, so the loop keeps running and picks up entries
		// added to the settings later.
		worldIn.func_175684_a(new BlockPos(pos), this, this.func_149738_a(worldIn));
	}

	private static List<PotionEffect> parseAuraEffects() {
		List<PotionEffect> effects = new ArrayList<>();

		for (String entry : Settings.miscSettings.skeletonFlowerAuraEffects) {
			PotionEffect effect = parseAuraEffect(entry);
			if (effect != null) {
				effects.add(effect);
			}
		}

		return effects;
	}

	private @Nullable static PotionEffect parseAuraEffect(String entry) {
		if (entry == null) {
			return null;
		}

		// Entries take the form name|amplifier|duration, e.g. "minecraft:speed|1|60" gives
		// amplifier 1 for 60 ticks; any other number of fields drops the entry.
		String[] parts = entry.split("\\|");
		if (parts.length != 3) {
			return null;
		}

		Potion potion = getPotion(parts[0]);
		if (potion == null) {
			return null;
		}

		// An unreadable amplifier falls back to 0, and a negative one is raised to 0.
		int amplifier = Math.max(0, parseInt(parts[1], 0));
		int duration = parseInt(parts[2], 0);
		// An unreadable, zero or negative duration discards the whole entry rather than applying
		// an effect that ends at once.
		if (duration <= 0) {
			return null;
		}

		return new PotionEffect(potion, duration, amplifier, false, true);
	}

	private @Nullable static Potion getPotion(String potionName) {
		// A null or blank name is rejected here, before any ResourceLocation is built.
		String cleaned = potionName == null ? "" : potionName.trim();
		if (cleaned.isEmpty()) {
			return null;
		}

		try {
			return Potion.field_188414_b.func_82594_a(new ResourceLocation(cleaned));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * Used for both numeric fields; fallback is returned for any text Integer.parseInt rejects.
	 */
	private static int parseInt(String value, int fallback) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	@Override
	@SideOnly(Side.CLIENT)
	public void func_180655_c(IBlockState stateIn, World worldIn, BlockPos pos, Random rand) {
		// 1/3 chance to skip this emission
		if (rand.nextInt(3) == 0) {
			return;
		}

		int particleCount = 2 + rand.nextInt(2); // 2..3 particles on emissions that pass
		double spreadDiameter = 4.0;

		// Tints the mist with the serenity potion's colour, or white when that potion is absent.
		int color = ModPotions.serenity != null ? ModPotions.serenity.func_76401_j() : 0xFFFFFF;

		for (int i = 0; i < particleCount; i++) {
			// Offsets of ±2 around the block centre spread particles over a 4-block square, at
			// 0.02 to 0.06 above the block's base.
			double x = pos.func_177958_n() + 0.5 + (rand.nextDouble() - 0.5) * spreadDiameter;
			double y = pos.func_177956_o() + 0.02 + rand.nextDouble() * 0.04;
			double z = pos.func_177952_p() + 0.5 + (rand.nextDouble() - 0.5) * spreadDiameter;

			// Drift sideways while rising very slowly
			double motionX = (rand.nextDouble() - 0.5) * 0.0006;
			// Upward drift is at most half the largest sideways speed, so the mist stays near the
			// floor.
			double motionY = rand.nextDouble() * 0.00015;
			double motionZ = (rand.nextDouble() - 0.5) * 0.0006;

			TracesOfTheFallen.proxy.spawnIncenseFloorMistParticle(worldIn, x, y, z, motionX, motionY, motionZ, color);
		}
	}
}
