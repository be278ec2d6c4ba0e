// Stand-in for net.minecraft.network.NetworkManager: only what this mod calls.
package net.minecraft.network;

/** The connection object handed to onDataPacket; there is no real connection. */
public class NetworkManager {}
