/*
 * The client side of the sided proxy. Each particle method builds the mod's particle and hands it
 * to the effect renderer; the synced haunting progress is kept here for the client. As a client
 * event subscriber it registers the particle sprites into the block atlas, binds the entity and
 * tile entity renderers, registers the extra model variants the renderers look up and wraps the
 * wet specimen's item model once the models are baked.
 */
package com.rennevo.tracesofthefallen.client;

import com.rennevo.tracesofthefallen.CommonProxy;
import com.rennevo.tracesofthefallen.block.TileEntityGraveMarker;
import com.rennevo.tracesofthefallen.client.particle.ParticleBloodDrop;
import com.rennevo.tracesofthefallen.client.particle.ParticleBloodPuddle;
import com.rennevo.tracesofthefallen.client.particle.ParticleBlueFlame;
import com.rennevo.tracesofthefallen.client.particle.ParticleCyanCinder;
import com.rennevo.tracesofthefallen.client.particle.ParticleIncenseFloorMist;
import com.rennevo.tracesofthefallen.client.particle.ParticleLifestealStream;
import com.rennevo.tracesofthefallen.client.particle.ParticleSlugMucus;
import com.rennevo.tracesofthefallen.client.particle.ParticleSubtorch;
import com.rennevo.tracesofthefallen.client.render.entity.RenderGnossic;
import com.rennevo.tracesofthefallen.client.render.entity.RenderSidhe;
import com.rennevo.tracesofthefallen.client.render.entity.RenderSubterfuge;
import com.rennevo.tracesofthefallen.client.renderer.RenderDioptraSeat;
import com.rennevo.tracesofthefallen.client.renderer.RenderDungeonSlug;
import com.rennevo.tracesofthefallen.client.renderer.RenderFamiliarSpecter;
import com.rennevo.tracesofthefallen.client.renderer.RenderGoblin;
import com.rennevo.tracesofthefallen.client.renderer.RenderInkSlug;
import com.rennevo.tracesofthefallen.client.renderer.RenderJawTrap;
import com.rennevo.tracesofthefallen.client.renderer.RenderSeekingOrb;
import com.rennevo.tracesofthefallen.client.renderer.RenderSpecter;
import com.rennevo.tracesofthefallen.client.renderer.RenderSpecterGrasper;
import com.rennevo.tracesofthefallen.client.renderer.RenderTelescopeSeat;
import com.rennevo.tracesofthefallen.client.renderer.RenderVoidSlash;
import com.rennevo.tracesofthefallen.client.renderer.RenderZapLightning;
import com.rennevo.tracesofthefallen.client.renderer.TileEntityGraveMarkerRenderer;
import com.rennevo.tracesofthefallen.client.renderer.TileEntitySkeletonCorpseRenderer;
import com.rennevo.tracesofthefallen.client.renderer.TileEntitySkullDecorationRenderer;
import com.rennevo.tracesofthefallen.client.renderer.TileEntityStoneChestRenderer;
import com.rennevo.tracesofthefallen.client.renderer.TileEntityWetSpecimenRenderer;
import com.rennevo.tracesofthefallen.client.renderer.TileEntityWoodenItemFrameRenderer;
import com.rennevo.tracesofthefallen.entity.EntityDioptraSeat;
import com.rennevo.tracesofthefallen.entity.EntityJawTrap;
import com.rennevo.tracesofthefallen.entity.EntityTelescopeSeat;
import com.rennevo.tracesofthefallen.entity.EntityZapLightning;
import com.rennevo.tracesofthefallen.entity.living.EntityAlliedVex;
import com.rennevo.tracesofthefallen.entity.living.EntityDungeonSlug;
import com.rennevo.tracesofthefallen.entity.living.EntityFamiliarSpecter;
import com.rennevo.tracesofthefallen.entity.living.EntityGnossic;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblin;
import com.rennevo.tracesofthefallen.entity.living.EntityInkSlug;
import com.rennevo.tracesofthefallen.entity.living.EntitySidhe;
import com.rennevo.tracesofthefallen.entity.living.EntitySpecter;
import com.rennevo.tracesofthefallen.entity.living.EntitySpecterGrasper;
import com.rennevo.tracesofthefallen.entity.living.EntitySubterfuge;
import com.rennevo.tracesofthefallen.entity.projectile.EntitySeekingOrb;
import com.rennevo.tracesofthefallen.entity.projectile.EntityVoidSlash;
import com.rennevo.tracesofthefallen.packet.PacketPlayerSync;
import com.rennevo.tracesofthefallen.tile.TileEntitySkeletonCorpse;
import com.rennevo.tracesofthefallen.tile.TileEntitySkullDecoration;
import com.rennevo.tracesofthefallen.tile.TileEntityStoneChest;
import com.rennevo.tracesofthefallen.tile.TileEntityWetSpecimen;
import com.rennevo.tracesofthefallen.tile.TileEntityWoodenItemFrame;
import com.rennevo.tracesofthefallen.totf.Tags;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.entity.RenderVex;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Subscribed only on the client side, so these static handlers are never registered on a dedicated
 * server.
 */
@Mod.EventBusSubscriber(value = Side.CLIENT, modid = Tags.MOD_ID)
public class ClientProxy extends CommonProxy {

	/** The local player's haunting progress, as the server last sent it. */
	public static int hauntingProgress;

	/**
	 * These sprites are set in onTextureStitch. They stay null until the first stitch, which is
	 * why their getters are Nullable.
	 */
	private static TextureAtlasSprite frostSprite;
	private static TextureAtlasSprite puddleBloodSprite;
	private static TextureAtlasSprite subtorchSprite;
	private static TextureAtlasSprite crumbsSprite;

	@Override
	public void spawnSubtorchParticle(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
		// Each spawn method builds the particle from its arguments and hands it to add. Nothing is
		// spawned on the server side of this proxy.
		add(new ParticleSubtorch(world, x, y, z, motionX, motionY, motionZ));
	}

	@Override
	public void spawnIncenseFloorMistParticle(World world, double x, double y, double z, double motionX, double motionY, double motionZ, int color) {
		add(new ParticleIncenseFloorMist(world, x, y, z, motionX, motionY, motionZ, color));
	}

	@Override
	public void spawnBloodDropParticle(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
		add(new ParticleBloodDrop(world, x, y, z, motionX, motionY, motionZ));
	}

	@Override
	public void spawnBloodPuddleParticle(World world, double x, double y, double z) {
		add(new ParticleBloodPuddle(world, x, y, z));
	}

	@Override
	public void spawnBlueFlameParticle(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
		add(new ParticleBlueFlame(world, x, y, z, motionX, motionY, motionZ));
	}

	@Override
	public void spawnCyanCinderParticle(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
		add(new ParticleCyanCinder(world, x, y, z, motionX, motionY, motionZ));
	}

	@Override
	public void spawnLifestealParticle(World world, double x, double y, double z, int throwerId) {
		// The thrower id is passed to the particle unchanged.
		add(new ParticleLifestealStream(world, x, y, z, throwerId));
	}

	@Override
	public void spawnSlugMucusParticle(World world, double x, double y, double z, EnumFacing facing) {
		add(new ParticleSlugMucus(world, x, y, z, facing));
	}

	private static void add(Particle particle) {
		// Every particle goes to the client's single effect renderer, so this must run on the
		// client.
		Minecraft.func_71410_x().field_71452_i.func_78873_a(particle);
	}

	/** Shows the item rising in front of the view, as a totem of undying does. */
	@Override
	public void renderItemActivation(ItemStack stack) {
		Minecraft.func_71410_x().field_71460_t.func_190565_a(stack);
	}

	@Override
	public void handlePlayerSyncPacket(PacketPlayerSync.Message message) {
		// Keeps the last value the server sent in the static field, for client code to read.
		hauntingProgress = message.hauntedProgress;
	}

	/**
	 * Adds a translated text to a tooltip one line per "\n" in it; the formatting codes at its
	 * start carry over to every line.
	 */
	public static void addMultiLineDescription(List<String> tooltip, String text) {
		// Leading formatting codes are counted two characters at a time while a section sign is
		// followed by at least one more character. For "§c§lA\nB", start stops at 4, the format is
		// "§c§l", and the result is the lines "§c§lA" and "§c§lB". The split matches either a
		// literal backslash-n, as written in lang files, or a real newline. An empty text adds one
		// empty line.
		int start = 0;
		while (start + 1 < text.length() && text.charAt(start) == '\u00a7') start += 2;
		String format = text.substring(0, start);
		for (String line : text.substring(start).split("\\\\n|\n")) {
			tooltip.add(format + line);
		}
	}

	@Nullable
	public static TextureAtlasSprite getFrostSprite() {
		return frostSprite;
	}

	@Nullable
	public static TextureAtlasSprite getPuddleBloodSprite() {
		return puddleBloodSprite;
	}

	@Nullable
	public static TextureAtlasSprite getSubtorchSprite() {
		return subtorchSprite;
	}

	@Nullable
	public static TextureAtlasSprite getCrumbsSprite() {
		return crumbsSprite;
	}

	@SubscribeEvent
	public static void onTextureStitch(TextureStitchEvent.Pre event) {
		TextureMap map = event.getMap();
		// Registering in the Pre stitch puts the four particle textures into the block atlas. The
		// fields are reassigned on every stitch, so they follow a resource reload.
		frostSprite = map.func_174942_a(new ResourceLocation(Tags.MOD_ID, "particle/frost"));
		puddleBloodSprite = map.func_174942_a(new ResourceLocation(Tags.MOD_ID, "particle/puddle_blood"));
		subtorchSprite = map.func_174942_a(new ResourceLocation(Tags.MOD_ID, "particle/subtorch"));
		crumbsSprite = map.func_174942_a(new ResourceLocation(Tags.MOD_ID, "particle/crumbs"));
	}

	@SubscribeEvent
	public static void registerModels(ModelRegistryEvent event) {
		// Each entity class gets a renderer factory. Unlike the tile entity renderers below, the
		// renderer instance is built by Forge when rendering starts.
		RenderingRegistry.registerEntityRenderingHandler(EntityDungeonSlug.class, RenderDungeonSlug::new);
		RenderingRegistry.registerEntityRenderingHandler(EntityInkSlug.class, RenderInkSlug::new);
		// Allied vexes are drawn with the plain vanilla vex renderer.
		RenderingRegistry.registerEntityRenderingHandler(EntityAlliedVex.class, RenderVex::new);
		// The goblin renderer draws every kind of goblin, the shaman too.
		RenderingRegistry.registerEntityRenderingHandler(EntityGoblin.class, RenderGoblin::new);
		RenderingRegistry.registerEntityRenderingHandler(EntityGnossic.class, RenderGnossic::new);
		RenderingRegistry.registerEntityRenderingHandler(EntitySidhe.class, RenderSidhe::new);
		RenderingRegistry.registerEntityRenderingHandler(EntitySubterfuge.class, RenderSubterfuge::new);
		RenderingRegistry.registerEntityRenderingHandler(EntitySpecter.class, RenderSpecter::new);
		RenderingRegistry.registerEntityRenderingHandler(EntitySpecterGrasper.class, RenderSpecterGrasper::new);
		RenderingRegistry.registerEntityRenderingHandler(EntityFamiliarSpecter.class, RenderFamiliarSpecter::new);
		RenderingRegistry.registerEntityRenderingHandler(EntitySeekingOrb.class, RenderSeekingOrb::new);
		RenderingRegistry.registerEntityRenderingHandler(EntityVoidSlash.class, RenderVoidSlash::new);
		RenderingRegistry.registerEntityRenderingHandler(EntityZapLightning.class, RenderZapLightning::new);
		RenderingRegistry.registerEntityRenderingHandler(EntityJawTrap.class, RenderJawTrap::new);
		RenderingRegistry.registerEntityRenderingHandler(EntityDioptraSeat.class, RenderDioptraSeat::new);
		RenderingRegistry.registerEntityRenderingHandler(EntityTelescopeSeat.class, RenderTelescopeSeat::new);

		// Each of these tile entity types gets one shared renderer instance, which draws the
		// blocks whose render type is invisible.
		ClientRegistry.bindTileEntitySpecialRenderer(TileEntitySkeletonCorpse.class, new TileEntitySkeletonCorpseRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(TileEntityStoneChest.class, new TileEntityStoneChestRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(TileEntityGraveMarker.class, new TileEntityGraveMarkerRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(TileEntitySkullDecoration.class, new TileEntitySkullDecorationRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(TileEntityWoodenItemFrame.class, new TileEntityWoodenItemFrameRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(TileEntityWetSpecimen.class, new TileEntityWetSpecimenRenderer());

		// Models drawn by the tile entity renderers rather than by a block state or an item.
		ModelLoader.registerItemVariants(ForgeRegistries.ITEMS.getValue(new ResourceLocation(Tags.MOD_ID, "stone_chest")), new ModelResourceLocation("totf:stone_chest_lid", "normal"));
		// Registering these variants gets the lid and vex models loaded and baked, although no
		// block state or item model refers to them.
		ModelLoader.registerItemVariants(ForgeRegistries.ITEMS.getValue(new ResourceLocation(Tags.MOD_ID, "wet_specimen")), new ModelResourceLocation("totf:wet_specimen_vex", "inventory"));
	}

	/** The held wet specimen bobs its vex like the placed one. */
	@SubscribeEvent
	public static void onModelBake(ModelBakeEvent event) {
		// This runs after baking, so the wet specimen's baked item model already exists when the
		// renderer wraps it.
		TileEntityWetSpecimenRenderer.wrapItemModel(event.getModelRegistry());
	}
}
