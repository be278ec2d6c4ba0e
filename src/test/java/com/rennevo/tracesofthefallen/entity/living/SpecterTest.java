package com.rennevo.tracesofthefallen.entity.living;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennevo.tracesofthefallen.TestHost;
import com.rennevo.tracesofthefallen.init.ModItems;
import com.rennevo.tracesofthefallen.init.ModPotions;

import host.Host;
import java.util.List;
import java.util.UUID;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** E6 specters and I4 the grave rose's familiar. */
class SpecterTest {

	static WorldServer world;

	@BeforeAll
	static void start() {
		world = TestHost.start(false);
	}

	@AfterAll
	static void stop() {
		Host.stop();
	}

	static <T extends EntityLivingBase> T spawn(T entity, double x, double z) {
		entity.func_70107_b(x, TestHost.FLOOR.func_177956_o() + 1, z);
		world.func_72838_d(entity);
		return entity;
	}

	/** Ticks until the player has lost health, up to the limit; returns the ticks taken or -1. */
	static int ticksUntilHurt(EntityPlayerMP player, int limit) {
		float health = player.func_110143_aJ();
		for (int i = 1; i <= limit; i++) {
			Host.tick(1);
			if (player.func_110143_aJ() < health) return i;
		}
		return -1;
	}

	@Test
	void hostileSpectersHuntPlayersWithoutSerenity() {
		// Players of the other test are kept calm for good; this one only for a while.
		for (net.minecraft.entity.player.EntityPlayer other : world.field_73010_i) other.func_70690_d(new PotionEffect(ModPotions.serenity, 100000));
		EntityPlayerMP player = TestHost.player(-5, -5);
		player.func_70690_d(new PotionEffect(ModPotions.serenity, 140));
		EntitySpecter specter = spawn(new EntitySpecter(world), -5.5, -1.5);
		Host.tick(100);
		assertNull(specter.func_70638_az());

		Host.tick(45);
		assertFalse(player.func_70644_a(ModPotions.serenity));
		// Its idle flight (through blocks) may take it out of sight until it picks a target: keep it in view.
		for (int i = 0; i < 100 && specter.func_70638_az() == null; i++) {
			specter.func_70107_b(-5.5, TestHost.FLOOR.func_177956_o() + 1, -1.5);
			Host.tick(1);
		}
		float health = player.func_110143_aJ();
		assertTrue(ticksUntilHurt(player, 300) > 0);
		assertSame(player, specter.func_70638_az());
		assertEquals(health - 3.0F, player.func_110143_aJ(), 0.01F);

		// Only players, pets of other owners and projectiles or magic may hurt it.
		EntityZombie zombie = spawn(new EntityZombie(world), -3.5, -3.5);
		assertFalse(specter.func_70097_a(DamageSource.func_76358_a(zombie), 2.0F));
		assertTrue(specter.func_70097_a(DamageSource.func_76365_a(player), 2.0F));
		// The void and the kill command reach it too.
		assertTrue(specter.func_70097_a(DamageSource.field_76380_i, 1000.0F));
		// An owned specter spares its owner.
		EntitySpecter owned = spawn(new EntitySpecter(world), -6.5, -2.5);
		owned.setOwner(zombie);
		owned.func_70624_b(zombie);
		assertNull(owned.func_70638_az());
		assertFalse(owned.func_70097_a(DamageSource.func_76358_a(zombie), 2.0F));
		specter.func_70106_y();
		owned.func_70106_y();
		zombie.func_70106_y();

		EntitySpecterGrasper grasper = spawn(new EntitySpecterGrasper(world), -5.5, -2.5);
		health = player.func_110143_aJ();
		assertTrue(ticksUntilHurt(player, 300) > 0);
		assertEquals(health - 4.8F, player.func_110143_aJ(), 0.01F);
		grasper.func_70106_y();
	}

	@Test
	void graveRoseSummonsRecallsAndLosesItsFamiliar() {
		EntityPlayerMP player = TestHost.player(5, 5);
		ItemStack rose = new ItemStack(ModItems.grave_rose);
		TestHost.hold(player, rose);
		assertEquals(EnumActionResult.SUCCESS, TestHost.use(player));
		List<EntityFamiliarSpecter> familiars = world.func_72872_a(EntityFamiliarSpecter.class, player.func_174813_aQ().func_186662_g(3));
		assertEquals(1, familiars.size());
		EntityFamiliarSpecter familiar = familiars.get(0);
		assertSame(player, familiar.getOwner());
		assertEquals(familiar.func_110124_au().toString(), rose.func_179543_a("SpecterUUID").func_74779_i("UUID"));

		// Health shows as durability; the familiar defends its owner.
		familiar.func_70606_j(10.0F);
		EntityZombie zombie = spawn(new EntityZombie(world), 6.5, 1.5);
		Host.tick(1);
		assertEquals(50, rose.func_77952_i());
		player.func_70097_a(DamageSource.func_76358_a(zombie), 1.0F);
		Host.tick(5);
		assertSame(zombie, familiar.func_70638_az());
		zombie.func_70106_y();

		// Using it again recalls the familiar and starts the cooldown.
		assertEquals(EnumActionResult.SUCCESS, TestHost.use(player));
		assertTrue(familiar.field_70128_L);
		assertNull(rose.func_179543_a("SpecterUUID"));
		assertTrue(player.func_184811_cZ().func_185141_a(ModItems.grave_rose));
		assertEquals(EnumActionResult.PASS, TestHost.use(player));
		assertTrue(world.func_72872_a(EntityFamiliarSpecter.class, player.func_174813_aQ().func_186662_g(3)).stream().allMatch(f -> f.field_70128_L));

		// Another owner's familiar is dismissed when the rose leaves the hand, and the rose
		// then empties and cools down.
		EntityPlayerMP other = TestHost.player(-5, 5);
		ItemStack otherRose = new ItemStack(ModItems.grave_rose);
		TestHost.hold(other, otherRose);
		TestHost.use(other);
		EntityFamiliarSpecter second = world.func_72872_a(EntityFamiliarSpecter.class, other.func_174813_aQ().func_186662_g(3)).get(0);
		Host.tick(3);
		assertFalse(second.field_70128_L);
		other.field_71071_by.field_70461_c = 1;
		Host.tick(2);
		assertTrue(second.field_70128_L);
		assertNull(otherRose.func_179543_a("SpecterUUID"));
		assertEquals(otherRose.func_77958_k(), otherRose.func_77952_i());
		assertTrue(other.func_184811_cZ().func_185141_a(ModItems.grave_rose));

		// With its owner away, harm without an attacker still reaches it.
		EntityFamiliarSpecter stray = spawn(new EntityFamiliarSpecter(world), 0.5, -5.5);
		stray.setOwnerId(UUID.randomUUID());
		assertTrue(stray.func_70097_a(DamageSource.field_76380_i, 1000.0F));
	}
}
