// Stand-in for net.minecraft.util.BlockRenderLayer: only what this mod calls.
package net.minecraft.util;

public enum BlockRenderLayer { SOLID, CUTOUT, TRANSLUCENT }
