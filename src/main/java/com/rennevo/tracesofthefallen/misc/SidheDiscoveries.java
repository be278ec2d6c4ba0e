/*
 * Records, per player, what offering each item to a sidhe led to, and mirrors that record to the
 * player's client. On the server, discover finds or adds one string entry per item key in a list
 * under the player's persisted entity data, merging newly received reward items into it. The whole
 * list is sent to that player whenever an entry changes. The client keeps the received map in
 * clientDiscovered through setClientDiscovered, and isDiscovered and getInfo read from it. Login,
 * respawn and dimension change send the list again so the client view is rebuilt.
 */
package com.rennevo.tracesofthefallen.misc;

import com.rennevo.tracesofthefallen.entity.living.EntitySidhe;
import com.rennevo.tracesofthefallen.item.SidheBarter;
import com.rennevo.tracesofthefallen.network.PacketHandler;
import com.rennevo.tracesofthefallen.packet.PacketSidheDiscoveries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

/**
 * Tracks which items a player has offered to sidhe before, and to what effect.
 * <p>Discoveries are stored in a saved NBT list, the client-side view is synced to the player's client only.</p>
 */
@Mod.EventBusSubscriber(modid = "totf")
public final class SidheDiscoveries
{
	private static final String TAG = "totf_sidhe_discoveries";
	/**
	 * Entries have the form key, key|attack or key|count|item;item. The key is everything before
	 * the first '|', so a key must not contain one.
	 */
	private static final char SEPARATOR = '|';
	public static final class Info
	{
		/** True if the sidhe attacked on this item. */
		public final boolean attack;
		/** How many reward items make up the reward. */
		public final int total;
		/** The discovered reward items so far, in the order they were discovered. */
		public final List<String> seen;

		Info(boolean attack, int total, List<String> seen)
		{
			this.attack = attack;
			this.total = total;
			this.seen = seen;
		}
	}

	/** Client-side view: item key -> stored detail ("attack", or the reward count followed by the received items), or null. */
	private static final Map<String, String> clientDiscovered = new HashMap<>();

	private SidheDiscoveries() {}

	public static void discover(EntityPlayer player, String key, String action, String received)
	{
		// Only the server writes. The client view changes only through setClientDiscovered.
		if (player.field_70170_p.field_72995_K) return;
		NBTTagList list = getList(player);
		for (int i = 0; i < list.tagCount(); i++)
		{
			String stored = list.getStringTagAt(i);
			// Entries are matched by key, so discover never adds a second entry for a key.
			if (!keyOf(stored).equals(key)) continue;

			// The old entry is parsed so items received earlier carry over. A sync is sent only
			// when the rebuilt string differs, so receiving an item already listed sends nothing.
			String updated = buildEntry(key, action, received, parseInfo(actionOf(stored)));
			if (!updated.equals(stored))
			{
				list.set(i, new NBTTagString(updated));
				sync(player);
			}
			return;
		}
		list.appendTag(new NBTTagString(buildEntry(key, action, received, null)));
		sync(player);
	}

	private static String buildEntry(String key, String action, String received, Info previous)
	{
		// A null action records only the key: the item was offered, with no detail.
		if (action == null) return key;
		// An attack entry keeps no item list, even if items were seen before.
		if (action.equals(SidheBarter.ATTACK)) return key + SEPARATOR + SidheBarter.ATTACK;

		List<String> seen = new ArrayList<>();
		if (previous != null) seen.addAll(previous.seen);
		if (received != null && !seen.contains(received)) seen.add(received);

		// The count comes from the current action, so a changed action replaces the total but
		// keeps the seen items. For example, action a;b after receiving a gives key|2|a if both
		// items parse.
		StringBuilder entry = new StringBuilder(key).append(SEPARATOR).append(EntitySidhe.parseRewardItems(action).size());
		if (!seen.isEmpty()) entry.append(SEPARATOR).append(String.join(SidheBarter.REWARD_SEPARATOR, seen));
		return entry.toString();
	}

	private static Info parseInfo(String value)
	{
		if (value == null) return null;
		// value is the part after the key: "attack", a count, or a count followed by '|' and the
		// ';'-joined items.
		String[] parts = value.split("\\|", 2);
		List<String> seen = new ArrayList<>();
		if (parts.length > 1) for (String reward : parts[1].split(";")) if (!reward.isEmpty()) seen.add(reward);
		if (parts[0].equals(SidheBarter.ATTACK)) return new Info(true, 0, seen);
		try { return new Info(false, Integer.parseInt(parts[0]), seen); }
		catch (NumberFormatException e) { return new Info(false, parts[0].split(";").length, seen); }
	}

	/** Client side only: whether the player discovered anything from this sidhe item before. */
	public static boolean isDiscovered(String key)
	{
		// Entries stored as just the key map to null. They still count as discovered here, while
		// getInfo returns null for them.
		return clientDiscovered.containsKey(key);
	}

	/** Client side only: the discovery detail of this sidhe item, or null if never discovered. */
	public static Info getInfo(String key)
	{
		return parseInfo(clientDiscovered.get(key));
	}

	public static void setClientDiscovered(Map<String, String> discovered)
	{
		// The map is replaced as a whole, so every sync must carry the full list.
		clientDiscovered.clear();
		clientDiscovered.putAll(discovered);
	}

	private static String keyOf(String stored)
	{
		int split = stored.indexOf(SEPARATOR);
		return split < 0 ? stored : stored.substring(0, split);
	}

	/** The part of the entry after the key: "attack", or the reward count followed by the received items; null if none. */
	private static String actionOf(String stored)
	{
		int split = stored.indexOf(SEPARATOR);
		return split < 0 ? null : stored.substring(split + 1);
	}

	private static NBTTagList getList(EntityPlayer player)
	{
		NBTTagCompound data = player.getEntityData();
		// The persisted compound and the list are created if absent, so the returned list is the
		// one kept in the player data and appending to it updates that data.
		if (!data.hasKey(EntityPlayer.PERSISTED_NBT_TAG, 10)) data.setTag(EntityPlayer.PERSISTED_NBT_TAG, new NBTTagCompound());
		NBTTagCompound persisted = data.getCompoundTag(EntityPlayer.PERSISTED_NBT_TAG);
		if (!persisted.hasKey(TAG, 9)) persisted.setTag(TAG, new NBTTagList());
		return persisted.getTagList(TAG, 8);
	}

	private static void sync(EntityPlayer player)
	{
		// Only server-side player objects can be sent the packet; others are skipped.
		if (!(player instanceof EntityPlayerMP)) return;
		// LinkedHashMap keeps the stored order, and keys with no detail map to null.
		Map<String, String> discovered = new LinkedHashMap<>();
		for (NBTBase tag : getList(player))
		{
			String stored = ((NBTTagString) tag).getString();
			discovered.put(keyOf(stored), actionOf(stored));
		}
		PacketHandler.NETWORK.sendTo(new PacketSidheDiscoveries(discovered), (EntityPlayerMP) player);
	}

	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event)
	{
		sync(event.player);
	}

	@SubscribeEvent
	public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event)
	{
		sync(event.player);
	}

	@SubscribeEvent
	public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event)
	{
		sync(event.player);
	}
}
