package com.rennevo.tracesofthefallen.entity.living;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.TestHost;

import host.Host;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** E7 slugs: the ambush from a ceiling, the latch with its bites, the release, the ink slug's blinding bite. */
class SlugTest {

	static WorldServer world;

	@BeforeAll
	static void start() {
		world = TestHost.start(false);
	}

	@AfterAll
	static void stop() {
		Host.stop();
	}

	static <T extends EntityLivingBase> T spawn(T entity, double x, double y, double z) {
		entity.func_70107_b(x, y, z);
		world.func_72838_d(entity);
		return entity;
	}

	/** Ticks with the host held in place, so the bites' knockback does not walk it off the floor. */
	static void pinned(EntityPlayerMP player, int ticks) {
		for (int i = 0; i < ticks; i++) {
			player.func_70634_a(1.5, TestHost.FLOOR.func_177956_o() + 1, 0.5);
			Host.tick(1);
		}
	}

	@Test
	void slugClimbsDropsAndLatchesThenBitesAndLetsGo() {
		// A low room: a wall at x = -3 and a ceiling four blocks over the floor.
		int y = TestHost.FLOOR.func_177956_o();
		for (int x = -3; x <= 3; x++)
			for (int z = -3; z <= 3; z++) {
				world.func_175656_a(new BlockPos(x, y + 5, z), Blocks.field_150348_b.func_176223_P());
				if (x == -3) for (int h = 1; h <= 4; h++) world.func_175656_a(new BlockPos(x, y + h, z), Blocks.field_150348_b.func_176223_P());
			}
		EntityPlayerMP player = TestHost.player(1, 0);
		EntityDungeonSlug slug = spawn(new EntityDungeonSlug(world), -1.5, y + 1, 0.5);
		boolean climbed = false;
		for (int i = 0; i < 400 && !slug.isAttached(); i++) {
			Host.tick(1);
			climbed |= slug.isClimbing();
		}
		assertTrue(climbed);
		assertTrue(slug.isAttached());
		assertSame(player, slug.getAttachedTarget());

		// One bite every interval (the latching tick counts as the first), then the slug lets go
		// after the longest latch, revealed.
		float health = player.func_110143_aJ();
		int interval = Settings.mobSettings.slugAttachDamageInterval;
		pinned(player, interval - 2);
		assertEquals(health, player.func_110143_aJ(), 0.01F);
		assertTrue(slug.func_70068_e(player) < 2.0D);
		pinned(player, 1);
		assertEquals(health - (float) Settings.mobSettings.slugAttachDamageAmount, player.func_110143_aJ(), 0.01F);
		pinned(player, Settings.mobSettings.slugMaxAttachDuration - interval);
		assertFalse(slug.isAttached());
		assertTrue(slug.isRevealed());
		assertEquals(health - Settings.mobSettings.slugMaxAttachDuration / interval, player.func_110143_aJ(), 0.01F);
		slug.func_70106_y();
	}

	@Test
	void slugLetsGoOfADeadHostAndInkBitesBlind() {
		EntityZombie host = spawn(new EntityZombie(world), 4.5, TestHost.FLOOR.func_177956_o() + 1, 4.5);
		EntityInkSlug ink = spawn(new EntityInkSlug(world), 4.5, TestHost.FLOOR.func_177956_o() + 1, 5.5);
		Host.tick(1);
		ink.attachTo(host);
		Host.tick(Settings.mobSettings.slugAttachDamageInterval);
		assertTrue(host.func_70644_a(MobEffects.field_76440_q));
		host.func_70097_a(DamageSource.field_76380_i, 1000.0F);
		Host.tick(1);
		assertFalse(ink.isAttached());
		assertFalse(ink.field_70145_X);
		assertFalse(ink.func_189652_ae());

		// Struck while concealed: revealed; killed by a player: drops ink (looked for at once, before
		// anything nearby can pick it up).
		EntityPlayerMP player = TestHost.player(-5, 5);
		assertTrue(ink.func_70097_a(DamageSource.func_76365_a(player), 1.0F));
		assertTrue(ink.isRevealed());
		ink.func_70097_a(DamageSource.func_76365_a(player), 100.0F);
		assertTrue(world.func_72872_a(EntityItem.class, ink.func_174813_aQ().func_186662_g(4)).stream()
				.anyMatch(e -> e.func_92059_d().func_77973_b() == Items.field_151100_aR && e.func_92059_d().func_77960_j() == 0));

		// Both slugs spawn naturally in every biome.
		for (Biome biome : ForgeRegistries.BIOMES) {
			assertTrue(biome.func_76747_a(EnumCreatureType.MONSTER).stream().anyMatch(s -> s.field_76300_b == EntityDungeonSlug.class));
			assertTrue(biome.func_76747_a(EnumCreatureType.MONSTER).stream().anyMatch(s -> s.field_76300_b == EntityInkSlug.class));
		}
	}
}
