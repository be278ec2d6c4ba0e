package com.rennevo.tracesofthefallen.client.renderer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennevo.tracesofthefallen.TestHost;
import com.rennevo.tracesofthefallen.block.BlockSkeletonCorpse;
import com.rennevo.tracesofthefallen.block.BlockStoneChest;
import com.rennevo.tracesofthefallen.client.model.ModelDungeonSlug;
import com.rennevo.tracesofthefallen.client.model.ModelInkSlug;
import com.rennevo.tracesofthefallen.entity.living.EntityAlliedVex;
import com.rennevo.tracesofthefallen.entity.living.EntityDungeonSlug;
import com.rennevo.tracesofthefallen.entity.living.EntityInkSlug;
import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.tile.TileEntitySkeletonCorpse;
import com.rennevo.tracesofthefallen.tile.TileEntityStoneChest;

import host.Host;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ModelManager;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderVex;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.entity.Entity;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** C1, C2: the renderers the client proxy binds draw the mod's entities and tile entities through their models. */
class ClientRenderTest {
	static WorldServer world;
	static Minecraft mc;

	@BeforeAll
	static void start() {
		world = TestHost.start(true);
		TestHost.player(0, 0);
		mc = Minecraft.func_71410_x();
	}

	@AfterAll
	static void stop() {
		Host.stop();
	}

	/** Draws the entity with the renderer bound for it; checks the renderer, its model and the texture it bound. */
	private static void draw(Entity entity, Class<?> renderer, Class<?> model, String texture) {
		Render<Entity> render = mc.func_175598_ae().func_78713_a(entity);
		assertNotNull(render, entity.getClass().getSimpleName());
		assertEquals(renderer, render.getClass());
		assertTrue(model.isInstance(((RenderLiving<?>) render).func_177087_b()));
		mc.field_71446_o.func_110577_a(new ResourceLocation("test:none"));
		render.func_76986_a(entity, 0.0D, 0.0D, 0.0D, entity.field_70177_z, 0.5F);
		assertEquals(0, GlStateManager.pushedMatrices());
		ResourceLocation bound = new ResourceLocation(texture);
		assertEquals(bound, mc.field_71446_o.lastBound());
		if (bound.func_110624_b().equals("totf")) assertNotNull(ClientRenderTest.class.getResource("/assets/totf/" + bound.func_110623_a()), texture);
	}

	@Test
	void boundRenderersDrawSlugsOnFloorWallAndHostAndTheAlliedVex() {
		World client = mc.field_71441_e;
		EntityAlliedVex vex = new EntityAlliedVex(client);
		vex.func_70012_b(2.5D, 101.0D, 0.5D, 30.0F, 0.0F);
		client.func_72838_d(vex);
		draw(vex, RenderVex.class, ModelBiped.class, "minecraft:textures/entity/illager/vex.png");

		EntityDungeonSlug dungeon = new EntityDungeonSlug(client);
		dungeon.func_70012_b(0.5D, 101.0D, 0.5D, 0.0F, 0.0F);
		draw(dungeon, RenderDungeonSlug.class, ModelDungeonSlug.class, "totf:textures/entity/dungeon_slug.png");
		dungeon.setClimbFacing(EnumFacing.EAST);
		dungeon.field_70173_aa = 20;
		draw(dungeon, RenderDungeonSlug.class, ModelDungeonSlug.class, "totf:textures/entity/dungeon_slug.png");

		EntityInkSlug ink = new EntityInkSlug(client);
		ink.func_70012_b(2.5D, 101.0D, 1.5D, 0.0F, 0.0F);
		ink.setClimbFacing(EnumFacing.DOWN);
		draw(ink, RenderInkSlug.class, ModelInkSlug.class, "totf:textures/entity/ink_slug.png");
		ink.attachTo(vex);
		ink.startAttackAnimation();
		assertSame(vex, ink.getAttachedTarget());
		draw(ink, RenderInkSlug.class, ModelInkSlug.class, "totf:textures/entity/ink_slug.png");
		ink.field_70725_aQ = 10;
		draw(ink, RenderInkSlug.class, ModelInkSlug.class, "totf:textures/entity/ink_slug.png");
	}

	private static float[] offset(SlugSurfaceTransition.Pose p) {
		return new float[] {p.offsetX, p.offsetY, p.offsetZ};
	}

	/** The model's up (0, 1, 0) turned by the pose's rotation. */
	private static float[] up(SlugSurfaceTransition.Pose p) {
		return new float[] {2 * (p.x * p.y - p.w * p.z), 1 - 2 * (p.x * p.x + p.z * p.z), 2 * (p.y * p.z + p.w * p.x)};
	}

	@Test
	void slugPoseTurnsOntoTheFaceItClingsToAndEasesBetweenFaces() {
		float h = (float) Math.sqrt(0.5D);
		SlugSurfaceTransition transition = new SlugSurfaceTransition();
		// first sight on a wall to the west: at rest at once, feet on the wall, up pointing east
		SlugSurfaceTransition.Pose pose = transition.sample(EnumFacing.EAST, 0.9F, 0.55F, 100.0F);
		assertArrayEquals(new float[] {-0.45F, 0.275F, 0.0F}, offset(pose), 1.0E-5F);
		assertArrayEquals(new float[] {1.0F, 0.0F, 0.0F}, up(pose), 1.0E-5F);
		// dropping to the floor starts from the wall pose and is halfway after 3 ticks
		assertArrayEquals(new float[] {1.0F, 0.0F, 0.0F}, up(transition.sample(EnumFacing.UP, 0.9F, 0.55F, 100.0F)), 1.0E-5F);
		pose = transition.sample(EnumFacing.UP, 0.9F, 0.55F, 103.0F);
		assertArrayEquals(new float[] {-0.225F, 0.1375F, 0.0F}, offset(pose), 1.0E-5F);
		assertArrayEquals(new float[] {h, h, 0.0F}, up(pose), 1.0E-3F);
		pose = transition.sample(EnumFacing.UP, 0.9F, 0.55F, 107.0F);
		assertArrayEquals(new float[] {0.0F, 0.0F, 0.0F}, offset(pose), 1.0E-5F);
		assertArrayEquals(new float[] {0.0F, 1.0F, 0.0F}, up(pose), 1.0E-5F);
		// a half turn onto the ceiling passes through a quarter turn
		assertArrayEquals(new float[] {0.0F, 1.0F, 0.0F}, up(transition.sample(EnumFacing.DOWN, 0.9F, 0.55F, 110.0F)), 1.0E-5F);
		assertArrayEquals(new float[] {0.0F, 0.0F, 1.0F}, up(transition.sample(EnumFacing.DOWN, 0.9F, 0.55F, 113.0F)), 1.0E-3F);
		pose = transition.sample(EnumFacing.DOWN, 0.9F, 0.55F, 116.0F);
		assertArrayEquals(new float[] {0.0F, 0.55F, 0.0F}, offset(pose), 1.0E-5F);
		assertArrayEquals(new float[] {0.0F, -1.0F, 0.0F}, up(pose), 1.0E-5F);
		assertArrayEquals(new float[] {0.0F, 0.0F, -1.0F}, up(new SlugSurfaceTransition().sample(EnumFacing.NORTH, 0.9F, 0.55F, 0.0F)), 1.0E-5F);
	}

	@Test
	void tileEntityRenderersDrawTheCorpseWithItsItemAndTheStoneChestLid() {
		TileEntityRendererDispatcher dispatcher = TileEntityRendererDispatcher.field_147556_a;
		BlockPos pos = TestHost.FLOOR.func_177984_a();
		world.func_175656_a(pos, ModBlocks.skeleton_corpse.func_176223_P());
		TileEntitySkeletonCorpse corpse = (TileEntitySkeletonCorpse) world.func_175625_s(pos);
		corpse.setHeldItem(new ItemStack(Items.field_151055_y));
		assertTrue((Object) dispatcher.func_147547_b(corpse) instanceof TileEntitySkeletonCorpseRenderer);
		dispatcher.func_147549_a(corpse, 0.0D, 0.0D, 0.0D, 0.5F);
		assertEquals(TextureMap.field_110575_b, mc.field_71446_o.lastBound());
		world.func_175656_a(pos, world.func_180495_p(pos).func_177226_a(BlockSkeletonCorpse.POSE, BlockSkeletonCorpse.Pose.SIT));
		dispatcher.func_147549_a(world.func_175625_s(pos), 0.0D, 0.0D, 0.0D, 0.5F);
		assertEquals(0, GlStateManager.pushedMatrices());

		BlockPos chestPos = pos.func_177982_a(1, 0, 0);
		world.func_175656_a(chestPos, new BlockStoneChest().func_176223_P().func_177226_a(BlockStoneChest.FACING, EnumFacing.EAST));
		TileEntity chest = world.func_175625_s(chestPos);
		assertTrue((Object) dispatcher.func_147547_b(chest) instanceof TileEntityStoneChestRenderer);
		((TileEntityStoneChest) chest).lidAngle = 1.0F;
		dispatcher.func_147549_a(chest, 1.0D, 0.0D, 0.0D, 0.5F);
		assertEquals(0, GlStateManager.pushedMatrices());
		assertEquals(TextureMap.field_110575_b, mc.field_71446_o.lastBound());
		// the lid and the jarred vex are models of their own, baked from the variants the proxy registers
		ModelManager models = mc.func_175602_ab().func_175023_a().func_178126_b();
		assertNotSame(models.func_174951_a(), models.func_174953_a(new ModelResourceLocation("totf:stone_chest_lid", "normal")));
		assertNotSame(models.func_174951_a(), models.func_174953_a(new ModelResourceLocation("totf:wet_specimen_vex", "inventory")));
	}
}
