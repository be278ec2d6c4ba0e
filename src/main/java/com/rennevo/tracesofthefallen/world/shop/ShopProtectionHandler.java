/*
 * Cancels world-changing events at blocks that belong to an open Subterfuge shop whose keeper is
 * near the position. Each player handler first lets players with field_75098_d set through, then
 * asks isProtected. isProtected combines the config switch with findKeeper's scan for a living
 * shopkeeper whose isInShop covers the position, and requires that shop to be open. Player denials
 * go through deny, while explosions are not cancelled but have their affected-block list filtered
 * against every open keeper near the blast.
 */
package com.rennevo.tracesofthefallen.world.shop;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.entity.living.EntitySubterfuge;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingDestroyBlockEvent;
import net.minecraftforge.event.entity.player.FillBucketEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.event.world.ExplosionEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Keeps Subterfuge's shops untouchable. While a living Subterfuge keeper with an open
 * shop is in range, the blocks of that shop (see {@link EntitySubterfuge#isInShop}) are
 * protected: players cannot break them, place blocks inside the shop or use buckets on
 * it, mobs cannot grief it, and explosions leave it intact. The protection lapses once
 * the keeper is gone or the shop is closed.
 * <p>
 * Players in creative mode are exempt.
 */
@Mod.EventBusSubscriber(modid = "totf")
public final class ShopProtectionHandler {

	/**
	 * Half-width of the box searched around a position; a keeper standing outside that box is not
	 * found, even if its shop covers the position.
	 */
	private static final double SEARCH_RADIUS = 32.0D;

	private ShopProtectionHandler() {}

	/**
	 * The living keeper whose shop contains the given position, if one is in range,
	 * open or not. {@code null} when there is none, and always on the client.
	 */
	@Nullable
	public static EntitySubterfuge findKeeper(World world, BlockPos pos) {
		// Returns before any entity search when world.field_72995_K is set, so callers treat that
		// side as unprotected, and handleInteraction reports the shop closed there.
		if (world.field_72995_K) {
			return null;
		}
		AxisAlignedBB area = new AxisAlignedBB(pos).func_186662_g(SEARCH_RADIUS);
		// The first match in the order the world lists entities wins; non-shopkeepers and keepers
		// with field_70128_L set are skipped.
		for (EntitySubterfuge keeper : world.func_72872_a(EntitySubterfuge.class, area)) {
			if (keeper.isShopkeeper() && !keeper.field_70128_L && keeper.isInShop(pos)) {
				return keeper;
			}
		}
		return null;
	}

	/** True while protection is enabled and an open shop's keeper guards this position. */
	public static boolean isProtected(World world, BlockPos pos) {
		if (!Settings.worldgenSettings.subterfugeShopProtection) {
			return false;
		}
		EntitySubterfuge keeper = findKeeper(world, pos);
		// Closed shops are still found by findKeeper but count as unprotected here.
		return keeper != null && keeper.isShopOpen();
	}

	/**
	 * Events with no player are cancelled without any message; the keeper search repeats the one
	 * isProtected just ran.
	 */
	private static void deny(@Nullable EntityPlayer player, World world, BlockPos pos) {
		if (player == null) {
			return;
		}
		player.func_146105_b(new TextComponentTranslation("totf:shop.protected"), true);
		EntitySubterfuge keeper = findKeeper(world, pos);
		if (keeper != null) {
			keeper.setExpressionState(3, 40);
		}
	}

	@SubscribeEvent
	public static void onBlockBreak(BlockEvent.BreakEvent event) {
		EntityPlayer player = event.getPlayer();
		// Players with field_75098_d set skip protection before any entity search runs.
		if (player != null && player.field_71075_bZ.field_75098_d) {
			return;
		}
		if (isProtected(event.getWorld(), event.getPos())) {
			event.setCanceled(true);
			deny(player, event.getWorld(), event.getPos());
		}
	}

	@SubscribeEvent
	public static void onBlockPlace(BlockEvent.PlaceEvent event) {
		EntityPlayer player = event.getPlayer();
		if (player != null && player.field_71075_bZ.field_75098_d) {
			return;
		}
		if (isProtected(event.getWorld(), event.getPos())) {
			event.setCanceled(true);
			deny(player, event.getWorld(), event.getPos());
		}
	}

	@SubscribeEvent
	public static void onBucket(FillBucketEvent event) {
		RayTraceResult target = event.getTarget();
		// Misses and entity hits are ignored, since only a block target gives a position to guard.
		if (target == null || target.field_72313_a != RayTraceResult.Type.BLOCK) {
			return;
		}
		EntityPlayer player = event.getEntityPlayer();
		if (player != null && player.field_71075_bZ.field_75098_d) {
			return;
		}
		World world = event.getWorld();
		BlockPos hit = target.func_178782_a();
		// Both the filled block and the one a placement would use: like onBlockPlace, but
		// for bucket use, which is not a "place" event at all.
		if (isProtected(world, hit)
				|| (target.field_178784_b != null && isProtected(world, hit.func_177972_a(target.field_178784_b)))) {
			// The denial always looks up the keeper at the hit block, so when only the
			// neighbouring block is protected, the player may get the message with no keeper
			// reaction.
			event.setCanceled(true);
			deny(player, world, hit);
		}
	}

	/** Stops mobs from destroying protected shop blocks. */
	@SubscribeEvent
	public static void onMobGrief(LivingDestroyBlockEvent event) {
		// There is no player to message, and the position is checked in the mob's own world.
		if (isProtected(event.getEntityLiving().field_70170_p, event.getPos())) {
			event.setCanceled(true);
		}
	}

	/**
	 * Removes the blocks of open shops near the blast from the explosion's affected
	 * blocks. Entities and the rest of the blast are untouched.
	 */
	@SubscribeEvent
	public static void onExplosion(ExplosionEvent.Detonate event) {
		World world = event.getWorld();
		// Uses the same config switch as isProtected but builds its keeper list once rather than
		// searching per affected block.
		if (world.field_72995_K
				|| !Settings.worldgenSettings.subterfugeShopProtection
				|| event.getAffectedBlocks().isEmpty()) {
			return;
		}
		BlockPos centre = new BlockPos(event.getExplosion().getPosition());
		List<EntitySubterfuge> open = new ArrayList<>();
		for (EntitySubterfuge keeper : world.func_72872_a(EntitySubterfuge.class,
				new AxisAlignedBB(centre).func_186662_g(SEARCH_RADIUS + 16.0D))) {
			if (keeper.isShopkeeper() && keeper.isShopOpen()) {
				open.add(keeper);
			}
		}
		if (open.isEmpty()) {
			return;
		}
		// Filters the event's own list in place, dropping any position that lies inside any open
		// keeper's shop.
		event.getAffectedBlocks().removeIf(pos -> {
			for (EntitySubterfuge keeper : open) {
				if (keeper.isInShop(pos)) {
					return true;
				}
			}
			return false;
		});
	}
}
