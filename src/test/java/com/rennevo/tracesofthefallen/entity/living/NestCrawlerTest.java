/*
 * Tests nests, rocks, the blood totem, minecrawlers and jaw traps in one shared test world with
 * one player. Before each test, every other entity within 80 blocks is removed, the player is put
 * back at AT and the player's ability flag is cleared. The tests cover placing a nest from the
 * item, its rocks and broods, and rocks sparing goblins. They also cover the blood totem's range,
 * buffs and breakage, the minecrawler's bite timing and cooldown, and a rider steering its
 * crawler, which is moved to the owner when far away. Last come jaw traps that snap on the Lost
 * but not on goblins.
 */
package com.rennevo.tracesofthefallen.entity.living;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennevo.tracesofthefallen.TestHost;
import com.rennevo.tracesofthefallen.entity.EntityBloodTotem;
import com.rennevo.tracesofthefallen.entity.EntityJawTrap;
import com.rennevo.tracesofthefallen.entity.projectile.EntityNestRock;
import com.rennevo.tracesofthefallen.init.ModItems;

import host.Host;
import java.util.List;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** I3, E4, E5, E8, E13: goblin nests and their rocks, the blood totem, the minecrawler, the jaw trap and the Lost. */
class NestCrawlerTest {

	static WorldServer world;
	static EntityPlayerMP player;
	static final BlockPos AT = TestHost.FLOOR.func_177984_a();

	@BeforeAll
	static void start() {
		world = TestHost.start(false);
		player = TestHost.player(0, 0);
		player.field_71075_bZ.field_75102_a = true;
	}

	@AfterAll
	static void stop() {
		Host.stop();
	}

	@BeforeEach
	void clear() {
		// An 80-block box reaches the crawler moved to x 45.5 in the rider test.
		for (Entity e : world.func_72872_a(Entity.class, new AxisAlignedBB(AT).func_186662_g(80.0D))) {
			if (e != player) {
				e.func_70106_y();
			}
		}
		player.func_70634_a(AT.func_177958_n() + 0.5D, AT.func_177956_o(), AT.func_177952_p() + 0.5D);
		player.field_71075_bZ.field_75098_d = false;
		Host.tick(1);
	}

	static <T extends Entity> T spawn(T e, double dx, double dz) {
		e.func_70012_b(AT.func_177958_n() + dx + 0.5D, AT.func_177956_o(), AT.func_177952_p() + dz + 0.5D, 0.0F, 0.0F);
		world.func_72838_d(e);
		return e;
	}

	static <T extends Entity> List<T> around(Class<T> type) {
		// Lists entities of the given type within 20 blocks of AT.
		return world.func_72872_a(type, new AxisAlignedBB(AT).func_186662_g(20.0D));
	}

	static <T extends EntityLivingBase> T still(T mob) {
		// Zeroing this attribute's base keeps the mob where it was spawned, so the distances set
		// up in each test stay fixed.
		mob.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.0D);
		return mob;
	}

	@Test
	void nestItemPlacesANestFacingThePlayerThatHatchesBroods() {
		player.field_70177_z = 270.0F; // looking east
		TestHost.hold(player, new ItemStack(ModItems.goblin_nest, 2));
		// A click on the side face of the block fails and uses nothing; a click on its top
		// succeeds and uses one of the two nests.
		assertEquals(EnumActionResult.FAIL, TestHost.rightClick(player, AT.func_177982_a(3, -1, 0), EnumFacing.NORTH));
		assertEquals(EnumActionResult.SUCCESS, TestHost.rightClick(player, AT.func_177982_a(3, -1, 0), EnumFacing.UP));
		assertEquals(1, player.func_184614_ca().func_190916_E());
		List<EntityGoblinNest> nests = around(EntityGoblinNest.class);
		assertEquals(1, nests.size());
		EntityGoblinNest nest = nests.get(0);
		// The nest is centred on x plus 3.5, the clicked column, and faces west, back toward the
		// player looking east.
		assertEquals(AT.func_177958_n() + 3.5D, nest.field_70165_t, 1e-6);
		assertEquals(EnumFacing.WEST.func_185119_l(), nest.field_70177_z, 1e-6);

		nest.setPersistentBroods(true);
		boolean threw = false;
		// Records over 101 ticks whether a rock existed at any tick, since a thrown rock may be
		// gone before the loop ends.
		for (int i = 0; i < 101; i++) {
			Host.tick(1);
			threw |= !around(EntityNestRock.class).isEmpty();
		}
		assertTrue(threw, "throws rocks at the player in range");
		List<EntityGoblin> brood = around(EntityGoblin.class);
		assertTrue(brood.size() == 1 || brood.size() == 2, "a brood of one or two: " + brood);
		assertTrue(brood.get(0).func_104002_bU());
		NBTTagCompound saved = nest.func_189511_e(new NBTTagCompound());
		// The persistent-broods setting and the facing, stored as a horizontal index, are both
		// written to the saved data.
		assertTrue(saved.func_74767_n("PersistentBroods"));
		assertEquals(EnumFacing.WEST.func_176736_b(), saved.func_74762_e("Facing"));
	}

	@Test
	void nestRocksPassGoblinsAndHurtOthers() {
		player.field_71075_bZ.field_75098_d = true;
		EntityGoblin goblin = spawn(still(new EntityGoblin(world)), 0, -3);
		EntityLost lost = spawn(still(new EntityLost(world)), 2, -3);
		// The rock starts at x minus 2.5 and moves 0.5 east per tick along the row of the goblin
		// at x plus 0.5 and the Lost at x plus 2.5. The goblin must end at full health, the Lost
		// must lose exactly 2, and the rock must be gone.
		EntityNestRock rock = new EntityNestRock(world, AT.func_177958_n() - 2.5D, AT.func_177956_o() + 1.5D, AT.func_177952_p() - 2.5D);
		rock.field_70159_w = 0.5D;
		world.func_72838_d(rock);
		Host.tick(20);
		assertEquals(goblin.func_110138_aP(), goblin.func_110143_aJ(), 0.0F);
		assertEquals(lost.func_110138_aP() - 2.0F, lost.func_110143_aJ(), 1e-4);
		assertFalse(rock.func_70089_S());
	}

	@Test
	void bloodTotemStrengthensGoblinsWithinFifteenAndBreaksAtZeroHealth() {
		// The totem stands at x and z minus 5.5. The near goblin at (-5.5, 4.5) is 10 blocks from
		// it, and the far goblin at (6.5, 6.5) is about 17 blocks away, beyond 15.
		player.func_70634_a(AT.func_177958_n() + 6.5D, AT.func_177956_o(), AT.func_177952_p() + 6.5D);
		EntityBloodTotem totem = spawn(new EntityBloodTotem(world), -6, -6);
		EntityGoblin near = spawn(still(new EntityGoblin(world)), -6, 4);
		EntityGoblin far = spawn(still(new EntityGoblin(world)), 6, 6);
		near.func_70606_j(10.0F);
		// After 21 ticks only the near goblin has both effects; after 60 more its health of 10 has
		// risen.
		Host.tick(21);
		assertTrue(near.func_70644_a(MobEffects.field_76420_g));
		assertTrue(near.func_70644_a(MobEffects.field_76428_l));
		assertFalse(far.func_70644_a(MobEffects.field_76420_g));
		Host.tick(60);
		assertTrue(near.func_110143_aJ() > 10.0F, "regenerates");
		EntityLost lost = spawn(still(new EntityLost(world)), -6, 5);
		near.func_70652_k(lost);
		// The near goblin's blow must take exactly 6 from the Lost.
		assertEquals(lost.func_110138_aP() - 6.0F, lost.func_110143_aJ(), 1e-4, "strength adds to the blow");
		DamageSource hit = DamageSource.func_76365_a(player);
		// The totem survives one blow of 6 and is gone after a second.
		totem.func_70097_a(hit, 6.0F);
		assertTrue(totem.func_70089_S());
		totem.func_70097_a(hit, 6.0F);
		assertFalse(totem.func_70089_S());
	}

	@Test
	void minecrawlerBitesWithWindUpAndLunge() {
		player.field_71075_bZ.field_75098_d = true;
		EntityMinecrawler crawler = spawn(still(new EntityMinecrawler(world)), -4, 0);
		EntityLost lost = spawn(still(new EntityLost(world)), -1, 0);
		crawler.func_70624_b(lost);
		// Ticks for up to 200 ticks until a bite starts; while one runs, canStartBite is false.
		for (int i = 0; i < 200 && !crawler.isBiting(); i++) {
			Host.tick(1);
		}
		assertTrue(crawler.isBiting());
		assertFalse(crawler.canStartBite());
		int bitAt = -1;
		// Steps one tick at a time and records the elapsed tick of the only health drop allowed,
		// checking the bite is still running at 23 ticks.
		while (crawler.isBiting()) {
			float before = lost.func_110143_aJ();
			Host.tick(1);
			if (lost.func_110143_aJ() < before) {
				assertEquals(-1, bitAt, "one bite per lunge");
				bitAt = crawler.getBiteElapsedTicks();
			}
			if (crawler.getBiteElapsedTicks() == 23) {
				assertTrue(crawler.isBiting());
			}
		}
		// The bite ends at 24 elapsed ticks. It lands once, between ticks 19 and 23, and deals
		// exactly 4.
		assertEquals(24, crawler.getBiteElapsedTicks());
		assertTrue(bitAt >= 19 && bitAt <= 23, "the jaw lands after the wind-up: " + bitAt);
		assertEquals(lost.func_110138_aP() - 4.0F, lost.func_110143_aJ(), 1e-4);
		// Nineteen ticks after the bite still block a new one, and the twentieth allows it.
		Host.tick(19);
		assertFalse(crawler.canStartBite());
		Host.tick(1);
		assertTrue(crawler.canStartBite());
	}

	@Test
	void aGoblinRiderPicksTheTargetAndTheCrawlerKeepsNearItsOwner() {
		player.field_71075_bZ.field_75098_d = true;
		NBTTagCompound active = new NBTTagCompound();
		active.func_74757_a("active", true);
		ItemStack idol = new ItemStack(ModItems.goblin_idol);
		idol.func_77982_d(active);
		TestHost.hold(player, idol);
		EntityMinecrawler crawler = spawn(still(new EntityMinecrawler(world)), -5, -5);
		EntityGoblin rider = spawn(new EntityGoblin(world), -5, -5);
		// With the goblin riding the crawler, the rider's target passes to the crawler within
		// three ticks.
		rider.func_184220_m(crawler);
		EntityLost lost = spawn(still(new EntityLost(world)), 5, 5);
		rider.func_70624_b(lost);
		Host.tick(3);
		assertSame(lost, crawler.func_70638_az());

		// Once the player is the rider's owner, the crawler's own target on the player is cleared.
		rider.setOwnerId(player.func_110124_au());
		rider.func_70624_b(null);
		crawler.func_70624_b(player);
		Host.tick(3);
		assertNull(crawler.func_70638_az(), "the owner is dropped as a target");

		// Far beyond walking range the crawler is put down beside the owner, rider and all.
		lost.func_70106_y();
		// Stone under x 44 to 46 gives the crawler ground at x 45.5.
		for (int x = 44; x <= 46; x++) {
			world.func_175656_a(AT.func_177982_a(x, -1, 0), Blocks.field_150348_b.func_176223_P());
		}
		crawler.func_70012_b(AT.func_177958_n() + 45.5D, AT.func_177956_o(), AT.func_177952_p() + 0.5D, 0.0F, 0.0F);
		Host.tick(15);
		// Within 15 ticks the squared distance must be below 16, so within four blocks, with the
		// rider still mounted and still owned.
		assertTrue(crawler.func_70068_e(player) < 16.0D, "teleported near: " + crawler);
		assertSame(crawler, rider.func_184187_bx());
		assertSame(player, rider.getOwner());
	}

	@Test
	void jawTrapSnapsOnWhatStepsInButNotOnGoblinsAndTheLostHunts() {
		EntityLost lost = spawn(still(new EntityLost(world)), 3, 3);
		EntityGoblin goblin = spawn(still(new EntityGoblin(world)), -3, -3);
		// Each trap is placed on the same cell as a mob, so both mobs start inside a trap.
		EntityJawTrap onLost = spawn(new EntityJawTrap(world), 3, 3);
		EntityJawTrap onGoblin = spawn(new EntityJawTrap(world), -3, -3);
		Host.tick(3);
		// Within three ticks the trap under the Lost snaps, deals 4 and applies the effect, while
		// the goblin's trap stays open and the goblin unhurt.
		assertTrue(onLost.isSnapped());
		assertEquals(lost.func_110138_aP() - 4.0F, lost.func_110143_aJ(), 1e-4);
		assertTrue(lost.func_70644_a(MobEffects.field_76421_d));
		assertFalse(onGoblin.isSnapped());
		assertEquals(goblin.func_110138_aP(), goblin.func_110143_aJ(), 0.0F);
		// After 100 ticks and up to 200 more for the Lost to target the player, the snapped trap
		// is gone and the open one remains; one hit of 1 then breaks it.
		Host.tick(100);
		for (int i = 0; i < 200 && lost.func_70638_az() == null; i++) {
			Host.tick(1);
		}
		assertSame(player, lost.func_70638_az(), "the Lost hunts the player");
		assertFalse(onLost.func_70089_S(), "a snapped trap goes");
		assertTrue(onGoblin.func_70089_S());
		onGoblin.func_70097_a(DamageSource.func_76365_a(player), 1.0F);
		assertFalse(onGoblin.func_70089_S(), "a hit breaks it");
	}
}
