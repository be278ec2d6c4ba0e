/*
 * Decides, per player, whether handing an item to a sidhe makes it attack or which reward items it
 * gives. resolveAction returns the configured action unless randomization is on; in that case it
 * looks up the item's discovery key in a table that getAssignments rebuilds on every call. The
 * table is built from the interact-item lines, the guaranteed-reward list and the reward pool. Its
 * Random is seeded from the world seed and the player's UUID through mix, so with unchanged
 * settings a player always gets the same table in a world. expandInputs turns config item patterns
 * into stacks for both sides.
 */
package com.rennevo.tracesofthefallen.item;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.entity.living.EntitySidhe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;

/**
 * Per-player randomization of how each sidhe reacts to items.
 * The bartered items stay the same for everyone, but which of them reward, and with what,
 * is rolled independently for every player.
 */
public final class SidheBarter
{
	/** The action for sidhe that should attack the player on interact instead of rewarding. */
	public static final String ATTACK = "attack";
	/** Separator for several rewards. */
	public static final String REWARD_SEPARATOR = ";";
	/**
	 * XORed into the mixed seed after both UUID halves are folded in.
	 */
	private static final long SALT = 0x51d4eba77e2L;

	private SidheBarter() {}

	/** Returns the action a sidhe should use toward the given player: ATTACK or ";" separated reward items. */
	public static String resolveAction(EntityPlayer player, ItemStack stack, String[] entry)
	{
		// The second element of entry is the result when randomization is off, and the fallback
		// for stacks the table has no key for.
		String configured = entry[1];
		if (!Settings.miscSettings.randomizeSidheBarter) return configured;
		// A guaranteed item gets no entry when the reward pool is empty, so it also falls back to
		// the configured action.
		return getAssignments(player).getOrDefault(EntitySidhe.getDiscoveryKey(stack), configured);
	}

	/** Assigns every interact item either a reward or ATTACK. */
	private static Map<String, String> getAssignments(EntityPlayer player)
	{
		// all items the sidhe can receive anything for
		Map<String, ItemStack> candidates = new TreeMap<>();
		// Keys are sorted, so the shuffle below starts from a fixed order and its result depends
		// only on the seed and the set of keys.
		for (String entry : Settings.miscSettings.sidheInteractItems)
		{
			String[] parts = entry.split("\\|");
			// Lines without a '|' action are skipped. putIfAbsent keeps the first stack when
			// several patterns or wildcard variants share a discovery key.
			if (parts.length >= 2) for (ItemStack variant : expandInputs(parts[0])) candidates.putIfAbsent(EntitySidhe.getDiscoveryKey(variant), variant);
		}
		// must-collect items always reward, as long as some sidhe can receive them at all
		Set<String> guaranteed = new HashSet<>();
		for (String pattern : Settings.miscSettings.sidheGuaranteedRewardItems)
			for (ItemStack variant : expandInputs(pattern)) guaranteed.add(EntitySidhe.getDiscoveryKey(variant));
		// Guaranteed items that no interact line accepts are dropped, so they use no rewarding
		// slot and get no entry.
		guaranteed.retainAll(candidates.keySet());
		// every reward item that can possibly appear
		Set<String> pool = new TreeSet<>();
		// The pool takes items from the standalone random reward list and from every configured
		// action, so items from fixed rewards can also come up when randomized.
		List<String> rewardSources = new ArrayList<>(Arrays.asList(Settings.miscSettings.sidheRandomRewards));
		for (String entry : Settings.miscSettings.sidheInteractItems)
		{
			String[] parts = entry.split("\\|");
			if (parts.length >= 2) rewardSources.add(parts[1]);
		}
		for (String source : rewardSources)
		{
			// Attack actions add nothing. Each ';' piece is trimmed and kept only if
			// parseRewardItem gives a non-empty stack, and the TreeSet removes duplicates and
			// sorts the rest.
			if (source.equals(ATTACK)) continue;
			for (String reward : source.split(REWARD_SEPARATOR))
				if (!EntitySidhe.parseRewardItem(reward.trim()).isEmpty()) pool.add(reward.trim());
		}
		// This is a list because it is reshuffled for each rewarding key. Starting from sorted
		// order keeps the draws reproducible.
		List<String> rewardPool = new ArrayList<>(pool);

		// deterministic per player and world seed
		UUID uuid = player.getUniqueID();
		// The world seed and the UUID's high half are mixed first. Then the low half is XORed in
		// and mixed again, and a final mix seeds Random.
		long h = mix(player.field_70170_p.getSeed() * 0x9E3779B97F4A7C15L + uuid.getMostSignificantBits());
		h = mix(h ^ uuid.getLeastSignificantBits()) ^ SALT;
		Random rand = new Random(mix(h));

		List<String> shuffled = new ArrayList<>();
		// Guaranteed keys stay out of the shuffle because they always reward.
		for (String key : candidates.keySet()) if (!guaranteed.contains(key)) shuffled.add(key);
		Collections.shuffle(shuffled, rand);
		// about half of the items reward; guaranteed items take up some of those slots
		int rewarding = rewardPool.isEmpty() ? 0 : Math.max(0, candidates.size() / 2 - guaranteed.size());
		// Each reward has this many distinct items, capped at the pool size and at least 1. For
		// example, a setting of 3 with a pool of 2 gives 2.
		int choices = Math.max(1, Math.min(Settings.miscSettings.sidheRandomRewardChoices, rewardPool.size()));

		Map<String, String> assignments = new TreeMap<>();
		// Guaranteed keys come first in sorted order because every key draws from the same Random
		// in list order.
		List<String> rewardingKeys = new ArrayList<>(guaranteed);
		Collections.sort(rewardingKeys);
		for (int i = 0; i < shuffled.size(); i++)
		{
			if (i < rewarding) rewardingKeys.add(shuffled.get(i));
			else assignments.put(shuffled.get(i), ATTACK);
		}
		// Each key takes the first choices items of a fresh shuffle. Items never repeat within one
		// reward but can repeat across keys.
		if (!rewardPool.isEmpty()) for (String key : rewardingKeys)
		{
			Collections.shuffle(rewardPool, rand);
			assignments.put(key, String.join(REWARD_SEPARATOR, rewardPool.subList(0, choices)));
		}
		return assignments;
	}

	/** splitmix64 */
	private static long mix(long z)
	{
		z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
		z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
		return z ^ (z >>> 31);
	}

	/** Expands "domain:name" or "domain:name:meta" or "domain:name:*" to all matching stacks. */
	public static List<ItemStack> expandInputs(String pattern)
	{
		// A limit of 4 keeps any ':' inside trailing NBT JSON in the fourth part.
		String[] itemParts = pattern.split(":", 4);
		if (itemParts.length < 2) return Collections.emptyList();
		Item item = Item.REGISTRY.getObject(new ResourceLocation(itemParts[0], itemParts[1]));
		// A pattern with no name part, or whose registry lookup gives null, expands to nothing.
		if (item == null) return Collections.emptyList();

		List<ItemStack> stacks = new ArrayList<>();
		if (itemParts.length >= 3 && itemParts[2].equals("*"))
		{
			try
			{
				NonNullList<ItemStack> variants = NonNullList.create();
				// The wildcard lists the item's search-tab variants and keeps only stacks of this
				// item. If that throws or finds nothing, one default stack is used.
				item.getSubItems(CreativeTabs.SEARCH, variants);
				for (ItemStack variant : variants) if (variant.getItem() == item) stacks.add(variant.copy());
			}
			catch (Exception ignored) {}
			if (stacks.isEmpty()) stacks.add(new ItemStack(item));
		}
		else
		{
			int meta = 0;
			// A meta that isn't an integer stays 0 and does not reject the pattern.
			try { if (itemParts.length >= 3) meta = Integer.parseInt(itemParts[2]); } catch (NumberFormatException ignored) {}
			stacks.add(new ItemStack(item, 1, meta));
		}
		// A fourth part is parsed as NBT JSON and each stack gets its own copy. JSON that fails to
		// parse leaves the stacks untagged.
		if (itemParts.length >= 4) try
		{
			NBTTagCompound tag = JsonToNBT.getTagFromJson(itemParts[3]);
			for (ItemStack stack : stacks) stack.setTagCompound(tag.copy());
		}
		catch (Exception ignored) {}
		return stacks;
	}
}
