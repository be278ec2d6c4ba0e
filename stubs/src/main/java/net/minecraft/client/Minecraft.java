// Stand-in for net.minecraft.client.Minecraft: only what this mod calls. The client singleton: it holds the texture,
// model, entity, item and block renderers, the font, the effect renderer and the settings. The host loads the client side
// once (hostStart: ModelRegistryEvent, texture stitch, model bake), shows the joined player in a client world (hostJoin:
// isRemote true, reading the blocks of the player's server world) and runs a client tick (runTick) after each server
// tick: scheduled tasks, the client world's entities, random display ticks around the player, particles.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.Executors;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.particle.ParticleManager;
import net.minecraft.client.renderer.BlockRendererDispatcher;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.block.model.ModelManager;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
	private static Minecraft instance;

	public World field_71441_e;
	public EntityPlayer field_71439_g;
	public GuiScreen field_71462_r;
	public final TextureManager field_71446_o = new TextureManager();
	public final FontRenderer field_71466_p = new FontRenderer();
	public ParticleManager field_71452_i = new ParticleManager();
	public EntityRenderer field_71460_t = new EntityRenderer();
	private final TextureMap blockTextures = new TextureMap("textures");
	private final ModelManager modelManager = new ModelManager(blockTextures);
	private final RenderManager renderManager = new RenderManager(field_71446_o);
	private final RenderItem renderItem = new RenderItem(field_71446_o, modelManager);
	private final ItemRenderer itemRenderer = new ItemRenderer(renderItem);
	private final BlockRendererDispatcher blockRenderer = new BlockRendererDispatcher(modelManager.func_174954_c());
	private final Queue<ListenableFutureTask<Object>> tasks = new ArrayDeque<>();
	private final Random random = new Random();
	private boolean loaded;

	private Minecraft() { field_71446_o.func_110579_a(TextureMap.field_110575_b, blockTextures); }

	public static Minecraft func_71410_x() {
		if (instance == null) instance = new Minecraft();
		return instance;
	}

	/** Host entry (after the registry events, before init): the client part of loading, done once. */
	public static Minecraft hostStart() {
		Minecraft mc = func_71410_x();
		if (!mc.loaded) {
			mc.loaded = true;
			MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
			mc.func_110436_a();
		}
		return mc;
	}

	/** Host: the local player joined; the client shows it in a client world over its server world. */
	public void hostJoin(EntityPlayerMP player) {
		field_71439_g = player;
		field_71441_e = new ClientWorld((WorldServer) player.field_70170_p);
	}

	/** Host: the server stopped; the client forgets its world, player, screen, particles and tasks. */
	public void hostStop() {
		func_147108_a(null);
		field_71441_e = null;
		field_71439_g = null;
		field_71452_i = new ParticleManager();
		field_71460_t = new EntityRenderer();
		tasks.clear();
	}

	/** Resource reload: stitches the block atlas (TextureStitchEvent Pre/Post around it) and bakes the models. */
	public void func_110436_a() {
		MinecraftForge.EVENT_BUS.post(new TextureStitchEvent.Pre(blockTextures));
		MinecraftForge.EVENT_BUS.post(new TextureStitchEvent.Post(blockTextures));
		modelManager.bake();
	}

	/** One client tick: the queued tasks, the client world's entities, random display ticks of blocks near the player, the particles. */
	public void func_71407_l() {
		for (ListenableFutureTask<Object> task; (task = tasks.poll()) != null; ) {
			task.run();
			Futures.getUnchecked(task);
		}
		if (field_71441_e == null) return;
		if (field_71441_e.field_72995_K) field_71441_e.func_72939_s();
		if (field_71439_g != null) {
			BlockPos at = new BlockPos(field_71439_g.field_70165_t, field_71439_g.field_70163_u, field_71439_g.field_70161_v);
			for (int i = 0; i < 667; i++) {
				displayTick(at, 16);
				displayTick(at, 32);
			}
		}
		field_71452_i.func_78868_a();
	}

	private void displayTick(BlockPos at, int range) {
		BlockPos pos = at.func_177982_a(random.nextInt(range) - random.nextInt(range), random.nextInt(range) - random.nextInt(range), random.nextInt(range) - random.nextInt(range));
		if (!field_71441_e.func_175667_e(pos)) return;
		IBlockState state = field_71441_e.func_180495_p(pos);
		state.func_177230_c().func_180655_c(state, field_71441_e, pos, random);
	}

	/** Queues a task for the next client tick. */
	public ListenableFuture<Object> func_152344_a(Runnable task) {
		ListenableFutureTask<Object> future = ListenableFutureTask.create(Executors.callable(task));
		tasks.add(future);
		return future;
	}

	/** Opens a screen (closing the one open before); null closes. */
	public void func_147108_a(GuiScreen screen) {
		if (field_71462_r != null) field_71462_r.func_146281_b();
		field_71462_r = screen;
		if (screen != null) screen.func_146280_a(this, 427, 240);
	}

	public TextureManager func_110434_K() { return field_71446_o; }
	public RenderManager func_175598_ae() { return renderManager; }
	public RenderItem func_175599_af() { return renderItem; }
	public ItemRenderer func_175597_ag() { return itemRenderer; }
	public BlockRendererDispatcher func_175602_ab() { return blockRenderer; }

	/** How far the frame is between two ticks; the stand-in renders on the tick. */
	public float func_184121_ak() { return 0.0F; }

	/** The client's view of a server world: its own entities, the server world's chunks (never generating any) and clock. */
	private static final class ClientWorld extends World {
		ClientWorld(WorldServer shown) {
			super(shown.func_72912_H(), new WorldProvider(shown.field_73011_w.getDimension()), true);
			field_73020_y = shown.func_72863_F();
		}

		@Override
		protected Chunk chunkAt(int cx, int cz, boolean generate) { return field_73020_y.func_186026_b(cx, cz); }
	}
}
