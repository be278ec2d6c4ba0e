// Stand-in for net.minecraft.network.INetHandler: only what this mod calls.
package net.minecraft.network;

/** One side's packet handler. */
public interface INetHandler {}
