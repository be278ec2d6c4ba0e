package com.rennevo.tracesofthefallen.entity.living;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennevo.tracesofthefallen.TestHost;
import com.rennevo.tracesofthefallen.block.BlockGnossicMask;
import com.rennevo.tracesofthefallen.init.ModBlocks;

import host.Host;
import java.util.List;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** B7 the gnossic mask, E13 the gnossic, E10 the lamphead. */
class GnossicLampheadTest {

	static WorldServer world;

	@BeforeAll
	static void start() {
		world = TestHost.start(false);
	}

	@AfterAll
	static void stop() {
		Host.stop();
	}

	/** Hangs a mask on the east face of a stone block at the offset, as the player would. */
	static BlockPos hangMask(EntityPlayerMP player, int dx, int dz) {
		BlockPos wall = TestHost.FLOOR.func_177982_a(dx, 1, dz);
		world.func_175656_a(wall, Blocks.field_150348_b.func_176223_P());
		TestHost.hold(player, new ItemStack(ModBlocks.gnossic_mask));
		TestHost.rightClick(player, wall, EnumFacing.EAST);
		return wall.func_177972_a(EnumFacing.EAST);
	}

	@Test
	void maskWakesForSurvivalPlayersAndTheGnossicFightsAndDiesSlowly() {
		EntityPlayerMP player = TestHost.player(4, 0);
		player.field_71075_bZ.field_75098_d = true;
		BlockPos mask = hangMask(player, 0, 0);
		IBlockState state = world.func_180495_p(mask);
		assertSame(ModBlocks.gnossic_mask, state.func_177230_c());
		assertSame(EnumFacing.EAST, state.func_177229_b(BlockGnossicMask.FACING));
		Host.tick(25);
		assertSame(ModBlocks.gnossic_mask, world.func_180495_p(mask).func_177230_c());

		player.field_71075_bZ.field_75098_d = false;
		Host.tick(11);
		assertSame(Blocks.field_150350_a, world.func_180495_p(mask).func_177230_c());
		List<EntityGnossic> found = world.func_72872_a(EntityGnossic.class, new AxisAlignedBB(mask).func_186662_g(3));
		assertEquals(1, found.size());
		EntityGnossic gnossic = found.get(0);
		assertTrue(gnossic.isMaterializing());
		assertTrue(gnossic.getRobeProgress(0.0F) < 0.5F);
		Host.tick(40);
		assertFalse(gnossic.isMaterializing());
		assertEquals(1.0F, gnossic.getRobeProgress(0.0F));

		float health = player.func_110143_aJ();
		for (int i = 0; i < 200 && player.func_110143_aJ() >= health; i++) Host.tick(1);
		assertTrue(player.func_110143_aJ() < health);

		gnossic.func_70097_a(DamageSource.func_76365_a(player), 1000.0F);
		Host.tick(60);
		assertFalse(gnossic.field_70128_L);
		Host.tick(20);
		assertTrue(gnossic.field_70128_L);
		// the kill leaves the mob's experience
		assertEquals(5, world.func_72872_a(EntityXPOrb.class, gnossic.func_174813_aQ().func_186662_g(1)).stream().mapToInt(o -> o.field_70530_e).sum());
	}

	@Test
	void maskWithoutSupportDrops() {
		EntityPlayerMP player = TestHost.player(-4, -4);
		player.field_71075_bZ.field_75098_d = true;
		BlockPos mask = hangMask(player, -5, -5);
		world.func_175656_a(mask.func_177972_a(EnumFacing.WEST), Blocks.field_150350_a.func_176223_P());
		assertSame(Blocks.field_150350_a, world.func_180495_p(mask).func_177230_c());
		assertTrue(world.func_72872_a(EntityItem.class, new AxisAlignedBB(mask).func_186662_g(1)).stream()
				.anyMatch(e -> e.func_92059_d().func_77973_b() == Item.func_150898_a(ModBlocks.gnossic_mask)));
		player.field_71075_bZ.field_75098_d = false;
	}

	@Test
	void tamedHurtIdleLampheadSitsAndRegenerates() {
		EntityPlayerMP owner = TestHost.player(-4, 4);
		EntityLamphead tamed = lamphead(-5.5, 5.5, 0);
		tamed.func_70903_f(true);
		tamed.func_184754_b(owner.func_110124_au());
		EntityLamphead wild = lamphead(-2.5, 5.5, 0);
		EntityLamphead busy = lamphead(-5.5, 2.5, 1);
		busy.func_70903_f(true);
		Host.tick(5);
		assertTrue(tamed.func_70906_o());
		assertFalse(wild.func_70906_o());
		assertFalse(busy.func_70906_o());
		Host.tick(40);
		assertEquals(11.0F, tamed.func_110143_aJ(), 0.01F);

		// A target gets it up again.
		tamed.func_70624_b(wild);
		Host.tick(4);
		assertFalse(tamed.func_70906_o());
	}

	/** A hurt lamphead standing on the floor, in the given mode. */
	static EntityLamphead lamphead(double x, double z, int mode) {
		EntityLamphead lamphead = new EntityLamphead(world);
		NBTTagCompound data = new NBTTagCompound();
		lamphead.func_70014_b(data);
		data.func_74768_a("Mode", mode);
		lamphead.func_70037_a(data);
		lamphead.func_70107_b(x, TestHost.FLOOR.func_177956_o() + 1, z);
		lamphead.func_70606_j(10.0F);
		world.func_72838_d(lamphead);
		return lamphead;
	}
}
