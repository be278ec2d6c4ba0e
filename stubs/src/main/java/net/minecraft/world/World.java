// Stand-in for net.minecraft.world.World: only what this mod calls. Block states live in chunks (air by default),
// tile entities per position (Forge's shouldRefresh rule), scheduled and random block ticks, block events, redstone
// power read from the blocks, an entity list, collision boxes and ray traces over the blocks' collision boxes,
// heights computed from the stored blocks. Sounds, particles and entity states are recorded, not played.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.annotation.Nullable;

import com.google.common.base.Predicate;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ITickable;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.structure.template.TemplateManager;
import net.minecraft.world.storage.ISaveHandler;
import net.minecraft.world.storage.WorldInfo;
import net.minecraft.world.storage.loot.LootTableManager;
import net.minecraftforge.server.timings.TimeTracker;

public abstract class World implements IBlockAccess {
	public final boolean field_72995_K;
	public final Random field_73012_v = new Random();
	public final WorldProvider field_73011_w;
	public final List<Entity> field_72996_f = new ArrayList<>();
	public final List<TileEntity> field_147482_g = new ArrayList<>();
	public final List<TileEntity> field_175730_i = new ArrayList<>();
	public final List<EntityPlayer> field_73010_i = new ArrayList<>();
	protected final WorldInfo field_72986_A;
	protected IChunkProvider field_73020_y;
	/** Recorded instead of played: {SoundEvent, x, y, z, SoundCategory, volume, pitch}. */
	public final List<Object[]> hostSounds = new ArrayList<>();
	/** Recorded instead of shown: {EnumParticleTypes, x, y, z, count, dx, dy, dz, speed, int[] args}. */
	public final List<Object[]> hostParticles = new ArrayList<>();
	/** Entity states that would be sent to clients: {Entity, Byte}. */
	public final List<Object[]> hostEntityStates = new ArrayList<>();
	/** Scheduled updates: {due time, priority, sequence} -> {pos, block}; pendingTicks keeps one per position and block. */
	private final TreeMap<long[], Object[]> ticks = new TreeMap<>((a, b) -> a[0] != b[0] ? Long.compare(a[0], b[0]) : a[1] != b[1] ? Long.compare(a[1], b[1]) : Long.compare(a[2], b[2]));
	private final Set<List<Object>> pendingTicks = new HashSet<>();
	private final LinkedHashSet<List<Object>> blockEvents = new LinkedHashSet<>();
	private LootTableManager lootTables;
	private TemplateManager templates;
	private long tickSequence;

	protected World(WorldInfo info, WorldProvider provider, boolean client) {
		this.field_72986_A = info;
		// Seeded from the world seed, so a run of the host repeats itself.
		this.field_73012_v.setSeed(info.func_76063_b());
		this.field_73011_w = provider;
		this.field_72995_K = client;
		provider.func_76558_a(this);
	}

	/** The chunk holding block column (cx, cz); generate = make it when missing. */
	protected Chunk chunkAt(int cx, int cz, boolean generate) {
		return generate ? field_73020_y.func_186025_d(cx, cz) : field_73020_y.func_186026_b(cx, cz);
	}

	private Chunk chunkAt(BlockPos pos) {
		return chunkAt(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4, true);
	}

	private static BlockPos key(BlockPos pos) {
		return new BlockPos(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
	}

	private static IBlockState air() {
		return Blocks.field_150350_a.func_176223_P();
	}

	public IChunkProvider func_72863_F() {
		return field_73020_y;
	}

	public Chunk func_72964_e(int cx, int cz) {
		return chunkAt(cx, cz, true);
	}

	// ---- blocks ----

	@Override
	public IBlockState func_180495_p(BlockPos pos) {
		if (pos.func_177956_o() < 0 || pos.func_177956_o() > 255) return air();
		Chunk chunk = chunkAt(pos);
		return chunk == null ? air() : chunk.func_177435_g(pos);
	}

	public IBlockState getBlockState(BlockPos pos) {
		return func_180495_p(pos);
	}

	@Override
	public boolean func_175623_d(BlockPos pos) {
		return func_180495_p(pos).func_177230_c() == Blocks.field_150350_a;
	}

	public boolean isAirBlock(BlockPos pos) {
		return func_175623_d(pos);
	}

	/**
	 * Flags: 1 notifies the neighbours, 2 sends the change to clients, 4 skips the re-render. The old block's
	 * breakBlock runs when the block changes, its tile entity goes when shouldRefresh says so, the new block's
	 * onBlockAdded runs and its tile entity is made through hasTileEntity/createTileEntity.
	 */
	public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) {
		if (pos.func_177956_o() < 0 || pos.func_177956_o() > 255) return false;
		Chunk chunk = chunkAt(pos);
		if (chunk == null) return false;
		pos = key(pos);
		IBlockState old = chunk.set(pos.func_177958_n() & 15, pos.func_177956_o(), pos.func_177952_p() & 15, state);
		if (old == state) return false;
		Block oldBlock = old.func_177230_c(), block = state.func_177230_c();
		if (!field_72995_K && oldBlock != block) oldBlock.func_180663_b(this, pos, old);
		TileEntity te = chunk.func_177434_r().get(pos);
		if (te != null && te.shouldRefresh(this, pos, old, state)) func_175713_t(pos);
		if (!field_72995_K && oldBlock != block) block.func_176213_c(this, pos, state);
		if (chunk.func_177435_g(pos) == state && block.hasTileEntity(state) && chunk.func_177434_r().get(pos) == null) {
			func_175690_a(pos, block.createTileEntity(this, state));
		}
		if ((flags & 2) != 0) func_184138_a(pos, old, state, flags);
		if (!field_72995_K && (flags & 1) != 0) func_175685_c(pos, oldBlock, true);
		return true;
	}

	public boolean setBlockState(BlockPos pos, IBlockState state, int flags) {
		return func_180501_a(pos, state, flags);
	}

	public boolean func_175656_a(BlockPos pos, IBlockState state) {
		return func_180501_a(pos, state, 3);
	}

	public boolean func_175698_g(BlockPos pos) {
		return func_180501_a(pos, air(), 3);
	}

	public boolean func_175655_b(BlockPos pos, boolean dropBlock) {
		IBlockState state = func_180495_p(pos);
		if (state.func_177230_c() == Blocks.field_150350_a) return false;
		if (dropBlock) state.func_177230_c().func_176226_b(this, pos, state, 0);
		return func_180501_a(pos, air(), 3);
	}

	/** Would send the change to clients; there is no client copy of this world, so nothing to do. */
	public void func_184138_a(BlockPos pos, IBlockState oldState, IBlockState newState, int flags) {
	}

	public void func_175704_b(BlockPos from, BlockPos to) {
	}

	/** No lighting engine: light is always full, nothing to recheck. */
	public boolean func_175664_x(BlockPos pos) {
		return true;
	}

	@Override
	public int func_175626_b(BlockPos pos, int lightValue) {
		return 15 << 20 | Math.max(0, Math.min(15, lightValue)) << 4;
	}

	/** Calls neighborChanged on the six loaded neighbours. */
	public void func_175685_c(BlockPos pos, Block blockType, boolean updateObservers) {
		for (EnumFacing facing : EnumFacing.values()) {
			func_190524_a(pos.func_177972_a(facing), blockType, pos);
		}
	}

	public void func_190524_a(BlockPos pos, Block blockIn, BlockPos fromPos) {
		if (!field_72995_K && func_175667_e(pos)) {
			IBlockState state = func_180495_p(pos);
			state.func_177230_c().func_189540_a(state, this, pos, blockIn, fromPos);
		}
	}

	/**
	 * Tells comparators beside the block that its output may have changed. Only comparators listen (not the
	 * neighbours' neighborChanged, which a ticking tile's markDirty would otherwise set bouncing between two
	 * tiles side by side); there are none here, so nothing is told.
	 */
	public void func_175666_e(BlockPos pos, Block blockIn) {
	}

	// ---- tile entities ----

	@Override
	public TileEntity func_175625_s(BlockPos pos) {
		if (pos.func_177956_o() < 0 || pos.func_177956_o() > 255) return null;
		Chunk chunk = chunkAt(pos);
		if (chunk == null) return null;
		TileEntity te = chunk.func_177434_r().get(pos);
		if (te == null && !field_72995_K) {
			// Blocks laid without setBlockState (chunk generation) get their tile entity when first asked for.
			IBlockState state = chunk.func_177435_g(pos);
			if (state.func_177230_c().hasTileEntity(state)) {
				te = state.func_177230_c().createTileEntity(this, state);
				func_175690_a(pos, te);
			}
		}
		return te;
	}

	public TileEntity getTileEntity(BlockPos pos) {
		return func_175625_s(pos);
	}

	public void func_175690_a(BlockPos pos, @Nullable TileEntity te) {
		if (te == null || pos.func_177956_o() < 0 || pos.func_177956_o() > 255) return;
		Chunk chunk = chunkAt(pos);
		if (chunk == null) return;
		pos = key(pos);
		if (chunk.func_177434_r().get(pos) != null) func_175713_t(pos);
		te.func_145834_a(this);
		te.func_174878_a(pos);
		te.func_145829_t();
		chunk.func_177434_r().put(pos, te);
		field_147482_g.add(te);
		if (te instanceof ITickable) field_175730_i.add(te);
		te.onLoad();
	}

	public void func_175713_t(BlockPos pos) {
		Chunk chunk = chunkAt(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4, false);
		TileEntity te = chunk == null ? null : chunk.func_177434_r().remove(pos);
		if (te != null) {
			te.func_145843_s();
			field_147482_g.remove(te);
			field_175730_i.remove(te);
		}
	}

	// ---- scheduled ticks and block events ----

	public void func_175684_a(BlockPos pos, Block block, int delay) {
		func_175654_b(pos, block, delay, 0);
	}

	/** Runs block.updateTick at pos after delay ticks (once per position and block while pending). */
	public void func_175654_b(BlockPos pos, Block block, int delay, int priority) {
		pos = key(pos);
		if (pendingTicks.add(Arrays.asList(pos, block))) ticks.put(new long[] {func_82737_E() + Math.max(0, delay), priority, tickSequence++}, new Object[] {pos, block});
	}

	/** Runs the scheduled updates that are due. */
	protected void tickUpdates() {
		while (!ticks.isEmpty() && ticks.firstKey()[0] <= func_82737_E()) {
			Object[] entry = ticks.pollFirstEntry().getValue();
			pendingTicks.remove(Arrays.asList(entry));
			BlockPos pos = (BlockPos) entry[0];
			if (func_175667_e(pos)) {
				IBlockState state = func_180495_p(pos);
				if (state.func_177230_c() == entry[1]) state.func_177230_c().func_180650_b(this, pos, state, field_73012_v);
			}
		}
	}

	/** randomTickSpeed positions per non-empty 16-high section of each chunk get randomTick when the block asks for it. */
	protected void tickRandomly(Iterable<Chunk> chunks) {
		int speed = func_82736_K().func_180263_c("randomTickSpeed");
		for (Chunk chunk : toList(chunks)) {
			for (int sy = 0; sy < 256; sy += 16) {
				if (!chunk.hasSection(sy)) continue;
				for (int i = 0; i < speed; i++) {
					int r = field_73012_v.nextInt(4096);
					BlockPos pos = new BlockPos(chunk.field_76635_g * 16 + (r & 15), sy + (r >> 8), chunk.field_76647_h * 16 + (r >> 4 & 15));
					IBlockState state = chunk.func_177435_g(pos);
					if (state.func_177230_c().func_149653_t()) state.func_177230_c().func_180645_a(this, pos, state, field_73012_v);
				}
			}
		}
	}

	private static <T> List<T> toList(Iterable<T> items) {
		List<T> list = new ArrayList<>();
		items.forEach(list::add);
		return list;
	}

	public void func_175641_c(BlockPos pos, Block block, int eventID, int eventParam) {
		blockEvents.add(Arrays.asList(key(pos), block, eventID, eventParam));
	}

	/** Hands each queued block event to the block still at its position (eventReceived; containers pass it to the tile). */
	protected void sendQueuedBlockEvents() {
		for (int guard = 0; !blockEvents.isEmpty() && guard < 65536; guard++) {
			List<Object> event = blockEvents.iterator().next();
			blockEvents.remove(event);
			BlockPos pos = (BlockPos) event.get(0);
			IBlockState state = func_180495_p(pos);
			if (state.func_177230_c() == event.get(1)) {
				state.func_177230_c().func_189539_a(state, this, pos, (Integer) event.get(2), (Integer) event.get(3));
			}
		}
	}

	// ---- redstone ----

	@Override
	public int func_175627_a(BlockPos pos, EnumFacing direction) {
		IBlockState state = func_180495_p(pos);
		return state.func_177230_c().func_176211_b(state, this, pos, direction);
	}

	/** Strongest strong power any neighbour sends into pos. */
	public int func_175676_y(BlockPos pos) {
		int power = 0;
		for (EnumFacing facing : EnumFacing.values()) {
			power = Math.max(power, func_175627_a(pos.func_177972_a(facing), facing));
		}
		return power;
	}

	/** Power the block at pos gives toward facing: a normal cube passes on the strong power it receives. */
	public int func_175651_c(BlockPos pos, EnumFacing facing) {
		IBlockState state = func_180495_p(pos);
		Block block = state.func_177230_c();
		boolean normalCube = block.func_149662_c(state) && block.func_149686_d(state) && !block.func_149744_f(state);
		return normalCube ? func_175676_y(pos) : block.func_180656_a(state, this, pos, facing);
	}

	public boolean func_175640_z(BlockPos pos) {
		return func_175687_A(pos) > 0;
	}

	public int func_175687_A(BlockPos pos) {
		int power = 0;
		for (EnumFacing facing : EnumFacing.values()) {
			power = Math.max(power, func_175651_c(pos.func_177972_a(facing), facing));
		}
		return power;
	}

	// ---- heights, loading, biomes ----

	public BlockPos func_175645_m(BlockPos pos) {
		Chunk chunk = chunkAt(pos);
		int y = chunk == null ? 0 : chunk.func_76611_b(pos.func_177958_n() & 15, pos.func_177952_p() & 15);
		return new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
	}

	/** The position above the highest block of the column that is solid (water and plants do not count). */
	public BlockPos func_175672_r(BlockPos pos) {
		BlockPos p = func_175645_m(pos);
		while (p.func_177956_o() > 0 && !func_180495_p(p.func_177977_b()).func_185904_a().func_76220_a()) {
			p = p.func_177977_b();
		}
		return p;
	}

	public BlockPos getTopSolidOrLiquidBlock(BlockPos pos) {
		return func_175672_r(pos);
	}

	public boolean func_175678_i(BlockPos pos) {
		return pos.func_177956_o() >= func_175645_m(pos).func_177956_o();
	}

	/** Below sea level, water between pos and the open sky does not block it; solid blocks do. */
	public boolean func_175710_j(BlockPos pos) {
		if (pos.func_177956_o() >= func_181545_F()) return func_175678_i(pos);
		if (!func_175678_i(new BlockPos(pos.func_177958_n(), func_181545_F(), pos.func_177952_p()))) return false;
		for (int y = pos.func_177956_o() + 1; y < func_181545_F(); y++) {
			IBlockState state = func_180495_p(new BlockPos(pos.func_177958_n(), y, pos.func_177952_p()));
			if (state.func_185904_a().func_76220_a() && !state.func_185904_a().func_76224_d()) return false;
		}
		return true;
	}

	public int func_181545_F() {
		return 63;
	}

	public boolean func_175667_e(BlockPos pos) {
		return chunkAt(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4, false) != null;
	}

	public boolean func_175707_a(BlockPos from, BlockPos to) {
		if (to.func_177956_o() < 0 || from.func_177956_o() > 255) return false;
		for (int cx = from.func_177958_n() >> 4; cx <= to.func_177958_n() >> 4; cx++) {
			for (int cz = from.func_177952_p() >> 4; cz <= to.func_177952_p() >> 4; cz++) {
				if (chunkAt(cx, cz, false) == null) return false;
			}
		}
		return true;
	}

	@Override
	public Biome func_180494_b(BlockPos pos) {
		Chunk chunk = chunkAt(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4, false);
		return chunk != null ? chunk.getBiome(pos.func_177958_n(), pos.func_177952_p()) : biomeOfMissingChunk(pos);
	}

	public Biome getBiome(BlockPos pos) {
		return func_180494_b(pos);
	}

	/** Biome of a column whose chunk does not exist yet (asked without making the chunk). */
	protected Biome biomeOfMissingChunk(BlockPos pos) {
		return net.minecraft.init.Biomes.field_76772_c;
	}

	// ---- time, info, rules ----

	public long func_82737_E() {
		return field_72986_A.func_82573_f();
	}

	public long getTotalWorldTime() {
		return func_82737_E();
	}

	public long func_72905_C() {
		return field_72986_A.func_76063_b();
	}

	public long getSeed() {
		return func_72905_C();
	}

	public WorldInfo func_72912_H() {
		return field_72986_A;
	}

	public GameRules func_82736_K() {
		return field_72986_A.func_82574_x();
	}

	public EnumDifficulty func_175659_aa() {
		return field_72986_A.func_176130_y();
	}

	public DifficultyInstance func_175649_E(BlockPos pos) {
		return new DifficultyInstance();
	}

	/** The spawn point; picked at (8, ground, 8) the first time it is asked for when none was set. */
	public BlockPos func_175694_M() {
		if (field_72986_A.getSpawnPoint() == null) {
			field_72986_A.func_176143_a(func_175672_r(new BlockPos(8, 0, 8)));
		}
		return field_72986_A.getSpawnPoint();
	}

	public LootTableManager func_184146_ak() {
		if (lootTables == null) lootTables = new LootTableManager();
		return lootTables;
	}

	/** Nothing is saved; the handler only hands out the structure template manager. */
	public ISaveHandler func_72860_G() {
		return () -> {
			if (templates == null) templates = new TemplateManager();
			return templates;
		};
	}

	@Nullable
	public MinecraftServer func_73046_m() {
		return null;
	}

	// ---- entities ----

	public boolean func_72838_d(Entity entity) {
		if (entity == null || field_72996_f.contains(entity)) return false;
		chunkAt(MathHelper.func_76128_c(entity.field_70165_t) >> 4, MathHelper.func_76128_c(entity.field_70161_v) >> 4, true);
		if (entity instanceof EntityPlayer) field_73010_i.add((EntityPlayer) entity);
		field_72996_f.add(entity);
		return true;
	}

	public boolean spawnEntity(Entity entity) {
		return func_72838_d(entity);
	}

	/** Takes the entity out of the lists at once. */
	public void func_72973_f(Entity entity) {
		entity.func_70106_y();
		field_72996_f.remove(entity);
		field_73010_i.remove(entity);
	}

	@Nullable
	public Entity func_73045_a(int id) {
		for (Entity entity : field_72996_f) {
			if (entity.func_145782_y() == id) return entity;
		}
		return null;
	}

	@Nullable
	public EntityPlayer func_152378_a(UUID uuid) {
		for (EntityPlayer player : field_73010_i) {
			if (uuid.equals(player.func_110124_au())) return player;
		}
		return null;
	}

	public <T extends Entity> List<T> func_175647_a(Class<? extends T> clazz, AxisAlignedBB box, @Nullable Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (Entity entity : field_72996_f) {
			if (clazz.isInstance(entity) && entity.func_174813_aQ().func_72326_a(box)) {
				T t = clazz.cast(entity);
				if (filter == null || filter.apply(t)) found.add(t);
			}
		}
		return found;
	}

	/** As above without spectating players. */
	public <T extends Entity> List<T> func_72872_a(Class<? extends T> clazz, AxisAlignedBB box) {
		return func_175647_a(clazz, box, e -> !(e instanceof EntityPlayer) || !((EntityPlayer) e).func_175149_v());
	}

	public List<Entity> func_175674_a(@Nullable Entity except, AxisAlignedBB box, @Nullable Predicate<? super Entity> filter) {
		List<Entity> found = func_175647_a(Entity.class, box, filter);
		found.remove(except);
		if (except != null) found.removeAll(except.func_184188_bt());
		return found;
	}

	public List<Entity> func_72839_b(@Nullable Entity except, AxisAlignedBB box) {
		return func_175674_a(except, box, e -> !(e instanceof EntityPlayer) || !((EntityPlayer) e).func_175149_v());
	}

	/**
	 * Nearest player within distance (negative: any distance). Spectators never count; with onlyTargetable,
	 * creative players do not count either.
	 */
	@Nullable
	public EntityPlayer func_184137_a(double x, double y, double z, double distance, boolean onlyTargetable) {
		EntityPlayer best = null;
		double bestSq = distance < 0 ? Double.MAX_VALUE : distance * distance;
		for (EntityPlayer player : field_73010_i) {
			if (player.field_70128_L || player.func_175149_v() || onlyTargetable && player.field_71075_bZ.field_75098_d) continue;
			double dx = player.field_70165_t - x, dy = player.field_70163_u - y, dz = player.field_70161_v - z;
			double sq = dx * dx + dy * dy + dz * dz;
			if (sq < bestSq || distance < 0 && best == null) {
				best = player;
				bestSq = sq;
			}
		}
		return best;
	}

	@Nullable
	public EntityPlayer func_72890_a(Entity entity, double distance) {
		return func_184137_a(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, distance, false);
	}

	/** Records the state for clients (entity status packets); the entity's own handler is not run here. */
	public void func_72960_a(Entity entity, byte state) {
		hostEntityStates.add(new Object[] {entity, state});
	}

	/** Updates every live entity (onUpdate) and ticks the ITickable tile entities, each timed by TimeTracker; the dead leave the lists. */
	public void func_72939_s() {
		for (Entity entity : new ArrayList<>(field_72996_f)) {
			if (entity.field_70128_L || !field_72996_f.contains(entity)) continue;
			TimeTracker.ENTITY_UPDATE.trackStart(entity);
			try {
				entity.func_70071_h_();
			} finally {
				TimeTracker.ENTITY_UPDATE.trackEnd(entity);
			}
		}
		field_72996_f.removeIf(e -> e.field_70128_L);
		field_73010_i.removeIf(e -> e.field_70128_L);
		for (TileEntity te : new ArrayList<>(field_175730_i)) {
			if (te.func_145837_r()) {
				field_175730_i.remove(te);
				field_147482_g.remove(te);
			} else if (te.func_145830_o() && func_175667_e(te.func_174877_v())) {
				TimeTracker.TILE_ENTITY_UPDATE.trackStart(te);
				try {
					((ITickable) te).func_73660_a();
				} finally {
					TimeTracker.TILE_ENTITY_UPDATE.trackEnd(te);
				}
			}
		}
	}

	// ---- collisions and ray traces ----

	/** Collision boxes of the blocks that meet box (in world coordinates). */
	public List<AxisAlignedBB> func_184144_a(@Nullable Entity entity, AxisAlignedBB box) {
		List<AxisAlignedBB> boxes = new ArrayList<>();
		int x0 = MathHelper.func_76128_c(box.field_72340_a) - 1, x1 = MathHelper.func_76143_f(box.field_72336_d) + 1;
		int y0 = Math.max(0, MathHelper.func_76128_c(box.field_72338_b) - 1), y1 = Math.min(255, MathHelper.func_76143_f(box.field_72337_e) + 1);
		int z0 = MathHelper.func_76128_c(box.field_72339_c) - 1, z1 = MathHelper.func_76143_f(box.field_72334_f) + 1;
		for (int x = x0; x < x1; x++) {
			for (int z = z0; z < z1; z++) {
				for (int y = y0; y < y1; y++) {
					BlockPos pos = new BlockPos(x, y, z);
					AxisAlignedBB b = collisionBox(pos);
					if (b != null && b.func_72326_a(box)) boxes.add(b);
				}
			}
		}
		return boxes;
	}

	@Nullable
	private AxisAlignedBB collisionBox(BlockPos pos) {
		IBlockState state = func_180495_p(pos);
		AxisAlignedBB b = state.func_185890_d(this, pos);
		return b == null || b == Block.field_185506_k ? null : b.func_186670_a(pos);
	}

	/** True when no living or solid entity (one that can be collided with) is inside box. */
	public boolean func_72855_b(AxisAlignedBB box) {
		for (Entity entity : field_72996_f) {
			if (!entity.field_70128_L && entity.func_70067_L() && entity.func_174813_aQ().func_72326_a(box)) return false;
		}
		return true;
	}

	public boolean func_72953_d(AxisAlignedBB box) {
		for (int x = MathHelper.func_76128_c(box.field_72340_a); x < MathHelper.func_76143_f(box.field_72336_d); x++) {
			for (int y = MathHelper.func_76128_c(box.field_72338_b); y < MathHelper.func_76143_f(box.field_72337_e); y++) {
				for (int z = MathHelper.func_76128_c(box.field_72339_c); z < MathHelper.func_76143_f(box.field_72334_f); z++) {
					if (func_180495_p(new BlockPos(x, y, z)).func_185904_a().func_76224_d()) return true;
				}
			}
		}
		return false;
	}

	/**
	 * Walks the blocks along the segment and returns the first collision box it enters (liquids count as full blocks
	 * when stopOnLiquid; blocks without a collision box are hit through their outline unless ignoreNoBox).
	 */
	@Nullable
	public RayTraceResult func_147447_a(Vec3d start, Vec3d end, boolean stopOnLiquid, boolean ignoreNoBox, boolean returnLastUncollidable) {
		if (Double.isNaN(start.field_72450_a + start.field_72448_b + start.field_72449_c + end.field_72450_a + end.field_72448_b + end.field_72449_c)) return null;
		int x = MathHelper.func_76128_c(start.field_72450_a), y = MathHelper.func_76128_c(start.field_72448_b), z = MathHelper.func_76128_c(start.field_72449_c);
		int ex = MathHelper.func_76128_c(end.field_72450_a), ey = MathHelper.func_76128_c(end.field_72448_b), ez = MathHelper.func_76128_c(end.field_72449_c);
		BlockPos last = null;
		for (int step = 0; step < 1024; step++) {
			BlockPos pos = new BlockPos(x, y, z);
			RayTraceResult hit = traceBlock(pos, start, end, stopOnLiquid, ignoreNoBox);
			if (hit != null) return hit;
			last = pos;
			if (x == ex && y == ey && z == ez) break;
			double tx = boundary(start.field_72450_a, end.field_72450_a, x), ty = boundary(start.field_72448_b, end.field_72448_b, y), tz = boundary(start.field_72449_c, end.field_72449_c, z);
			if (tx <= ty && tx <= tz) x += end.field_72450_a > start.field_72450_a ? 1 : -1;
			else if (ty <= tz) y += end.field_72448_b > start.field_72448_b ? 1 : -1;
			else z += end.field_72449_c > start.field_72449_c ? 1 : -1;
		}
		return returnLastUncollidable && last != null ? new RayTraceResult(RayTraceResult.Type.MISS, end, EnumFacing.func_176737_a((float) (end.field_72450_a - start.field_72450_a), (float) (end.field_72448_b - start.field_72448_b), (float) (end.field_72449_c - start.field_72449_c)), last) : null;
	}

	private static double boundary(double from, double to, int cell) {
		if (to > from) return (cell + 1 - from) / (to - from);
		if (to < from) return (cell - from) / (to - from);
		return Double.MAX_VALUE;
	}

	@Nullable
	private RayTraceResult traceBlock(BlockPos pos, Vec3d start, Vec3d end, boolean stopOnLiquid, boolean ignoreNoBox) {
		if (pos.func_177956_o() < 0 || pos.func_177956_o() > 255) return null;
		IBlockState state = func_180495_p(pos);
		Block block = state.func_177230_c();
		AxisAlignedBB box;
		if (state.func_185904_a().func_76224_d()) {
			if (!stopOnLiquid) return null;
			box = new AxisAlignedBB(0, 0, 0, 1, 1, 1);
		} else {
			box = state.func_185890_d(this, pos);
			if (box == null || box == Block.field_185506_k) {
				if (ignoreNoBox || block == Blocks.field_150350_a) return null;
				box = block.func_185496_a(state, this, pos);
			}
		}
		RayTraceResult hit = box.func_186670_a(pos).func_72327_a(start, end);
		return hit == null ? null : new RayTraceResult(hit.field_72307_f, hit.field_178784_b, pos);
	}

	// ---- sounds, particles, explosions ----

	public void func_184133_a(@Nullable EntityPlayer player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {
		func_184148_a(player, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D, sound, category, volume, pitch);
	}

	public void func_184148_a(@Nullable EntityPlayer player, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch) {
		hostSounds.add(new Object[] {sound, x, y, z, category, volume, pitch});
	}

	public void func_175688_a(EnumParticleTypes type, double x, double y, double z, double dx, double dy, double dz, int... args) {
		hostParticles.add(new Object[] {type, x, y, z, 1, dx, dy, dz, 0.0D, args});
	}

	public Explosion func_72876_a(@Nullable Entity exploder, double x, double y, double z, float strength, boolean damagesTerrain) {
		return func_72885_a(exploder, x, y, z, strength, false, damagesTerrain);
	}

	/** Posts ExplosionEvent.Start (cancelling stops it), then removes blocks and hurts entities around the point. */
	public Explosion func_72885_a(@Nullable Entity exploder, double x, double y, double z, float strength, boolean causesFire, boolean damagesTerrain) {
		Explosion explosion = new Explosion(this, exploder, x, y, z, strength, causesFire, damagesTerrain);
		if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.world.ExplosionEvent.Start(this, explosion))) return explosion;
		explosion.func_77278_a();
		explosion.func_77279_a(true);
		return explosion;
	}
}
