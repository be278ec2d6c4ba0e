/*
 * Checks, on a running client host, that the renderers bound for the mod's entities and tile
 * entities are the expected classes, draw through the expected models and textures, and leave the
 * GL matrix stack balanced. The host starts once for the class in start, which fills the static
 * world, player and client fields the tests read, and stop shuts it down after them all. Two
 * helpers do the drawing: draw checks renderer, model and texture for one entity, and drawn also
 * reports whether vertices were emitted, so callers can test hidden states. Before each draw a
 * marker texture is bound, so the last bound texture afterwards shows what the renderer bound
 * itself.
 */
package com.rennevo.tracesofthefallen.client.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.TestHost;
import com.rennevo.tracesofthefallen.block.BlockSkeletonCorpse;
import com.rennevo.tracesofthefallen.block.BlockSkullDecoration;
import com.rennevo.tracesofthefallen.block.BlockStoneChest;
import com.rennevo.tracesofthefallen.block.BlockWoodenItemFrame;
import com.rennevo.tracesofthefallen.client.model.ModelDungeonSlug;
import com.rennevo.tracesofthefallen.client.model.ModelInkSlug;
import com.rennevo.tracesofthefallen.client.render.entity.RenderGnossic;
import com.rennevo.tracesofthefallen.client.render.entity.RenderSidhe;
import com.rennevo.tracesofthefallen.client.render.entity.RenderSubterfuge;
import com.rennevo.tracesofthefallen.entity.EntityZapLightning;
import com.rennevo.tracesofthefallen.entity.living.EntityAlliedVex;
import com.rennevo.tracesofthefallen.entity.living.EntityDungeonSlug;
import com.rennevo.tracesofthefallen.entity.living.EntityFamiliarSpecter;
import com.rennevo.tracesofthefallen.entity.living.EntityInkSlug;
import com.rennevo.tracesofthefallen.entity.living.EntitySidhe;
import com.rennevo.tracesofthefallen.entity.living.EntitySpecter;
import com.rennevo.tracesofthefallen.entity.living.EntitySpecterGrasper;
import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.tile.TileEntitySkeletonCorpse;
import com.rennevo.tracesofthefallen.tile.TileEntitySkullDecoration;
import com.rennevo.tracesofthefallen.tile.TileEntityStoneChest;
import com.rennevo.tracesofthefallen.tile.TileEntityWoodenItemFrame;

import host.Host;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ModelManager;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderVex;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.model.BakedModelWrapper;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** C1, C2: the renderers the client proxy binds draw the mod's entities and tile entities through their models. */
class ClientRenderTest {
	/**
	 * Server-side world from the host, shared by the tile-entity tests and the sidhe checks; set
	 * once in start.
	 */
	static WorldServer world;
	static Minecraft mc;
	static EntityPlayerMP player;

	@BeforeAll
	static void start() {
		// The host must start before the player or the client instance is fetched, since both come
		// from the running host.
		world = TestHost.start(true);
		player = TestHost.player(0, 0);
		mc = Minecraft.func_71410_x();
	}

	@AfterAll
	static void stop() {
		Host.stop();
	}

	/** Draws the entity with the renderer bound for it; checks the renderer, its model and the texture it bound. */
	private static void draw(Entity entity, Class<?> renderer, Class<?> model, String texture) {
		// Looks up the renderer the client has bound for this entity's class; a null here fails
		// with the entity's simple class name as message.
		Render<Entity> render = mc.func_175598_ae().func_78713_a(entity);
		assertNotNull(render, entity.getClass().getSimpleName());
		assertEquals(renderer, render.getClass());
		// The cast requires a living renderer, so this helper only suits entities drawn by a
		// RenderLiving subclass.
		assertTrue(model.isInstance(((RenderLiving<?>) render).func_177087_b()));
		// Binds a texture no renderer uses, so the check on lastBound below can only pass if the
		// renderer bound its own texture.
		mc.field_71446_o.func_110577_a(new ResourceLocation("test:none"));
		render.func_76986_a(entity, 0.0D, 0.0D, 0.0D, entity.field_70177_z, 0.5F);
		// Every matrix the renderer pushed must have been popped again by the end of the draw.
		assertEquals(0, GlStateManager.pushedMatrices());
		ResourceLocation bound = new ResourceLocation(texture);
		assertEquals(bound, mc.field_71446_o.lastBound());
		// For the mod's own namespace the texture path must also exist on the classpath, e.g.
		// totf:textures/entity/ink_slug.png must resolve to
		// /assets/totf/textures/entity/ink_slug.png.
		if (bound.func_110624_b().equals("totf")) assertNotNull(ClientRenderTest.class.getResource("/assets/totf/" + bound.func_110623_a()), texture);
	}

	@Test
	void boundRenderersDrawSlugsOnFloorWallAndHostAndTheAlliedVex() {
		World client = mc.field_71441_e;
		EntityAlliedVex vex = new EntityAlliedVex(client);
		vex.func_70012_b(2.5D, 101.0D, 0.5D, 30.0F, 0.0F);
		// The vex is added to the client world so the ink slug below can attach to it as a host.
		client.func_72838_d(vex);
		draw(vex, RenderVex.class, ModelBiped.class, "minecraft:textures/entity/illager/vex.png");

		EntityDungeonSlug dungeon = new EntityDungeonSlug(client);
		dungeon.func_70012_b(0.5D, 101.0D, 0.5D, 0.0F, 0.0F);
		draw(dungeon, RenderDungeonSlug.class, ModelDungeonSlug.class, "totf:textures/entity/dungeon_slug.png");
		// Second draw of the same slug after a climb facing and an age are set, covering the wall
		// pose as well as the floor one.
		dungeon.setClimbFacing(EnumFacing.EAST);
		dungeon.field_70173_aa = 20;
		draw(dungeon, RenderDungeonSlug.class, ModelDungeonSlug.class, "totf:textures/entity/dungeon_slug.png");

		EntityInkSlug ink = new EntityInkSlug(client);
		ink.func_70012_b(2.5D, 101.0D, 1.5D, 0.0F, 0.0F);
		ink.setClimbFacing(EnumFacing.DOWN);
		draw(ink, RenderInkSlug.class, ModelInkSlug.class, "totf:textures/entity/ink_slug.png");
		// Attaching to the vex and starting the attack animation take the host-riding path of the
		// ink slug renderer; getAttachedTarget confirms the link held.
		ink.attachTo(vex);
		ink.startAttackAnimation();
		assertSame(vex, ink.getAttachedTarget());
		draw(ink, RenderInkSlug.class, ModelInkSlug.class, "totf:textures/entity/ink_slug.png");
		// A third draw with this field set, on top of the attached state, must still bind the same
		// texture and balance the matrices.
		ink.field_70725_aQ = 10;
		draw(ink, RenderInkSlug.class, ModelInkSlug.class, "totf:textures/entity/ink_slug.png");
	}

	@Test
	void tileEntityRenderersDrawTheCorpseWithItsItemAndTheStoneChestLid() {
		TileEntityRendererDispatcher dispatcher = TileEntityRendererDispatcher.field_147556_a;
		BlockPos pos = TestHost.FLOOR.func_177984_a();
		world.func_175656_a(pos, ModBlocks.skeleton_corpse.func_176223_P());
		// The cast holds only while placing skeleton_corpse gives this tile entity class at pos.
		TileEntitySkeletonCorpse corpse = (TileEntitySkeletonCorpse) world.func_175625_s(pos);
		// A held item gives the corpse renderer an item to draw, which is why the block atlas is
		// the last texture bound afterwards.
		corpse.setHeldItem(new ItemStack(Items.field_151055_y));
		assertTrue((Object) dispatcher.func_147547_b(corpse) instanceof TileEntitySkeletonCorpseRenderer);
		dispatcher.func_147549_a(corpse, 0.0D, 0.0D, 0.0D, 0.5F);
		assertEquals(TextureMap.field_110575_b, mc.field_71446_o.lastBound());
		// Switching the pose to SIT takes the second pose path; the tile entity is read from the
		// world again instead of reusing corpse.
		world.func_175656_a(pos, world.func_180495_p(pos).func_177226_a(BlockSkeletonCorpse.POSE, BlockSkeletonCorpse.Pose.SIT));
		dispatcher.func_147549_a(world.func_175625_s(pos), 0.0D, 0.0D, 0.0D, 0.5F);
		assertEquals(0, GlStateManager.pushedMatrices());

		BlockPos chestPos = pos.func_177982_a(1, 0, 0);
		world.func_175656_a(chestPos, new BlockStoneChest().func_176223_P().func_177226_a(BlockStoneChest.FACING, EnumFacing.EAST));
		TileEntity chest = world.func_175625_s(chestPos);
		assertTrue((Object) dispatcher.func_147547_b(chest) instanceof TileEntityStoneChestRenderer);
		((TileEntityStoneChest) chest).lidAngle = 1.0F;
		// Drawn one block along x, matching chestPos being pos offset by one on that axis.
		dispatcher.func_147549_a(chest, 1.0D, 0.0D, 0.0D, 0.5F);
		assertEquals(0, GlStateManager.pushedMatrices());
		assertEquals(TextureMap.field_110575_b, mc.field_71446_o.lastBound());
		// the lid and the jarred vex are models of their own, baked from the variants the proxy registers
		ModelManager models = mc.func_175602_ab().func_175023_a().func_178126_b();
		assertNotSame(models.func_174951_a(), models.func_174953_a(new ModelResourceLocation("totf:stone_chest_lid", "normal")));
		assertNotSame(models.func_174951_a(), models.func_174953_a(new ModelResourceLocation("totf:wet_specimen_vex", "inventory")));
	}

	private static int vertices() {
		// Number of vertices in the shared tessellator's buffer; drawn compares it before and
		// after a draw.
		return Tessellator.func_178181_a().func_178180_c().vertexCount();
	}

	/** Draws the entity with its bound renderer (checked); true when it drew vertices. Leaves no matrix pushed. */
	private static boolean drawn(Entity entity, Class<?> renderer, float partialTicks) {
		Render<Entity> render = mc.func_175598_ae().func_78713_a(entity);
		// A null renderer is allowed only when the expected class is null too; the message is the
		// entity's registry name.
		assertEquals(renderer, render == null ? null : render.getClass(), EntityList.func_191301_a(entity).toString());
		if (render == null) return false;
		int before = vertices();
		// Same marker texture as in draw, so lastBound afterwards reflects only what this renderer
		// bound.
		mc.field_71446_o.func_110577_a(new ResourceLocation("test:none"));
		render.func_76986_a(entity, 0.0D, 0.0D, 0.0D, entity.field_70177_z, partialTicks);
		assertEquals(0, GlStateManager.pushedMatrices());
		ResourceLocation bound = mc.field_71446_o.lastBound();
		// Mod textures must exist on the classpath, as in draw; the bound location is read back,
		// not given.
		if (bound.func_110624_b().equals("totf")) assertNotNull(ClientRenderTest.class.getResource("/assets/totf/" + bound.func_110623_a()), bound.toString());
		// True only when the draw added vertices, so an entity that renders nothing, or is hidden,
		// returns false.
		return vertices() > before;
	}

	@Test
	void everyRegisteredEntityIsDrawnThroughItsModelByItsBoundRenderer() {
		// Pairs of renderer class and space-separated names; a null renderer marks entities with
		// no renderer, which drawn expects to find unbound.
		Object[] bindings = {RenderGoblin.class, "goblin goblin_shaman goblin_brute goblin_engineer goblin_sapper goblin_starved goblin_trapper goblin_warrior goblin_wayfarer goblin_tunneler",
				RenderGnossic.class, "gnossic", RenderSidhe.class, "sidhe", RenderSubterfuge.class, "subterfuge", RenderSpecter.class, "specter",
				RenderSpecterGrasper.class, "specter_grasper", RenderFamiliarSpecter.class, "familiar_specter", RenderDungeonSlug.class, "dungeon_slug",
				RenderInkSlug.class, "ink_slug", RenderVex.class, "allied_vex", RenderSeekingOrb.class, "seeking_orb", RenderVoidSlash.class, "void_slash",
				RenderZapLightning.class, "zap_lightning", RenderJawTrap.class, "jaw_trap",
				RenderDioptraSeat.class, "dioptra_seat", RenderTelescopeSeat.class, "telescope_seat",
				// nothing in the mod draws these (no renderer of theirs exists); the game skips them
				null, "nest_rock minecrawler goblin_nest lost blood_totem magma_pool fire_orb magma_blast will_o_wisp lamphead"};
		Map<String, Class<?>> expected = new HashMap<>();
		// Flattens the pairs into a map, e.g. the second name of the first pair becomes
		// totf:goblin_shaman mapped to RenderGoblin.class.
		for (int i = 0; i < bindings.length; i += 2) for (String name : ((String) bindings[i + 1]).split(" ")) expected.put("totf:" + name, (Class<?>) bindings[i]);
		World client = mc.field_71441_e;
		int count = 0;
		for (EntityEntry entry : ForgeRegistries.ENTITIES.getValuesCollection()) {
			String id = entry.getRegistryName().toString();
			if (!id.startsWith("totf:")) continue;
			count++;
			// Each registered totf entity must appear in the table; together with the count check
			// below, the registry and the table must match name for name.
			assertTrue(expected.containsKey(id), id);
			// zap_lightning is built with its explicit start and end points; every other entity
			// comes from the registry's no-extra-argument factory.
			Entity entity = id.equals("totf:zap_lightning") ? new EntityZapLightning(client, 0.5D, 101.0D, 0.5D, 4.5D, 103.0D, 0.5D, null) : entry.newInstance(client);
			entity.func_70012_b(0.5D, 101.0D, 0.5D, 45.0F, 0.0F);
			Class<?> renderer = expected.get(id);
			// seats draw nothing
			boolean seat = id.endsWith("_seat");
			// Expects vertices exactly when a renderer is listed and the entity is not a seat.
			assertEquals(renderer != null && !seat, drawn(entity, renderer, 0.5F), id);
			// A seat's renderer leaves the marker texture bound, so it binds no texture of its
			// own.
			if (seat) assertEquals(new ResourceLocation("test:none"), mc.field_71446_o.lastBound());
		}
		// The map's size equals the number of totf registrations seen, so no listed name is
		// missing from the registry.
		assertEquals(expected.size(), count);

		// the sidhe's layers: its eyes, then the offered item in its mouth and the reward in its hand
		EntitySidhe sidhe = new EntitySidhe(world);
		sidhe.func_70107_b(0.5D, 101.0D, 2.5D);
		world.func_72838_d(sidhe);
		// Drawn at partial tick 0 with nothing offered yet, the eyes layer is the last to bind a
		// texture.
		drawn(sidhe, RenderSidhe.class, 0.0F);
		assertEquals(new ResourceLocation("totf:textures/entity/sidhe_eyes.png"), mc.field_71446_o.lastBound());
		// Configures a stick to be accepted and paid with the unknown reward, so the interaction
		// below fills both mouth and hand.
		Settings.miscSettings.sidheInteractItems = new String[] {"minecraft:stick|totf:sidhe_unknown_reward"};
		TestHost.hold(player, new ItemStack(Items.field_151055_y));
		player.func_190775_a(sidhe, EnumHand.MAIN_HAND);
		assertTrue(!sidhe.getMouthItem().func_190926_b() && !sidhe.getHandItem().func_190926_b());
		drawn(sidhe, RenderSidhe.class, 0.0F);
		// With items in mouth and hand, the item layers draw after the eyes, so the block atlas is
		// the last texture bound.
		assertEquals(TextureMap.field_110575_b, mc.field_71446_o.lastBound());
	}

	@Test
	void spectersPulseTranslucentAndTheHuntingOnesHideWhileDashing() {
		World client = mc.field_71441_e;
		for (EntityLiving specter : new EntityLiving[] {new EntitySpecter(client), new EntitySpecterGrasper(client), new EntityFamiliarSpecter(client)}) {
			String name = specter.getClass().getSimpleName();
			// The renderer class is read from the client itself, so each specter is checked
			// against whatever is bound for it.
			Class<?> renderer = mc.func_175598_ae().func_78713_a(specter).getClass();
			specter.func_70107_b(0.5D, 101.0D, 0.5D);
			client.func_72838_d(specter);
			// Clears any alphas recorded earlier, so the next read holds only those from this
			// draw.
			GlStateManager.takeAlphas();
			// alpha 0.4 + (sin(age / 10) + 1) / 4, set for the draw and back to opaque after it: 0.65 at age 0, 0.9 at age 5 pi
			assertTrue(drawn(specter, renderer, 0.0F), name);
			// Two alphas per visible draw: the pulsing one, then 1.0 restored afterwards.
			assertEquals(Arrays.asList(0.65F, 1.0F), GlStateManager.takeAlphas(), name);
			specter.field_70173_aa = 15;
			// With age 15, partial ticks of 5 pi minus 15 make age plus partial 5 pi; divided by
			// 10 this is pi/2, sin is 1, and alpha is 0.4 + 2/4 = 0.9.
			assertTrue(drawn(specter, renderer, (float) (5.0D * Math.PI) - 15.0F), name);
			List<Float> alphas = GlStateManager.takeAlphas();
			assertEquals(0.9F, alphas.get(0), 1.0E-3F, name);
			// the dash status the server broadcasts hides the specter and the familiar for its 14-tick trail; the grasper stays
			specter.func_70103_a((byte) 61);
			boolean hides = !(specter instanceof EntitySpecterGrasper);
			assertEquals(!hides, drawn(specter, renderer, 0.0F), name);
			// A hidden specter sets no alpha at all, while the grasper still records its usual
			// pair.
			assertEquals(hides ? 0 : 2, GlStateManager.takeAlphas().size(), name);
			// Thirteen ticks into the 14-tick trail the hunting specters are still hidden.
			Host.tick(13);
			assertEquals(!hides, drawn(specter, renderer, 0.0F), name);
			Host.tick(1);
			// One more tick ends the trail, so every kind draws again.
			assertTrue(drawn(specter, renderer, 0.0F), name);
			GlStateManager.takeAlphas();
		}
	}

	@Test
	void displayBlockRenderersDrawTheSkullFrameItemAndJarredVexAndTheHeldJarIsWrapped() {
		TileEntityRendererDispatcher dispatcher = TileEntityRendererDispatcher.field_147556_a;
		BlockPos pos = TestHost.FLOOR.func_177984_a().func_177982_a(-3, 0, 0);
		world.func_175656_a(pos, ModBlocks.skull_decoration.func_176223_P().func_177226_a(BlockSkullDecoration.FACING, EnumFacing.UP));
		((TileEntitySkullDecoration) world.func_175625_s(pos)).setRotation(5);
		world.func_175656_a(pos.func_177982_a(0, 0, 1), ModBlocks.skull_decoration.func_176223_P().func_177226_a(BlockSkullDecoration.FACING, EnumFacing.WEST));
		world.func_175656_a(pos.func_177982_a(0, 0, 2), ModBlocks.wooden_item_frame.func_176223_P().func_177226_a(BlockWoodenItemFrame.FACING, EnumFacing.UP));
		((TileEntityWoodenItemFrame) world.func_175625_s(pos.func_177982_a(0, 0, 2))).setDisplayedItem(new ItemStack(Items.field_151055_y));
		world.func_175656_a(pos.func_177982_a(0, 0, 3), ModBlocks.wet_specimen.func_176223_P());
		// Order matches the z offsets 0 to 3 of the four blocks placed above.
		Class<?>[] renderers = {TileEntitySkullDecorationRenderer.class, TileEntitySkullDecorationRenderer.class, TileEntityWoodenItemFrameRenderer.class, TileEntityWetSpecimenRenderer.class};
		for (int i = 0; i < renderers.length; i++) {
			TileEntity te = world.func_175625_s(pos.func_177982_a(0, 0, i));
			assertEquals(renderers[i], ((Object) dispatcher.func_147547_b(te)).getClass());
			mc.field_71446_o.func_110577_a(new ResourceLocation("test:none"));
			// Each block is drawn at its own z offset i, so the draws do not overlap.
			dispatcher.func_147549_a(te, 0.0D, 0.0D, i, 0.5F);
			// Every display renderer ends with the block atlas bound, whether drawing a skull, an
			// item or the jarred vex.
			assertEquals(TextureMap.field_110575_b, mc.field_71446_o.lastBound(), renderers[i].getSimpleName());
			assertEquals(0, GlStateManager.pushedMatrices());
		}

		// once baked, the held jar's model bobs its vex, except in inventory slots
		IBakedModel held = mc.func_175602_ab().func_175023_a().func_178126_b().func_174953_a(new ModelResourceLocation("totf:wet_specimen", "inventory"));
		assertTrue(held instanceof BakedModelWrapper);
		// For the ground view the wrapper hands back itself, so the vex is not bobbed there.
		assertSame(held, held.handlePerspective(ItemCameraTransforms.TransformType.GROUND).getLeft());
		assertNotSame(held, held.handlePerspective(ItemCameraTransforms.TransformType.GUI).getLeft());
	}
}
