// Stand-in for Forge's net.minecraftforge.fml.common.eventhandler.GenericEvent: only what this mod calls.
package net.minecraftforge.fml.common.eventhandler;

/** An event that listeners pick by its type argument (EventBus matches the listener's declared parameter). */
public class GenericEvent<T> extends Event {
	private final Class<T> type;

	public GenericEvent(Class<T> type) { this.type = type; }

	public Class<T> getGenericType() { return type; }
}
