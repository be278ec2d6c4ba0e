/*
 * The shopkeeper of an underground shop. setShop gives it the shop's bounds, its balances and a
 * schedule seed; from then on, once a second, the keeper shows itself or hides (invisible and
 * untouchable) as isPresentDuring says for the current day. Its shop is open while it is present
 * and not fighting. It speaks its lines to players in chat, shows a synced expression for a while
 * and answers an attack with the god slap (EntityAISubterfugeGodslap), which sets ATTACKING_STATE.
 */
package com.rennevo.tracesofthefallen.entity.living;

import com.rennevo.tracesofthefallen.entity.ai.EntityAISubterfugeGodslap;
import com.rennevo.tracesofthefallen.tile.TileEntityBalance;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.StructureBoundingBox;

public class EntitySubterfuge extends EntityCreature {

	/** True while the god slap runs. */
	public static final DataParameter<Boolean> ATTACKING_STATE = EntityDataManager.func_187226_a(EntitySubterfuge.class, DataSerializers.field_187198_h);
	private static final DataParameter<Boolean> HIDDEN = EntityDataManager.func_187226_a(EntitySubterfuge.class, DataSerializers.field_187198_h);
	/** 0 neutral, 2 pleased (a sale), 3 annoyed (refused). */
	private static final DataParameter<Integer> EXPRESSION = EntityDataManager.func_187226_a(EntitySubterfuge.class, DataSerializers.field_187192_b);
	private static final long TICKS_PER_DAY = 24000L;

	private StructureBoundingBox shopBounds;
	private List<BlockPos> balances = new ArrayList<>();
	private long shopSeed;
	private int expressionTicks;

	public EntitySubterfuge(World worldIn) {
		super(worldIn);
		this.func_70105_a(0.6F, 1.95F);
	}

	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		this.field_70180_af.func_187214_a(ATTACKING_STATE, false);
		this.field_70180_af.func_187214_a(HIDDEN, false);
		this.field_70180_af.func_187214_a(EXPRESSION, 0);
	}

	@Override
	protected void func_184651_r() {
		this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
		this.field_70714_bg.func_75776_a(1, new EntityAISubterfugeGodslap(this));
		this.field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
		this.field_70714_bg.func_75776_a(7, new EntityAILookIdle(this));
		this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(8.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(40.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.25D);
	}

	/** Whether the keeper of the shop with this schedule seed is there at the given world time: three days in four. */
	public static boolean isPresentDuring(long seed, long worldTime) {
		return new Random(seed + worldTime / TICKS_PER_DAY * 0x9E3779B97F4A7C15L).nextInt(4) != 0;
	}

	public void setShop(StructureBoundingBox bounds, List<BlockPos> balances, long seed) {
		this.shopBounds = bounds;
		this.balances = new ArrayList<>(balances);
		this.shopSeed = seed;
	}

	public boolean isShopkeeper() {
		return this.shopBounds != null;
	}

	public boolean isInShop(BlockPos pos) {
		return this.shopBounds != null && this.shopBounds.func_175898_b(pos);
	}

	public boolean isShopOpen() {
		return isShopkeeper() && !isHiddenState() && !isAggressive();
	}

	/** True when no balance of the shop has goods left on it. */
	public boolean isSoldOut() {
		for (BlockPos pos : this.balances) {
			TileEntity tile = this.field_70170_p.func_175625_s(pos);
			if (tile instanceof TileEntityBalance && !((TileEntityBalance) tile).getLeftStack().func_190926_b()) {
				return false;
			}
		}
		return true;
	}

	public void setHiddenState(boolean hidden) {
		this.field_70180_af.func_187227_b(HIDDEN, hidden);
		this.func_82142_c(hidden);
	}

	public boolean isHiddenState() {
		return this.field_70180_af.func_187225_a(HIDDEN);
	}

	/** Fighting whoever attacked it. */
	public boolean isAggressive() {
		return this.func_70638_az() != null;
	}

	public void setExpressionState(int expression, int ticks) {
		this.field_70180_af.func_187227_b(EXPRESSION, expression);
		this.expressionTicks = ticks;
	}

	/** Speaks the line with this lang key to the player, in chat. */
	public void say(EntityPlayer player, String key) {
		player.func_145747_a(new TextComponentTranslation("chat.type.text", new TextComponentTranslation("entity.totf.subterfuge.name"), new TextComponentTranslation(key)));
	}

	public void onSale(EntityPlayer player) {
		this.func_70671_ap().func_75651_a(player, 30.0F, 30.0F);
	}

	/** Sends the player 500 to 1000 blocks away in a random direction, onto the ground there. */
	public boolean teleportAway(EntityPlayer player) {
		double angle = this.field_70146_Z.nextDouble() * Math.PI * 2.0D;
		int distance = 500 + this.field_70146_Z.nextInt(501);
		BlockPos to = this.field_70170_p.func_175672_r(new BlockPos(player.field_70165_t + Math.cos(angle) * distance, 0.0D, player.field_70161_v + Math.sin(angle) * distance));
		if (to.func_177956_o() <= 0) {
			return false;
		}
		player.func_70634_a(to.func_177958_n() + 0.5D, to.func_177956_o(), to.func_177952_p() + 0.5D);
		return true;
	}

	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		return !isHiddenState() && super.func_70097_a(source, amount);
	}

	@Override
	protected boolean func_70692_ba() {
		return false;
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();
		if (this.field_70170_p.field_72995_K) {
			return;
		}
		if (this.expressionTicks > 0 && --this.expressionTicks == 0) {
			this.field_70180_af.func_187227_b(EXPRESSION, 0);
		}
		if (isShopkeeper() && !isAggressive() && this.field_70173_aa % 20 == 0) {
			boolean hidden = !isPresentDuring(this.shopSeed, this.field_70170_p.func_82737_E());
			if (hidden != isHiddenState()) {
				setHiddenState(hidden);
			}
		}
	}

	@Override
	public void func_70014_b(NBTTagCompound compound) {
		super.func_70014_b(compound);
		compound.func_74757_a("Hidden", isHiddenState());
		if (this.shopBounds != null) {
			compound.func_74782_a("ShopBounds", this.shopBounds.func_151535_h());
			compound.func_74772_a("ShopSeed", this.shopSeed);
			int[] positions = new int[this.balances.size() * 3];
			for (int i = 0; i < this.balances.size(); i++) {
				BlockPos pos = this.balances.get(i);
				positions[i * 3] = pos.func_177958_n();
				positions[i * 3 + 1] = pos.func_177956_o();
				positions[i * 3 + 2] = pos.func_177952_p();
			}
			compound.func_74783_a("Balances", positions);
		}
	}

	@Override
	public void func_70037_a(NBTTagCompound compound) {
		super.func_70037_a(compound);
		setHiddenState(compound.func_74767_n("Hidden"));
		if (compound.func_150297_b("ShopBounds", 11)) {
			List<BlockPos> positions = new ArrayList<>();
			int[] values = compound.func_74759_k("Balances");
			for (int i = 0; i + 2 < values.length; i += 3) {
				positions.add(new BlockPos(values[i], values[i + 1], values[i + 2]));
			}
			setShop(new StructureBoundingBox(compound.func_74759_k("ShopBounds")), positions, compound.func_74763_f("ShopSeed"));
		}
	}
}
