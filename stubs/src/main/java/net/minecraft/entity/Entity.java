// Stand-in for net.minecraft.entity.Entity: only what this mod calls.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityDispatcher;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.fml.common.FMLCommonHandler;

public abstract class Entity implements ICapabilityProvider {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();
	private int entityId = NEXT_ID.incrementAndGet();
	public World field_70170_p;
	public double field_70165_t, field_70163_u, field_70161_v;
	public double field_70169_q, field_70167_r, field_70166_s;
	public double field_70142_S, field_70137_T, field_70136_U;
	public double field_70159_w, field_70181_x, field_70179_y;
	public float field_70177_z, field_70125_A, field_70126_B, field_70127_C;
	public float field_70130_N = 0.6F, field_70131_O = 1.8F;
	public boolean field_70122_E, field_70123_F, field_70124_G, field_70128_L, field_70145_X, field_70133_I, field_70178_ae;
	public float field_70143_R;
	public int field_70173_aa;
	public int field_70172_ad;
	public int field_71093_bK;
	/** Seeded from the entity id, so a run of the host repeats itself. */
	protected Random field_70146_Z = new Random(entityId);
	protected EntityDataManager field_70180_af;
	protected UUID field_96093_i = new UUID(field_70146_Z.nextLong() & 0xffffffffffff0fffL | 0x4000L, field_70146_Z.nextLong() & 0x3fffffffffffffffL | 0x8000000000000000L);
	protected boolean field_70171_ac;
	private AxisAlignedBB boundingBox = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
	private int fire;
	private boolean noGravity, sneaking, invisible, invulnerable, alwaysRenderName;
	private String customName = "";
	private NBTTagCompound customEntityData;
	@Nullable
	private final CapabilityDispatcher capabilities;
	private final List<Entity> passengers = new ArrayList<>();
	private Entity ridingEntity;

	public Entity(World world) {
		this.field_70170_p = world;
		this.field_70180_af = new EntityDataManager(this);
		if (world != null) this.field_71093_bK = world.field_73011_w.getDimension();
		func_70107_b(0, 0, 0);
		func_70088_a();
		this.capabilities = ForgeEventFactory.gatherCapabilities(Entity.class, this, null);
	}

	protected abstract void func_70088_a();

	protected abstract void func_70037_a(NBTTagCompound compound);

	protected abstract void func_70014_b(NBTTagCompound compound);

	public int func_145782_y() {
		return entityId;
	}

	public UUID func_110124_au() {
		return field_96093_i;
	}

	public UUID getUniqueID() {
		return func_110124_au();
	}

	public EntityDataManager func_184212_Q() {
		return field_70180_af;
	}

	/** notifyDataManagerChange */
	public void func_184206_a(DataParameter<?> key) {
	}

	public NBTTagCompound getEntityData() {
		if (customEntityData == null) customEntityData = new NBTTagCompound();
		return customEntityData;
	}

	public boolean equals(Object o) {
		return o instanceof Entity && ((Entity) o).entityId == entityId;
	}

	public int hashCode() {
		return entityId;
	}

	// ---- size, position, rotation

	protected void func_70105_a(float width, float height) {
		if (width != field_70130_N || height != field_70131_O) {
			this.field_70130_N = width;
			this.field_70131_O = height;
			AxisAlignedBB bb = boundingBox;
			func_174826_a(new AxisAlignedBB(bb.field_72340_a, bb.field_72338_b, bb.field_72339_c, bb.field_72340_a + width, bb.field_72338_b + height, bb.field_72339_c + width));
			func_70107_b(field_70165_t, field_70163_u, field_70161_v);
		}
	}

	public void func_70107_b(double x, double y, double z) {
		this.field_70165_t = x;
		this.field_70163_u = y;
		this.field_70161_v = z;
		float w = field_70130_N / 2.0F;
		func_174826_a(new AxisAlignedBB(x - w, y, z - w, x + w, y + field_70131_O, z + w));
	}

	public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
		this.field_70169_q = this.field_70142_S = x;
		this.field_70167_r = this.field_70137_T = y;
		this.field_70166_s = this.field_70136_U = z;
		this.field_70126_B = this.field_70177_z = yaw;
		this.field_70127_C = this.field_70125_A = pitch;
		func_70107_b(x, y, z);
	}

	public void setLocationAndAngles(double x, double y, double z, float yaw, float pitch) {
		func_70012_b(x, y, z, yaw, pitch);
	}

	public void func_174828_a(BlockPos pos, float yaw, float pitch) {
		func_70012_b(pos.func_177958_n() + 0.5D, pos.func_177956_o(), pos.func_177952_p() + 0.5D, yaw, pitch);
	}

	public void func_70634_a(double x, double y, double z) {
		func_70012_b(x, y, z, field_70177_z, field_70125_A);
	}

	public AxisAlignedBB func_174813_aQ() {
		return boundingBox;
	}

	public void func_174826_a(AxisAlignedBB bb) {
		this.boundingBox = bb;
	}

	public Vec3d func_174791_d() {
		return new Vec3d(field_70165_t, field_70163_u, field_70161_v);
	}

	public BlockPos func_180425_c() {
		return new BlockPos(field_70165_t, field_70163_u + 0.5D, field_70161_v);
	}

	public float func_70047_e() {
		return field_70131_O * 0.85F;
	}

	/**
	 * Ignores partialTicks: the real method interpolates between the previous and the current
	 * position whenever partialTicks is not 1.
	 */
	public Vec3d func_174824_e(float partialTicks) {
		return new Vec3d(field_70165_t, field_70163_u + func_70047_e(), field_70161_v);
	}

	public Vec3d func_70040_Z() {
		return func_70676_i(1.0F);
	}

	/**
	 * Ignores partialTicks as well, whereas the real method blends the previous and current yaw
	 * and pitch for any value other than 1.
	 */
	public Vec3d func_70676_i(float partialTicks) {
		float pitch = field_70125_A * 0.017453292F, yaw = -field_70177_z * 0.017453292F - (float) Math.PI;
		float c = -MathHelper.func_76134_b(pitch);
		return new Vec3d(MathHelper.func_76126_a(yaw) * c, MathHelper.func_76126_a(-pitch), MathHelper.func_76134_b(yaw) * c);
	}

	public EnumFacing func_174811_aO() {
		return EnumFacing.func_176731_b(MathHelper.func_76128_c(field_70177_z * 4.0F / 360.0F + 0.5D) & 3);
	}

	public float func_70032_d(Entity other) {
		return (float) Math.sqrt(func_70068_e(other));
	}

	public double func_70068_e(Entity other) {
		return func_70092_e(other.field_70165_t, other.field_70163_u, other.field_70161_v);
	}

	public double func_70092_e(double x, double y, double z) {
		double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
		return dx * dx + dy * dy + dz * dz;
	}

	/**
	 * Fixed values here and in the next method: the real brightness methods read the world's light
	 * at the entity's position.
	 */
	public float func_70013_c() {
		return 1.0F;
	}

	public int func_70070_b() {
		return 15728880;
	}

	// ---- ticking and movement

	public void func_70071_h_() {
		func_70030_z();
	}

	/** onEntityUpdate: previous values, riding, water, fire, the world's floor. */
	public void func_70030_z() {
		this.field_70142_S = this.field_70169_q = field_70165_t;
		this.field_70137_T = this.field_70167_r = field_70163_u;
		this.field_70136_U = this.field_70166_s = field_70161_v;
		this.field_70126_B = field_70177_z;
		this.field_70127_C = field_70125_A;
		++field_70173_aa;
		if (field_70172_ad > 0) --field_70172_ad;
		if (ridingEntity != null) {
			if (ridingEntity.field_70128_L) func_184210_p();
			else {
				func_70107_b(ridingEntity.field_70165_t, ridingEntity.field_70163_u + ridingEntity.func_70042_X() + func_70033_W(), ridingEntity.field_70161_v);
				field_70159_w = field_70181_x = field_70179_y = 0;
				field_70143_R = 0;
			}
		}
		field_70171_ac = isMaterialInBB(func_174813_aQ().func_72314_b(-0.001D, -0.4D, -0.001D), Material.field_151586_h);
		if (field_70171_ac) {
			field_70143_R = 0;
			fire = 0;
		}
		if (field_70170_p != null && !field_70170_p.field_72995_K) {
			if (fire > 0) {
				if (field_70178_ae) fire = Math.max(0, fire - 4);
				else {
					if (fire % 20 == 0) func_70097_a(DamageSource.field_76370_b, 1.0F);
					--fire;
				}
			}
			if (func_180799_ab() && !field_70178_ae) {
				func_70097_a(DamageSource.field_76371_c, 4.0F);
				func_70015_d(15);
			}
		}
		if (field_70163_u < -64.0D) func_70076_C();
	}

	/** outOfWorld */
	protected void func_70076_C() {
		func_70106_y();
	}

	/**
	 * Only slides the box along y, then x, then z; the real move also steps up by the step height
	 * and keeps a sneaking entity from walking off edges.
	 */
	public void func_70091_d(MoverType type, double x, double y, double z) {
		if (field_70145_X) {
			func_174826_a(func_174813_aQ().func_72317_d(x, y, z));
			resetPositionToBB();
			return;
		}
		double ox = x, oy = y, oz = z;
		AxisAlignedBB bb = func_174813_aQ();
		List<AxisAlignedBB> boxes = field_70170_p.func_184144_a(this, bb.func_72321_a(x, y, z));
		for (AxisAlignedBB b : boxes) y = b.func_72323_b(bb, y);
		bb = bb.func_72317_d(0, y, 0);
		for (AxisAlignedBB b : boxes) x = b.func_72316_a(bb, x);
		bb = bb.func_72317_d(x, 0, 0);
		for (AxisAlignedBB b : boxes) z = b.func_72322_c(bb, z);
		bb = bb.func_72317_d(0, 0, z);
		func_174826_a(bb);
		resetPositionToBB();
		this.field_70123_F = ox != x || oz != z;
		this.field_70124_G = oy != y;
		this.field_70122_E = field_70124_G && oy < 0.0D;
		BlockPos below = new BlockPos(field_70165_t, field_70163_u - 0.2D, field_70161_v);
		func_184231_a(y, field_70122_E, field_70170_p.func_180495_p(below), below);
		if (ox != x) field_70159_w = 0;
		if (oz != z) field_70179_y = 0;
		if (oy != y) field_70181_x = 0;
		doBlockCollisions();
	}

	private void resetPositionToBB() {
		AxisAlignedBB bb = func_174813_aQ();
		this.field_70165_t = (bb.field_72340_a + bb.field_72336_d) / 2.0D;
		this.field_70163_u = bb.field_72338_b;
		this.field_70161_v = (bb.field_72339_c + bb.field_72334_f) / 2.0D;
	}

	/** Lets every block the box is in react to this entity (onEntityCollision). */
	private void doBlockCollisions() {
		AxisAlignedBB bb = func_174813_aQ();
		for (BlockPos pos : blocksIn(bb.func_186662_g(-0.001D))) {
			IBlockState state = field_70170_p.func_180495_p(pos);
			state.func_177230_c().func_180634_a(field_70170_p, pos, state, this);
		}
	}

	private static List<BlockPos> blocksIn(AxisAlignedBB bb) {
		List<BlockPos> out = new ArrayList<>();
		for (int x = MathHelper.func_76128_c(bb.field_72340_a); x <= MathHelper.func_76128_c(bb.field_72336_d); x++)
			for (int y = MathHelper.func_76128_c(bb.field_72338_b); y <= MathHelper.func_76128_c(bb.field_72337_e); y++)
				for (int z = MathHelper.func_76128_c(bb.field_72339_c); z <= MathHelper.func_76128_c(bb.field_72334_f); z++)
					out.add(new BlockPos(x, y, z));
		return out;
	}

	private boolean isMaterialInBB(AxisAlignedBB bb, Material material) {
		if (field_70170_p == null) return false;
		for (BlockPos pos : blocksIn(bb)) if (field_70170_p.func_180495_p(pos).func_185904_a() == material) return true;
		return false;
	}

	/** updateFallState */
	protected void func_184231_a(double y, boolean onGround, IBlockState state, BlockPos pos) {
		if (onGround) {
			if (field_70143_R > 0.0F) func_180430_e(field_70143_R, 1.0F);
			field_70143_R = 0.0F;
		} else if (y < 0.0D) {
			field_70143_R = (float) (field_70143_R - y);
		}
	}

	public void func_180430_e(float distance, float damageMultiplier) {
		for (Entity p : passengers) p.func_180430_e(distance, damageMultiplier);
	}

	public boolean func_70090_H() {
		return field_70171_ac;
	}

	public boolean func_180799_ab() {
		return isMaterialInBB(func_174813_aQ().func_72314_b(-0.1D, -0.4D, -0.1D), Material.field_151587_i);
	}

	public boolean func_189652_ae() {
		return noGravity;
	}

	public void func_189654_d(boolean noGravity) {
		this.noGravity = noGravity;
	}

	public void func_70018_K() {
		this.field_70133_I = true;
	}

	// ---- state

	public void func_70106_y() {
		this.field_70128_L = true;
	}

	public boolean func_70089_S() {
		return !field_70128_L;
	}

	public boolean func_70067_L() {
		return false;
	}

	public boolean func_70104_M() {
		return false;
	}

	public boolean func_145773_az() {
		return false;
	}

	public boolean func_70093_af() {
		return sneaking;
	}

	public void func_70095_a(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public void func_82142_c(boolean invisible) {
		this.invisible = invisible;
	}

	public boolean func_180431_b(DamageSource source) {
		return invulnerable && source != DamageSource.field_76380_i && !(source.func_76346_g() instanceof EntityPlayer && ((EntityPlayer) source.func_76346_g()).func_184812_l_());
	}

	public boolean func_70097_a(DamageSource source, float amount) {
		if (func_180431_b(source)) return false;
		func_70018_K();
		return false;
	}

	/**
	 * Unlike the real method, no fire-protection reduction is applied to living entities; the burn
	 * time is simply seconds times 20, kept only if longer than the current one.
	 */
	public void func_70015_d(int seconds) {
		int ticks = seconds * 20;
		if (fire < ticks) fire = ticks;
	}

	public boolean func_70027_ad() {
		return fire > 0 && !field_70178_ae;
	}

	/**
	 * Always false here; the real method compares scoreboard teams.
	 */
	public boolean func_184191_r(Entity other) {
		return false;
	}

	/** handleStatusUpdate: the receiving end of World.setEntityState. */
	public void func_70103_a(byte id) {
	}

	/** processInitialInteract: a player right-clicks this entity. */
	public boolean func_184230_a(EntityPlayer player, net.minecraft.util.EnumHand hand) {
		return false;
	}

	/** onCollideWithPlayer */
	public void func_70100_b_(EntityPlayer player) {
	}

	public boolean func_145818_k_() {
		return !customName.isEmpty();
	}

	public boolean func_94059_bO() {
		return alwaysRenderName;
	}

	/**
	 * Returns the translation key itself; the real method translates it and falls back to a
	 * generic entity name instead of the class name.
	 */
	public String func_70005_c_() {
		if (func_145818_k_()) return customName;
		ResourceLocation id = EntityList.func_191301_a(this);
		return id == null ? getClass().getSimpleName() : "entity." + id.func_110623_a() + ".name";
	}

	@Nullable
	public MinecraftServer func_184102_h() {
		return FMLCommonHandler.instance().getMinecraftServerInstance();
	}

	public void func_145747_a(ITextComponent message) {
	}

	// ---- sounds and drops

	public SoundCategory func_184176_by() {
		return SoundCategory.NEUTRAL;
	}

	/**
	 * Plays even for a silent entity, which the real method skips.
	 */
	public void func_184185_a(SoundEvent sound, float volume, float pitch) {
		field_70170_p.func_184148_a(null, field_70165_t, field_70163_u, field_70161_v, sound, func_184176_by(), volume, pitch);
	}

	@Nullable
	public EntityItem func_70099_a(ItemStack stack, float offsetY) {
		if (stack.func_190926_b()) return null;
		EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + offsetY, field_70161_v, stack);
		item.func_174869_p();
		field_70170_p.func_72838_d(item);
		return item;
	}

	// ---- riding

	public boolean func_184220_m(Entity mount) {
		// Refuses while already riding, where the real method dismounts from the old mount first
		// and also asks whether the mount can take another passenger.
		if (mount == this || ridingEntity != null) return false;
		this.ridingEntity = mount;
		mount.passengers.add(this);
		return true;
	}

	public void func_184210_p() {
		if (ridingEntity != null) {
			ridingEntity.passengers.remove(this);
			ridingEntity = null;
		}
	}

	@Nullable
	public Entity func_184187_bx() {
		return ridingEntity;
	}

	public boolean func_184218_aH() {
		return ridingEntity != null;
	}

	public boolean func_184207_aI() {
		return !passengers.isEmpty();
	}

	public List<Entity> func_184188_bt() {
		return passengers;
	}

	public double func_70042_X() {
		return field_70131_O * 0.75D;
	}

	public double func_70033_W() {
		return 0.0D;
	}

	// ---- capabilities

	public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
		return capabilities != null && capabilities.hasCapability(capability, facing);
	}

	@Nullable
	public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
		return capabilities == null ? null : capabilities.getCapability(capability, facing);
	}

	// ---- saving

	public NBTTagCompound func_189511_e(NBTTagCompound c) {
		c.func_74776_a("PosX", (float) field_70165_t);
		c.func_74776_a("PosY", (float) field_70163_u);
		c.func_74776_a("PosZ", (float) field_70161_v);
		c.func_74776_a("MotionX", (float) field_70159_w);
		c.func_74776_a("MotionY", (float) field_70181_x);
		c.func_74776_a("MotionZ", (float) field_70179_y);
		c.func_74776_a("Yaw", field_70177_z);
		c.func_74776_a("Pitch", field_70125_A);
		c.func_74776_a("FallDistance", field_70143_R);
		c.func_74768_a("Fire", fire);
		c.func_74757_a("OnGround", field_70122_E);
		c.func_74757_a("NoGravity", noGravity);
		c.func_74757_a("Invulnerable", invulnerable);
		c.func_74768_a("Dimension", field_71093_bK);
		if (func_145818_k_()) c.func_74778_a("CustomName", customName);
		c.func_186854_a("UUID", field_96093_i);
		if (customEntityData != null) c.func_74782_a("ForgeData", customEntityData);
		if (capabilities != null) c.func_74782_a("ForgeCaps", capabilities.serializeNBT());
		func_70014_b(c);
		return c;
	}

	public void func_70020_e(NBTTagCompound c) {
		func_70012_b(c.func_74760_g("PosX"), c.func_74760_g("PosY"), c.func_74760_g("PosZ"), c.func_74760_g("Yaw"), c.func_74760_g("Pitch"));
		field_70159_w = c.func_74760_g("MotionX");
		field_70181_x = c.func_74760_g("MotionY");
		field_70179_y = c.func_74760_g("MotionZ");
		field_70143_R = c.func_74760_g("FallDistance");
		fire = c.func_74762_e("Fire");
		field_70122_E = c.func_74767_n("OnGround");
		noGravity = c.func_74767_n("NoGravity");
		invulnerable = c.func_74767_n("Invulnerable");
		field_71093_bK = c.func_74762_e("Dimension");
		customName = c.func_74779_i("CustomName");
		if (c.func_186855_b("UUID")) field_96093_i = c.func_186857_a("UUID");
		if (c.func_74764_b("ForgeData")) customEntityData = c.func_74775_l("ForgeData");
		if (capabilities != null && c.func_74764_b("ForgeCaps")) capabilities.deserializeNBT(c.func_74775_l("ForgeCaps"));
		func_70037_a(c);
	}

	public String toString() {
		return getClass().getSimpleName() + "[" + entityId + " @ " + field_70165_t + ", " + field_70163_u + ", " + field_70161_v + "]";
	}
}
