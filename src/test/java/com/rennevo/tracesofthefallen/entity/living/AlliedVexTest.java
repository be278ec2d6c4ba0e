/*
 * Checks the wet specimen in one shared test world, which is started before the first test and
 * stopped after the last. The first test sneak-uses a stack of two. It checks that this summons
 * vexes owned by the player, splits off one specimen carrying a spent charge and starts a
 * cooldown. It then checks that the vexes ignore their owner and siblings, take up the owner's
 * fights, hunt a zombie and expire when their lifetime ends. The second test places a specimen
 * with two spent uses, pokes it and breaks it, and checks that a fully spent specimen summons
 * nothing.
 */
package com.rennevo.tracesofthefallen.entity.living;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.TestHost;
import com.rennevo.tracesofthefallen.block.BlockWetSpecimen;
import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.tile.TileEntityWetSpecimen;

import host.Host;
import java.util.List;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** B18 the wet specimen (item and block) and E9 the allied vexes it summons. */
class AlliedVexTest {

	static WorldServer world;

	@BeforeAll
	static void start() {
		world = TestHost.start(false);
	}

	@AfterAll
	static void stop() {
		Host.stop();
	}

	/**
	 * Puts the entity one block above the floor's y at the given x and z, adds it to the shared
	 * world, and returns the same instance so construction and spawning fit in one expression.
	 */
	static <T extends net.minecraft.entity.EntityLivingBase> T spawn(T entity, double x, double z) {
		entity.func_70107_b(x, TestHost.FLOOR.func_177956_o() + 1, z);
		world.func_72838_d(entity);
		return entity;
	}

	@Test
	void specimenSummonsVexesThatServeTheirOwner() {
		EntityPlayerMP player = TestHost.player(0, 0);
		ItemStack specimens = new ItemStack(ModBlocks.wet_specimen, 2);
		TestHost.hold(player, specimens);
		player.func_70095_a(true);
		assertEquals(EnumActionResult.SUCCESS, TestHost.use(player));
		List<EntityAlliedVex> vexes = world.func_72872_a(EntityAlliedVex.class, player.func_174813_aQ().func_186662_g(4));
		// The expected count comes from Settings, so the test follows the configured summon count;
		// vexes.get(1) below needs that count to be at least two.
		assertEquals(Settings.mobSettings.wetSpecimenSummonCount, vexes.size());
		EntityAlliedVex vex = vexes.get(0);
		assertSame(player, vex.getOwnerPlayer());
		// One specimen is split off carrying the spent charge; the rest stay fresh.
		assertEquals(1, specimens.func_190916_E());
		// The held stack keeps damage value 0, while the split-off specimen in the inventory
		// carries 1, the spent charge.
		assertEquals(0, specimens.func_77960_j());
		assertTrue(player.field_71071_by.field_70462_a.stream().anyMatch(s -> s.func_77973_b() == specimens.func_77973_b() && s.func_77960_j() == 1));
		assertTrue(player.func_184811_cZ().func_185141_a(specimens.func_77973_b()));
		// With the item now on cooldown, a second sneak-use passes instead of summoning again.
		assertEquals(EnumActionResult.PASS, TestHost.use(player));
		player.func_70095_a(false);

		// Allies are never targets and cannot hurt it.
		vex.func_70624_b(player);
		// Setting the owner as target is refused, so the target stays null; the next two calls
		// show that neither the owner nor a sibling vex can damage it.
		assertNull(vex.func_70638_az());
		assertFalse(vex.func_70097_a(DamageSource.func_76365_a(player), 2.0F));
		EntityAlliedVex sibling = vexes.get(1);
		assertFalse(vex.func_70097_a(DamageSource.func_76358_a(sibling), 2.0F));

		// It defends against what strikes the owner, assists against what the owner strikes (neither
		// a monster it would hunt anyway), and hunts monsters.
		EntityLamphead striker = spawn(new EntityLamphead(world), 3.5, 3.5);
		EntityLamphead struck = spawn(new EntityLamphead(world), -3.5, 3.5);
		Host.tick(1);
		player.func_70097_a(DamageSource.func_76358_a(striker), 1.0F);
		// Four ticks are allowed for the response, and every vex must have switched, not just the
		// first.
		Host.tick(4);
		assertTrue(vexes.stream().allMatch(v -> v.func_70638_az() == striker));
		// The striker is removed and the vexes get a few ticks before the owner strikes, so the
		// next check can only be met by the struck lamphead.
		striker.func_70106_y();
		Host.tick(4);
		player.func_130011_c(struck);
		Host.tick(4);
		assertTrue(vexes.stream().allMatch(v -> v.func_70638_az() == struck));
		struck.func_70106_y();
		EntityZombie zombie = spawn(new EntityZombie(world), -3.5, -3.5);
		// Ticks one at a time for up to 300 ticks and stops as soon as any vex targets the zombie,
		// since how soon one notices it varies.
		for (int i = 0; i < 300 && vexes.stream().noneMatch(v -> v.func_70638_az() == zombie); i++) {
			Host.tick(1);
		}
		assertTrue(vexes.stream().anyMatch(v -> v.func_70638_az() == zombie));

		// Its lifetime ends it.
		vex.setLifetime(3);
		// After a lifetime of 3 and three ticks, either the removal flag or zero health counts as
		// ended; the sibling keeps its own lifetime and stays.
		Host.tick(3);
		assertTrue(vex.field_70128_L || vex.func_110143_aJ() <= 0.0F);
		assertFalse(sibling.field_70128_L);
	}

	@Test
	void placedSpecimenKeepsItsSpentUsesAndTakesPokes() {
		EntityPlayerMP player = TestHost.player(4, 4);
		BlockPos pos = TestHost.FLOOR.func_177982_a(4, 1, 2);
		// Damage value 2 on the item becomes two spent uses on the placed tile, which getUsesSpent
		// reads back.
		IBlockState state = TestHost.place(player, pos, new ItemStack(ModBlocks.wet_specimen, 1, 2));
		assertSame(ModBlocks.wet_specimen, state.func_177230_c());
		// The block faces opposite the player's horizontal facing.
		assertSame(player.func_174811_aO().func_176734_d(), state.func_177229_b(BlockWetSpecimen.FACING));
		TileEntityWetSpecimen tile = (TileEntityWetSpecimen) world.func_175625_s(pos);
		assertEquals(2, tile.getUsesSpent());

		// A poke goes to the tile as block event 1.
		TestHost.hold(player, ItemStack.field_190927_a);
		assertEquals(EnumActionResult.SUCCESS, TestHost.rightClick(player, pos, EnumFacing.NORTH));
		Host.tick(1);
		// After one tick for the click to be handled, the event handler called directly with id 1
		// and parameter -1 must report that it handled the event.
		assertTrue(state.func_177230_c().func_189539_a(state, world, pos, 1, -1));

		assertTrue(TestHost.breakBlock(player, pos));
		List<EntityItem> drops = world.func_72872_a(EntityItem.class, new net.minecraft.util.math.AxisAlignedBB(pos).func_186662_g(1));
		// Breaking yields exactly one drop, and its damage value still holds the two spent uses.
		assertEquals(1, drops.size());
		assertSame(Item.func_150898_a(ModBlocks.wet_specimen), drops.get(0).func_92059_d().func_77973_b());
		assertEquals(2, drops.get(0).func_92059_d().func_77960_j());

		// A spent specimen summons nothing: sneak-using it only places it.
		ItemStack spent = new ItemStack(ModBlocks.wet_specimen, 1, BlockWetSpecimen.maxUses());
		TestHost.hold(player, spent);
		// The vex count near the player is taken before the use, so vexes left by the other test
		// cannot upset the comparison.
		int vexes = world.func_72872_a(EntityAlliedVex.class, player.func_174813_aQ().func_186662_g(8)).size();
		player.func_70095_a(true);
		assertEquals(EnumActionResult.PASS, TestHost.use(player));
		player.func_70095_a(false);
		assertEquals(vexes, world.func_72872_a(EntityAlliedVex.class, player.func_174813_aQ().func_186662_g(8)).size());
	}
}
