/*
 * Tests goblin behaviour in one shared test world around AT, using a single player in every test.
 * Before each test, every other entity within 40 blocks is removed, the player is put back at AT
 * with empty hands and the group hostility threshold is reset to 4, so no test sees another's mobs
 * or settings. Tests cover taming by an active idol and the timed slide from owned to neutral to
 * hostile, defending the owner, the crowd threshold, idol theft, fleeing fire toward water, kind
 * lookup by id with spawn gear, and the sapper's and trapper's building.
 */
package com.rennevo.tracesofthefallen.entity.living;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.TestHost;
import com.rennevo.tracesofthefallen.entity.EntityJawTrap;
import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.init.ModItems;

import host.Host;
import java.util.List;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** E1, E2: taming by idol and losing control, group hostility, idol theft, the goblin kinds. */
class GoblinTest {

	static WorldServer world;
	static EntityPlayerMP player;
	/**
	 * One block above the floor, where mobs and the player stand.
	 */
	static final BlockPos AT = TestHost.FLOOR.func_177984_a();

	@BeforeAll
	static void start() {
		world = TestHost.start(false);
		player = TestHost.player(0, 0);
		// This flag stays set for the whole class; only the mid-hunt test lowers it, around a
		// single blow.
		player.field_71075_bZ.field_75102_a = true;
	}

	@AfterAll
	static void stop() {
		Host.stop();
	}

	@BeforeEach
	void clear() {
		// A 40-block box covers everything the tests place, the furthest being the traps added at
		// x and z 12.5.
		for (Entity e : world.func_72872_a(Entity.class, new AxisAlignedBB(AT).func_186662_g(40.0D))) {
			if (e != player) {
				e.func_70106_y();
			}
		}
		player.func_70634_a(AT.func_177958_n() + 0.5D, AT.func_177956_o(), AT.func_177952_p() + 0.5D);
		TestHost.hold(player, ItemStack.field_190927_a);
		// Reset because one test changes it and test order is not fixed.
		Settings.miscSettings.goblinGroupHostilityThreshold = 4;
		// One tick lets the removals and the move take effect before the test body runs.
		Host.tick(1);
	}

	static <T extends EntityLiving> T spawn(T mob, int dx, int dz) {
		// Centres the mob on the block at the offset from AT, with zero yaw and pitch.
		mob.func_70012_b(AT.func_177958_n() + dx + 0.5D, AT.func_177956_o(), AT.func_177952_p() + dz + 0.5D, 0.0F, 0.0F);
		world.func_72838_d(mob);
		return mob;
	}

	static ItemStack idol(boolean active) {
		// The tag holds a single boolean "active"; only an active idol tames.
		ItemStack stack = new ItemStack(ModItems.goblin_idol);
		NBTTagCompound tag = new NBTTagCompound();
		tag.func_74757_a("active", active);
		stack.func_77982_d(tag);
		return stack;
	}

	@Test
	void activeIdolTamesAndLosingItTurnsTheGoblinNeutralThenHostile() {
		EntityGoblin goblin = spawn(new EntityGoblin(world), 3, 0);
		EntityGoblinWarrior warrior = spawn(new EntityGoblinWarrior(world), -3, 0);
		TestHost.hold(player, idol(false));
		// Five ticks with an inactive idol leave the goblin unowned; three ticks with an active
		// one make the player its owner, while the warrior nearby stays unowned.
		Host.tick(5);
		assertFalse(goblin.hasOwner(), "an inactive idol tames nothing");
		TestHost.hold(player, idol(true));
		Host.tick(3);
		assertSame(player, goblin.getOwner());
		assertFalse(goblin.isNeutral());
		assertFalse(warrior.hasOwner(), "warriors are immune to idols");

		goblin.func_70624_b(player);
		assertNull(goblin.func_70638_az(), "never targets its owner");
		assertFalse(goblin.func_70097_a(DamageSource.func_76365_a(player), 4.0F), "nor takes its owner's blows");
		EntityGoblin reloaded = new EntityGoblin(world);
		// A new goblin read from the first one's saved data must carry the owner's UUID.
		reloaded.func_70037_a(goblin.func_189511_e(new NBTTagCompound()));
		assertEquals(player.func_110124_au(), reloaded.func_184753_b(), "owner saved");
		// The player moves to x minus 5.5, nine blocks from the goblin at x plus 3.5; after 40
		// ticks their squared distance must be below 25, so within five blocks.
		player.func_70634_a(AT.func_177958_n() - 5.5D, AT.func_177956_o(), AT.func_177952_p() + 0.5D);
		Host.tick(40);
		assertTrue(goblin.func_70068_e(player) < 25.0D, "follows its owner: " + goblin);

		TestHost.hold(player, ItemStack.field_190927_a);
		// Timeline after the idol is let go: still owned at 15 ticks, unowned and neutral by 25,
		// still neutral at 70, no longer neutral by 100, and then up to 200 more ticks for it to
		// target the player.
		Host.tick(15);
		assertTrue(goblin.hasOwner(), "a short grace period");
		Host.tick(10);
		assertFalse(goblin.hasOwner());
		assertTrue(goblin.isNeutral());
		Host.tick(45);
		assertTrue(goblin.isNeutral());
		Host.tick(30);
		assertFalse(goblin.isNeutral());
		for (int i = 0; i < 200 && goblin.func_70638_az() == null; i++) {
			Host.tick(1);
		}
		assertSame(player, goblin.func_70638_az(), "hostile again");
	}

	@Test
	void aGoblinTamedMidHuntDefendsItsOwner() {
		EntityGoblin goblin = spawn(new EntityGoblin(world), 3, 0);
		// The goblin must target the player before being tamed, so the taming happens mid-hunt.
		for (int i = 0; i < 200 && goblin.func_70638_az() == null; i++) {
			Host.tick(1);
		}
		assertSame(player, goblin.func_70638_az());
		TestHost.hold(player, idol(true));
		Host.tick(3);
		assertTrue(goblin.hasOwner());
		EntityZombie zombie = spawn(new EntityZombie(world), -3, 0);
		// The flag is lowered only around the zombie's blow and restored right after, so the blow
		// counts as the owner being struck.
		player.field_71075_bZ.field_75102_a = false;
		zombie.func_70652_k(player);
		player.field_71075_bZ.field_75102_a = true;
		// Within 20 ticks the goblin's target must change from its owner to the zombie that struck
		// it.
		for (int i = 0; i < 20 && goblin.func_70638_az() == null; i++) {
			Host.tick(1);
		}
		assertSame(zombie, goblin.func_70638_az());
	}

	@Test
	void aCrowdAboveTheThresholdStaysHostile() {
		// A threshold of 0 turns the crowd check off, so all four goblins near an active idol are
		// tamed.
		Settings.miscSettings.goblinGroupHostilityThreshold = 0;
		TestHost.hold(player, idol(true));
		for (int i = 0; i < 4; i++) {
			spawn(new EntityGoblin(world), 3, i - 2);
		}
		Host.tick(3);
		List<EntityGoblin> goblins = world.func_72872_a(EntityGoblin.class, new AxisAlignedBB(AT).func_186662_g(10.0D));
		assertTrue(goblins.stream().allMatch(EntityGoblin::hasOwner), "threshold 0 turns the check off");
		Settings.miscSettings.goblinGroupHostilityThreshold = 4;
		// A crowd of four meets a threshold of 4, so within two ticks each goblin drops its owner
		// and skips the neutral stage.
		Host.tick(2);
		assertTrue(goblins.stream().noneMatch(g -> g.hasOwner() || g.isNeutral()));
		Settings.miscSettings.goblinGroupHostilityThreshold = 5;
		Host.tick(3);
		assertTrue(goblins.stream().allMatch(EntityGoblin::hasOwner), "four is below a threshold of five");
	}

	@Test
	void aTamedGoblinStealsADroppedIdolAndTurns() {
		TestHost.hold(player, idol(true));
		EntityGoblin goblin = spawn(new EntityGoblin(world), 3, 0);
		Host.tick(3);
		assertTrue(goblin.hasOwner());
		// An inactive idol is dropped at offset 6.5, 3.5, three blocks east and three south of the
		// goblin. Picking it up removes the item, ends ownership and makes the goblin hostile at
		// once, not neutral.
		EntityItem dropped = new EntityItem(world, AT.func_177958_n() + 6.5D, AT.func_177956_o(), AT.func_177952_p() + 3.5D, idol(false));
		world.func_72838_d(dropped);
		for (int i = 0; i < 200 && !goblin.isHoldingIdol(); i++) {
			Host.tick(1);
		}
		assertTrue(goblin.isHoldingIdol());
		assertFalse(dropped.func_70089_S());
		assertFalse(goblin.hasOwner());
		assertFalse(goblin.isNeutral());
	}

	@Test
	void burningGoblinRunsToWater() {
		// Water is set into the floor four blocks east of AT. The goblin starts at AT's x minus
		// 0.5 and must pass x plus 2.5 within 14 ticks, which is over three blocks east.
		world.func_175656_a(AT.func_177982_a(4, -1, 0), Blocks.field_150355_j.func_176223_P());
		EntityGoblin goblin = spawn(new EntityGoblin(world), -1, 0);
		goblin.func_70015_d(10);
		Host.tick(14);
		assertTrue(goblin.field_70165_t > AT.func_177958_n() + 2.5D, "ran toward the water: " + goblin);
		// Stone is put back so later tests stand on solid floor.
		world.func_175656_a(AT.func_177982_a(4, -1, 0), Blocks.field_150348_b.func_176223_P());
	}

	@Test
	void kindsComeFromTheirIdsWithTheirEquipmentOnSpawn() {
		// The two arrays are parallel: each id in the totf namespace must create an instance of
		// exactly the class at the same index.
		String[] ids = {"goblin", "goblin_shaman", "goblin_brute", "goblin_engineer", "goblin_sapper", "goblin_starved", "goblin_trapper", "goblin_warrior", "goblin_wayfarer", "goblin_tunneler"};
		Class<?>[] types = {EntityGoblin.class, EntityGoblinShaman.class, EntityGoblinBrute.class, EntityGoblinEngineer.class, EntityGoblinSapper.class, EntityGoblinStarved.class, EntityGoblinTrapper.class, EntityGoblinWarrior.class, EntityGoblinWayfarer.class, EntityGoblinTunneler.class};
		for (int i = 0; i < ids.length; i++) {
			assertSame(types[i], EntityList.func_188429_b(new ResourceLocation("totf", ids[i]), world).getClass());
		}
		EntityGoblinSapper sapper = new EntityGoblinSapper(world);
		// The spawn hook is given the local difficulty and null data. The sapper must come out
		// with an item in its main hand and 64 salvaged scaffold in its offhand.
		sapper.func_180482_a(world.func_175649_E(AT), null);
		assertSame(Items.field_151035_b, sapper.func_184614_ca().func_77973_b());
		assertSame(Item.func_150898_a(ModBlocks.salvaged_scaffold), sapper.func_184592_cb().func_77973_b());
		assertEquals(64, sapper.func_184592_cb().func_190916_E());
		EntityGoblinWarrior warrior = new EntityGoblinWarrior(world);
		warrior.func_180482_a(world.func_175649_E(AT), null);
		Item sword = warrior.func_184582_a(EntityEquipmentSlot.MAINHAND).func_77973_b();
		// The warrior can get either of two swords, so both are accepted.
		assertTrue(sword == Items.field_151052_q || sword == Items.field_151040_l);
		EntityGoblinWayfarer wayfarer = new EntityGoblinWayfarer(world);
		wayfarer.func_180482_a(world.func_175649_E(AT), null);
		assertSame(Items.field_151052_q, wayfarer.func_184614_ca().func_77973_b());
	}

	@Test
	void sapperBuildsAScaffoldStairUpToATargetOnALedge() {
		// The player stands on a stone pillar four blocks above the floor, six blocks east.
		for (int y = 0; y < 4; y++) {
			world.func_175656_a(AT.func_177982_a(6, y, 0), Blocks.field_150348_b.func_176223_P());
		}
		// Puts the player on top of the four-block pillar.
		player.func_70634_a(AT.func_177958_n() + 6.5D, AT.func_177956_o() + 4, AT.func_177952_p() + 0.5D);
		EntityGoblinSapper sapper = spawn(new EntityGoblinSapper(world), 0, 0);
		sapper.func_180482_a(world.func_175649_E(AT), null);
		sapper.func_70624_b(player);
		// Ticks for up to 400 ticks until four blocks have been built.
		for (int i = 0; i < 400 && sapper.getBlocksBuilt() < 4; i++) {
			Host.tick(1);
		}
		assertEquals(4, sapper.getBlocksBuilt());
		assertTrue(sapper.getPlannedBlocks().isEmpty());
		assertFalse(sapper.isWorking());
		// 64 scaffold minus the 4 built leaves 60 in the offhand.
		assertEquals(60, sapper.func_184592_cb().func_190916_E());
		// Step n sits at x n and height n minus 1, a diagonal stair from (1, 0) up to (4, 3)
		// rising east toward the pillar at x 6.
		for (int step = 1; step <= 4; step++) {
			assertSame(ModBlocks.salvaged_scaffold, world.func_180495_p(AT.func_177982_a(step, step - 1, 0)).func_177230_c(), "step " + step);
		}
		// Clears the pillar and the stair so later tests have open ground.
		for (int y = 0; y < 4; y++) {
			world.func_175698_g(AT.func_177982_a(6, y, 0));
			world.func_175698_g(AT.func_177982_a(y + 1, y, 0));
		}
	}

	@Test
	void trapperLaysJawTrapsUpToThreeAChunkColumn() {
		// The player stands out of reach on a pillar, so the trapper waits below in trap range.
		for (int y = 0; y < 3; y++) {
			world.func_175656_a(AT.func_177982_a(4, y, 4), Blocks.field_150348_b.func_176223_P());
		}
		// Puts the player on top of the three-block pillar.
		player.func_70634_a(AT.func_177958_n() + 4.5D, AT.func_177956_o() + 3, AT.func_177952_p() + 4.5D);
		// Standing still, so it stays on the ground.
		EntityGoblinTrapper trapper = spawn(new EntityGoblinTrapper(world), 2, 2);
		trapper.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.0D);
		trapper.func_70624_b(player);
		// The box spans absolute x and z 0 to 16 over the full height of 256, a single chunk
		// column, and traps are counted only inside it.
		AxisAlignedBB column = new AxisAlignedBB(0, 0, 0, 16, 256, 16);
		// Ticks for up to 600 ticks until the trapper lays its first trap in the column.
		for (int i = 0; i < 600 && world.func_72872_a(EntityJawTrap.class, column).isEmpty(); i++) {
			Host.tick(1);
		}
		assertEquals(1, world.func_72872_a(EntityJawTrap.class, column).size());
		assertFalse(world.func_72872_a(EntityJawTrap.class, column).get(0).isSnapped(), "goblins do not set off traps");
		for (int i = 0; i < 2; i++) {
			// Two traps added at absolute x 12.5 and z 12.5 and 13.5, inside the column, bring it
			// to three; 800 more ticks must not add a fourth.
			world.func_72838_d(new EntityJawTrap(world, 12.5D, AT.func_177956_o(), 12.5D + i));
		}
		Host.tick(800);
		assertEquals(3, world.func_72872_a(EntityJawTrap.class, column).size());
		for (int y = 0; y < 3; y++) {
			world.func_175698_g(AT.func_177982_a(4, y, 4));
		}
	}
}
