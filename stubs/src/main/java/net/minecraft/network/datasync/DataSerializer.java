// Stand-in for net.minecraft.network.datasync.DataSerializer: only what this mod calls.
package net.minecraft.network.datasync;

public interface DataSerializer<T> {
}
