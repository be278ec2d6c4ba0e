/*
 * Uses relic blocks and items as a player would, through TestHost's place, hold, use, right-click
 * and break helpers, then checks block state, item damage, stack sizes, potion effects and nearby
 * entities. A world and player are requested from TestHost before every test, and Host.stop runs
 * once after all of them. Item damage serves as the use counter for several relics. Cooldowns are
 * checked by using an item again before and after a number of ticks. Settings.miscSettings
 * supplies the configured durations, damages and use counts the assertions compare against.
 */
package com.rennevo.tracesofthefallen.item;

import static com.rennevo.tracesofthefallen.TestHost.FLOOR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.TestHost;
import com.rennevo.tracesofthefallen.block.BlockHandOfGlory;
import com.rennevo.tracesofthefallen.entity.EntityZapLightning;
import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.init.ModItems;
import com.rennevo.tracesofthefallen.init.ModPotions;

import java.util.List;

import host.Host;
import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.EntitySkeleton;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityEvokerFangs;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** B9 hand of glory with I5 minecrawler gland, and the relic items I1, I2, I6, I7, I8, I9, used as a player would. */
class RelicItemsTest {

	/**
	 * Instance fields, set again before each test by start().
	 */
	private WorldServer world;
	private EntityPlayerMP player;

	@BeforeEach
	void start() {
		world = TestHost.start(false);
		player = TestHost.player(0, 0);
	}

	@AfterAll
	static void stop() {
		Host.stop();
	}

	/**
	 * Places the entity at (x, floor + 1, z) with both angle arguments 0; x and z are absolute,
	 * not offsets from the player.
	 */
	private <T extends Entity> T spawn(T entity, double x, double z) {
		entity.func_70012_b(x, FLOOR.func_177956_o() + 1, z, 0, 0);
		world.func_72838_d(entity);
		return entity;
	}

	private int used(BlockPos hand) {
		// The USED property of the block state: how many of the hand's uses are spent.
		return world.func_180495_p(hand).func_177229_b(BlockHandOfGlory.USED);
	}

	private <T extends Entity> long count(Class<T> type) {
		// Counts loaded entities of the type, skipping those flagged by field_70128_L.
		return world.field_72996_f.stream().filter(e -> type.isInstance(e) && !e.field_70128_L).count();
	}

	@Test
	void handOfGloryUnmasksChestsHidesItsUserBurnsOutAndAGlandRestoresIt() {
		// trapped is 4 blocks from hand along x and beyond is 12 along z, so only one chest is in
		// reach.
		BlockPos hand = FLOOR.func_177982_a(0, 1, 2), trapped = FLOOR.func_177982_a(-4, 1, 2), beyond = FLOOR.func_177982_a(0, 1, -7).func_177982_a(0, 0, -3);
		TestHost.place(player, hand, new ItemStack(ModBlocks.hand_of_glory));
		world.func_175656_a(trapped, Blocks.field_150447_bR.func_176223_P());
		((TileEntityChest) world.func_175625_s(trapped)).func_70299_a(4, new ItemStack(Items.field_151055_y, 7));
		world.func_175656_a(beyond, Blocks.field_150447_bR.func_176223_P());
		TestHost.hold(player, ItemStack.field_190927_a);

		// The first click is made with func_70095_a(true), which is reverted at once; it unmasks
		// the chest, while the plain clicks below grant invisibility.
		player.func_70095_a(true);
		TestHost.rightClick(player, hand, EnumFacing.UP);
		player.func_70095_a(false);
		assertSame(Blocks.field_150486_ae, world.func_180495_p(trapped).func_177230_c());
		assertEquals(7, ((TileEntityChest) world.func_175625_s(trapped)).func_70301_a(4).func_190916_E());
		assertSame(Blocks.field_150447_bR, world.func_180495_p(beyond).func_177230_c(), "out of range");
		assertEquals(1, used(hand));

		TestHost.rightClick(player, hand, EnumFacing.UP);
		assertEquals(Settings.miscSettings.handOfGloryInvisibilityDuration, player.func_70660_b(MobEffects.field_76441_p).func_76459_b());
		TestHost.rightClick(player, hand, EnumFacing.UP);
		assertEquals(3, used(hand));
		// Five ticks let the invisibility fall below its full duration, checked below.
		Host.tick(5);
		assertEquals(EnumActionResult.PASS, TestHost.rightClick(player, hand, EnumFacing.UP), "a burnt-out hand refuses");
		assertTrue(player.func_70660_b(MobEffects.field_76441_p).func_76459_b() < Settings.miscSettings.handOfGloryInvisibilityDuration);

		// Spent uses survive breaking and placing; a gland restores them and is used up, but not on a fresh hand.
		TestHost.breakBlock(player, hand);
		List<ItemStack> drops = TestHost.drops(world, hand);
		// The dropped item's damage carries the three spent uses, and placing it restores them.
		assertEquals(3, drops.get(0).func_77952_i());
		TestHost.place(player, hand, drops.get(0));
		assertEquals(3, used(hand));
		// Two glands, so a consumed one shows as a count of 1.
		TestHost.hold(player, new ItemStack(ModItems.minecrawler_gland, 2));
		TestHost.rightClick(player, hand, EnumFacing.UP);
		assertEquals(0, used(hand));
		assertEquals(1, player.func_184614_ca().func_190916_E());
		// With every use restored, this gland click leaves the count at 1.
		TestHost.rightClick(player, hand, EnumFacing.UP);
		assertEquals(1, player.func_184614_ca().func_190916_E());

		// Creative players spend nothing.
		player.field_71075_bZ.field_75098_d = true;
		int before = used(hand);
		TestHost.hold(player, ItemStack.field_190927_a);
		TestHost.rightClick(player, hand, EnumFacing.UP);
		assertEquals(before, used(hand));
	}

	@Test
	void handOfGloryItemCountsItsUsesInItsDamage() {
		ItemStack relic = new ItemStack(ModBlocks.hand_of_glory);
		TestHost.hold(player, relic);
		// Three uses 21 ticks apart leave damage 3, after which a fourth use is refused.
		for (int i = 0; i < 3; i++) {
			assertEquals(EnumActionResult.SUCCESS, TestHost.use(player));
			Host.tick(21);
		}
		assertEquals(3, player.func_184614_ca().func_77952_i());
		assertNotNull(player.func_70660_b(MobEffects.field_76441_p));
		assertEquals(EnumActionResult.PASS, TestHost.use(player));
	}

	@Test
	void boneRattleSpeedsTheUserFriendsAndTamedPetsThenCoolsDown() {
		// friend and stranger are placed at 5 and 14; both wolves stand 5.5 along one axis and
		// only pet is tamed, so taming alone separates them.
		EntityPlayerMP friend = TestHost.player(5, 0), stranger = TestHost.player(0, 14);
		EntityWolf pet = spawn(new EntityWolf(world), -5.5, 0.5), wild = spawn(new EntityWolf(world), 0.5, -5.5);
		pet.func_70903_f(true);
		TestHost.hold(player, new ItemStack(ModItems.bone_rattle));
		TestHost.use(player);
		for (Entity e : new Entity[] {player, friend, pet}) {
			assertNotNull(((net.minecraft.entity.EntityLivingBase) e).func_70660_b(MobEffects.field_76424_c));
		}
		assertNull(stranger.func_70660_b(MobEffects.field_76424_c));
		assertNull(wild.func_70660_b(MobEffects.field_76424_c));
		// Damage 1 after one use, against a maximum of boneRattleMaxUses, so damage counts uses
		// spent.
		assertEquals(1, player.func_184614_ca().func_77952_i());
		assertEquals(Settings.miscSettings.boneRattleMaxUses, player.func_184614_ca().func_77958_k());
		TestHost.use(player);
		assertEquals(1, player.func_184614_ca().func_77952_i(), "cooling down");
		// After 101 ticks the next use is accepted, so the cooldown lasts no longer than that.
		Host.tick(101);
		TestHost.use(player);
		assertEquals(2, player.func_184614_ca().func_77952_i());
	}

	@Test
	void fossilFangNecklaceRaisesARowOrRingsAndBreaksWhenSpent() {
		// Stone along x = 0 from z 8 to 21, under the row the fangs follow ahead of the player.
		for (int z = 8; z <= 21; z++) world.func_175656_a(FLOOR.func_177982_a(0, 0, z), Blocks.field_150348_b.func_176223_P());
		TestHost.hold(player, new ItemStack(ModItems.fossil_fang_necklace));
		TestHost.use(player);
		assertEquals(16, count(EntityEvokerFangs.class));
		for (Entity e : world.field_72996_f) {
			if (e instanceof EntityEvokerFangs) assertTrue(e.field_70161_v > 0.5 && Math.abs(e.field_70165_t - 0.5) < 1e-6, "a straight row ahead");
		}
		assertEquals(1, player.func_184614_ca().func_77952_i());
		// Waits out the cooldown before the second use.
		Host.tick(51);
		long before = count(EntityEvokerFangs.class);
		// With func_70095_a(true) set, one use adds 13 fangs rather than a row.
		player.func_70095_a(true);
		TestHost.use(player);
		assertEquals(before + 13, count(EntityEvokerFangs.class));
		Host.tick(51);
		// Damage one short of fossilFangNecklaceUses, so the next use spends the last one and
		// empties the hand.
		player.func_184614_ca().func_77964_b(Settings.miscSettings.fossilFangNecklaceUses - 1);
		TestHost.use(player);
		assertTrue(player.func_184614_ca().func_190926_b());
	}

	@Test
	void tinkersKitRepairsTheOtherHandsToolOnly() {
		ItemStack sword = new ItemStack(Items.field_151040_l);
		// Damage 200; one use repairs 63, leaving 137, and consumes the kit.
		sword.func_77964_b(200);
		player.func_184611_a(EnumHand.OFF_HAND, sword);
		TestHost.hold(player, new ItemStack(ModItems.old_world_tinkers_kit));
		assertEquals(EnumActionResult.SUCCESS, TestHost.use(player));
		assertEquals(200 - 63, sword.func_77952_i());
		assertTrue(player.func_184614_ca().func_190926_b());

		// An undamaged sword and a stick in the off hand are both refused, and the kit stays at 1.
		sword.func_77964_b(0);
		TestHost.hold(player, new ItemStack(ModItems.old_world_tinkers_kit));
		assertEquals(EnumActionResult.PASS, TestHost.use(player));
		player.func_184611_a(EnumHand.OFF_HAND, new ItemStack(Items.field_151055_y));
		assertEquals(EnumActionResult.PASS, TestHost.use(player));
		assertEquals(1, player.func_184614_ca().func_190916_E());
	}

	@Test
	void wardOfBladesSlowsAndCutsWhatIsNearThenCoolsDown() {
		// near is 3 blocks from the user along x, far 7 along z.
		EntityVillager near = spawn(new EntityVillager(world), 3.5, 0.5), far = spawn(new EntityVillager(world), 0.5, 7.5);
		float full = near.func_110143_aJ();
		TestHost.hold(player, new ItemStack(ModItems.ward_of_blades));
		TestHost.use(player);
		PotionEffect slow = near.func_70660_b(MobEffects.field_76421_d);
		// Amplifier 1, the second level of slowness.
		assertEquals(1, slow.func_76458_c());
		assertEquals(Settings.miscSettings.idolOfBladesSlownessDuration, slow.func_76459_b());
		assertEquals(full - (float) Settings.miscSettings.idolOfBladesDamage, near.func_110143_aJ());
		assertNull(far.func_70660_b(MobEffects.field_76421_d));
		assertNull(player.func_70660_b(MobEffects.field_76421_d), "the user is spared");
		assertEquals(player.func_110138_aP(), player.func_110143_aJ());
		assertEquals(1, player.func_184614_ca().func_77952_i());
		// Fifteen ticks do not end the cooldown.
		Host.tick(15);
		TestHost.use(player);
		assertEquals(1, player.func_184614_ca().func_77952_i(), "cooling down");
	}

	@Test
	void zapChargeBoltTriggersTheCoilItLooksAtAndLeavesItsUserVulnerable() {
		BlockPos coil = FLOOR.func_177982_a(5, 1, 0);
		TestHost.place(player, coil, new ItemStack(ModBlocks.dan_coil));
		EntityVillager nearCoil = spawn(new EntityVillager(world), 5.5, 3.5);
		float full = nearCoil.func_110143_aJ();
		// Yaw -90 faces +x toward the coil 5 blocks out, and pitch 20 tilts the view down toward
		// it.
		player.field_70177_z = -90.0F;
		player.field_70125_A = 20.0F;
		TestHost.hold(player, new ItemStack(ModItems.zap_charge, 2));
		assertEquals(EnumActionResult.SUCCESS, TestHost.use(player));
		assertTrue(player.func_70644_a(ModPotions.static_vulnerability));
		// One of two charges is spent and an empty charge lands in the inventory.
		assertEquals(1, player.func_184614_ca().func_190916_E());
		assertTrue(player.field_71071_by.field_70462_a.stream().anyMatch(s -> s.func_77973_b() == ModItems.zap_charge_empty));
		EntityZapLightning bolt = (EntityZapLightning) world.field_72996_f.stream().filter(e -> e instanceof EntityZapLightning).findFirst().get();
		// The bolt ends at x 5.5, the coil's centre.
		assertEquals(5.5, bolt.endX, 1e-6);
		Host.tick(3);
		assertTrue(nearCoil.func_110143_aJ() < full, "the coil fired at what stands near it");

		// Refused while the static lasts, even with no cooldown; the last charge turns into the empty one.
		player.func_184811_cZ().func_185145_a(ModItems.zap_charge, 0);
		Host.tick(1);
		assertEquals(EnumActionResult.FAIL, TestHost.use(player));
		assertEquals(1, player.func_184614_ca().func_190916_E());
		// Sixty ticks let the static wear off; the last charge then becomes the empty one in hand.
		Host.tick(60);
		TestHost.use(player);
		assertSame(ModItems.zap_charge_empty, player.func_184614_ca().func_77973_b());
	}

	@Test
	void skeletonsLoseSightOfAVeiledMaskWearer() {
		EntitySkeleton skeleton = spawn(new EntitySkeleton(world), 4.5, 0.5);
		// Up to 200 ticks for the skeleton to pick the player.
		for (int i = 0; i < 200 && skeleton.func_70638_az() == null; i++) Host.tick(1);
		assertSame(player, skeleton.func_70638_az());
		assertSame(EntityEquipmentSlot.HEAD, ModItems.veiled_mask.getEquipmentSlot(new ItemStack(ModItems.veiled_mask)));
		player.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(ModItems.veiled_mask));
		// Re-targeting the masked player is rejected at once, and the target stays null for 20
		// more ticks.
		skeleton.func_70624_b(player);
		assertNull(skeleton.func_70638_az());
		Host.tick(20);
		assertNull(skeleton.func_70638_az());
	}
}
