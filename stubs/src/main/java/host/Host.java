// The host's entry point (stands in for the game's start): loads the mod through the FML stand-in, builds a world
// from a seed, generates the chunks around spawn, ticks the server and stops. Holds only what the start needs.
package host;

import java.io.*;
import java.lang.reflect.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.BiConsumer;
import java.util.stream.Stream;
import java.util.zip.*;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.*;
import net.minecraftforge.fml.common.event.*;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.registries.IForgeRegistry;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * -Dhost.seed (long, default 0), -Dhost.ticks (default 100), -Dhost.side (server|client), -Dhost.radius (chunks
 * populated around spawn, default 1), -Dhost.compat (mods present beside it, default "jei,baubles,crafttweaker").
 * Tests call start/tick/joinPlayer/stop the same way. The mod is loaded once per JVM; each start makes a new server.
 */
public final class Host {
	private static final Logger LOG = LogManager.getLogger("host");
	private static final String MOD_CLASS = "com.rennevo.tracesofthefallen.TracesOfTheFallen";
	private static Object mod;
	private static boolean clientLoaded, clientActive;
	private static MinecraftServer server;
	private static EntityPlayerMP clientPlayer;

	private Host() {}

	public static void main(String[] args) {
		long seed = Long.getLong("host.seed", 0L);
		int ticks = Integer.getInteger("host.ticks", 100);
		start(seed, "client".equalsIgnoreCase(System.getProperty("host.side", "server")));
		int ran = tick(ticks);
		stop();
		LOG.info("Ran {} of {} ticks with seed {}", ran, ticks, seed);
	}

	/** Loads the mod (first call only), then builds a new server and world from seed and starts it. */
	public static synchronized MinecraftServer start(long seed, boolean withClient) {
		if (server != null) stop();
		if (mod == null) load(withClient);
		else if (withClient && !clientLoaded) throw new IllegalStateException("The mod was loaded without its client side in this JVM; the first start must ask for the client");
		clientActive = withClient;
		FMLCommonHandler.instance().setSide(withClient ? Side.CLIENT : Side.SERVER);
		server = new MinecraftServer(seed);
		FMLCommonHandler.instance().setServer(server);
		WorldServer world = server.func_71218_a(0);
		int r = Integer.getInteger("host.radius", 1);
		BlockPos spawn = world.func_175694_M();
		int sx = spawn.func_177958_n() >> 4, sz = spawn.func_177952_p() >> 4;
		// a chunk is populated once it and its +x, +z, +x+z neighbours exist: load one ring more
		for (int x = sx - r; x <= sx + r + 1; x++)
			for (int z = sz - r; z <= sz + r + 1; z++) world.func_72863_F().func_186025_d(x, z);
		fire(new FMLServerStartingEvent());
		LOG.info("Started: seed {}, side {}, {} chunks populated around {}", seed, withClient ? "client" : "server", (2 * r + 1) * (2 * r + 1), spawn);
		return server;
	}

	/** Ticks the server up to n times, stopping early once it was asked to shut down; returns the ticks run. */
	public static int tick(int n) {
		int i = 0;
		for (; i < n && server != null && server.func_71278_l(); i++) {
			server.func_71217_p();
			if (clientActive) Minecraft.func_71410_x().func_71407_l();
		}
		return i;
	}

	public static synchronized void stop() {
		if (server == null) return;
		if (clientActive) Minecraft.func_71410_x().hostStop();
		server.func_71260_j();
		FMLCommonHandler.instance().setServer(null);
		server = null;
		clientPlayer = null;
	}

	/** A survival player joining the overworld at pos; with the client side it becomes the local player when first. */
	public static EntityPlayerMP joinPlayer(String name, BlockPos pos) {
		WorldServer world = server.func_71218_a(0);
		EntityPlayerMP player = new EntityPlayerMP(server, world, name);
		player.func_70012_b(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5, 0, 0);
		if (clientActive && clientPlayer == null) {
			clientPlayer = player;
			Minecraft.func_71410_x().hostJoin(player);
		}
		// joins the list and the world, and posts PlayerLoggedInEvent (what the login sends reaches the client)
		server.func_184103_al().func_72377_c(player);
		return player;
	}

	/** The local client's player (null without the client side or before a player joined). */
	public static EntityPlayerMP clientPlayer() { return clientActive ? clientPlayer : null; }

	public static MinecraftServer server() { return server; }

	/** The mod's classes (from its class folder/jar, not initialised) whose class file names descriptor, e.g. "Lmezz/jei/api/JEIPlugin;". */
	public static List<Class<?>> modClassesNaming(String descriptor) {
		ClassLoader cl = Host.class.getClassLoader();
		List<Class<?>> found = new ArrayList<>();
		try {
			scan(sourceOf(Class.forName(MOD_CLASS, false, cl)), (name, bytes) -> { if (contains(bytes, descriptor)) found.add(load(name, cl)); });
		} catch (ClassNotFoundException | IOException e) {
			throw new IllegalStateException("Can't scan the mod's classes", e);
		}
		return found;
	}

	// ---- the FML part: what the game does to load one mod ----

	private static final List<Method> handlers = new ArrayList<>();

	private static void load(boolean withClient) {
		Bootstrap.func_151354_b();
		List<String> compat = new ArrayList<>();
		for (String s : System.getProperty("host.compat", "jei,baubles,crafttweaker").split(",")) if (!s.trim().isEmpty()) compat.add(s.trim());
		Loader.instance().setPresent(compat);
		Side side = withClient ? Side.CLIENT : Side.SERVER;
		FMLCommonHandler.instance().setSide(side);
		clientLoaded = withClient;
		try {
			ClassLoader cl = Host.class.getClassLoader();
			Class<?> modClass = Class.forName(MOD_CLASS, false, cl);
			String modid = modClass.getAnnotation(Mod.class).modid();
			File source = sourceOf(modClass);
			Object[] instance = new Object[1];
			ModContainer container = Loader.instance().addMod(modid, source, () -> instance[0]);
			Loader.instance().setActiveModContainer(container);
			instance[0] = mod = construct(modClass);
			// the classes carrying FML annotations, found by their descriptors in the class files
			Map<String, List<Class<?>>> found = new HashMap<>();
			String[] wanted = {"Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;", "Lnet/minecraftforge/fml/common/SidedProxy;",
					"Lnet/minecraftforge/fml/common/Mod$Instance;", "Lnet/minecraftforge/common/capabilities/CapabilityInject;"};
			scan(source, (name, bytes) -> {
				for (String w : wanted) if (contains(bytes, w)) found.computeIfAbsent(w, k -> new ArrayList<>()).add(load(name, cl));
			});
			File stubs = sourceOf(Host.class);
			if (!stubs.equals(source))
				scan(stubs, (name, bytes) -> {
					if (contains(bytes, wanted[3])) found.computeIfAbsent(wanted[3], k -> new ArrayList<>()).add(load(name, cl));
				});
			for (Class<?> c : found.getOrDefault(wanted[1], Collections.emptyList()))
				for (Field f : c.getDeclaredFields()) {
					SidedProxy p = f.getAnnotation(SidedProxy.class);
					if (p != null) setStatic(f, construct(Class.forName(withClient ? p.clientSide() : p.serverSide(), true, cl)));
				}
			for (Class<?> c : found.getOrDefault(wanted[2], Collections.emptyList()))
				for (Field f : c.getDeclaredFields()) {
					Mod.Instance i = f.getAnnotation(Mod.Instance.class);
					if (i != null && (i.value().isEmpty() || i.value().equals(modid))) setStatic(f, mod);
				}
			for (Class<?> c : found.getOrDefault(wanted[0], Collections.emptyList())) {
				Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
				if (s == null || !(s.modid().isEmpty() || s.modid().equals(modid))) continue;
				List<Side> sides = Arrays.asList(s.value());
				if (sides.contains(Side.SERVER) || withClient && sides.contains(Side.CLIENT)) MinecraftForge.EVENT_BUS.register(c);
			}
			for (Class<?> c : found.getOrDefault(wanted[3], Collections.emptyList())) CapabilityManager.INSTANCE.injectInto(c);
			for (Class<?> c = modClass; c != Object.class; c = c.getSuperclass())
				for (Method m : c.getDeclaredMethods())
					if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterCount() == 1) {
						m.setAccessible(true);
						handlers.add(m);
					}
			fire(new FMLPreInitializationEvent());
			// the registries, as the game fires them after pre-init: blocks, items, then the rest by name
			post("blocks", ForgeRegistries.BLOCKS);
			post("items", ForgeRegistries.ITEMS);
			post("biomes", ForgeRegistries.BIOMES);
			post("enchantments", ForgeRegistries.ENCHANTMENTS);
			post("entities", ForgeRegistries.ENTITIES);
			post("potions", ForgeRegistries.POTIONS);
			post("potiontypes", ForgeRegistries.POTION_TYPES);
			post("recipes", ForgeRegistries.RECIPES);
			post("soundevents", ForgeRegistries.SOUND_EVENTS);
			if (withClient) Minecraft.hostStart(); // the client's model registry and resource load
			fire(new FMLInitializationEvent());
			fire(new FMLPostInitializationEvent());
			if (withClient && compat.contains("jei")) mezz.jei.JeiRuntimeStandIn.start(); // JEI runs the @JEIPlugin classes once loading is done
		} catch (ReflectiveOperationException | IOException e) {
			throw new IllegalStateException("Can't load the mod " + MOD_CLASS, e);
		} finally {
			Loader.instance().setActiveModContainer(null);
		}
	}

	private static <T extends net.minecraftforge.registries.IForgeRegistryEntry<T>> void post(String name, IForgeRegistry<T> registry) {
		MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(new ResourceLocation("minecraft", name), registry));
	}

	/** Hands a lifecycle event to the mod's @Mod.EventHandler methods taking it (the mod is the active mod meanwhile). */
	private static void fire(FMLEvent event) {
		ModContainer old = Loader.instance().activeModContainer();
		Loader.instance().setActiveModContainer(Loader.instance().getIndexedModList().values().iterator().next());
		try {
			for (Method m : handlers)
				if (m.getParameterTypes()[0].isInstance(event)) m.invoke(Modifier.isStatic(m.getModifiers()) ? null : mod, event);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof RuntimeException ? (RuntimeException) t : new IllegalStateException(t);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} finally {
			Loader.instance().setActiveModContainer(old);
		}
	}

	private static Object construct(Class<?> c) throws ReflectiveOperationException {
		Constructor<?> k = c.getDeclaredConstructor();
		k.setAccessible(true);
		return k.newInstance();
	}

	private static void setStatic(Field f, Object value) throws IllegalAccessException {
		f.setAccessible(true);
		f.set(null, value);
	}

	private static Class<?> load(String name, ClassLoader cl) {
		try {
			return Class.forName(name, false, cl);
		} catch (ClassNotFoundException | LinkageError e) {
			throw new IllegalStateException("Can't load " + name, e);
		}
	}

	private static File sourceOf(Class<?> c) {
		try {
			return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI());
		} catch (Exception e) {
			throw new IllegalStateException("No code source for " + c.getName(), e);
		}
	}

	/** Visits every class file (name, bytes) in a classes folder or a jar. */
	private static void scan(File source, BiConsumer<String, byte[]> visitor) throws IOException {
		if (source.isDirectory()) {
			Path root = source.toPath();
			List<Path> files;
			try (Stream<Path> s = Files.walk(root)) {
				files = s.filter(p -> p.toString().endsWith(".class")).sorted().collect(java.util.stream.Collectors.toList());
			}
			for (Path p : files) {
				String rel = root.relativize(p).toString().replace(File.separatorChar, '/');
				if (!rel.endsWith("-info.class")) visitor.accept(rel.substring(0, rel.length() - 6).replace('/', '.'), Files.readAllBytes(p));
			}
		} else
			try (ZipFile zip = new ZipFile(source)) {
				for (ZipEntry e : Collections.list(zip.entries()))
					if (e.getName().endsWith(".class") && !e.getName().endsWith("-info.class"))
						try (InputStream in = zip.getInputStream(e)) {
							visitor.accept(e.getName().substring(0, e.getName().length() - 6).replace('/', '.'), in.readAllBytes());
						}
			}
	}

	private static boolean contains(byte[] hay, String needle) {
		byte[] n = needle.getBytes(StandardCharsets.UTF_8);
		outer:
		for (int i = 0; i + n.length <= hay.length; i++) {
			for (int j = 0; j < n.length; j++) if (hay[i + j] != n[j]) continue outer;
			return true;
		}
		return false;
	}
}
