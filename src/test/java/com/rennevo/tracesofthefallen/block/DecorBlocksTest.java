/*
 * Places and uses decorative blocks as a player would, one test per group. The groups are lights,
 * building blocks, frames and skulls, the flower's aura, the stone circle's skimming and a dropped
 * wrought bomb. Each test starts a fresh world with a stone floor and a player four blocks south
 * of FLOOR.up(). Checks read block-state properties, light values, tile data, item drops, potion
 * effects and player position after host ticks. The host is stopped once, after every test.
 */
package com.rennevo.tracesofthefallen.block;

import static com.rennevo.tracesofthefallen.TestHost.FLOOR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.TestHost;
import com.rennevo.tracesofthefallen.entity.EntityZapLightning;
import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.init.ModItems;
import com.rennevo.tracesofthefallen.tile.TileEntitySkullDecoration;
import com.rennevo.tracesofthefallen.tile.TileEntityWoodenItemFrame;

import java.util.List;

import host.Host;
import net.minecraft.block.BlockRotatedPillar;
import net.minecraft.block.BlockSlab;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** B16 lights and building blocks, B19 display blocks, B11 skeleton flower, B13 stone circle, B20 wrought bomb. */
class DecorBlocksTest {

	/**
	 * Both fields are reassigned before each test.
	 */
	private WorldServer world;
	private EntityPlayerMP player;

	/**
	 * A fresh world for every test, so the blocks and entities of one test never reach another.
	 */
	@BeforeEach
	void start() {
		world = TestHost.start(false);
		player = TestHost.player(0, 4);
	}

	/**
	 * Stops the host once, after every test has run.
	 */
	@AfterAll
	static void stop() {
		Host.stop();
	}

	/**
	 * Breaks the block with the given tool in hand and returns the item entities within a block of
	 * it, removing them.
	 */
	private List<ItemStack> breakAndCollect(BlockPos pos, ItemStack tool) {
		TestHost.hold(player, tool);
		TestHost.breakBlock(player, pos);
		return TestHost.drops(world, pos);
	}

	/**
	 * Spawns a villager with yaw and pitch of zero, to serve as an aura target.
	 */
	private EntityVillager villager(double x, double y, double z) {
		EntityVillager villager = new EntityVillager(world);
		villager.func_70012_b(x, y, z, 0, 0);
		world.func_72838_d(villager);
		return villager;
	}

	/**
	 * Covers the lights: torch glow, a hanging lamp that flares after nearby lightning, and the
	 * rune's top-only fire.
	 */
	@Test
	void lightsGlowAndTheWroughtLampFlashesWhenLightningStrikesNearby() {
		BlockPos torch = FLOOR.func_177982_a(-2, 1, 0), ceiling = FLOOR.func_177982_a(2, 4, 0), lamp = ceiling.func_177977_b();
		// A torch placed on the floor faces UP and has a light value of 14.
		assertEquals(EnumFacing.UP, TestHost.place(player, torch, new ItemStack(ModBlocks.subtorch)).func_177229_b(BlockSubtorch.field_176596_a));
		assertEquals(14, ModBlocks.subtorch.func_149750_m(world.func_180495_p(torch)));
		world.func_175656_a(ceiling, Blocks.field_150348_b.func_176223_P());
		TestHost.hold(player, new ItemStack(ModBlocks.wrought_caged_lamp));
		// Clicking the underside of the ceiling block hangs the lamp one block below it, facing
		// DOWN.
		TestHost.rightClick(player, ceiling, EnumFacing.DOWN);
		IBlockState hanging = world.func_180495_p(lamp);
		assertEquals(EnumFacing.DOWN, hanging.func_177229_b(BlockLampBase.FACING));
		// The state alone gives 12, while the position-aware value in this world gives 8.
		assertEquals(12, ModBlocks.wrought_caged_lamp.func_149750_m(hanging));
		assertEquals(8, ModBlocks.wrought_caged_lamp.getLightValue(hanging, world, lamp));

		// The zap runs along +x from x 0.5 to 6.5, two blocks above the floor top. The lamp, at x
		// 2, is close to that line.
		world.func_72838_d(new EntityZapLightning(world, 0.5, FLOOR.func_177956_o() + 2, 0.5, 6.5, FLOOR.func_177956_o() + 2, 0.5, null));
		Host.tick(1);
		// One tick after the strike the lamp reads 15, and 40 ticks later it is back to 8.
		assertEquals(15, ModBlocks.wrought_caged_lamp.getLightValue(hanging, world, lamp));
		Host.tick(40);
		assertEquals(8, ModBlocks.wrought_caged_lamp.getLightValue(hanging, world, lamp));

		// The bone pile fire rune keeps a fire on its top face only.
		BlockPos rune = FLOOR.func_177982_a(0, 1, -3);
		// The rune sits three blocks north of the build spot, away from the torch and the lamp.
		TestHost.place(player, rune, new ItemStack(ModBlocks.bonepile_fire_rune));
		assertTrue(ModBlocks.bonepile_fire_rune.isFireSource(world, rune, EnumFacing.UP));
		assertFalse(ModBlocks.bonepile_fire_rune.isFireSource(world, rune, EnumFacing.NORTH));
	}

	/**
	 * Covers building blocks: slab halves, pillar axes, stairs, pane and wall. Each with a pickaxe
	 * drops itself, except the pane, which drops nothing.
	 */
	@Test
	void buildingBlocksPlaceByTheClickAndDropThemselves() {
		ItemStack pick = new ItemStack(Items.field_151035_b);
		BlockPos slab = FLOOR.func_177982_a(-3, 1, 0), pillar = FLOOR.func_177982_a(-1, 1, 0), stair = FLOOR.func_177982_a(1, 1, 0), pane = FLOOR.func_177982_a(3, 1, 0);
		// A slab placed on the floor takes the bottom half.
		TestHost.place(player, slab, new ItemStack(ModBlocks.bricks_stone_slab));
		// Against the underside of a block the slab takes the top half, which its own meta keeps.
		world.func_175656_a(slab.func_177982_a(0, 3, 0), Blocks.field_150348_b.func_176223_P());
		TestHost.hold(player, new ItemStack(ModBlocks.bricks_stone_slab));
		TestHost.rightClick(player, slab.func_177982_a(0, 3, 0), EnumFacing.DOWN);
		// Converts the state to metadata and back, which must keep TOP.
		int meta = ModBlocks.bricks_stone_slab.func_176201_c(world.func_180495_p(slab.func_177982_a(0, 2, 0)));
		assertEquals(BlockSlab.EnumBlockHalf.TOP, ModBlocks.bricks_stone_slab.func_176203_a(meta).func_177229_b(BlockSlab.field_176554_a));
		world.func_175656_a(pillar.func_177982_a(1, 0, 0), Blocks.field_150348_b.func_176223_P());
		TestHost.hold(player, new ItemStack(ModBlocks.bricks_stone_pillar));
		// Clicking the west face of the helper block places the pillar west of it with axis X. The
		// helper block is then removed.
		TestHost.rightClick(player, pillar.func_177982_a(1, 0, 0), EnumFacing.WEST);
		assertEquals(EnumFacing.Axis.X, world.func_180495_p(pillar).func_177229_b(BlockRotatedPillar.field_176298_M));
		world.func_175698_g(pillar.func_177982_a(1, 0, 0));
		TestHost.place(player, stair, new ItemStack(ModBlocks.bricks_stone_stair));
		TestHost.place(player, pane, new ItemStack(ModBlocks.glass_pane));
		TestHost.place(player, pane.func_177982_a(2, 0, 0), new ItemStack(ModBlocks.bricks_stone_wall));
		// The item of each placed block is read before breaking, and the break must drop exactly
		// one stack of that item.
		for (BlockPos pos : new BlockPos[] {slab, pillar, stair, pane.func_177982_a(2, 0, 0)}) {
			Item placed = Item.func_150898_a(world.func_180495_p(pos).func_177230_c());
			List<ItemStack> drops = breakAndCollect(pos, pick.func_77946_l());
			assertEquals(1, drops.size());
			assertEquals(placed, drops.get(0).func_77973_b());
		}
		// The pane, like glass, breaks to nothing.
		assertTrue(breakAndCollect(pane, pick.func_77946_l()).isEmpty());

		// A bone pile laid five layers deep is 5/8 high and gives one pile per layer.
		BlockPos bones = FLOOR.func_177982_a(0, 1, -3);
		// LAYERS 5 gives a collision top of 5/8 = 0.625 and metadata 4, one less than the layer
		// count.
		world.func_175656_a(bones, ModBlocks.bonepile.func_176223_P().func_177226_a(BlockBonepile.LAYERS, 5));
		assertEquals(0.625D, world.func_180495_p(bones).func_185890_d(world, bones).field_72337_e, 1e-9);
		assertEquals(4, ModBlocks.bonepile.func_176201_c(world.func_180495_p(bones)));
		List<ItemStack> drops = breakAndCollect(bones, pick.func_77946_l());
		// Five layers drop five piles in total, however they are split into stacks.
		assertEquals(5, drops.stream().mapToInt(ItemStack::func_190916_E).sum());
	}

	/**
	 * Covers the wooden frame (placing, showing an item, turning it, sync and drops) and the
	 * skull's rotation and facing.
	 */
	@Test
	void woodenFrameShowsAndTurnsAnItemAndSkullKeepsItsRotation() {
		BlockPos wall = FLOOR.func_177982_a(0, 1, 0), frame = wall.func_177982_a(0, 0, -1);
		world.func_175656_a(wall, Blocks.field_150348_b.func_176223_P());
		TestHost.hold(player, new ItemStack(ModBlocks.wooden_item_frame));
		// Clicking the wall's north face places the frame just north of the wall, facing NORTH.
		TestHost.rightClick(player, wall, EnumFacing.NORTH);
		assertEquals(EnumFacing.NORTH, world.func_180495_p(frame).func_177229_b(BlockWoodenItemFrame.FACING));
		TestHost.hold(player, new ItemStack(Items.field_151055_y, 3));
		// Ten clicks while holding three: the first puts one item in (two stay in hand), and the
		// nine after it turn the item, with 9 mod 8 = 1.
		for (int i = 0; i < 10; i++) TestHost.rightClick(player, frame, EnumFacing.NORTH);
		TileEntityWoodenItemFrame tile = (TileEntityWoodenItemFrame) world.func_175625_s(frame);
		assertEquals(1, tile.getDisplayedItem().func_190916_E());
		assertEquals(2, player.func_184614_ca().func_190916_E());
		assertEquals(1, tile.getItemRotation(), "nine turns of an eighth wrap round to one");
		TileEntityWoodenItemFrame synced = new TileEntityWoodenItemFrame();
		// A blank tile fed the frame's update packet shows the same item and rotation. The network
		// manager may be null here.
		synced.onDataPacket(null, tile.func_189518_D_());
		assertEquals(Items.field_151055_y, synced.getDisplayedItem().func_77973_b());
		assertEquals(1, synced.getItemRotation());
		// An empty-handed break leaves two stacks.
		List<ItemStack> drops = breakAndCollect(frame, ItemStack.field_190927_a);
		assertEquals(2, drops.size());

		BlockPos floorSkull = FLOOR.func_177982_a(3, 1, 0), wallSkull = wall.func_177982_a(1, 0, 0);
		// With yaw 180, a floor skull stands facing UP with rotation 8. Its block is not drawn as
		// a model, since the render type is INVISIBLE.
		player.field_70177_z = 180.0F;
		IBlockState standing = TestHost.place(player, floorSkull, new ItemStack(ModBlocks.skull_decoration));
		assertEquals(EnumFacing.UP, standing.func_177229_b(BlockSkullDecoration.FACING));
		assertEquals(EnumBlockRenderType.INVISIBLE, standing.func_185901_i());
		TileEntitySkullDecoration skull = (TileEntitySkullDecoration) world.func_175625_s(floorSkull);
		assertEquals(8, skull.getRotation());
		TileEntitySkullDecoration loaded = new TileEntitySkullDecoration();
		// Writing to NBT and reading back keeps the rotation at 8.
		loaded.func_145839_a(skull.func_189515_b(new NBTTagCompound()));
		assertEquals(8, loaded.getRotation());
		world.func_175656_a(wallSkull, Blocks.field_150348_b.func_176223_P());
		TestHost.hold(player, new ItemStack(ModBlocks.skull_decoration));
		// Clicking the east face of a stone block puts the skull east of it, facing EAST.
		TestHost.rightClick(player, wallSkull, EnumFacing.EAST);
		assertEquals(EnumFacing.EAST, world.func_180495_p(wallSkull.func_177982_a(1, 0, 0)).func_177229_b(BlockSkullDecoration.FACING));
	}

	/**
	 * Covers the skeleton flower: the aura's reach, its 20-tick period, and config entries that
	 * are skipped or reread.
	 */
	@Test
	void skeletonFlowerGivesItsAuraEvery20Ticks() {
		BlockPos flower = FLOOR.func_177984_a();
		TestHost.place(player, flower, new ItemStack(ModBlocks.skeleton_flower));
		// One villager stands two blocks from the flower and one stands five blocks away. After 21
		// ticks only the near one has regeneration.
		EntityVillager near = villager(2.5, flower.func_177956_o(), 0.5), far = villager(-4.5, flower.func_177956_o(), 0.5);
		Host.tick(21);
		assertNotNull(near.func_70660_b(MobEffects.field_76428_l));
		assertNull(far.func_70660_b(MobEffects.field_76428_l));

		// Malformed entries are skipped; a valid one is read afresh on the next aura tick.
		String[] before = Settings.miscSettings.skeletonFlowerAuraEffects;
		// Swaps in a test list of effect entries. After one more 20-tick period the near villager
		// has speed and regeneration, both at amplifier 0.
		Settings.miscSettings.skeletonFlowerAuraEffects = new String[] {"minecraft:speed|x|40", "minecraft:nothing|0|20", "minecraft:regeneration|1|0", "speed"};
		try {
			Host.tick(20);
			assertEquals(0, near.func_70660_b(MobEffects.field_76424_c).func_76458_c());
			assertEquals(0, near.func_70660_b(MobEffects.field_76428_l).func_76458_c());
		} finally {
			// Restores the original list even if an assertion fails, so later tests see the shared
			// settings unchanged.
			Settings.miscSettings.skeletonFlowerAuraEffects = before;
		}
	}

	/**
	 * Covers the stone circle: the rune does nothing until the circle is paired, only the rune
	 * triggers the skim, and the player lands on the twin.
	 */
	@Test
	void stoneCircleSkimsToItsTwinOnlyWithTheRune() {
		BlockPos circle = FLOOR.func_177984_a(), twin = FLOOR.func_177982_a(-5, 1, -5);
		TestHost.place(player, circle, new ItemStack(ModBlocks.stone_circle));
		TestHost.hold(player, new ItemStack(ModItems.rune_of_skimming));
		TestHost.rightClick(player, circle, EnumFacing.UP);
		// The rune on an unpaired circle sends a chat message containing "dormant".
		assertTrue(player.chatMessages.get(0).func_150260_c().contains("dormant"));

		// Pairs the circle by writing its tile to NBT, adding PairX, PairY and PairZ for the twin,
		// and reading that tag back.
		NBTTagCompound paired = world.func_175625_s(circle).func_189515_b(new NBTTagCompound());
		paired.func_74768_a("PairX", twin.func_177958_n());
		paired.func_74768_a("PairY", twin.func_177956_o());
		paired.func_74768_a("PairZ", twin.func_177952_p());
		world.func_175625_s(circle).func_145839_a(paired);
		TestHost.hold(player, new ItemStack(Items.field_151055_y));
		// Clicking with a stick leaves the player at x 0.5.
		TestHost.rightClick(player, circle, EnumFacing.UP);
		assertEquals(0.5, player.field_70165_t, 1e-9);
		TestHost.hold(player, new ItemStack(ModItems.rune_of_skimming));
		TestHost.rightClick(player, circle, EnumFacing.UP);
		// With the rune, the player lands at the twin's centre, x -4.5, at 0.2 above the twin's y.
		assertEquals(-4.5, player.field_70165_t, 1e-9);
		assertEquals(twin.func_177956_o() + 0.2, player.field_70163_u, 1e-9);
	}

	/**
	 * Covers a dropped bomb stack turning into a block.
	 */
	@Test
	void droppedWroughtBombSettlesAsABlock() {
		EntityItem item = new EntityItem(world, -3.5, FLOOR.func_177956_o() + 3, -3.5, new ItemStack(ModBlocks.wrought_bomb, 2));
		// Zeroing horizontal motion makes the item fall straight down onto the floor block under x
		// -3.5, z -3.5, which is block -4, -4.
		item.field_70159_w = item.field_70179_y = 0;
		world.func_72838_d(item);
		Host.tick(40);
		assertTrue(world.func_180495_p(FLOOR.func_177982_a(-4, 1, -4)).func_177230_c() == ModBlocks.wrought_bomb);
		// Only one bomb becomes a block; the other stays as an item.
		assertEquals(1, item.func_92059_d().func_190916_E());
	}
}
