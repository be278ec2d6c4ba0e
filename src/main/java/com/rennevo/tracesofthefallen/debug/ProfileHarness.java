/*
 * Runs a one-shot headless profiling pass driven by server tick events, moving through fixed
 * phases: startup, empty-world baseline, setup and warmup, measurement, then done. Each END tick
 * is timed from the matching START tick and handed to step, which counts ticks per phase and
 * switches phase when a count is reached. Setup fills the world once with ticking mod blocks and
 * mobs plus vanilla references. At the end of warmup the Forge trackers are reset and enabled and
 * a sampler thread starts snapshotting the server thread. At the end of measurement the sampler is
 * stopped, the tracker data and samples are folded into Row objects, the report files are written
 * and the server is stopped.
 */
package com.rennevo.tracesofthefallen.debug;

import com.google.common.collect.ImmutableList;
import com.rennevo.tracesofthefallen.TracesOfTheFallen;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Function;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.GameRules;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.server.timings.ForgeTimings;
import net.minecraftforge.server.timings.TimeTracker;

/**
 * Headless tick profiler, enabled with {@code -Dtotf.profile=true}.
 * <p>
 * First the empty world is timed, then every ticking mod block is placed several times and
 * every mod {@link net.minecraft.entity.EntityLiving} is spawned several times in individual
 * pens, next to a few vanilla blocks and mobs used as references. After a warmup, Forge's
 * per-object tick timings ({@link TimeTracker}) are reset and enabled, and a sampler thread
 * takes ~1 ms stack snapshots of the server thread during the measured ticks. The results are
 * written to {@code report.md} and {@code report.csv}, and the server is shut down.
 */
public final class ProfileHarness {

	/**
	 * Base system property; every tunable below is read under this name plus a suffix, once, when
	 * the class loads.
	 */
	public static final String PROPERTY = "totf.profile";

	/** Ticking-block copies placed per block type. */
	private static final int COPIES = Integer.getInteger(PROPERTY + ".copies", 16);
	/** Mob instances spawned per entity type. */
	private static final int MOBS = Integer.getInteger(PROPERTY + ".mobs", 6);
	/** Ticks measured after the warmup, at least 100. */
	private static final int MEASURE_TICKS = Math.max(100, Integer.getInteger(PROPERTY + ".ticks", 200));
	/** Ticks after setup before measurement starts. */
	private static final int WARMUP_TICKS = Integer.getInteger(PROPERTY + ".warmup", 100);
	/** Empty-world ticks measured before anything is placed, as the control baseline. */
	private static final int BASELINE_TICKS = 100;
	/** Server start + world load, ticked but not measured. */
	private static final int STARTUP_TICKS = 40;

	/** Per-instance cost above the slowest vanilla reference of the same kind times this factor is SLOW. */
	private static final double SLOW_FACTOR = Double.parseDouble(
			System.getProperty(PROPERTY + ".slowFactor", "3"));

	/** Comma-separated registry names to exclude from the profile. */
	private static final Set<String> SKIP = new HashSet<>(Arrays.asList(
			System.getProperty(PROPERTY + ".skip", "").split(",")));

	/** Vanilla controls: profiled alongside the mod objects and excluded from SLOW_COUNT. */
	private static final String[] REFERENCE_BLOCKS = {"minecraft:furnace", "minecraft:hopper", "minecraft:beacon"};
	/**
	 * Reference ids go into referenceIds only when the registry lookup finds them, so a missing
	 * one is neither placed nor marked ref.
	 */
	private static final String[] REFERENCE_MOBS = {"minecraft:zombie", "minecraft:villager", "minecraft:wolf"};

	/** Caller frames shown per mod frame in the report. */
	private static final int CALL_PATH_DEPTH = 7;

	// Both test areas sit at this height near spawn.
	private static final int TE_Y = 180;
	/**
	 * The pen floor sits at this y, and mobs are placed one block above it.
	 */
	private static final int PEN_Y = 180;

	/**
	 * Outer width of a pen including its walls; with 8 the interior is 6 by 6 blocks.
	 */
	private static final int PEN_SIZE = 8;
	/**
	 * Number of layers between the floor (offset 0) and the roof (offset PEN_HEIGHT + 1).
	 */
	private static final int PEN_HEIGHT = 5;

	/**
	 * Phases only move forward; once DONE is set, onServerTick ignores all further events.
	 */
	private enum Phase { STARTUP, BASELINE, WARMUP, MEASURE, DONE }

	private Phase phase = Phase.STARTUP;
	/**
	 * Counts END ticks in the current phase; next resets it to 0 and step increments it before the
	 * switch, so the first tick of a phase counts as 1.
	 */
	private int phaseTicks = 0;
	/**
	 * Set on the START event and read on the END event of the same server tick.
	 */
	private long tickStart;
	private final TickStats baseline = new TickStats();
	private final TickStats measured = new TickStats();

	/**
	 * Volatile because the server thread clears it while the sampler thread loops on it.
	 */
	private volatile boolean sampling = false;
	private Thread samplerThread;
	/**
	 * Written only by the sampler thread while it runs; writeReport reads them after stopSampler
	 * has waited for that thread.
	 */
	private int totalSamples = 0;
	private int modSamples = 0;
	/**
	 * Innermost mod frame as "Class.method:line", mapped to how many samples had it innermost.
	 */
	private final Map<String, Integer> modFrameSamples = new HashMap<>();
	/**
	 * For each mod frame, the call path from it toward the running method, mapped to a sample
	 * count.
	 */
	private final Map<String, Map<String, Integer>> modFrameTopFrames = new HashMap<>();

	/**
	 * Both boxes are set in setUp and decide in writeReport which timings count as test-area rows.
	 */
	private AxisAlignedBB teArea;
	private AxisAlignedBB penArea;
	private final Set<String> referenceIds = new HashSet<>();
	private final List<String> skipped = new ArrayList<>();
	/**
	 * Insertion-ordered id to number of instances that were placed and passed their checks.
	 */
	private final Map<String, Integer> placed = new LinkedHashMap<>();

	public static boolean isEnabled() {
		// Boolean.getBoolean is true only when the property holds "true", ignoring case.
		return Boolean.getBoolean(PROPERTY);
	}

	public static void register() {
		TracesOfTheFallen.LOGGER.info("[profile] Headless profiler enabled: {} copies per block, {} mobs per type, {} measured ticks", COPIES, MOBS, MEASURE_TICKS);
		// One instance is subscribed, and all run state lives in its fields.
		MinecraftForge.EVENT_BUS.register(new ProfileHarness());
	}

	@SubscribeEvent
	public void onServerTick(TickEvent.ServerTickEvent event) {
		MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
		if (server == null || phase == Phase.DONE) {
			return;
		}
		WorldServer world = server.func_71218_a(0);

		// The START half only stores the start time, so the measured span is everything between
		// this server tick's START and END events.
		if (event.phase == TickEvent.Phase.START) {
			world.func_82742_i();
			tickStart = System.nanoTime();
			return;
		}

		long tickNanos = System.nanoTime() - tickStart;
		try {
			step(server, world, tickNanos);
		} catch (Throwable t) {
			TracesOfTheFallen.LOGGER.error("[profile] Profiling failed", t);
			StringWriter trace = new StringWriter();
			t.printStackTrace(new PrintWriter(trace));
			writeFile("report.md", "# TOTF tick profile\n\n**Profiling failed:**\n\n```\n" + trace + "```\n");
			finish(server);
		}
	}

	private void step(MinecraftServer server, WorldServer world, long tickNanos) {
		// Incremented before the switch, so each phase acts on exactly its configured number of
		// ticks.
		phaseTicks++;
		switch (phase) {
			case STARTUP:
				if (phaseTicks >= STARTUP_TICKS) {
					next(Phase.BASELINE);
				}
				break;
			case BASELINE:
				// The sample is added before the check, so exactly BASELINE_TICKS ticks are
				// recorded; setUp runs after this tick was timed and is not in the baseline.
				baseline.add(tickNanos);
				if (phaseTicks >= BASELINE_TICKS) {
					setUp(server, world);
					next(Phase.WARMUP);
				}
				break;
			case WARMUP:
				if (phaseTicks >= WARMUP_TICKS) {
					TimeTracker.TILE_ENTITY_UPDATE.reset();
					TimeTracker.ENTITY_UPDATE.reset();
					// Keep the trackers enabled well past the measured ticks.
					int seconds = MEASURE_TICKS / 20 + 120;
					TimeTracker.TILE_ENTITY_UPDATE.enable(seconds);
					TimeTracker.ENTITY_UPDATE.enable(seconds);
					// The tick event runs on the server thread, so the current thread is the one
					// the sampler snapshots.
					startSampler(Thread.currentThread());
					next(Phase.MEASURE);
				}
				break;
			case MEASURE:
				measured.add(tickNanos);
				// The sampler is stopped before writeReport so the sample maps are no longer being
				// updated while the report reads them.
				if (phaseTicks >= MEASURE_TICKS) {
					stopSampler();
					writeReport(world);
					finish(server);
				}
				break;
			default:
				break;
		}
	}

	private void next(Phase phase) {
		TracesOfTheFallen.LOGGER.info("[profile] {} -> {}", this.phase, phase);
		this.phase = phase;
		phaseTicks = 0;
	}

	private void startSampler(Thread serverThread) {
		// The flag is set before the thread starts so its loop does not exit on its first check.
		sampling = true;
		samplerThread = new Thread(() -> {
			while (sampling) {
				sample(serverThread.getStackTrace());
				LockSupport.parkNanos(1_000_000L);
			}
		}, "TOTF profile sampler");
		// Daemon, so a sampler left running cannot keep the JVM alive.
		samplerThread.setDaemon(true);
		samplerThread.start();
	}

	private void stopSampler() {
		// The loop sees the cleared flag after at most one more sample and park.
		sampling = false;
		if (samplerThread != null) {
			try {
				// Waits up to 2 seconds; an interrupt during the wait is restored on the server
				// thread.
				samplerThread.join(2000L);
			} catch (InterruptedException ignored) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Walks from the running frame (index 0) outward and counts only the first mod frame found, so
	 * each sample adds to at most one mod frame; samples with no mod frame add only to
	 * totalSamples.
	 */
	private void sample(StackTraceElement[] stack) {
		if (stack.length == 0) {
			return;
		}
		totalSamples++;
		for (StackTraceElement frame : stack) {
			String cls = frame.getClassName();
			// Frames of this harness, including its nested classes and lambdas, never count as mod
			// code.
			if (!cls.startsWith("com.rennevo.tracesofthefallen.") || cls.startsWith(ProfileHarness.class.getName())) {
				continue;
			}
			modSamples++;
			String modFrame = shortName(cls) + "." + frame.getMethodName() + ":" + frame.getLineNumber();

			// This is the innermost match, so indexOf returns this same position even when an
			// equal frame recurs further out.
			int index = Arrays.asList(stack).indexOf(frame);
			StringBuilder path = new StringBuilder();
			int n = 0;
			// Walks from the direct callee toward the running method. Example with depth 7: index
			// 10 shows frames 9 to 3, then since 10 - 1 - 7 = 2 it appends an ellipsis and frame
			// 0; index 7 shows frames 6 to 0 with no ellipsis.
			for (int i = index - 1; i >= 0 && n < CALL_PATH_DEPTH; i--, n++) {
				if (path.length() > 0) {
					path.append(" > ");
				}
				path.append(shortName(stack[i].getClassName())).append('.').append(stack[i].getMethodName());
			}
			if (index - 1 - CALL_PATH_DEPTH >= 0) {
				path.append(" > … > ").append(shortName(stack[0].getClassName())).append('.').append(stack[0].getMethodName());
			}
			// An empty path means the mod frame was itself the running method.
			String topFrame = path.length() == 0 ? "(self)" : path.toString();

			modFrameSamples.merge(modFrame, 1, Integer::sum);
			modFrameTopFrames.computeIfAbsent(modFrame, k -> new HashMap<>()).merge(topFrame, 1, Integer::sum);
			return;
		}
	}

	private static String shortName(String className) {
		// Keeps everything after the last dot, so nested classes stay as Outer$Inner and a name
		// without a dot is returned whole.
		return className.substring(className.lastIndexOf('.') + 1);
	}

	// Stops sampling, leaves the trackers clean and shuts the server down.
	private void finish(MinecraftServer server) {
		// Also reached from the failure path, where the sampler may still be running.
		stopSampler();
		// DONE is set before the server is stopped so later tick events do nothing.
		phase = Phase.DONE;
		TimeTracker.TILE_ENTITY_UPDATE.reset();
		TimeTracker.ENTITY_UPDATE.reset();
		server.func_71263_m();
	}

	/**
	 * Runs once, at the end of the baseline phase.
	 */
	private void setUp(MinecraftServer server, WorldServer world) {
		GameRules rules = world.func_82736_K();
		// Keep natural spawns, time and weather from changing during the measurement.
		rules.func_82764_b("doMobSpawning", "false");
		rules.func_82764_b("doDaylightCycle", "false");
		rules.func_82764_b("doWeatherCycle", "false");
		server.func_147139_a(EnumDifficulty.NORMAL);

		BlockPos spawn = world.func_175694_M();
		// Blocks go 16 to the south and pens 64 to the north of spawn, both 40 to the west, so the
		// two grids use separate z ranges.
		placeTileEntities(world, new BlockPos(spawn.func_177958_n() - 40, TE_Y, spawn.func_177952_p() + 16));
		spawnMobs(world, new BlockPos(spawn.func_177958_n() - 40, PEN_Y, spawn.func_177952_p() - 64));
		TracesOfTheFallen.LOGGER.info("[profile] Placed {}", placed);
	}

	/**
	 * Selects blocks in the "totf" namespace that are not skipped and whose default state has a
	 * tile entity, appends the found references after them, and lays all copies in one 40-column
	 * grid spaced 2 apart.
	 */
	private void placeTileEntities(WorldServer world, BlockPos origin) {
		List<Block> blocks = new ArrayList<>();
		for (Block block : ForgeRegistries.BLOCKS) {
			ResourceLocation id = block.getRegistryName();
			if (id == null || !"totf".equals(id.func_110624_b()) || SKIP.contains(id.toString())) {
				continue;
			}
			if (!block.hasTileEntity(block.func_176223_P())) {
				continue;
			}
			blocks.add(block);
		}
		for (String referenceId : REFERENCE_BLOCKS) {
			Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(referenceId));
			if (block != null) {
				blocks.add(block);
				referenceIds.add(referenceId);
			}
		}

		int columns = 40;
		// Shared across all block types, so copies of the next type continue in the same row;
		// example: index 41 lands at offset (2, 0, 2).
		int index = 0;
		for (Block block : blocks) {
			String id = String.valueOf(block.getRegistryName());
			IBlockState state = block.func_176223_P();
			int ok = 0;
			// copy advances only on success; the first failing copy ends that block type, keeping
			// earlier copies.
			for (int copy = 0; copy < COPIES; ) {
				BlockPos pos = origin.func_177982_a((index % columns) * 2, 0, (index / columns) * 2);
				index++;
				// Stone below each block so it has support.
				world.func_180501_a(pos.func_177977_b(), Blocks.field_150348_b.func_176223_P(), 2);
				world.func_180501_a(pos, state, 2);
				TileEntity te = world.func_175625_s(pos);
				// A non-ticking tile entity is removed again, and only the first copy records the
				// skip reason.
				if (!(te instanceof ITickable)) {
					world.func_175698_g(pos);
					if (copy == 0) {
						skipped.add(id + " (tile entity does not tick)");
					}
					break;
				}
				try {
					((ITickable) te).func_73660_a();
				} catch (Throwable t) {
					world.func_175713_t(pos);
					world.func_175698_g(pos);
					skipped.add(id + " (update threw " + t + ")");
					break;
				}
				ok++;
				copy++;
			}
			if (ok > 0) {
				placed.put(id, ok);
			}
		}
		// Ceiling division; example: 85 positions fill (85 + 39) / 40 = 3 rows.
		int rows = (index + columns - 1) / columns;
		// The box covers the grid with a one-block margin and is tested against tile entity
		// centres.
		teArea = new AxisAlignedBB(origin.func_177982_a(-1, -1, -1), origin.func_177982_a(columns * 2 + 1, 2, rows * 2 + 1));
	}

	/**
	 * Selects living entity types in the "totf" namespace that are not skipped, appends the found
	 * references, and gives each type its own pen in a 6-column grid; pens are PEN_SIZE apart, so
	 * neighbours touch without overlapping.
	 */
	private void spawnMobs(WorldServer world, BlockPos origin) {
		List<EntityEntry> entries = new ArrayList<>();
		for (EntityEntry entry : ForgeRegistries.ENTITIES) {
			ResourceLocation id = entry.getRegistryName();
			if (id == null || !"totf".equals(id.func_110624_b()) || SKIP.contains(id.toString())) {
				continue;
			}
			if (!EntityLiving.class.isAssignableFrom(entry.getEntityClass())) {
				continue;
			}
			entries.add(entry);
		}
		for (String referenceId : REFERENCE_MOBS) {
			EntityEntry entry = ForgeRegistries.ENTITIES.getValue(new ResourceLocation(referenceId));
			if (entry != null) {
				entries.add(entry);
				referenceIds.add(referenceId);
			}
		}

		// Fixed seed, so positions and yaw repeat between runs with the same entity order.
		Random random = new Random(1234L);
		int columns = 6;
		for (int i = 0; i < entries.size(); i++) {
			EntityEntry entry = entries.get(i);
			String id = String.valueOf(entry.getRegistryName());
			BlockPos corner = origin.func_177982_a((i % columns) * PEN_SIZE, 0, (i / columns) * PEN_SIZE);
			buildPen(world, corner);
			int ok = 0;
			for (int n = 0; n < MOBS; n++) {
				try {
					Entity entity = entry.newInstance(world);
					// Offsets fall in [1.5, 6.5) for a pen of 8, inside the interior blocks 1 to
					// 6.
					double x = corner.func_177958_n() + 1.5 + random.nextDouble() * (PEN_SIZE - 3);
					double z = corner.func_177952_p() + 1.5 + random.nextDouble() * (PEN_SIZE - 3);
					entity.func_70012_b(x, corner.func_177956_o() + 1, z, random.nextFloat() * 360, 0);
					EntityLiving living = (EntityLiving) entity;
					living.func_180482_a(world.func_175649_E(new BlockPos(entity)), null);
					living.func_110163_bv();
					// Only counted when the world accepts the entity; a throw stops this type but
					// keeps those already spawned.
					if (world.func_72838_d(entity)) {
						ok++;
					}
				} catch (Throwable t) {
					skipped.add(id + " (spawn threw " + t + ")");
					break;
				}
			}
			if (ok > 0) {
				placed.put(id, ok);
			}
		}
		// Example: 20 types need (20 + 5) / 6 = 4 rows, so the box spans 48 by 7 by 32 blocks from
		// the origin.
		int rows = (entries.size() + columns - 1) / columns;
		penArea = new AxisAlignedBB(origin, origin.func_177982_a(columns * PEN_SIZE, PEN_HEIGHT + 2, rows * PEN_SIZE));
	}

	private void buildPen(WorldServer world, BlockPos corner) {
		for (int x = 0; x < PEN_SIZE; x++) {
			for (int z = 0; z < PEN_SIZE; z++) {
				// Edge cells get one block type on every layer from 1 to PEN_HEIGHT and inner
				// cells another; floor and roof are always solid.
				boolean wall = x == 0 || z == 0 || x == PEN_SIZE - 1 || z == PEN_SIZE - 1;
				world.func_180501_a(corner.func_177982_a(x, 0, z), Blocks.field_150348_b.func_176223_P(), 2);
				world.func_180501_a(corner.func_177982_a(x, PEN_HEIGHT + 1, z), Blocks.field_150348_b.func_176223_P(), 2);
				for (int y = 1; y <= PEN_HEIGHT; y++) {
					world.func_180501_a(corner.func_177982_a(x, y, z),
							wall ? Blocks.field_180401_cv.func_176223_P() : Blocks.field_150350_a.func_176223_P(), 2);
				}
			}
		}
	}

	/**
	 * Folds tracker data into rows in two passes: everything inside the test boxes, then only
	 * "totf" objects outside them; flags SLOW rows, then writes the markdown and CSV.
	 */
	private void writeReport(WorldServer world) {
		Map<String, Row> rows = new LinkedHashMap<>();
		Map<String, Row> outside = new LinkedHashMap<>();
		ImmutableList<ForgeTimings<TileEntity>> timingData = TimeTracker.TILE_ENTITY_UPDATE.getTimingData();
		ImmutableList<ForgeTimings<Entity>> mobTimingData = TimeTracker.ENTITY_UPDATE.getTimingData();

		// Outside the test areas only totf blocks and mobs are reported.
		for (boolean inArea : new boolean[]{true, false}) {
			Map<String, Row> target = inArea ? rows : outside;
			collect(target, "Block", timingData, te -> {
				if (te.func_145837_r()) {
					return null;
				}
				// The block's centre, not its corner, is tested against the box.
				boolean in = teArea.func_72318_a(new Vec3d(te.func_174877_v()).func_72441_c(0.5, 0.5, 0.5));
				ResourceLocation key = world.func_180495_p(te.func_174877_v()).func_177230_c().getRegistryName();
				if (in != inArea || key == null || (!inArea && !"totf".equals(key.func_110624_b()))) {
					return null;
				}
				return key.toString();
			});
			collect(target, "Mob", mobTimingData, e -> {
				if (e.field_70128_L) {
					return null;
				}
				boolean in = penArea.func_72318_a(e.func_174791_d());
				ResourceLocation key = EntityList.func_191301_a(e);
				if (in != inArea || key == null || (!inArea && !"totf".equals(key.func_110624_b()))) {
					return null;
				}
				return key.toString();
			});
		}

		// The slowest reference average per kind; it stays 0 with no reference row of that kind,
		// which turns SLOW flagging off for that kind.
		double refBlock = 0;
		double refMob = 0;
		for (Row row : rows.values()) {
			if (row.reference) {
				if ("Block".equals(row.kind)) {
					refBlock = Math.max(refBlock, row.avgMicros());
				} else {
					refMob = Math.max(refMob, row.avgMicros());
				}
			}
		}

		List<Row> sorted = new ArrayList<>(rows.values());
		// Test-area rows are ordered by cost per instance, highest first.
		sorted.sort((a, b) -> Double.compare(b.avgMicros(), a.avgMicros()));

		StringBuilder md = new StringBuilder();
		StringBuilder csv = new StringBuilder("kind,id,reference,instances,avg_us_per_instance,worst_us,total_us_per_tick,slow\n");
		md.append("# TOTF tick profile\n\n");
		md.append(String.format(Locale.ROOT, "- Server tick (mean / worst): empty world **%.2f / %.2f ms**, with test setup **%.2f / %.2f ms** (%d ticks)%n",
				baseline.meanMillis(), baseline.worstMillis(), measured.meanMillis(), measured.worstMillis(), measured.count));
		md.append(String.format(Locale.ROOT, "- Setup: %d copies per ticking block, %d mobs per type, %d warmup ticks%n", COPIES, MOBS, WARMUP_TICKS));
		md.append(String.format(Locale.ROOT, "- Rows marked **SLOW** cost over %.0fx the slowest vanilla reference of their kind (block %.2f µs, mob %.2f µs)%n%n", SLOW_FACTOR, refBlock, refMob));
		md.append("| | Kind | Id | Instances | µs / instance / tick | Worst single update µs | Total µs / tick |\n");
		md.append("|---|---|---|---:|---:|---:|---:|\n");
		int slowCount = 0;
		for (Row row : sorted) {
			double ref = "Block".equals(row.kind) ? refBlock : refMob;
			// Example: a block reference at 10 µs with factor 3 flags mod blocks averaging over 30
			// µs.
			boolean slow = !row.reference && ref > 0 && row.avgMicros() > ref * SLOW_FACTOR;
			if (slow) {
				slowCount++;
			}
			String flag = row.reference ? "ref" : (slow ? "**SLOW**" : "");
			md.append(String.format(Locale.ROOT, "| %s | %s | `%s` | %d | %.2f | %.1f | %.1f |%n",
					flag, row.kind, row.id, row.instances, row.avgMicros(), row.worstMicros(), row.totalMicrosPerTick()));
			csv.append(String.format(Locale.ROOT, "%s,%s,%s,%d,%.3f,%.3f,%.3f,%s%n",
					row.kind, row.id, row.reference, row.instances, row.avgMicros(), row.worstMicros(), row.totalMicrosPerTick(), slow));
		}

		md.append("\n## Mod blocks and mobs outside the test area\n\n");
		md.append("Placed by world generation or natural spawns around spawn, so counts vary per world. Sorted by total cost.\n\n");
		if (outside.isEmpty()) {
			md.append("None.\n");
		} else {
			md.append("| Kind | Id | Instances | µs / instance / tick | Worst single update µs | Total µs / tick | Densest chunks (x y z, count) |\n");
			md.append("|---|---|---:|---:|---:|---:|---|\n");
			// Outside rows are ordered by total cost per tick, since their instance counts differ.
			outside.values().stream()
					.sorted((a, b) -> Double.compare(b.totalMicrosPerTick(), a.totalMicrosPerTick()))
					.forEach(r -> md.append(String.format(Locale.ROOT, "| %s | `%s` | %d | %.2f | %.1f | %.1f | %s |%n",
							r.kind, r.id, r.instances, r.avgMicros(), r.worstMicros(), r.totalMicrosPerTick(), r.densest(3))));
		}

		md.append("\n## Hot mod code\n\n");
		md.append(String.format(Locale.ROOT, "Stack samples every ~1 ms during the measured ticks: %d total, %d (%.1f%%) inside mod code. "
				+ "Each row is the innermost mod frame on the stack and the method actually running at that moment.%n%n",
				totalSamples, modSamples, totalSamples == 0 ? 0 : 100.0 * modSamples / totalSamples));
		md.append("| Samples | % of mod | Mod frame | Call path below it (most common) |\n|---:|---:|---|---|\n");
		// Top 25 mod frames by sample count, each with its three most frequent call paths.
		modFrameSamples.entrySet().stream()
				.sorted((a, b) -> Integer.compare(b.getValue(), a.getValue()))
				.limit(25)
				.forEach(e -> {
					String top = modFrameTopFrames.get(e.getKey()).entrySet().stream()
							.sorted((a, b) -> Integer.compare(b.getValue(), a.getValue()))
							.limit(3)
							.map(t -> t.getValue() + "× `" + t.getKey() + "`")
							.reduce((a, b) -> a + "<br>" + b).orElse("");
					md.append(String.format(Locale.ROOT, "| %d | %.1f | `%s` | %s |%n", e.getValue(), 100.0 * e.getValue() / Math.max(1, modSamples), e.getKey(), top));
				});

		if (!skipped.isEmpty()) {
			md.append("\n## Not profiled\n\n");
			for (String s : skipped) {
				md.append("- ").append(s).append('\n');
			}
		}
		// Written as the final line of report.md.
		md.append("\nSLOW_COUNT=").append(slowCount).append('\n');

		writeFile("report.md", md.toString());
		writeFile("report.csv", csv.toString());
		TracesOfTheFallen.LOGGER.info("[profile] Report written, {} slow rows", slowCount);
	}

	/**
	 * Rows are keyed by kind and id, so a block and a mob with the same id stay separate. The row
	 * is created before the sample check, so a row can stay at zero instances.
	 */
	private <T> void collect(Map<String, Row> rows, String kind, List<ForgeTimings<T>> timings, Function<T, String> idOf) {
		for (ForgeTimings<T> timing : timings) {
			// The tracked object can be gone, which shows up as null here.
			T object = timing.getObject().get();
			if (object == null) {
				continue;
			}
			String id = idOf.apply(object);
			if (id == null) {
				continue;
			}
			Row row = rows.computeIfAbsent(kind + "|" + id, k -> new Row(kind, id, referenceIds.contains(id)));
			int[] raw = timing.getRawTimingData();
			long sum = 0;
			int samples = 0;
			int worst = 0;
			// Reads at most the first 100 slots and ignores non-positive ones; example: slots 500,
			// 0, 700 give sum 1200, 2 samples, mean 600 ns, worst 700 ns.
			for (int i = 0; i < 100 && i < raw.length; i++) {
				if (raw[i] <= 0) {
					continue;
				}
				sum += raw[i];
				samples++;
				worst = Math.max(worst, raw[i]);
			}
			// Objects without any recorded tick are left out entirely.
			if (samples == 0) {
				continue;
			}
			row.instances++;
			BlockPos at = object instanceof TileEntity ? ((TileEntity) object).func_174877_v()
					: object instanceof Entity ? new BlockPos((Entity) object) : null;
			if (at != null) {
				row.chunkCounts.merge(new ChunkPos(at), 1, Integer::sum);
				// Keeps the y of the first instance seen in each chunk for the densest-chunk
				// listing.
				row.sampleY.putIfAbsent(new ChunkPos(at), at.func_177956_o());
			}
			// Mean over the recorded ticks only, not over all 100 slots.
			row.sumOfAveragesNanos += (double) sum / samples;
			row.worstNanos = Math.max(row.worstNanos, worst);
		}
	}

	private void writeFile(String name, String content) {
		// The output directory comes from the ".out" property, defaulting to a relative
		// "totf-profile"; existing files are overwritten and write errors are only logged.
		File dir = new File(System.getProperty(PROPERTY + ".out", "totf-profile"));
		try {
			Files.createDirectories(dir.toPath());
			Files.write(new File(dir, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			TracesOfTheFallen.LOGGER.error("[profile] Could not write " + name, e);
		}
	}

	/**
	 * Sums per-instance mean tick costs for one kind and id, so the total per tick is the sum and
	 * the average is the sum divided by instances.
	 */
	private static final class Row {
		final String kind;
		final String id;
		final boolean reference;
		int instances;
		double sumOfAveragesNanos;
		int worstNanos;
		final Map<ChunkPos, Integer> chunkCounts = new HashMap<>();
		final Map<ChunkPos, Integer> sampleY = new HashMap<>();

		/**
		 * Lists the chunks holding the most instances, printing the two ChunkPos values each plus
		 * 8 around the first recorded y.
		 */
		String densest(int limit) {
			return chunkCounts.entrySet().stream()
					.sorted((a, b) -> Integer.compare(b.getValue(), a.getValue()))
					.limit(limit)
					.map(e -> String.format(Locale.ROOT, "%d %d %d (%d)", e.getKey().func_180334_c() + 8, sampleY.get(e.getKey()), e.getKey().func_180333_d() + 8, e.getValue()))
					.reduce((a, b) -> a + "; " + b).orElse("");
		}

		Row(String kind, String id, boolean reference) {
			this.kind = kind;
			this.id = id;
			this.reference = reference;
		}

		double avgMicros() {
			// Zero instances gives 0 instead of dividing by zero.
			return instances == 0 ? 0 : sumOfAveragesNanos / instances / 1000.0;
		}

		double worstMicros() {
			return worstNanos / 1000.0;
		}

		double totalMicrosPerTick() {
			return sumOfAveragesNanos / 1000.0;
		}
	}

	/**
	 * Mean and worst whole-tick time for one phase.
	 */
	private static final class TickStats {
		long totalNanos;
		long worstNanos;
		int count;

		void add(long nanos) {
			totalNanos += nanos;
			worstNanos = Math.max(worstNanos, nanos);
			count++;
		}

		double meanMillis() {
			return count == 0 ? 0 : totalNanos / (double) count / 1e6;
		}

		double worstMillis() {
			return worstNanos / 1e6;
		}
	}
}
