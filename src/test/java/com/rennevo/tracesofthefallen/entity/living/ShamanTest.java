/*
 * Drives goblin shamans and their projectiles in one server world, started once by TestHost, with
 * one creative player kept for the whole class. Before each test, every other entity near AT is
 * cleared and the player is moved aside. Shamans are built by writing spell slots and a mastery
 * into their saved NBT and reading it back. One test calls the casting task's check and start by
 * hand; the rest spawn entities or launch projectiles, advance the world with Host.tick, then read
 * health, counts and cooldowns. Spell ids are passed as plain ints, and each test relies on the
 * spell a given id produces.
 */
package com.rennevo.tracesofthefallen.entity.living;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.TestHost;
import com.rennevo.tracesofthefallen.entity.EntityMagmaPool;
import com.rennevo.tracesofthefallen.entity.ai.GoblinAIShamanCastSpell;
import com.rennevo.tracesofthefallen.entity.projectile.EntityFireOrb;
import com.rennevo.tracesofthefallen.entity.projectile.EntityMagmaBlast;
import com.rennevo.tracesofthefallen.entity.projectile.EntitySeekingOrb;
import com.rennevo.tracesofthefallen.entity.projectile.EntityVoidSlash;
import com.rennevo.tracesofthefallen.entity.projectile.EntityWillOWisp;
import com.rennevo.tracesofthefallen.entity.shaman.ShamanSpells;

import host.Host;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.init.MobEffects;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** E3, E14: the shaman's spell choice, casting and cooldowns; its projectiles on their own. */
class ShamanTest {

	static WorldServer world;
	static EntityPlayerMP player;
	/**
	 * Anchor derived from TestHost.FLOOR; every offset in this class is measured from it, with 0.5
	 * added to centre on a block, and the pool assertion treats AT.y as the floor surface.
	 */
	static final BlockPos AT = TestHost.FLOOR.func_177984_a();

	@BeforeAll
	static void start() {
		world = TestHost.start(false);
		player = TestHost.player(0, 0);
		// Creative: no goblin picks it as a target by itself.
		player.field_71075_bZ.field_75098_d = true;
	}

	@AfterAll
	static void stop() {
		Host.stop();
	}

	@BeforeEach
	void clear() {
		// Runs before each test: each entity other than the player in the box around AT is passed
		// to func_70106_y, the same box that count() searches.
		for (Entity e : world.func_72872_a(Entity.class, new AxisAlignedBB(AT).func_186662_g(60.0D))) {
			if (e != player) {
				e.func_70106_y();
			}
		}
		// Out of the projectiles' way.
		player.func_70634_a(AT.func_177958_n() + 0.5D, AT.func_177956_o(), AT.func_177952_p() + 6.5D);
		// One tick after the clean-up, so each test starts from a settled world.
		Host.tick(1);
	}

	/**
	 * Places the mob at AT plus (dx, dz), centred, with both angle arguments 0, then adds it to
	 * the world and returns it typed so calls can be nested.
	 */
	static <T extends EntityLivingBase> T spawn(T mob, double dx, double dz) {
		mob.func_70012_b(AT.func_177958_n() + dx + 0.5D, AT.func_177956_o(), AT.func_177952_p() + dz + 0.5D, 0.0F, 0.0F);
		world.func_72838_d(mob);
		return mob;
	}

	/** A shaman holding only the given spells, with the given pyromancy mastery. */
	static EntityGoblinShaman shaman(int mastery, int... spells) {
		EntityGoblinShaman shaman = new EntityGoblinShaman(world);
		// Writes the shaman's full NBT, overwrites the two keys and reads it back, so slots and
		// mastery take the path of a saved shaman; slot order follows the varargs order.
		NBTTagCompound tag = shaman.func_189511_e(new NBTTagCompound());
		tag.func_74783_a("SpellSlots", spells);
		tag.func_74768_a("PyromancyMastery", mastery);
		shaman.func_70020_e(tag);
		return shaman;
	}

	/**
	 * Moves an entity that already exists without spawning it again; the choice test uses it to
	 * change the target's distance between checks.
	 */
	static void at(Entity e, double dx, double dz) {
		e.func_70012_b(AT.func_177958_n() + dx + 0.5D, AT.func_177956_o(), AT.func_177952_p() + dz + 0.5D, 0.0F, 0.0F);
	}

	/**
	 * Leftovers outside the box around AT are not counted.
	 */
	static <T extends Entity> int count(Class<T> type) {
		return world.func_72872_a(type, new AxisAlignedBB(AT).func_186662_g(60.0D)).size();
	}

	@Test
	void choiceFollowsRangeSlotsAndAlliesAndCooldownsCountDown() {
		// The slash reaches 8 blocks, the magma blast 5 to 20 blocks (mastery 1).
		EntityGoblinShaman shaman = spawn(shaman(1, 4, 2), -4, 0);
		// Built by hand, apart from the shaman's own task list: as the assertions read them,
		// func_75250_a answers whether a cast may begin and func_75249_e picks the spell.
		GoblinAIShamanCastSpell task = new GoblinAIShamanCastSpell(shaman);
		EntityLost target = spawn(new EntityLost(world), 0, 0);
		shaman.func_70624_b(target);
		at(target, 0, 0);
		assertTrue(task.func_75250_a());
		task.func_75249_e();
		assertEquals(ShamanSpells.VOID_SLASH.getSpellId(), shaman.getSpellCastType(), "the slash at 4 blocks");
		// Clears the timer set by the previous start, so the next check depends only on range.
		shaman.setSpellCastingTimer(0);
		at(target, 7, 0);
		assertTrue(task.func_75250_a());
		task.func_75249_e();
		assertEquals(ShamanSpells.MAGMA_BLAST.getSpellId(), shaman.getSpellCastType(), "the blast at 11 blocks");
		shaman.setSpellCastingTimer(0);
		at(target, 30, 0);
		assertFalse(task.func_75250_a(), "nothing reaches 34 blocks");
		at(target, 0, 0);
		// A goblin about 4.5 blocks away is inside slash range, yet it must be refused.
		shaman.func_70624_b(spawn(new EntityGoblin(world), 0, 2));
		assertFalse(task.func_75250_a(), "allies are spared");
		shaman.func_70624_b(target);
		// A positive global cooldown, here 5, blocks the cast on its own while target and range
		// are valid.
		shaman.globalSpellCooldown = 5;
		assertFalse(task.func_75250_a());
		shaman.globalSpellCooldown = 0;

		// The whole cast through the shaman's own tasks and tick.
		shaman.func_70106_y();
		// Holds only spell 1 and stands 6 blocks from the target, casting through its own tasks;
		// the orb must appear within the 60-tick limit.
		EntityGoblinShaman caster = spawn(shaman(1, 1), -6, 0);
		caster.func_70624_b(target);
		for (int i = 0; i < 60 && count(EntityFireOrb.class) == 0; i++) {
			Host.tick(1);
		}
		assertEquals(1, count(EntityFireOrb.class));
		// Above 50 when the orb appears and 0 after the 2 + 60 ticks that follow.
		assertTrue(caster.getSlotCooldown(0) > 50);
		Host.tick(2);
		// Two ticks after the orb, the cast type is back to 0, read here as no spell in progress.
		assertEquals(0, caster.getSpellCastType());
		assertTrue(caster.globalSpellCooldown > 30);
		Host.tick(60);
		assertEquals(0, caster.getSlotCooldown(0));
	}

	@Test
	void boneRattleDanceSpeedsTheGoblinsAroundAndEnds() {
		// The player, the shaman's target, sits at (6, 6), the same offset as the far goblin.
		player.func_70634_a(AT.func_177958_n() + 6.5D, AT.func_177956_o(), AT.func_177952_p() + 6.5D);
		EntityGoblinShaman shaman = spawn(shaman(1, 6), -6, -6);
		// goblin is 3 blocks from the shaman; far is 12 along each axis, about 17, so only the
		// near one should gain speed.
		EntityGoblin goblin = spawn(new EntityGoblin(world), -6, -3);
		EntityGoblin far = spawn(new EntityGoblin(world), 6, 6);
		shaman.func_70624_b(player);
		for (int i = 0; i < 60 && !shaman.isDancing(); i++) {
			Host.tick(1);
		}
		assertTrue(shaman.isDancing());
		// Seventy ticks cover the whole dance.
		Host.tick(70);
		assertFalse(shaman.isDancing());
		assertEquals(0, shaman.getSpellCastType());
		assertTrue(shaman.func_184614_ca().func_190926_b(), "the rattle is put away");
		assertTrue(goblin.func_70644_a(MobEffects.field_76424_c));
		assertFalse(far.func_70644_a(MobEffects.field_76424_c));
		// The rattle's slot cooldown exceeds 300, far longer than the fire orb's.
		assertTrue(shaman.getSlotCooldown(0) > 300);
	}

	@Test
	void projectilesPassGoblinsAndHurtTheRest() {
		EntityGoblinShaman shaman = spawn(shaman(1, 1), -6, 0);
		// Shaman, goblin and target lie on one x line at -6, -3 and 0, so the orb must cross the
		// goblin to reach the target.
		EntityGoblin goblin = spawn(new EntityGoblin(world), -3, 0);
		EntityLost lost = spawn(new EntityLost(world), 0, 0);
		EntityFireOrb orb = new EntityFireOrb(world, shaman);
		// Fired along +x with speed argument 0.8; at that rate, 20 ticks would carry it 16 blocks,
		// past the target 6 blocks out.
		orb.func_70186_c(1.0D, 0.0D, 0.0D, 0.8F, 0.0F);
		orb.field_70163_u = AT.func_177956_o() + 1.0D;
		// The new y is applied through func_70107_b, one block above AT.
		orb.func_70107_b(orb.field_70165_t, orb.field_70163_u, orb.field_70161_v);
		world.func_72838_d(orb);
		Host.tick(20);
		assertEquals(goblin.func_110138_aP(), goblin.func_110143_aJ(), 0.0F);
		assertEquals(lost.func_110138_aP() - Settings.miscSettings.shamanFireOrbDamage, lost.func_110143_aJ(), 0.01D);
		assertTrue(lost.func_70027_ad());
		assertFalse(orb.func_70089_S());

		// The slash passes at most four enemies: nests in a row, which stand still.
		for (int i = 0; i < 5; i++) {
			// Five nests at x = -1, 1, 3, 5, 7 on z = -5; the aim target stands on the last one's
			// spot.
			spawn(new EntityGoblinNest(world), -1 + 2 * i, -5);
		}
		EntityLivingBase aim = spawn(new EntityLost(world), 7, -5);
		// Offset (-5, -5), so the slash runs along z = -5 through the whole row toward the aim.
		shaman.func_70012_b(AT.func_177958_n() - 4.5D, AT.func_177956_o(), AT.func_177952_p() - 4.5D, 0.0F, 0.0F);
		world.func_72838_d(new EntityVoidSlash(world, shaman, aim));
		Host.tick(25);
		// Counts nests below full health; all five lie inside this box.
		long hurt = world.func_72872_a(EntityGoblinNest.class, new AxisAlignedBB(AT).func_186662_g(10)).stream().filter(n -> n.func_110143_aJ() < n.func_110138_aP()).count();
		assertEquals(4, hurt);

		// The seeking orb homes in on the enemy and spares the goblin beside it.
		shaman.func_70012_b(AT.func_177958_n() - 5.5D, AT.func_177956_o(), AT.func_177952_p() + 4.5D, 0.0F, 0.0F);
		// prey is 3 blocks ahead of the shaman at (-6, 4); beside stands one block off it.
		EntityLost prey = spawn(new EntityLost(world), -3, 4);
		EntityGoblin beside = spawn(new EntityGoblin(world), -3, 5);
		EntitySeekingOrb seeker = new EntitySeekingOrb(world, shaman, prey);
		// Aimed along the flat x/z difference to prey with speed argument 0.3; 80 ticks leave time
		// for homing.
		seeker.func_70186_c(prey.field_70165_t - seeker.field_70165_t, 0.0D, prey.field_70161_v - seeker.field_70161_v, 0.3F, 0.0F);
		world.func_72838_d(seeker);
		Host.tick(80);
		// An upper bound: at least the orb's damage is lost, and extra damage does not fail it.
		assertTrue(prey.func_110143_aJ() <= prey.func_110138_aP() - Settings.miscSettings.shamanSeekingOrbDamage + 0.01D);
		assertEquals(beside.func_110138_aP(), beside.func_110143_aJ(), 0.0F);
	}

	@Test
	void magmaBlastLandsAPoolThatSparesOnlyMasteredShamans() {
		// Mastery 3 and mastery 1 stand one block either side of the target, both within the pool,
		// as the novice's damage shows.
		EntityGoblinShaman master = spawn(shaman(3, 2), 6, 1);
		EntityGoblinShaman novice = spawn(shaman(1, 2), 6, -1);
		EntityLost lost = spawn(new EntityLost(world), 6, 0);
		EntityMagmaBlast blast = new EntityMagmaBlast(world, master);
		blast.launchLobTo(lost);
		world.func_72838_d(blast);
		for (int i = 0; i < 60 && count(EntityMagmaPool.class) == 0; i++) {
			Host.tick(1);
		}
		assertEquals(1, count(EntityMagmaPool.class));
		Host.tick(12);
		assertTrue(lost.func_110143_aJ() < lost.func_110138_aP());
		assertTrue(novice.func_110143_aJ() < novice.func_110138_aP());
		assertEquals(master.func_110138_aP(), master.func_110143_aJ(), 0.0F);
	}

	@Test
	void blastLobbedAtAStandingPlayerPoolsOnTheFloorUnderIt() {
		EntityGoblinShaman shaman = spawn(shaman(1, 2), -6, 0);
		// Survival mode only for this test, so the pool can hurt the player; creative is restored
		// before the assertions run.
		player.field_71075_bZ.field_75098_d = false;
		// Eight blocks along x from the shaman.
		player.func_70634_a(AT.func_177958_n() + 2.5D, AT.func_177956_o(), AT.func_177952_p() + 0.5D);
		EntityMagmaBlast blast = new EntityMagmaBlast(world, shaman);
		blast.launchLobTo(player);
		world.func_72838_d(blast);
		for (int i = 0; i < 60 && count(EntityMagmaPool.class) == 0; i++) {
			Host.tick(1);
		}
		// Health is read once the pool exists, so only what happens afterward is measured.
		float health = player.func_110143_aJ();
		Host.tick(12);
		player.field_71075_bZ.field_75098_d = true;
		EntityMagmaPool pool = world.func_72872_a(EntityMagmaPool.class, new AxisAlignedBB(AT).func_186662_g(60.0D)).get(0);
		// The pool lies at AT.y, the floor, not at the standing player's height.
		assertEquals(AT.func_177956_o(), pool.field_70163_u, 0.01D, "on the floor");
		assertTrue(player.func_110143_aJ() < health);
	}

	@Test
	void anOwnedShamansWispAndFireOrbSpareItsOwner() {
		EntityGoblinShaman shaman = spawn(shaman(1, 1), -6, 0);
		// Owned by the player, who stands at AT on the projectiles' path, 6 blocks ahead of the
		// shaman.
		shaman.setOwnerId(player.func_110124_au());
		player.field_71075_bZ.field_75098_d = false;
		player.func_70634_a(AT.func_177958_n() + 0.5D, AT.func_177956_o(), AT.func_177952_p() + 0.5D);
		float health = player.func_110143_aJ();
		// A wisp with no target and a fire orb, both fired along +x at speed 0.5 one block over
		// AT; in 15 ticks they would cover about 7.5 blocks, past the player.
		EntityWillOWisp wisp = new EntityWillOWisp(world, shaman, null);
		EntityFireOrb orb = new EntityFireOrb(world, shaman);
		for (EntityThrowable projectile : new EntityThrowable[] {wisp, orb}) {
			projectile.func_70107_b(projectile.field_70165_t, AT.func_177956_o() + 1.0D, projectile.field_70161_v);
			projectile.func_70186_c(1.0D, 0.0D, 0.0D, 0.5F, 0.0F);
			world.func_72838_d(projectile);
		}
		Host.tick(15);
		player.field_71075_bZ.field_75098_d = true;
		assertEquals(health, player.func_110143_aJ(), 0.0F);
		assertFalse(player.func_70027_ad());
	}

	@Test
	void willOWispDrainsHealthForItsThrower() {
		EntityGoblinShaman shaman = spawn(shaman(1, 5), -3, 0);
		// Health 10, so the drain shows as a rise.
		shaman.func_70606_j(10.0F);
		EntityLost lost = spawn(new EntityLost(world), 0, 0);
		shaman.func_70624_b(lost);
		// Stops on the first tick the target has lost health, at most 80.
		for (int i = 0; i < 80 && lost.func_110143_aJ() == lost.func_110138_aP(); i++) {
			Host.tick(1);
		}
		assertEquals(lost.func_110138_aP() - Settings.miscSettings.shamanWillOWispDamage, lost.func_110143_aJ(), 0.01D);
		// Worked case: if the wisp damage were 4, the shaman would need at least 12, half the
		// damage returned; 0.01 absorbs float error.
		assertTrue(shaman.func_110143_aJ() >= 10.0F + Settings.miscSettings.shamanWillOWispDamage * 0.5D - 0.01D);
		assertEquals(0, count(EntityWillOWisp.class));
	}
}
