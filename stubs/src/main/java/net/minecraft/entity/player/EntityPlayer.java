// Stand-in for net.minecraft.entity.player.EntityPlayer: only what this mod calls.
package net.minecraft.entity.player;

import java.util.Arrays;
import net.minecraft.util.NonNullList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.stats.StatBase;
import net.minecraft.util.CooldownTracker;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public abstract class EntityPlayer extends EntityLivingBase {
	/** Forge: the key under getEntityData() whose compound survives the player's death. */
	public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
	public InventoryPlayer field_71071_by = new InventoryPlayer(this);
	public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
	@Nullable
	public Container field_71070_bA;
	/** What the game would show the player: chat messages and status (action bar) messages, in order. */
	public final List<ITextComponent> chatMessages = new ArrayList<>(), statusMessages = new ArrayList<>();
	/** Statistics counted through addStat. */
	public final Map<StatBase, Integer> stats = new HashMap<>();
	/** Exhaustion added through addExhaustion. */
	public float exhaustion;
	/** Spectator mode (the host sets it; there is no GameType here). */
	public boolean spectator;
	private final String name;
	private final CooldownTracker cooldowns = new CooldownTracker();

	public EntityPlayer(World world, String name) {
		super(world);
		this.name = name;
		func_70105_a(0.6F, 1.8F);
	}

	protected void func_110147_ax() {
		super.func_110147_ax();
		func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(1.0D);
		func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.1D);
	}

	public String func_70005_c_() {
		return name;
	}

	/**
	 * Minecraft also lowers the eyes for sleeping and gliding; here only sneaking changes them.
	 */
	public float func_70047_e() {
		return func_70093_af() ? 1.54F : 1.62F;
	}

	public boolean func_184812_l_() {
		return field_71075_bZ.field_75098_d;
	}

	public boolean func_175149_v() {
		return spectator;
	}

	public SoundCategory func_184176_by() {
		return SoundCategory.PLAYERS;
	}

	public boolean func_180431_b(DamageSource source) {
		return super.func_180431_b(source) || field_71075_bZ.field_75102_a && source != DamageSource.field_76380_i;
	}

	public CooldownTracker func_184811_cZ() {
		return cooldowns;
	}

	public float func_184817_da() {
		return 0.0F;
	}

	/**
	 * Always true here; Minecraft refuses when both players share a team that forbids friendly
	 * fire.
	 */
	public boolean func_96122_a(EntityPlayer other) {
		return true;
	}

	/**
	 * Minecraft also allows it when the stack may be placed on the block behind that face; here
	 * the flag alone decides.
	 */
	public boolean func_175151_a(BlockPos pos, EnumFacing facing, ItemStack stack) {
		return field_71075_bZ.field_75099_e;
	}

	public void func_145747_a(ITextComponent message) {
		chatMessages.add(message);
	}

	public void func_146105_b(ITextComponent message, boolean actionBar) {
		(actionBar ? statusMessages : chatMessages).add(message);
	}

	public void func_71029_a(StatBase stat) {
		func_71064_a(stat, 1);
	}

	public void func_71064_a(StatBase stat, int amount) {
		stats.merge(stat, amount, Integer::sum);
	}

	public void func_71020_j(float amount) {
		if (!field_71075_bZ.field_75102_a && !field_70170_p.field_72995_K) exhaustion += amount;
	}

	// ---- inventory

	public ItemStack func_184582_a(EntityEquipmentSlot slot) {
		switch (slot) {
			case MAINHAND: return field_71071_by.func_70448_g();
			case OFFHAND: return field_71071_by.field_184439_c.get(0);
			default: return field_71071_by.field_70460_b.get(slot.func_188454_b());
		}
	}

	public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {
		switch (slot) {
			case MAINHAND: field_71071_by.field_70462_a.set(field_71071_by.field_70461_c, stack); break;
			case OFFHAND: field_71071_by.field_184439_c.set(0, stack); break;
			default: field_71071_by.field_70460_b.set(slot.func_188454_b(), stack);
		}
	}

	public boolean func_191521_c(ItemStack stack) {
		return field_71071_by.func_70441_a(stack);
	}

	/** dropItem: throws the stack out in front of the player. */
	@Nullable
	public EntityItem func_71019_a(ItemStack stack, boolean traceItem) {
		if (stack.func_190926_b()) return null;
		EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + func_70047_e() - 0.3D, field_70161_v, stack);
		item.func_174867_a(40);
		// The throw here has none of the small random push Minecraft adds, and traceItem is not
		// used.
		float yaw = field_70177_z * 0.017453292F, pitch = field_70125_A * 0.017453292F;
		item.field_70159_w = -MathHelper.func_76126_a(yaw) * MathHelper.func_76134_b(pitch) * 0.3F;
		item.field_70179_y = MathHelper.func_76134_b(yaw) * MathHelper.func_76134_b(pitch) * 0.3F;
		item.field_70181_x = -MathHelper.func_76126_a(pitch) * 0.3F + 0.1F;
		field_70170_p.func_72838_d(item);
		return item;
	}

	/** openGui: the server side opens the container the mod's IGuiHandler gives for the id. */
	public void openGui(Object mod, int id, World world, int x, int y, int z) {
		// Unlike Forge, nothing opens on the client and the server sends no packet or window id.
		if (world.field_72995_K) return;
		Object c = NetworkRegistry.INSTANCE.getRemoteGuiContainer(mod, this, id, world, x, y, z);
		if (c instanceof Container) {
			func_71053_j();
			field_71070_bA = (Container) c;
		}
	}

	/** closeScreen */
	public void func_71053_j() {
		if (field_71070_bA != null) field_71070_bA.func_75134_a(this);
		// Minecraft puts back the player's own inventory container here instead of null.
		field_71070_bA = null;
	}

	/** interactOn: the entity's own interaction first, then the held item's. */
	public EnumActionResult func_190775_a(Entity entity, EnumHand hand) {
		if (func_175149_v()) return EnumActionResult.PASS;
		if (entity.func_184230_a(this, hand)) return EnumActionResult.SUCCESS;
		ItemStack stack = func_184586_b(hand);
		if (!stack.func_190926_b() && entity instanceof EntityLivingBase && stack.func_77973_b().func_111207_a(stack, this, (EntityLivingBase) entity, hand)) {
			if (stack.func_190926_b() && !func_184812_l_()) func_184611_a(hand, ItemStack.field_190927_a);
			return EnumActionResult.SUCCESS;
		}
		return EnumActionResult.PASS;
	}

	// ---- ticking

	public void func_70071_h_() {
		super.func_70071_h_();
		cooldowns.func_185144_a();
		for (NonNullList<ItemStack> l : Arrays.asList(field_71071_by.field_70462_a, field_71071_by.field_70460_b, field_71071_by.field_184439_c))
			for (int i = 0; i < l.size(); i++) l.get(i).func_77945_a(field_70170_p, this, i, l == field_71071_by.field_70462_a && i == field_71071_by.field_70461_c);
		if (!field_70170_p.field_72995_K && field_71070_bA != null && !field_71070_bA.func_75145_c(this)) func_71053_j();
	}

	public void func_70636_d() {
		super.func_70636_d();
		if (func_110143_aJ() > 0.0F && !func_175149_v()) {
			for (Entity e : field_70170_p.func_72872_a(Entity.class, func_174813_aQ().func_72314_b(1.0D, 0.5D, 1.0D)))
				if (e != this && !e.field_70128_L) e.func_70100_b_(this);
		}
	}

	protected void func_70609_aI() {
		// Minecraft removes a dying entity at 20 ticks; here the count only grows.
		++field_70725_aQ;
	}
}
