// Stand-in for Forge's net.minecraftforge.event.ForgeEventFactory: only what this mod calls.
package net.minecraftforge.event;

import javax.annotation.Nullable;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityDispatcher;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public class ForgeEventFactory {
	/**
	 * Posts AttachCapabilitiesEvent<type> for obj (Entity, ItemStack, TileEntity, World call it as they are made) and
	 * returns the dispatcher over what was attached plus parent, or null when there is neither.
	 */
	@Nullable
	public static <T> CapabilityDispatcher gatherCapabilities(Class<T> type, T obj, @Nullable ICapabilityProvider parent) {
		AttachCapabilitiesEvent<T> event = new AttachCapabilitiesEvent<>(type, obj);
		MinecraftForge.EVENT_BUS.post(event);
		return event.getCapabilities().isEmpty() && parent == null ? null : new CapabilityDispatcher(event.getCapabilities(), parent);
	}
}
