/*
 * A fey creature that barters. A player who offers it an item named in sidheInteractItems gets the
 * action SidheBarter resolves for that player: "attack" turns the sidhe on the player, otherwise
 * the action is a ';'-separated list of rewards, of which the sidhe hands over one at random. The
 * offered item shows in its mouth and the reward in its hand for a moment (synced for the
 * renderer), and SidheDiscoveries records what the item led to. Items are named
 * "domain:name[:meta]"; an item's discovery key is its name and metadata, plus its NBT when it has
 * one, with no '|' in it.
 */
package com.rennevo.tracesofthefallen.entity.living;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.item.SidheBarter;
import com.rennevo.tracesofthefallen.misc.SidheDiscoveries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class EntitySidhe extends EntityCreature {

	private static final DataParameter<ItemStack> HAND_ITEM = EntityDataManager.func_187226_a(EntitySidhe.class, DataSerializers.field_187196_f);
	private static final DataParameter<ItemStack> MOUTH_ITEM = EntityDataManager.func_187226_a(EntitySidhe.class, DataSerializers.field_187196_f);
	/** How long the offered item and the reward stay shown. */
	private static final int SHOW_TICKS = 40;

	private int showTicks;

	public EntitySidhe(World worldIn) {
		super(worldIn);
		this.func_70105_a(0.6F, 1.95F);
	}

	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		this.field_70180_af.func_187214_a(HAND_ITEM, ItemStack.field_190927_a);
		this.field_70180_af.func_187214_a(MOUTH_ITEM, ItemStack.field_190927_a);
	}

	@Override
	protected void func_184651_r() {
		this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
		this.field_70714_bg.func_75776_a(2, new EntityAIAttackMelee(this, 1.2D, false));
		this.field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
		this.field_70714_bg.func_75776_a(7, new EntityAILookIdle(this));
		this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(4.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.3D);
	}

	@Override
	public boolean func_70652_k(Entity target) {
		return target.func_70097_a(DamageSource.func_76358_a(this), (float) this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e());
	}

	public ItemStack getHandItem() {
		return this.field_70180_af.func_187225_a(HAND_ITEM);
	}

	public ItemStack getMouthItem() {
		return this.field_70180_af.func_187225_a(MOUTH_ITEM);
	}

	@Override
	protected boolean func_184645_a(EntityPlayer player, EnumHand hand) {
		ItemStack held = player.func_184586_b(hand);
		// A sidhe that is fighting takes no offers.
		if (held.func_190926_b() || this.func_70638_az() != null) {
			return false;
		}
		for (String line : Settings.miscSettings.sidheInteractItems) {
			String[] entry = line.split("\\|");
			if (entry.length < 2) {
				continue;
			}
			for (ItemStack wanted : SidheBarter.expandInputs(entry[0])) {
				if (ItemStack.func_179545_c(wanted, held) && (!wanted.func_77942_o() || ItemStack.func_77970_a(wanted, held))) {
					if (!this.field_70170_p.field_72995_K) {
						barter(player, held, wanted, entry);
					}
					return true;
				}
			}
		}
		return false;
	}

	private void barter(EntityPlayer player, ItemStack held, ItemStack wanted, String[] entry) {
		String action = SidheBarter.resolveAction(player, wanted, entry);
		ItemStack offered = held.func_77946_l();
		offered.func_190920_e(1);
		this.field_70180_af.func_187227_b(MOUTH_ITEM, offered);
		this.field_70180_af.func_187227_b(HAND_ITEM, ItemStack.field_190927_a);
		this.showTicks = SHOW_TICKS;
		if (!player.field_71075_bZ.field_75098_d) {
			held.func_190918_g(1);
		}
		if (SidheBarter.ATTACK.equals(action)) {
			this.func_70624_b(player);
			SidheDiscoveries.discover(player, getDiscoveryKey(wanted), action, null);
			return;
		}
		List<String> rewards = new ArrayList<>();
		for (String reward : action.split(SidheBarter.REWARD_SEPARATOR)) {
			if (!parseRewardItem(reward).func_190926_b()) {
				rewards.add(reward.trim());
			}
		}
		String received = rewards.isEmpty() ? null : rewards.get(this.field_70146_Z.nextInt(rewards.size()));
		if (received != null) {
			ItemStack reward = parseRewardItem(received);
			this.field_70180_af.func_187227_b(HAND_ITEM, reward.func_77946_l());
			if (!player.func_191521_c(reward)) {
				player.func_71019_a(reward, false);
			}
		}
		SidheDiscoveries.discover(player, getDiscoveryKey(wanted), action, received);
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();
		if (!this.field_70170_p.field_72995_K && this.showTicks > 0 && --this.showTicks == 0) {
			this.field_70180_af.func_187227_b(HAND_ITEM, ItemStack.field_190927_a);
			this.field_70180_af.func_187227_b(MOUTH_ITEM, ItemStack.field_190927_a);
		}
	}

	public static String getDiscoveryKey(ItemStack stack) {
		String key = stack.func_77973_b().getRegistryName() + ":" + stack.func_77960_j();
		return (stack.func_77942_o() ? key + stack.func_77978_p() : key).replace('|', '/');
	}

	/** The stack named by "domain:name[:meta]", or an empty stack when the text names none. */
	public static ItemStack parseRewardItem(String reward) {
		String[] parts = reward.trim().split(":");
		if (parts.length < 2 || parts.length > 3) {
			return ItemStack.field_190927_a;
		}
		Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(parts[0], parts[1]));
		if (item == null) {
			return ItemStack.field_190927_a;
		}
		try {
			return new ItemStack(item, 1, parts.length == 3 ? Integer.parseInt(parts[2]) : 0);
		} catch (NumberFormatException e) {
			return ItemStack.field_190927_a;
		}
	}

	/** The rewards of a ';'-separated action; "attack" and unknown items give none. */
	public static List<ItemStack> parseRewardItems(String action) {
		List<ItemStack> rewards = new ArrayList<>();
		for (String reward : action.split(SidheBarter.REWARD_SEPARATOR)) {
			ItemStack stack = parseRewardItem(reward);
			if (!stack.func_190926_b()) {
				rewards.add(stack);
			}
		}
		return rewards;
	}
}
