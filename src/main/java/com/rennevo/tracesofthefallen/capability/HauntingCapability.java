/*
 * Per-player haunting progress: an int kept in a capability on every player, saved with the
 * player and sent to that player's client with PacketPlayerSync whenever it changes and at login.
 */
package com.rennevo.tracesofthefallen.capability;

import com.rennevo.tracesofthefallen.network.PacketHandler;
import com.rennevo.tracesofthefallen.packet.PacketPlayerSync;
import com.rennevo.tracesofthefallen.totf.Tags;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagInt;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent.Clone;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

@Mod.EventBusSubscriber(modid = Tags.MOD_ID)
public class HauntingCapability {

	/**
	 * Forge fills this field once the capability is registered; until then it is null.
	 */
	@CapabilityInject(HauntingCapability.class)
	public static Capability<HauntingCapability> HAUNTING = null;

	/**
	 * The key under which the provider is attached to each player.
	 */
	private static final ResourceLocation KEY = new ResourceLocation(Tags.MOD_ID, "haunting");

	/**
	 * The owner is null for instances made by the default factory, and sync skips those.
	 */
	@Nullable
	private final EntityPlayer owner;
	/**
	 * Apart from readNBT and onClone, only reduceHauntingProgress changes this value, and it never
	 * lets it go below 0.
	 */
	private int hauntingProgress;

	public HauntingCapability(@Nullable EntityPlayer owner) {
		this.owner = owner;
	}

	public static void register() {
		// The storage writes the progress as a bare int tag. readNBT casts the tag, so a tag of
		// any other type throws ClassCastException.
		CapabilityManager.INSTANCE.register(HauntingCapability.class, new Capability.IStorage<HauntingCapability>() {
			@Override
			public NBTBase writeNBT(Capability<HauntingCapability> capability, HauntingCapability instance, EnumFacing side) {
				return new NBTTagInt(instance.hauntingProgress);
			}

			@Override
			public void readNBT(Capability<HauntingCapability> capability, HauntingCapability instance, EnumFacing side, NBTBase nbt) {
				instance.hauntingProgress = ((NBTTagInt) nbt).func_150287_d();
			}
		}, () -> new HauntingCapability(null));
	}

	@Nullable
	public static HauntingCapability get(EntityPlayerMP player) {
		// This may return null if the player carries no haunting capability.
		return player.getCapability(HAUNTING, null);
	}

	public void reduceHauntingProgress(int amount) {
		// The value is clamped at 0: a progress of 3 reduced by 5 becomes 0, not -2. The new value
		// is then sent to the player.
		hauntingProgress = Math.max(0, hauntingProgress - amount);
		sync();
	}

	private void sync() {
		// Only a server-side player gets a packet. Client-side and owner-less instances send
		// nothing.
		if (owner instanceof EntityPlayerMP) {
			PacketHandler.NETWORK.sendTo(new PacketPlayerSync.Message(hauntingProgress), (EntityPlayerMP) owner);
		}
	}

	@SubscribeEvent
	public static void onAttach(AttachCapabilitiesEvent<Entity> event) {
		if (event.getObject() instanceof EntityPlayer) {
			// Each player entity gets its own instance, and the provider below closes over it.
			HauntingCapability haunting = new HauntingCapability((EntityPlayer) event.getObject());
			event.addCapability(KEY, new ICapabilitySerializable<NBTBase>() {
				@Override
				public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
					// The capability is offered for any facing, including null.
					return capability == HAUNTING;
				}

				@Override
				public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
					return capability == HAUNTING ? HAUNTING.cast(haunting) : null;
				}

				@Override
				public NBTBase serializeNBT() {
					// Saving and loading go through the storage registered above, so the saved
					// form is the same int tag.
					return HAUNTING.writeNBT(haunting, null);
				}

				@Override
				public void deserializeNBT(NBTBase nbt) {
					HAUNTING.readNBT(haunting, null, nbt);
				}
			});
		}
	}

	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		HauntingCapability haunting = event.player.getCapability(HAUNTING, null);
		if (haunting != null) {
			haunting.sync();
		}
	}

	@SubscribeEvent
	public static void onClone(Clone event) {
		// Copies the progress onto the new player entity that replaces the old one. No packet is
		// sent here; the respawn handler below syncs the client.
		HauntingCapability oldHaunting = event.getOriginal().getCapability(HAUNTING, null);
		HauntingCapability newHaunting = event.getEntityPlayer().getCapability(HAUNTING, null);
		if (oldHaunting != null && newHaunting != null) {
			newHaunting.hauntingProgress = oldHaunting.hauntingProgress;
		}
	}

	@SubscribeEvent
	public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		HauntingCapability haunting = event.player.getCapability(HAUNTING, null);
		// Sends the copied progress after a respawn, since the client's player entity was
		// replaced.
		if (haunting != null) {
			haunting.sync();
		}
	}
}
