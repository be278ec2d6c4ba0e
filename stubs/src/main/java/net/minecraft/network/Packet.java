// Stand-in for net.minecraft.network.Packet: only what this mod calls.
package net.minecraft.network;

/** A packet bound for a handler of type T; here packets stay in memory and are never encoded. */
public interface Packet<T extends INetHandler> {}
